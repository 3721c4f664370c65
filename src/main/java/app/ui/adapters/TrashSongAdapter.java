/*
 * RecyclerView adapter that lists trashed songs by title and lets the user select several of them.
 * The selection is kept in selectedTrashes. Clicks toggle single items, and deselecting one turns
 * selectAllMode off. While selectAllMode is on, each bind puts the whole list into the selection.
 * After every click and every bind, updateViewVisibility shows or hides the done controls on the
 * hosting TrashMusicActivity, so the context must be that activity. The check drawable is loaded
 * on each construction into a static field shared by all instances.
 */
package app.ui.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.Trash;
import com.garvelor.safefoldervaultapp.music.TrashMusicActivity;

import app.ads.InterPrefs;

import java.util.ArrayList;
import java.util.List;

import soup.neumorphism.NeumorphCardView;

public class TrashSongAdapter extends RecyclerView.Adapter<TrashSongAdapter.SongViewHolder> {
    public final Context context;
    public RecyclerView recyclerView;
    public InterPrefs resourceHelper;
    /**
     * Static and overwritten by each constructor, so every instance uses the drawable loaded last.
     */
    @SuppressLint("StaticFieldLeak")
    public static Drawable checkDrawable;
    public List<Trash> trashList;
    /**
     * Membership is tested with contains and remove, so Trash equality decides which rows count as
     * selected; setTrashList does not clear this list.
     */
    public ArrayList<Trash> selectedTrashes = new ArrayList<>();
    /**
     * While true, each bind replaces selectedTrashes with the full list; a single deselecting
     * click sets it back to false.
     */
    public boolean selectAllMode;

    public TrashSongAdapter(Context context, List<Trash> trashList, RecyclerView recyclerView) {
        this.selectAllMode = false;
        this.trashList = trashList;
        this.context = context;
        this.recyclerView = recyclerView;
        // DrawableCompat.wrap is applied only when the resource resolved, so a missing drawable
        // stays null.
        Drawable drawableCheck = recyclerView.getContext().getDrawable(R.drawable.ic_check);
        if (drawableCheck != null) {
            drawableCheck = DrawableCompat.wrap(drawableCheck);
        }
        resourceHelper = new InterPrefs(context);
        checkDrawable = drawableCheck;
        final String dir = resourceHelper.getStoredString(R.string.uri);
        if (dir != null) {
            Uri.parse(dir);
        }
    }

    /**
     * The refresh is posted through runOnUiThread, so it runs on the UI thread whichever thread
     * calls this; the context must be an Activity.
     */
    public void setTrashList(List<Trash> trashList) {
        this.trashList = trashList;
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Background 0 is fully transparent; unselected rows get the same image_unChecked_padding as
     * selected rows, with both check views hidden.
     */
    public final void resetItemView(SongViewHolder holder) {
        holder.itemView.setBackgroundColor(0);
        int padding = recyclerView.getContext().getResources().getDimensionPixelSize(net.fendanex.imagepicker.library.R.dimen.image_unChecked_padding);
        holder.itemView.setPadding(padding, padding, padding, padding);
        holder.checkImage.setVisibility(View.GONE);
        holder.checkCard.setVisibility(View.GONE);
    }

    /**
     * Padding matches resetItemView, so selecting a row changes only the check views and not the
     * row's size.
     */
    public final void showSelectedItem(final SongViewHolder holder) {
        int padding = recyclerView.getContext().getResources().getDimensionPixelSize(net.fendanex.imagepicker.library.R.dimen.image_unChecked_padding);
        holder.itemView.setPadding(padding, padding, padding, padding);
        holder.checkImage.setImageDrawable(checkDrawable);
        holder.checkImage.setVisibility(View.VISIBLE);
        holder.checkCard.setVisibility(View.VISIBLE);
    }

    /**
     * musicFab is hidden in every case; the done button, neumorphic view and card show only when
     * trashList is non-null and at least one item is selected, and the activity's options menu is
     * invalidated after every call.
     */
    public void updateViewVisibility() {
        if (trashList != null) {
            if (selectedTrashes.size() > 0) {
                ((TrashMusicActivity) context).musicFab.setVisibility(View.GONE);
                ((TrashMusicActivity) context).musicDoneButton.setVisibility(View.VISIBLE);
                ((TrashMusicActivity) context).musicDoneNeu.setVisibility(View.VISIBLE);
                ((TrashMusicActivity) context).musicDoneCard.setVisibility(View.VISIBLE);
            } else {
                ((TrashMusicActivity) context).musicFab.setVisibility(View.GONE);
                ((TrashMusicActivity) context).musicDoneButton.setVisibility(View.GONE);
                ((TrashMusicActivity) context).musicDoneNeu.setVisibility(View.GONE);
                ((TrashMusicActivity) context).musicDoneCard.setVisibility(View.GONE);
            }
        } else {
            ((TrashMusicActivity) context).musicFab.setVisibility(View.GONE);
            ((TrashMusicActivity) context).musicDoneButton.setVisibility(View.GONE);
            ((TrashMusicActivity) context).musicDoneNeu.setVisibility(View.GONE);
            ((TrashMusicActivity) context).musicDoneCard.setVisibility(View.GONE);
        }
        ((TrashMusicActivity) context).invalidateOptionsMenu();
    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view1 = LayoutInflater.from(this.context).inflate(R.layout.song_row_list, parent, false);
        return new SongViewHolder(view1);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return trashList != null ? trashList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final SongViewHolder holder, final int position) {
        final SongViewHolder songHolder = holder;
        Trash trash = this.trashList.get(position);
        // setSelected(true), MARQUEE ellipsizing and a repeat limit of -1 (repeat forever) let a
        // long title scroll on a single line without the view holding focus.
        songHolder.titleView.setSelected(true);
        songHolder.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        songHolder.titleView.setMarqueeRepeatLimit(-1);
        songHolder.titleView.setFocusable(true);
        songHolder.titleView.setFocusableInTouchMode(true);
        songHolder.titleView.setHorizontallyScrolling(true);
        songHolder.titleView.setFreezesText(true);
        songHolder.titleView.setSingleLine(true);
        songHolder.titleView.setText(trash.getTitle());
        // The listener uses the position from bind time, so the rows must be rebound after the
        // list changes for a click to read the right item.
        songHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Toggle the clicked item in the selection
                if (TrashSongAdapter.this.trashList != null) {
                    // Example: clicking an unselected row adds its Trash and shows the check;
                    // clicking it again removes the Trash, turns selectAllMode off and hides the
                    // check.
                    if (TrashSongAdapter.this.selectedTrashes.contains(TrashSongAdapter.this.trashList.get(position))) {
                        TrashSongAdapter.this.selectedTrashes.remove(TrashSongAdapter.this.trashList.get(position));
                        // Leaving select-all here stops the next bind from adding every item back,
                        // including this one.
                        TrashSongAdapter.this.selectAllMode = false;
                        TrashSongAdapter.this.resetItemView(holder);
                    } else {
                        TrashSongAdapter.this.selectedTrashes.add(TrashSongAdapter.this.trashList.get(position));
                        TrashSongAdapter.this.showSelectedItem(holder);
                    }
                }
                TrashSongAdapter.this.updateViewVisibility();
            }
        });
        // The check views are hidden first because recycled holders may still show a previous
        // row's state.
        songHolder.checkImage.setVisibility(View.GONE);
        songHolder.checkCard.setVisibility(View.GONE);
        // In select-all mode every bind selects the whole list; otherwise the row shows whether
        // its item is already selected, and the selection is kept.
        if (this.selectAllMode) {
            if (this.trashList != null) {
                // Clearing before addAll keeps the selection free of duplicates, even though this
                // runs on every bind in select-all mode.
                this.selectedTrashes.clear();
                this.selectedTrashes.addAll(this.trashList);
            }
            showSelectedItem(songHolder);
        } else if (this.selectedTrashes.contains(trash)) {
            showSelectedItem(songHolder);
        } else {
            resetItemView(songHolder);
        }
        // Runs on every bind, so the activity's controls follow the selection after scrolls and
        // refreshes as well as after clicks.
        updateViewVisibility();
    }

    public static class SongViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkImage;
        public NeumorphCardView checkCard;
        public TextView titleView;

        /**
         * The row layout must contain text_view_songs, image_check and neu_check, and neu_check
         * must be a NeumorphCardView.
         */
        public SongViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_view_songs);
            checkImage = itemView.findViewById(R.id.image_check);
            checkCard = itemView.findViewById(R.id.neu_check);
        }
    }
}
