/*
 * Lists saved web account records in a RecyclerView, each wallet_item_layout row titled with the
 * account's websiteName beside a fixed web account icon. WebAccountViewHolder finds the title and
 * icon views once per created row, and onBindViewHolder fills them and attaches a
 * WebAccountClickListener for the bound account, which opens its edit screen. The list given to
 * the constructor is used as is, not copied, so it must be non-null and the adapter must be
 * notified when the caller changes it.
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
import com.garvelor.safefoldervaultapp.model.walletModels.WebAccount;

import java.util.List;

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import soup.neumorphism.NeumorphCardView;

public class WebAccountAdapter extends RecyclerView.Adapter {
    public List<WebAccount> webAccounts;
    public final Context context;

    public WebAccountAdapter(List<WebAccount> webAccountList,Context context) {
        this.webAccounts = webAccountList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return webAccounts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WebAccountViewHolder accountViewHolder = (WebAccountViewHolder) holder;
        WebAccount account = webAccounts.get(position);
        // Setting the listener on each bind ensures a reused row opens the account at its current
        // position.
        accountViewHolder.itemView.setOnClickListener(new WebAccountClickListener(this,account));
        accountViewHolder.title.setText(account.websiteName);
        accountViewHolder.icon.setImageResource(R.drawable.ic_web_account);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppUtils.inflateLayout(parent, R.layout.wallet_item_layout, null);
        return new WebAccountViewHolder(view);
    }

    public static class WebAccountViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView icon;

        public WebAccountViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.text_view_title);
            this.icon = itemView.findViewById(R.id.image_item);
            NeumorphCardView cardView = itemView.findViewById(R.id.card_view_item);

        }
    }
}
