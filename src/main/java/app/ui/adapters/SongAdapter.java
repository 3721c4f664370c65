/*
 * Lists HideMusic songs by title, shown as a scrolling marquee, and lets the user pick songs by
 * long press into selectedSongs. Each bind and long press restyles the row and calls
 * updateActionVisibility. While anything is picked, that method swaps the host's default buttons
 * for its selection buttons, and it casts the context to MusicActivity2. A tap starts
 * MusicPlayerActivity with the tapped position and the whole song list. setSongs swaps the list
 * from any thread and redraws on the UI thread.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.HideMusic;
import com.garvelor.safefoldervaultapp.music.MusicActivity2;
import com.garvelor.safefoldervaultapp.music.MusicPlayerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.ads.InterPrefs;
import soup.neumorphism.NeumorphCardView;

/**
 * Adapter to display list of songs in recyclerview
 */
public class SongAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * May be null. getItemCount then reports 0, and updateActionVisibility hides defaultButton and
     * the selection buttons.
     */
    public List<HideMusic> songs;
    /**
     * While true, each bind refills selectedSongs with every song. A long press that unpicks a
     * song clears it.
     */
    public boolean selectionMode = false;
    /**
     * Static, so the icon loaded by the latest constructor is the one every instance draws.
     */
    public static Drawable checkIcon;
    public RecyclerView recyclerView;
    /**
     * Belongs to each instance, unlike NotesAdapter's static list. contains and remove match by
     * HideMusic's equals.
     */
    public ArrayList<HideMusic> selectedSongs = new ArrayList<>();
    public InterPrefs interPrefs;

    public SongAdapter(Context context, List<HideMusic> songs, RecyclerView recyclerView) {
        this.songs = songs;
        this.context = context;
        this.recyclerView = recyclerView;
        checkIcon = recyclerView.getContext().getDrawable(R.drawable.ic_check);
        if (checkIcon != null) {
            checkIcon = DrawableCompat.wrap(checkIcon);
        }

        interPrefs = new InterPrefs(context);
        String uriS = interPrefs.getStoredString(R.string.uri);
        if (uriS != null) {
            Uri.parse(uriS);
        }
    }

    /**
     * Reloads the adapter with the given songs
     *
     * @param songs music
     */
    public void setSongs(List<HideMusic> songs) {
        // The list is swapped on the calling thread. notifyDataSetChanged is posted through
        // runOnUiThread because RecyclerView must be notified on the main thread, and the cast
        // requires context to be an Activity.
        this.songs = songs;

        Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return (songs != null) ? songs.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.song_row_list, parent, false);
        return new SongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        HideMusic song = songs.get(position);
        final SongViewHolder holder1 = (SongViewHolder) holder;
        // A TextView's marquee scrolls only while the view is selected, so this starts it. The
        // limit of -1 below repeats it without end.
        holder1.title.setSelected(true);

        holder1.title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder1.title.setMarqueeRepeatLimit(-1);
        holder1.title.setFocusable(true);
        holder1.title.setFocusableInTouchMode(true);
        // Horizontal scrolling and a single line keep long titles on one line for the marquee
        // instead of wrapping.
        holder1.title.setHorizontallyScrolling(true);
        holder1.title.setFreezesText(true);
        holder1.title.setSingleLine(true);
        holder1.title.setText(song.getTitle());



        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the index and the entire list, under "position" and "path". The
                // Serializable cast throws ClassCastException unless the List implementation is
                // Serializable, as ArrayList is.
                Intent intent = new Intent(context, MusicPlayerActivity.class);
                intent.putExtra("position", position);
                //noinspection unchecked
                intent.putExtra("path", (Serializable) songs);
                // As in NotesAdapter, this flag stops onUserLeaveHint from firing in the current
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                context.startActivity(intent);
            }
        });

        // Hidden first so a recycled row starts plain; applySelectedStyle below shows them again
        // for picked songs.
        holder1.checkView.setVisibility(View.GONE);
        holder1.checkCard.setVisibility(View.GONE);

        // As in the notes list, each bind resets selectedSongs to all songs in selection mode.
        // Otherwise the row's check follows its long-press pick, which survives a rebind.
        if (selectionMode){
            if (songs != null){
                selectedSongs.clear();
                selectedSongs.addAll(songs);
            }
            applySelectedStyle(holder1);
        }else{
            if (selectedSongs.contains(song)){
                applySelectedStyle(holder1);
            }else{
                resetItemStyle(holder1);
            }
        }

        // Runs on every bind, so the host's buttons are refreshed as rows scroll into view.
        updateActionVisibility();

        holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Toggles the song at the bound position. Unpicking also ends selectionMode, so
                // the next bind does not reselect every song.
                if (songs != null){
                    if (selectedSongs.contains(songs.get(position))){
                        selectedSongs.remove(songs.get(position));
                        selectionMode = false;
                        resetItemStyle(holder1);
                    }else{
                        selectedSongs.add(songs.get(position));
                        applySelectedStyle(holder1);
                    }
                }

                updateActionVisibility();
                return true;
            }
        });
    }

    /**
     * Uses the same padding as applySelectedStyle, so only the background and the check views
     * change between states.
     */
    public final void resetItemStyle(final SongViewHolder holder) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        holder.checkView.setVisibility(View.GONE);
        holder.checkCard.setVisibility(View.GONE);
        final int checkPadding =
                recyclerView.getContext().getResources().getDimensionPixelSize(net.fendanex.imagepicker.library.R.dimen.image_unChecked_padding);
        holder.itemView.setPadding(checkPadding, checkPadding, checkPadding, checkPadding);

    }

    public final void applySelectedStyle(final SongViewHolder holder) {

        final int checkPadding =
                recyclerView.getContext().getResources().getDimensionPixelSize(net.fendanex.imagepicker.library.R.dimen.image_unChecked_padding);
        holder.itemView.setPadding(checkPadding, checkPadding, checkPadding, checkPadding);
        holder.checkView.setImageDrawable(checkIcon);
        holder.checkView.setVisibility(View.VISIBLE);
        holder.checkCard.setVisibility(View.VISIBLE);
    }

    public static class SongViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView checkView;
        public NeumorphCardView checkCard;

        public SongViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.text_view_songs);
            checkView = (ImageView) itemView.findViewById(R.id.image_check);
            checkCard = (NeumorphCardView) itemView.findViewById(R.id.neu_check);

        }
    }

    /**
     * Example: one picked song hides defaultButton and its two companion views and shows the three
     * selection views, and an empty pick reverses this. invalidateOptionsMenu runs in every case,
     * so the host rebuilds its menu for the new state.
     */
    public void updateActionVisibility(){
        if (songs != null){
            if (selectedSongs.size() > 0){
                ((MusicActivity2)context).defaultButton.setVisibility(View.GONE);
                ((MusicActivity2)context).defaultButtonNeu.setVisibility(View.GONE);
                ((MusicActivity2)context).defaultButtonCard.setVisibility(View.GONE);
                ((MusicActivity2)context).selectionButton.setVisibility(View.VISIBLE);
                ((MusicActivity2)context).selectionButtonNeu.setVisibility(View.VISIBLE);
                ((MusicActivity2)context).selectionButtonCard.setVisibility(View.VISIBLE);
            } else {
                ((MusicActivity2)context).defaultButton.setVisibility(View.VISIBLE);
                ((MusicActivity2)context).defaultButtonNeu.setVisibility(View.VISIBLE);
                ((MusicActivity2)context).defaultButtonCard.setVisibility(View.VISIBLE);
                ((MusicActivity2)context).selectionButton.setVisibility(View.GONE);
                ((MusicActivity2)context).selectionButtonNeu.setVisibility(View.GONE);
                ((MusicActivity2)context).selectionButtonCard.setVisibility(View.GONE);
            }
        }else{
            ((MusicActivity2)context).defaultButton.setVisibility(View.GONE);
            ((MusicActivity2)context).selectionButtonNeu.setVisibility(View.GONE);
            ((MusicActivity2)context).selectionButtonCard.setVisibility(View.GONE);
            ((MusicActivity2)context).selectionButton.setVisibility(View.GONE);
            ((MusicActivity2)context).selectionButtonNeu.setVisibility(View.GONE);
            ((MusicActivity2)context).selectionButtonCard.setVisibility(View.GONE);
        }
        ((MusicActivity2)context).invalidateOptionsMenu();
    }
}
