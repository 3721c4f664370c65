/*
 * Lists License records in a RecyclerView, one row per license, each showing its licenseName and a
 * fixed license icon. RecyclerView asks getItemCount for the size, onCreateViewHolder for rows
 * from the shared wallet item layout and onBindViewHolder to fill them. Each bind sets a
 * LicenseClickListener holding this adapter and the license, so tapping a row opens its detail
 * screen.
 */
package app.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.walletModels.License;

import java.util.List;

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import soup.neumorphism.NeumorphCardView;

public class LicenseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Count and bind both read this list, so the adapter must be told of any change before the
     * next bind.
     */
    public List<License> licenses;
    public final Context context;

    /**
     * Looks up a row's title and icon views once so recycled rows skip those lookups.
     */
    public static class LicenseViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView iconView;

        public LicenseViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.text_view_title);
            iconView = view.findViewById(R.id.image_item);
            NeumorphCardView cardView = view.findViewById(R.id.card_view_item);
        }
    }

    public LicenseAdapter(List<License> list, Context context) {
        this.licenses = list;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // One layout and one holder serve every row, whatever the view type, which keeps the cast
        // on bind valid.
        return new LicenseViewHolder(AppUtils.inflateLayout(viewGroup, R.layout.wallet_item_layout, null));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LicenseViewHolder holder = (LicenseViewHolder) viewHolder;
        License license = licenses.get(i);

        // Replaced on every bind so a recycled row opens the license it now shows.
        holder.itemView.setOnClickListener(new LicenseClickListener(this, license));
        holder.titleView.setText(license.licenseName);
        holder.iconView.setImageResource(R.drawable.ic_lisence);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return licenses.size();
    }
}
