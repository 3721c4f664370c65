/*
 * Shows Passport records in a RecyclerView, one row per passport, each titled with its givenName
 * and a fixed passport icon. RecyclerView gets the count from getItemCount, rows from
 * onCreateViewHolder using the shared wallet item layout, and fills them in onBindViewHolder.
 * Binding sets a PassportClickListener with this adapter and the passport, so a tap opens that
 * passport's detail screen.
 */
package app.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.walletModels.Passport;

import java.util.List;

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import soup.neumorphism.NeumorphCardView;

public class PassportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read on each bind and count; notify the adapter after changing it so no position runs past
     * the list.
     */
    public List<Passport> passports;
    public final Context context;

    /**
     * Finds the title and icon views once per inflated row, so binds only refill them.
     */
    public static class PassportViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView iconView;

        public PassportViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.text_view_title);
            iconView = view.findViewById(R.id.image_item);
            NeumorphCardView cardView = view.findViewById(R.id.card_view_item);
        }
    }

    public PassportAdapter(List<Passport> list, Context context) {
        this.passports = list;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored, so all rows are this holder class and the cast in
        // onBindViewHolder holds.
        return new PassportViewHolder(AppUtils.inflateLayout(viewGroup, R.layout.wallet_item_layout, null));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PassportViewHolder holder = (PassportViewHolder) viewHolder;
        Passport passport = passports.get(i);

        // Set anew on every bind because rows are reused; the listener keeps the passport shown at
        // this position.
        holder.itemView.setOnClickListener(new PassportClickListener(this, passport));
        holder.titleView.setText(passport.givenName);
        holder.iconView.setImageResource(R.drawable.ic_passport);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return passports.size();
    }
}
