/*
 * Shows a list of CreditCard records in a RecyclerView, one row per record, each with the card
 * name as title and a fixed credit-card icon. RecyclerView sizes the list with getItemCount,
 * builds rows in onCreateViewHolder and fills them in onBindViewHolder. Each bind also sets a
 * click listener that carries this adapter and the row's record.
 */
package app.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.walletModels.CreditCard;

import java.util.List;

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import soup.neumorphism.NeumorphCardView;

public class CreditCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read on every bind and count, so the adapter must be notified after this list is changed or
     * replaced, or get(i) can run past its end.
     */
    public List<CreditCard> creditCards;
    public final Context context;

    /**
     * Looks up the title and icon views once per inflated row, so binding a recycled row needs no
     * further view lookups.
     */
    public static class CreditCardViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView iconView;

        public CreditCardViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.text_view_title);
            iconView = view.findViewById(R.id.image_item);
            NeumorphCardView cardView = view.findViewById(R.id.card_view_item);
        }
    }

    public CreditCardAdapter(List<CreditCard> list, Context context) {
        this.creditCards = list;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type argument is ignored, so every row uses this one holder class and the cast
        // in onBindViewHolder always holds.
        return new CreditCardViewHolder(AppUtils.inflateLayout(viewGroup, R.layout.wallet_item_layout, null));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CreditCardViewHolder holder = (CreditCardViewHolder) viewHolder;
        CreditCard creditCard = creditCards.get(i);

        // Holders are recycled, so a new listener is set on each bind; it opens the record bound
        // now, not the one the view first showed.
        holder.itemView.setOnClickListener(new CreditCardClickListener(this, creditCard));
        holder.titleView.setText(creditCard.cardName);
        holder.iconView.setImageResource(R.drawable.ic_credit_card);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return creditCards.size();
    }
}
