/*
 * RecyclerView adapter for the intruder list. Each bound row shows a thumbnail loaded by Glide
 * from the entry's file path and the capture date and time formatted from its timestamp. Each row
 * also gets click and delete listeners that capture the adapter and the row position. The
 * intruders list, dao, databaseHelper and dialog are public so IntruderDeleteClickListener can
 * remove entries, create the helper on first use and hold its confirmation dialog, while
 * getItemCount follows the same list.
 */
package app.intruder.listeners;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.Intruder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class IntruderAdapter extends RecyclerView.Adapter<IntruderAdapter.IntruderViewHolder> {

    public final Context context;
    public ArrayList<Intruder> intruders = new ArrayList<Intruder>();
    /**
     * Pixel size of one gallery item, used as both width and height of the Glide override, so each
     * thumbnail is requested square.
     */
    public final int itemHeight;
    /**
     * Stays null until IntruderDeleteClickListener first needs the trash DAO and fills it in.
     */
    public DatabaseHelper databaseHelper;
    public final Dao<Intruder, Integer> dao;
    public AlertDialog dialog;
    public final PackageManager packageManager;

    public IntruderAdapter(Context mContext, ArrayList<Intruder> intruders, Dao<Intruder, Integer> dao) {
        this.context = mContext;
        // Stored by reference, so entries removed through this field by the delete listener also
        // change getItemCount.
        this.intruders = intruders;
        this.itemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.gallery_item_height);
        this.dao = dao;
        packageManager = mContext.getPackageManager();
    }

    @Override
    public IntruderAdapter.IntruderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.intruder_items_layout, parent, false);
        return new IntruderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IntruderViewHolder holder, int position) {
        // Decodes at itemHeight by itemHeight with no animation; if the path cannot be loaded, the
        // ic_safe_folder mipmap is shown instead.
        RequestOptions apply = new RequestOptions().override(itemHeight, itemHeight).dontAnimate();
        RequestBuilder<Drawable> listener = Glide.with(context)
                .load(intruders.get(position).getFilePath())
                .apply(apply.error(R.mipmap.ic_safe_folder));
        ImageLoadListener imageLoadListener = new ImageLoadListener(this);
        // replace any previous request listeners with this one
        listener.listener(imageLoadListener);
        listener.into(holder.alertImage);

        // Date(long) takes milliseconds since the epoch. The two formatters split that instant
        // into a year/month/day line and a 24-hour hour:minute:second line in the device's default
        // time zone.
        Date date = new Date(intruders.get(position).getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        holder.dateText.setText(sdf.format(date));

        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
        holder.timeText.setText(sdf1.format(date));

        // A package name that is not installed raises NameNotFoundException, which is only
        // printed, so binding still finishes.
        try {
            PackageManager pm = packageManager;
            ApplicationInfo ai = pm.getApplicationInfo(intruders.get(position).getAppPackageName(), 0);
            Drawable image = ai.loadIcon(pm);
            image = ai.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Both listeners keep the position of this bind; the delete listener's
        // notifyDataSetChanged rebinds rows so later clicks see the shifted positions.
        holder.intruderLayout.setOnClickListener(new IntruderItemClickListener(this, position));
        holder.deleteButton.setOnClickListener(new IntruderDeleteClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return intruders.size();
    }

    public class IntruderViewHolder extends RecyclerView.ViewHolder {
        public final TextView timeText;
        public final TextView dateText;
        public final ImageView alertImage;
        public final ImageView deleteButton;
        public final RelativeLayout intruderLayout;

        public IntruderViewHolder(View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.text_date);
            alertImage = itemView.findViewById(R.id.alertImage);
            deleteButton = itemView.findViewById(R.id.intru_delete);
            timeText = itemView.findViewById(R.id.timeText);
            intruderLayout = itemView.findViewById(R.id.intruderLayout);
        }
    }
}
