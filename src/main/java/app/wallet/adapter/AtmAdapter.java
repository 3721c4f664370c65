/*
 * Lists the wallet's ATM records in a RecyclerView, one wallet_item_layout row per entry, titled
 * with the entry's cardName beside a fixed ATM icon. onCreateViewHolder builds a row through
 * AppUtils.inflateLayout, and AtmViewHolder looks up the title and icon views once, so binding
 * only fills them in. onBindViewHolder also gives the row an AtmClickListener holding the bound
 * ATM, which opens that record's edit screen. The caller's list is kept by reference, not copied,
 * so it must not be null and the adapter has to be notified whenever the caller changes it.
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
import com.garvelor.safefoldervaultapp.model.walletModels.ATM;

import java.util.ArrayList;
import java.util.List;

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import soup.neumorphism.NeumorphCardView;

public class AtmAdapter extends RecyclerView.Adapter {
    public List<ATM> atms;
    public final Context context;

    static {
        new ArrayList<>();
    }

    public AtmAdapter(List<ATM> atmList,Context context) {
        this.atms = atmList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return atms.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AtmViewHolder atmViewHolder = (AtmViewHolder) holder;
        ATM atm = atms.get(position);
        // A new listener is set on every bind, so a recycled row always opens the record now at
        // its position rather than the one it showed before.
        atmViewHolder.itemView.setOnClickListener(new AtmClickListener(this,atm));
        atmViewHolder.title.setText(atms.get(position).cardName);
        atmViewHolder.icon.setImageResource(R.drawable.ic_atm);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppUtils.inflateLayout(parent, R.layout.wallet_item_layout, null);
        return new AtmViewHolder(view);
    }
    public static class AtmViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView icon;

        public AtmViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.text_view_title);
            this.icon = itemView.findViewById(R.id.image_item);
            NeumorphCardView cardView = itemView.findViewById(R.id.card_view_item);
        }
    }
}
