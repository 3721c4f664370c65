/*
 * Lists IdCard records in a RecyclerView, one row per card, each with its cardName and a fixed
 * ID-card icon. RecyclerView gets the size from getItemCount, builds rows in onCreateViewHolder
 * from the shared wallet item layout and fills them in onBindViewHolder. Binding sets an
 * IdCardClickListener carrying this adapter and the card, which opens the card's detail screen
 * when tapped.
 */
package app.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.walletModels.IdCard;

import java.util.List;

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import soup.neumorphism.NeumorphCardView;

public class IdCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both count and bind read this list, so it must not change without notifying the adapter, or
     * get(i) may go out of range.
     */
    public List<IdCard> idCards;
    public final Context context;

    /**
     * Finds the title and icon views once per inflated row so binds only update their content.
     */
    public static class IdCardViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView iconView;

        public IdCardViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.text_view_title);
            iconView = view.findViewById(R.id.image_item);
            NeumorphCardView cardView = view.findViewById(R.id.card_view_item);
        }
    }

    public IdCardAdapter(List<IdCard> list, Context context) {
        this.idCards = list;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // All rows share this layout and holder because the view type is ignored, so the cast on
        // bind always succeeds.
        return new IdCardViewHolder(AppUtils.inflateLayout(viewGroup, R.layout.wallet_item_layout, null));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        IdCardViewHolder holder = (IdCardViewHolder) viewHolder;
        IdCard idCard = idCards.get(i);

        // Set per bind since rows are recycled, so each tap opens the card shown at that moment.
        holder.itemView.setOnClickListener(new IdCardClickListener(this, idCard));
        holder.titleView.setText(idCard.cardName);
        holder.iconView.setImageResource(R.drawable.ic_id_card);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return idCards.size();
    }
}
