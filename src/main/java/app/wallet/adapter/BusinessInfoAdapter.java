/*
 * Lists business info records in a RecyclerView, each wallet_item_layout row titled with the
 * record's companyName beside a fixed business info icon. BusinessInfoViewHolder finds the title
 * and icon views once per created row; onBindViewHolder fills them and attaches a
 * BusinessInfoClickListener carrying the record, which opens its edit screen. The list passed to
 * the constructor is read directly, not copied, so it must be non-null, and the adapter has to be
 * notified after the caller adds, removes or edits entries.
 */
package app.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.walletModels.BusinessInfo;

import java.util.List;

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import soup.neumorphism.NeumorphCardView;

public class BusinessInfoAdapter extends RecyclerView.Adapter {
    public List<BusinessInfo> infos;
    public final Context context;

    public BusinessInfoAdapter(List<BusinessInfo> businessInfoList,Context context) {
        this.infos = businessInfoList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BusinessInfoViewHolder businessInfoViewHolder = (BusinessInfoViewHolder) holder;
        BusinessInfo info = infos.get(position);
        // Set anew on each bind so a recycled row opens the record it now shows.
        businessInfoViewHolder.itemView.setOnClickListener(new BusinessInfoClickListener(this, info));
        businessInfoViewHolder.title.setText(info.companyName);
        businessInfoViewHolder.icon.setImageResource(R.drawable.ic_business_info);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppUtils.inflateLayout(parent, R.layout.wallet_item_layout, null);
        return new BusinessInfoViewHolder(view);
    }

    public static class BusinessInfoViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView icon;

        public BusinessInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.text_view_title);
            this.icon = itemView.findViewById(R.id.image_item);
            NeumorphCardView cardView = itemView.findViewById(R.id.card_view_item);

        }
    }
}
