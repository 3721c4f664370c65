/*
 * Lists business card records in a RecyclerView, titling each wallet_item_layout row with the
 * card's name beside a fixed business card icon. Rows are built once in onCreateViewHolder, with
 * BusinessCardViewHolder keeping the title, icon and card container views. onBindViewHolder fills
 * them, attaches a BusinessCardClickListener for the bound card and, unlike the other wallet
 * adapters, restyles the card container on every bind. The list is held by reference, so it must
 * be non-null and the adapter must be notified when it changes.
 */
package app.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.walletModels.BusinessCard;

import java.util.List;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.utils.AppUtils;
import soup.neumorphism.NeumorphCardView;

public class BusinessCardAdapter extends RecyclerView.Adapter {
    public List<BusinessCard> cards;
    public final Context context;

    public BusinessCardAdapter(List<BusinessCard> businessCard, Context context) {
        this.cards = businessCard;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BusinessCardViewHolder businessCardViewHolder = (BusinessCardViewHolder) holder;
        BusinessCard card = cards.get(position);
        businessCardViewHolder.itemView.setOnClickListener(new BusinessCardClickListener(this,card));
        businessCardViewHolder.title.setText(card.name);
        businessCardViewHolder.icon.setImageResource(R.drawable.ic_business_card);
        // Assigning the container to a FrameLayout variable compiles only because NeumorphCardView
        // is a FrameLayout subtype.
        FrameLayout cardContainer = businessCardViewHolder.cardContainer;
        // The background and layout params are set again on each bind, so every reused row ends up
        // with the same look whatever it showed before.
        cardContainer.setBackgroundResource(R.drawable.drawable_contact_edt);
        // These new WRAP_CONTENT params replace the card's previous params, so it sizes to its
        // content; setMargins takes pixels, so each side gets 10 px, not 10 dp.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 10, 10, 10);
        cardContainer.setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppUtils.inflateLayout(parent, R.layout.wallet_item_layout, null);
        return new BusinessCardViewHolder(view);
    }
    public static class BusinessCardViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView icon;
        /**
         * The view with id card_view_item is the same NeumorphCardView as in the other wallet
         * lists.
         */
        public final NeumorphCardView cardContainer;

        public BusinessCardViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.text_view_title);
            this.icon = itemView.findViewById(R.id.image_item);
            this.cardContainer = itemView.findViewById(R.id.card_view_item);

        }
    }
}
