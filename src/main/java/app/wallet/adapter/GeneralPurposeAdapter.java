/*
 * Lists GeneralPurpose records in a RecyclerView, one row per record, each with the record's title
 * and a fixed general-purpose icon. RecyclerView takes the count from getItemCount, makes rows in
 * onCreateViewHolder from the shared wallet item layout and fills them in onBindViewHolder. On
 * each bind a GeneralPurposeClickListener is set with this adapter and the bound record, and it
 * later uses the adapter's context to open the detail screen.
 */
package app.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.walletModels.GeneralPurpose;

import java.util.List;

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import soup.neumorphism.NeumorphCardView;

public class GeneralPurposeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Consulted for every count and bind, so the adapter has to be notified whenever this list is
     * edited or replaced to keep positions valid.
     */
    public List<GeneralPurpose> generalPurposeItems;
    public final Context context;

    /**
     * Finds the row's title and icon views once when the row is inflated, so rebinding only sets
     * text and image.
     */
    public static class GeneralPurposeViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView iconView;

        public GeneralPurposeViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.text_view_title);
            iconView = view.findViewById(R.id.image_item);
            NeumorphCardView cardView = view.findViewById(R.id.card_view_item);
        }
    }

    public GeneralPurposeAdapter(List<GeneralPurpose> list, Context context) {
        this.generalPurposeItems = list;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Ignores the view type: one layout and one holder class serve every row, which keeps the
        // cast in onBindViewHolder valid.
        return new GeneralPurposeViewHolder(AppUtils.inflateLayout(viewGroup, R.layout.wallet_item_layout, null));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GeneralPurposeViewHolder holder = (GeneralPurposeViewHolder) viewHolder;
        GeneralPurpose generalPurpose = generalPurposeItems.get(i);

        // A fresh listener per bind, since a recycled row may now show a different record and must
        // open that one.
        holder.itemView.setOnClickListener(new GeneralPurposeClickListener(this, generalPurpose));
        holder.titleView.setText(generalPurpose.title);
        holder.iconView.setImageResource(R.drawable.ic_general_purpose);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return generalPurposeItems.size();
    }
}
