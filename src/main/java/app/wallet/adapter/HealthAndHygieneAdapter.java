/*
 * Shows HealthandHygiene records in a RecyclerView, one row per record, each using the record's
 * cardTitle and a fixed health icon. RecyclerView asks getItemCount for the size,
 * onCreateViewHolder for a new row from the shared wallet item layout and onBindViewHolder to fill
 * a row for a position. Each bind sets a HealthAndHygieneClickListener with this adapter and the
 * bound record, so a tap opens that record's detail screen through the adapter's context.
 */
package app.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.walletModels.HealthandHygiene;

import java.util.List;

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import soup.neumorphism.NeumorphCardView;

public class HealthAndHygieneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read directly on every bind and count; after any change to it the adapter must be notified,
     * or a stale position can index past the list.
     */
    public List<HealthandHygiene> healthAndHygieneItems;
    public final Context context;

    /**
     * Caches one row's title and icon views so recycled rows are refilled without searching the
     * view tree.
     */
    public static class HealthAndHygieneViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView iconView;

        public HealthAndHygieneViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.text_view_title);
            iconView = view.findViewById(R.id.image_item);
            NeumorphCardView cardView = view.findViewById(R.id.card_view_item);
        }
    }

    public HealthAndHygieneAdapter(List<HealthandHygiene> list, Context context) {
        this.healthAndHygieneItems = list;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is not read, so all rows are this holder type and onBindViewHolder can
        // cast without a check.
        return new HealthAndHygieneViewHolder(AppUtils.inflateLayout(viewGroup, R.layout.wallet_item_layout, null));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        HealthAndHygieneViewHolder holder = (HealthAndHygieneViewHolder) viewHolder;
        HealthandHygiene item = healthAndHygieneItems.get(i);

        // Rebound rows get a new listener because the view may now show another record; the
        // listener keeps the one bound here.
        holder.itemView.setOnClickListener(new HealthAndHygieneClickListener(this, item));
        holder.titleView.setText(item.cardTitle);
        holder.iconView.setImageResource(R.drawable.ic_health_purpose);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return healthAndHygieneItems.size();
    }
}
