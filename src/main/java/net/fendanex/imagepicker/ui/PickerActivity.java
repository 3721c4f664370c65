/*
 * Shows a grid of device media read from MediaStore for the picker held in Picker.current, and
 * returns the user's choice to that picker's listener. onCreate reads the picker before
 * super.onCreate, because its theme must be set first. It then fills entries from the image table,
 * the video table or both, before the adapter is attached. The inner adapter binds each entry and,
 * in multiple mode, toggles it in the shared selected list. Single-mode taps, Done, Back and Up
 * all go through finishWith, which clears Picker.current, closes the screen and calls either
 * onCancel or onPickedSuccessfully.
 */
package net.fendanex.imagepicker.ui;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import net.fendanex.imagepicker.library.R;
import net.fendanex.imagepicker.model.ImageEntry;
import net.fendanex.imagepicker.util.Picker;

import java.util.ArrayList;

/**
 * Lists the device's MediaStore images and/or videos for the current {@link Picker}. A tap picks
 * (single mode) or toggles (multiple mode) an entry; Done hands the picked entries to the
 * picker's listener and Back cancels.
 */
public class PickerActivity extends BaseActivity {
    /**
     * Copied from Picker.current in onCreate; every setting and the listener come from here, not
     * from the intent.
     */
    public Picker picker;
    /**
     * Holds every tile the grid shows, with images before videos when both are enabled; adapter
     * positions index this list.
     */
    public final ArrayList<ImageEntry> entries = new ArrayList<>();
    /**
     * ImageEntry has no equals of its own, so contains and remove compare object identity; this
     * works because every selected item is the same object that entries holds.
     */
    public final ArrayList<ImageEntry> selected = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView emptyView;
    public Button doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that setTheme can still take effect.
        picker = Picker.current;
        if (picker != null) {
            setTheme(picker.themeResId);
        }
        // Called on both paths, since Android requires super.onCreate even when the screen
        // finishes at once.
        super.onCreate(savedInstanceState);
        if (picker == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_picker);
        Toolbar toolbar = findViewById(R.id.picker_toolbar);
        setSupportActionBar(toolbar);
        // The Up arrow appears only after the builder's setBackBtnInMainActivity; tapping it
        // reaches a cancel through onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(picker.backBtnInMainActivity);
        // The title names videos only when images are disabled; with both kinds enabled it names
        // images.
        setTitle(picker.imagesEnabled ? R.string.pick_images : R.string.pick_videos);

        // Each query is sorted newest first on its own, so with both kinds the grid lists all
        // images and then all videos, not one merged date order.
        if (picker.imagesEnabled) {
            loadEntries(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
        }
        if (picker.videosEnabled) {
            loadEntries(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
        }
        recyclerView = findViewById(R.id.picker_recycler_view);
        emptyView = findViewById(R.id.picker_empty);
        doneButton = findViewById(R.id.picker_done);
        // The column count comes from an integer resource, so it can differ by resource qualifier.
        recyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.num_columns_images)));
        recyclerView.setAdapter(new EntryAdapter());
        // Decided once, because entries is filled only in onCreate.
        emptyView.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
        // Done is needed only in multiple mode; single mode finishes on the first tap.
        doneButton.setVisibility(picker.pickMode == Picker.PickMode.MULTIPLE_IMAGES ? View.VISIBLE : View.GONE);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the live selected list; an empty selection is reported as a cancel, like
                // Back.
                finishWith(selected);
            }
        });
    }

    /**
     * Adds the rows of one MediaStore table. A missing provider (null cursor) adds nothing.
     */
    public final void loadEntries(Uri uri, boolean isVideo) {
        // Only the row id and the DATA column, which holds a file path, are read; rows with a null
        // path are skipped, so no entry carries a null path.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // query returns null when the provider can't be reached, and the screen then just shows
        // fewer or no tiles.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                if (cursor.getString(1) != null) {
                    entries.add(new ImageEntry(cursor.getInt(0), cursor.getString(1), isVideo));
                }
            }
        } finally {
            // Closed in finally, so an exception while reading rows still releases the cursor.
            cursor.close();
        }
    }

    /**
     * Closes the screen and reports the picked entries, or a cancel when nothing was picked.
     */
    public final void finishWith(ArrayList<ImageEntry> picked) {
        // Taken before current is cleared, so the report reaches this screen's picker even if a
        // new picker has been published.
        Picker.PickListener listener = picker.pickListener;
        Picker.current = null;
        finish();
        // Example: Done with nothing ticked calls onCancel; Done with two tiles ticked calls
        // onPickedSuccessfully with a two-element list.
        if (picked.isEmpty()) {
            listener.onCancel();
        } else {
            // A fresh copy, so the listener's list is independent of later changes to selected.
            listener.onPickedSuccessfully(new ArrayList<>(picked));
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports a cancel whatever is ticked; finishWith closes the screen itself, so the
        // default back handling is not invoked.
        finishWith(new ArrayList<ImageEntry>());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats toolbar Up exactly like Back.
        onBackPressed();
        return true;
    }

    /**
     * Reads entries, selected and picker straight from the enclosing activity, so a tap's change
     * to selected is seen by the next bind.
     */
    public class EntryAdapter extends RecyclerView.Adapter<EntryAdapter.EntryHolder> {

        @Override
        public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EntryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.element_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(final EntryHolder holder, int position) {
            final ImageEntry entry = entries.get(position);
            // Glide with the activity ties the load to this screen's lifecycle; the file path is
            // the image source.
            Glide.with(PickerActivity.this).load(entry.path).apply(new RequestOptions().centerCrop()).into(holder.thumbnail);
            holder.videoIcon.setVisibility(entry.isVideo ? View.VISIBLE : View.GONE);
            // The check mark and overlay are recomputed from selected on every bind, so a recycled
            // holder never keeps the state of the entry it showed before.
            boolean isSelected = selected.contains(entry);
            // Resource id 0 clears the check icon.
            holder.checkIcon.setImageResource(isSelected ? R.drawable.ic_check : 0);
            if (isSelected) {
                holder.thumbnail.setColorFilter(getResources().getColor(R.color.color_overlay));
            } else {
                holder.thumbnail.clearColorFilter();
            }
            // A new listener on each bind captures this position's entry, not the one the holder
            // showed earlier.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (picker.pickMode == Picker.PickMode.SINGLE_IMAGE) {
                        ArrayList<ImageEntry> one = new ArrayList<>();
                        one.add(entry);
                        finishWith(one);
                        return;
                    }
                    // remove returns false when the entry was not ticked, so one call both unticks
                    // and decides when to add: the first tap adds and the second removes.
                    if (!selected.remove(entry)) {
                        selected.add(entry);
                    }
                    // The holder's current adapter position is used, so the rebind reaches the
                    // right row even if positions moved after binding.
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        /**
         * Keeps the three image views of one element_photo tile, so binds don't search the view
         * tree again.
         */
        public class EntryHolder extends RecyclerView.ViewHolder {
            public final ImageView thumbnail;
            public final ImageView checkIcon;
            public final ImageView videoIcon;

            public EntryHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.image_thumbnail);
                checkIcon = itemView.findViewById(R.id.image_check);
                videoIcon = itemView.findViewById(R.id.image_video_icon);
            }
        }
    }
}
