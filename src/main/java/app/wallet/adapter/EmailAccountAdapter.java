/*
 * Shows EmailAccount records in a RecyclerView, one row per account, each titled with the
 * account's title and a fixed e-mail icon. RecyclerView calls getItemCount for the size,
 * onCreateViewHolder to build a row from the shared wallet item layout and onBindViewHolder to
 * fill a row. Binding attaches an EmailAccountClickListener holding this adapter and the account,
 * so a tap opens that account's detail screen.
 */
package app.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.walletModels.EmailAccount;

import java.util.List;

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import soup.neumorphism.NeumorphCardView;

public class EmailAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both binding and counting read this list, so after it changes the adapter must be told
     * before RecyclerView binds again.
     */
    public List<EmailAccount> emailAccounts;
    public final Context context;

    /**
     * Holds the title and icon views of one row so they are found once per inflated view, not on
     * every bind.
     */
    public static class EmailAccountViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView iconView;

        public EmailAccountViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.text_view_title);
            iconView = view.findViewById(R.id.image_item);
            NeumorphCardView cardView = view.findViewById(R.id.card_view_item);
        }
    }

    public EmailAccountAdapter(List<EmailAccount> list, Context context) {
        this.emailAccounts = list;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is not used; all rows share this holder, so the later cast to
        // EmailAccountViewHolder holds.
        return new EmailAccountViewHolder(AppUtils.inflateLayout(viewGroup, R.layout.wallet_item_layout, null));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        EmailAccountViewHolder holder = (EmailAccountViewHolder) viewHolder;
        EmailAccount emailAccount = emailAccounts.get(i);

        // Set again on each bind because rows are reused; the listener captures the account for
        // this position at bind time.
        holder.itemView.setOnClickListener(new EmailAccountClickListener(this, emailAccount));
        holder.titleView.setText(emailAccount.title);
        holder.iconView.setImageResource(R.drawable.ic_e_mail);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return emailAccounts.size();
    }
}
