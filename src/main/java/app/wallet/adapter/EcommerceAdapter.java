/*
 * Lists Ecommerce records in a RecyclerView, one row per record, each showing its cardName beside
 * a fixed e-commerce icon. getItemCount gives RecyclerView the row count, onCreateViewHolder
 * inflates the shared wallet item layout, and onBindViewHolder fills a row for a position. Each
 * bind sets an EcommerceClickListener on the row, which uses this adapter's context to open the
 * record's detail screen.
 */
package app.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.walletModels.Ecommerce;

import java.util.List;

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import soup.neumorphism.NeumorphCardView;

public class EcommerceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public and not final: anyone who edits or swaps this list has to notify the adapter so
     * positions stay within its size.
     */
    public List<Ecommerce> ecommerceItems;
    public final Context context;

    /**
     * Keeps the title and icon views found in a row, so rebinding a recycled row skips the
     * lookups.
     */
    public static class EcommerceViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView iconView;

        public EcommerceViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.text_view_title);
            iconView = view.findViewById(R.id.image_item);
            NeumorphCardView cardView = view.findViewById(R.id.card_view_item);
        }
    }

    public EcommerceAdapter(List<Ecommerce> list, Context context) {
        this.ecommerceItems = list;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row comes from the same layout and holder whatever the view type, which is what
        // lets onBindViewHolder cast without checking.
        return new EcommerceViewHolder(AppUtils.inflateLayout(viewGroup, R.layout.wallet_item_layout, null));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        EcommerceViewHolder holder = (EcommerceViewHolder) viewHolder;
        Ecommerce ecommerce = ecommerceItems.get(i);

        // Replaced on every bind so a recycled row's listener always points at the record now
        // shown at that position.
        holder.itemView.setOnClickListener(new EcommerceClickListener(this, ecommerce));
        holder.titleView.setText(ecommerce.cardName);
        holder.iconView.setImageResource(R.drawable.ic_e_commerce);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return ecommerceItems.size();
    }
}
