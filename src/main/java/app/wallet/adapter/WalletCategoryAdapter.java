/*
 * Shows the wallet's category menu in a RecyclerView, one wallet_category_item_layout row per
 * WalletTypes entry with its walletName and walletIcon. Each bind hands the row's position, not
 * the entry, to a WalletCategoryClickListener, which turns that position into the screen to open,
 * so the list order must follow the case order in that listener. The constructor also calls
 * AdUtils.initRemoteConfig each time an adapter is created.
 */
package app.wallet.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.walletModels.WalletTypes;

import java.util.List;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class WalletCategoryAdapter extends RecyclerView.Adapter {
    /**
     * The reference is final but the list's entries can still change; the adapter must then be
     * notified.
     */
    public final List<WalletTypes> walletTypes;
    public final Context context;

    public WalletCategoryAdapter(Context context, List<WalletTypes> walletTypesList) {
        this.walletTypes = walletTypesList;
        this.context = context;
        Activity activity = (Activity) context;
        AdUtils.initRemoteConfig();
    }

    @Override
    public int getItemCount() {
        return walletTypes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final WalletCategoryViewHolder categoryViewHolder = (WalletCategoryViewHolder) holder;
        categoryViewHolder.itemView.setOnClickListener(new WalletCategoryClickListener(this,position));
        categoryViewHolder.title.setText(walletTypes.get(position).walletName);
        // walletIcon is passed to setImageResource, so it must be a drawable resource id.
        categoryViewHolder.icon.setImageResource(walletTypes.get(position).walletIcon);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Suppresses the lint warning about passing null as the inflation root.
        @SuppressLint("InflateParams") View view = AppUtils.inflateLayout(parent, R.layout.wallet_category_item_layout, null);
        return new WalletCategoryViewHolder(view);
    }

    public static class WalletCategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView icon;

        public WalletCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.txt_category);
            this.icon = itemView.findViewById(R.id.img_category);
        }
    }
}
