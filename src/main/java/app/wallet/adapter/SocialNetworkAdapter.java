/*
 * Lists social network records in a RecyclerView, each wallet_item_layout row titled with the
 * record's title beside a fixed social icon. SocialNetworkViewHolder looks up the title and icon
 * views once when a row is created; onBindViewHolder fills them and attaches a
 * SocialNetworkClickListener for the record at that position, which opens its edit screen. The
 * caller's list is used directly rather than copied, so it must not be null and the adapter must
 * be notified after any change to it.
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
import com.garvelor.safefoldervaultapp.model.walletModels.SocialNetwork;

import java.util.List;

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import soup.neumorphism.NeumorphCardView;

public class SocialNetworkAdapter extends RecyclerView.Adapter{
    public List<SocialNetwork> networks;
    public final Context context;

    public SocialNetworkAdapter(List<SocialNetwork> socialNetworks,Context context) {
        this.networks = socialNetworks;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return networks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SocialNetworkViewHolder networkViewHolder = (SocialNetworkViewHolder)holder;
        SocialNetwork network = networks.get(position);
        // A fresh listener per bind keeps a recycled row pointing at the record it currently
        // displays.
        networkViewHolder.itemView.setOnClickListener(new SocialNetworkClickListener(this,network));
        networkViewHolder.title.setText(network.title);
        networkViewHolder.icon.setImageResource(R.drawable.ic_social);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppUtils.inflateLayout(parent, R.layout.wallet_item_layout, null);
        return new SocialNetworkViewHolder(view);
    }
    public static class SocialNetworkViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView icon;

        public SocialNetworkViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.text_view_title);
            this.icon = itemView.findViewById(R.id.image_item);
            NeumorphCardView cardView = itemView.findViewById(R.id.card_view_item);

        }
    }
}
