/*
 * Binds a list of Trash entries to RecyclerView rows. Each row shows an image loaded from the
 * entry's path, a capture time, and a delete marker. Selection state lives in selectedItems, which
 * this adapter shares with the image and click listeners it creates. updateViews shows or hides
 * the owning TrashIntruderActivity's static floating-button views by the selected count, then
 * rebuilds its options menu. So the context must be that activity, and its static views must exist
 * before the first bind.
 */
package app.intruder.listeners;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.intruder.TrashIntruderActivity;
import com.garvelor.safefoldervaultapp.model.Trash;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import soup.neumorphism.NeumorphCardView;

public class TrashAdapter extends RecyclerView.Adapter {
    public final RecyclerView recyclerView;
    public Context context;
    /**
     * Holds the caller's list object itself, not a copy; a null list shows as zero rows.
     */
    public ArrayList<Trash> trashList;
    /**
     * When true, each bind marks every entry as selected; see onBindViewHolder.
     */
    public boolean selectionMode = false;
    /**
     * Entries the user has picked; getSelectedCount and the row delete markers read it.
     */
    public ArrayList<Trash> selectedItems = new ArrayList<>();
/**
 * Looks up the row's views once per inflated layout, so binds only set content.
 */
public class TrashViewHolder extends RecyclerView.ViewHolder {
    public final ImageView alertImage;

    public final ImageView deleteButton;
    public final TextView dateText;
    public final RelativeLayout container;

    public TrashViewHolder(View itemView) {
        super(itemView);
        alertImage = itemView.findViewById(R.id.alertImagetrash);
        NeumorphCardView neumorphCardView=itemView.findViewById(R.id.neu);
        deleteButton=itemView.findViewById(R.id.intru_delete);
        this.dateText = itemView.findViewById(R.id.text_date);
        container = itemView.findViewById(R.id.relative);


    }
}
  
  
    /**
     * The RecyclerView's context is later used to inflate rows in onCreateViewHolder.
     */
    public TrashAdapter(Context context, ArrayList<Trash> trashAlirtList, RecyclerView recyclerView) {
        this.context = context;
        this.trashList = trashAlirtList;
        this.recyclerView=recyclerView;
        Resources resources = context.getResources();
        int height = resources.getDimensionPixelSize(R.dimen.gallery_item_height);
    }


    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Runs at the end of every bind, so the floating-button views end up following the selected
     * count whatever the bind itself set.
     */
    public final void updateViews() {
        if (getSelectedCount() > 0) {
           TrashIntruderActivity.fabButton.setVisibility(View.VISIBLE);
            TrashIntruderActivity.fabCard.setVisibility(View.VISIBLE);
            TrashIntruderActivity.fabCardContainer.setVisibility(View.VISIBLE);
        } else {
            TrashIntruderActivity.fabButton.setVisibility(View.GONE);
            TrashIntruderActivity.fabCard.setVisibility(View.GONE);
           TrashIntruderActivity.fabCardContainer.setVisibility(View.GONE);
        }
        ((TrashIntruderActivity) context).invalidateOptionsMenu();
    }

 
    @Override
    public int getItemCount() {
        return trashList != null ? trashList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates TrashViewHolder, so this cast holds for every row.
        TrashViewHolder itemViewHolder = (TrashViewHolder) holder;

        // Glide loads the image asynchronously; the listener gets this adapter so it can act on
        // load results.
        Glide.with(context)
                .load(trashList.get(position).getTrashPath())
                .listener(new TrashImageLoadListener(this))
                .into(itemViewHolder.alertImage);

        // getTime is read as epoch milliseconds; dates are compared as default-time-zone
        // "yyyy/MM/dd" strings.
        Date date=new Date(trashList.get(position).getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String currenttime;
        String datePart = sdf.format(
                Calendar.getInstance().getTime());
        // Entries from today show only the time
        if (datePart.equals(sdf.format(date))) {
            sdf = new SimpleDateFormat("HH:mm:ss");
            currenttime = sdf.format(date);
            itemViewHolder.dateText.setText(currenttime);
        } else {

            // Older entries keep the date-only pattern, so they show no time of day.
            itemViewHolder.dateText.setText(sdf.format(date));
        }
        // In selection mode every bind refills selectedItems with the whole list, so all entries
        // count as selected. Outside it, the row shows whether its entry is selected.
        if (selectionMode) {
           if (trashList != null) {
               selectedItems.clear();
               selectedItems.addAll(trashList);
           }
           itemViewHolder.deleteButton.setVisibility(View.VISIBLE);
            TrashIntruderActivity.fabButton.setVisibility(View.VISIBLE);
            TrashIntruderActivity.fabCard.setVisibility(View.VISIBLE);
           TrashIntruderActivity.fabCardContainer.setVisibility(View.VISIBLE);

       } else {
            // Outside selection mode the marker is visible only while this row's entry is in
            // selectedItems.
            itemViewHolder.deleteButton.setVisibility(selectedItems.contains(trashList.get(position)) ? View.VISIBLE : View.GONE);
            TrashIntruderActivity.fabButton.setVisibility(View.GONE);
            TrashIntruderActivity.fabCard.setVisibility(View.GONE);
           TrashIntruderActivity.fabCardContainer.setVisibility(View.GONE);
        }
        // Example: with selection mode off but two entries selected, the branch above hides the
        // floating views and this call makes them visible again.
        updateViews();

        // A new listener is attached on each bind and carries the position current at this bind.
        itemViewHolder.container.setOnClickListener(new TrashSelectionClickListener(this,itemViewHolder,position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(recyclerView.getContext())
                .inflate(R.layout.intruder_items_layout_trash, parent, false);
        return new TrashViewHolder(itemView);
    }
}
