/*
 * Lists bank account records in a RecyclerView, each wallet_item_layout row showing the account's
 * bankName next to a fixed bank icon. BankAccountViewHolder looks up the title and icon views once
 * when the row is created, and onBindViewHolder only sets their content. Each bind also attaches a
 * BankAccountClickListener for the record at that position, which opens its edit screen. The
 * adapter reads the list passed in, not a copy, so the list must be non-null and the adapter must
 * be notified after the list changes.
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
import com.garvelor.safefoldervaultapp.model.walletModels.BankAccount;

import java.util.List;

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import soup.neumorphism.NeumorphCardView;

public class BankAccountAdapter extends RecyclerView.Adapter {
    public List<BankAccount> accounts;
    public final Context context;

    public BankAccountAdapter(List<BankAccount> accountList,Context context) {
        this.accounts = accountList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BankAccountViewHolder accountViewHolder = (BankAccountViewHolder) holder;
        BankAccount account = accounts.get(position);
        // Replacing the listener on each bind keeps a reused row tied to the account it currently
        // shows, not the one it was first bound to.
        accountViewHolder.itemView.setOnClickListener(new BankAccountClickListener(this,account));
        accountViewHolder.title.setText(account.bankName);
        accountViewHolder.icon.setImageResource(R.drawable.ic_bank);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppUtils.inflateLayout(parent, R.layout.wallet_item_layout, null);
        return new BankAccountViewHolder(view);
    }

    public static class BankAccountViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView icon;

        public BankAccountViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.text_view_title);
            this.icon = itemView.findViewById(R.id.image_item);
            NeumorphCardView cardView = itemView.findViewById(R.id.card_view_item);

        }
    }
}
