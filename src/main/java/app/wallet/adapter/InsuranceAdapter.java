/*
 * Shows Insurance records in a RecyclerView, one row per policy, each with its cardName and a
 * fixed insurance icon. RecyclerView takes the count from getItemCount, creates rows in
 * onCreateViewHolder from the shared wallet item layout and fills them in onBindViewHolder. On
 * each bind an InsuranceClickListener is set with this adapter and the record, and a tap opens
 * that record's detail screen.
 */
package app.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.walletModels.Insurance;

import java.util.List;

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import soup.neumorphism.NeumorphCardView;

public class InsuranceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read on every bind and count, so after an edit or swap the adapter has to be notified to
     * keep positions in range.
     */
    public List<Insurance> insurances;
    public final Context context;

    /**
     * Keeps the row's title and icon views found once when inflated, so binding only sets their
     * content.
     */
    public static class InsuranceViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView iconView;

        public InsuranceViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.text_view_title);
            iconView = view.findViewById(R.id.image_item);
            NeumorphCardView cardView = view.findViewById(R.id.card_view_item);
        }
    }

    public InsuranceAdapter(List<Insurance> list, Context context) {
        this.insurances = list;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type argument plays no part, so every row is this holder and onBindViewHolder's
        // cast holds.
        return new InsuranceViewHolder(AppUtils.inflateLayout(viewGroup, R.layout.wallet_item_layout, null));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        InsuranceViewHolder holder = (InsuranceViewHolder) viewHolder;
        Insurance insurance = insurances.get(i);

        // A new listener on each bind, because a recycled row must open the record it shows now.
        holder.itemView.setOnClickListener(new InsuranceClickListener(this, insurance));
        holder.titleView.setText(insurance.cardName);
        holder.iconView.setImageResource(R.drawable.ic_insurance);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return insurances.size();
    }
}
