/*
 * Lists the device's audio files for selection and moves the selected ones into a hidden folder
 * tree, recording each in the local database. onCreate reads every audio row from MediaStore into
 * songs and keeps a second list, allSongs, that holds the same objects, so search results and the
 * Done button see the same selection flags. Done either starts MusicImportTask directly or, when
 * no storage URI is saved and a selected file sits on the SD card, first shows a write-access
 * dialog whose result returns through onActivityResult. MusicImportTask moves each selected file,
 * writes a HideMusic row, removes the MediaStore entry, starts a backup, and then finishes the
 * activity with RESULT_OK.
 */
package com.garvelor.safefoldervaultapp.music;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AudienceNetworkAds;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.HideMusic;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;

import androidx.core.app.NavUtils;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ads.AdUtils;
import app.ads.PrefsAndAds;

import music.ui.ErrorToastClickListener;
import music.ui.HideMusicTitleComparator;
import music.ui.MusicItemClickListener;
import music.ui.OpenTreeClickListener;
import music.ui.SelectMusicConfigListener;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.fendanex.imagepicker.ui.BaseActivity;

import soup.neumorphism.NeumorphCardView;

/**
 * Screen state lives in public fields shared with the nested adapter, the import task and the
 * listener classes that receive this activity.
 */
public class SelectMusicActivity extends BaseActivity {

    /**
     * Holds the write-access dialog shown from the Done button, so code outside that click handler
     * can reach it.
     */
    public Dialog permissionDialog = null;
    public RecyclerView songsRecycler;
    /**
     * songs is the list the adapter was built on and the import task walks; allSongs is a second
     * list over the same HideMusic objects.
     */
    public List<HideMusic> songs, allSongs;
    public RecyclerView.LayoutManager layoutManager;
    public SongListAdapter songAdapter;
    public SearchView searchView;
    /**
     * Opened lazily by MusicImportTask and released in onDestroy.
     */
    public DatabaseHelper databaseHelper = null;
    public ImageView doneButton;
    public CardView doneCard;
    public NeumorphCardView doneNeuCard;
    /**
     * storageUri is the URI saved under R.string.uri and read at startup; pendingUri is the last
     * URI returned to onActivityResult with RESULT_OK.
     */
    public Uri storageUri = null, pendingUri = null;
    public PrefsAndAds prefStore;
    /**
     * Set by the Done handler when any selected song is on the SD card.
     */
    public boolean needsWriteAccess = false;
    public FirebaseRemoteConfig adManager;
    public FrameLayout admobContainer;
    public LinearLayout bannerContainer;

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 8 with a non-null Intent is handled; other results are passed to super
        // and ignored here.
        if (i == 8 && intent != null) {
            if (i2 == Activity.RESULT_OK) {
                pendingUri = intent.getData();
                // A granted URI is committed under R.string.uri at once, so it also survives a
                // restart of the screen.
                if (pendingUri != null) prefStore.putString(R.string.uri, pendingUri.toString()).commit();
            }
            // On a non-OK result after an earlier OK result, the preference is rewritten from
            // storageUri.
            if (i2 != Activity.RESULT_OK && pendingUri != null) {
                prefStore.putString(R.string.uri, storageUri.toString()).commit();
            }
            // storageUri is always reloaded from the preference, and the import then starts
            // whatever the result code was.
            storageUri = Uri.parse(prefStore.getStoredString(R.string.uri));
            new MusicImportTask().execute();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_music);

        adManager = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);
        bannerContainer = findViewById(R.id.banner_container);
        admobContainer = findViewById(R.id.banner_admob);

        // The listener is given this activity and receives the fetch result when the remote config
        // task completes.
        adManager.fetchAndActivate().addOnCompleteListener(this, new SelectMusicConfigListener(this));


        prefStore = new PrefsAndAds(this);
        String storagePath = prefStore.getStoredString(R.string.uri);
        // Without a saved string storageUri stays null, which later sends the Done button through
        // the SD card check.
        if (storagePath != null) {
            storageUri = Uri.parse(storagePath);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        AdUtils.setupToolbar(this, getResources().getString(R.string.title_songs));
        songsRecycler = findViewById(R.id.songs_recycler_view);
        searchView = findViewById(R.id.search_song);
        doneButton = findViewById(R.id.music_done);
        doneCard = findViewById(R.id.music_done_card);
        doneNeuCard = findViewById(R.id.musicdone_neu);

        // Make some changes at SearchView text properties ...

        int textViewId = getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText searchTextView = (EditText) searchView.findViewById(textViewId);
        searchTextView.setTextColor(getResources().getColor(R.color.text_colour));
        searchTextView.setBackgroundColor(getResources().getColor(R.color.transparent1));
        ViewGroup.LayoutParams params = searchTextView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        int linearLayoutId = getResources().getIdentifier("android:id/search_plate", null, null);
        View linearLayout = searchView.findViewById(linearLayoutId);
        linearLayout.setBackgroundColor(getResources().getColor(R.color.transparent1));

        // Make some changes at SearchView cancel image ...
        int closeId = getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView closeIcon = (ImageView) searchView.findViewById(closeId);
        closeIcon.setImageResource(R.drawable.ic_search_cancel);

        layoutManager = new LinearLayoutManager(this);
        songsRecycler.setLayoutManager(layoutManager);

        // Column projection for the audio query; each column here is read by index in the loop
        // below.
        String[] project = {
                MediaStore.Audio.AudioColumns._ID,
                MediaStore.Audio.AudioColumns.TITLE,
                MediaStore.Audio.AudioColumns.DISPLAY_NAME,
                MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns.DURATION,
                MediaStore.Audio.AudioColumns.ALBUM,
                MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns.SIZE
        };

        // A null selection, arguments and sort order returns all rows; ordering comes from the
        // sort inside the loop.
        Cursor songCursor = getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                project,
                null,
                null,
                null);

        songs = new ArrayList<>();
        if (songCursor != null) {
            if (songCursor.moveToFirst()) {
                do {
                    // The indexes are looked up on every row; getColumnIndexOrThrow cannot fail
                    // here because each column is in the projection.
                    int id = songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
                    int title = songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
                    int fileNameColumn = songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
                    int dataColumn = songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                    int durationCol = songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
                    int albumValue = songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
                    int artistValue = songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                    int sizeValue = songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE);

                    // A row that throws while being read or sorted is logged and left out, and the
                    // loop moves to the next row.
                    try {
                        // Built from the row's id, title, display name, data path, size, duration,
                        // album and artist, plus the current time and two empty strings.
                        HideMusic song = new HideMusic(songCursor.getInt(id),
                                songCursor.getString(title), songCursor.getString(fileNameColumn), songCursor.getString(dataColumn),
                                "",
                                songCursor.getLong(sizeValue),
                                new Date().getTime(),
                                "",
                                songCursor.getLong(durationCol),
                                songCursor.getString(albumValue),
                                songCursor.getString(artistValue));
                        songs.add(song);
                        Collections.sort(songs, new HideMusicTitleComparator(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (songCursor.moveToNext());
            }
            songCursor.close();
        }
        allSongs = new ArrayList<>();
        // allSongs takes the same HideMusic references, so a selection made on one list shows on
        // the other.
        allSongs.addAll(songs);
        songAdapter = new SongListAdapter(this, songs, songsRecycler);
        songsRecycler.setAdapter(songAdapter);

        // Set listeners ...
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.onActionViewExpanded();
            }
        });
        // Each change is lowercased and passed trimmed to the adapter's filter, which rebuilds
        // filteredSongs from the adapter's songs and refreshes the list.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {

                newText = newText.toLowerCase(Locale.getDefault());
                if (TextUtils.isEmpty(newText)) {
                    songAdapter.filter(newText.toString().trim());
                    // After the first filter call the adapter's songs points to allSongs, so later
                    // filters read from that list.
                    songAdapter.songs = allSongs;
                    songAdapter.notifyDataSetChanged();
                } else {
                    for (HideMusic fileInfoModel : allSongs) {
                        songAdapter.filter(newText.toString().trim());
                        songAdapter.songs = allSongs;
                        songAdapter.notifyDataSetChanged();
                    }
                }

                songAdapter.notifyDataSetChanged();
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        // Done handler: with a saved storage URI the import starts at once; with none it checks
        // whether any selected file needs SD card write access.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (storageUri == null) {
                    // With no saved URI and an empty song list, the click does nothing.
                    if (songs != null && songs.size() > 0) {
                        needsWriteAccess = false;
                        for (HideMusic song : songs) {
                            if (song.isSelected()) {
                                File videoFile = new File(song.getOldPathUrl());
                                if (AdUtils.isOnSdCard(videoFile)) {
                                    // This field is cleared before each check, so it reflects
                                    // only the current selection.
                                    needsWriteAccess = true;
                                }
                            }
                        }
                        if (needsWriteAccess) {
                            // The secondary storage path is shown in the dialog text so the user
                            // knows which root to pick.
                            String sdPath = AdUtils.getSecondaryStoragePath();
                            // Ask the user to grant write access to the SD card root
                            Dialog dialog = new Dialog(SelectMusicActivity.this);
                            dialog.setTitle("Write Access Required");
                            View dialogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                    .inflate(R.layout.access_permission, null);
                            dialog.setContentView(dialogView);
                            ((TextView) dialogView.findViewById(R.id.description))
                                    .setText("Please choose the root directory of " + sdPath
                                    + " to grant write access to operate");
                            ((ImageView) dialogView.findViewById(R.id.icon)).setImageResource(R.drawable.sd_operate_step);
                            FrameLayout okButton = (NeumorphCardView) dialogView.findViewById(R.id.okbtn);
                            FrameLayout cancelButton = (NeumorphCardView) dialogView.findViewById(R.id.cancelbtn);
                            // The OK and Cancel actions are handled by separate listener classes
                            // that receive this activity.
                            okButton.setOnClickListener(new OpenTreeClickListener(SelectMusicActivity.this));
                            cancelButton.setOnClickListener(new ErrorToastClickListener(SelectMusicActivity.this));
                            dialog.create();
                            permissionDialog = dialog;
                            // The dialog was just built, so it is not yet showing and show() runs
                            // on every pass here.
                            if (!dialog.isShowing()) {
                                permissionDialog.show();
                            }
                        } else {
                            // No selected file is on the SD card, so no grant is needed and the
                            // import starts directly.
                            new MusicImportTask().execute();
                        }
                    }
                } else {
                    new MusicImportTask().execute();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.song_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(SelectMusicActivity.this);
                return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs the import off the main thread behind a progress dialog, then returns a result to the
     * caller and closes this screen.
     */
    public class MusicImportTask extends AsyncTask<Void, Integer, Boolean> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is skipped when the activity is already finishing.
            if (!SelectMusicActivity.this.isFinishing()) AdUtils.showProgressDialog(SelectMusicActivity.this);
        }

        @Override
        public Boolean doInBackground(Void... usables) {
            if (songs != null && songs.size() > 0) {
                for (HideMusic song : songs) {

                    if (song.isSelected()) {

                        File videoFile = new File(song.getOldPathUrl());
                        if (videoFile.exists()) {

                            // Files go into a hidden ".audio" tree with one subfolder per source
                            // parent name. For example, ".../Music/Rock/a.mp3" maps to
                            // ".../.SecureFolder_Green/.audio/Rock/a.mp3". A second file with the
                            // same parent name and file name gets a numbered prefix, so an earlier
                            // hidden file is never replaced.
                            File videoDirectory = new File(AdUtils.getExternalDirectory("/.SecureFolder_Green/.audio"
                                    + File.separator + videoFile.getParentFile().getName()) + File.separator);

                            // freeFile gives the path the file will be moved to.
                            File audioHide = AdUtils.freeFile(new File(videoDirectory + File.separator + videoFile.getName()));
                            // Initialize your dao class for performing db actions
                            if (databaseHelper == null) {
                                databaseHelper = OpenHelperManager.getHelper(SelectMusicActivity.this, DatabaseHelper.class);
                            }
                            Dao<HideMusic, Integer> hideMusicDao = databaseHelper.getHideMusicDao();

                            // renameTo returns false when it cannot move the file, for example
                            // across storage volumes, and the else branch then tries
                            // AdUtils.moveFile.
                            boolean isSuccess = videoFile.renameTo(audioHide);
                            if (isSuccess) {
                                try {
                                    // The record pairs the path from getOldPathUrl with the hidden
                                    // path and the source folder name; the size is read from
                                    // audioHide after the move.
                                    HideMusic fileInfo = new HideMusic(song.getId(), videoFile.getName(), videoFile.getName(), song.getOldPathUrl(), audioHide.getPath(), audioHide.length(), new Date().getTime(), videoFile.getParentFile().getName(), song.getDuration(), song.getAlbum(), song.getArtist());
                                    hideMusicDao.create(fileInfo);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                // The MediaStore row is removed so the moved file no longer
                                // appears in the system audio index.
                                deleteFromMediaStore(song);
                            } else {
                                boolean isMoved = false;
                                try {
                                    // moveFile is given the activity as well as the two files; an
                                    // IOException from it leaves isMoved false.
                                    AdUtils.moveFile(videoFile, audioHide, SelectMusicActivity.this);
                                    if (audioHide.exists()) {
                                        isMoved = true;
                                        HideMusic fileInfo = new HideMusic(song.getId(), videoFile.getName(), videoFile.getName(), song.getOldPathUrl(), audioHide.getPath(), audioHide.length(), new Date().getTime(), videoFile.getParentFile().getName(), song.getDuration(), song.getAlbum(), song.getArtist());
                                        // In this branch the record is written only if the moved
                                        // file exists.
                                        hideMusicDao.create(fileInfo);
                                    }
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // The MediaStore delete runs only when moveFile completed and
                                // the target file exists.
                                if (isMoved) deleteFromMediaStore(song);
                            }
                        }
                    }
                }
            }
            // The backup starts after every run, including one where nothing was selected or
            // moved.
            SafeFolderBackupService.startBackup(SelectMusicActivity.this);
            // The result is always true, so onPostExecute cannot tell whether any file was moved.
            return true;
        }

        @Override
        public void onPostExecute(Boolean isImportDone) {
            super.onPostExecute(isImportDone);

            AdUtils.dismissProgressDialog();
            // With no songs the adapter is rebuilt on the empty list; either way the activity
            // finishes straight after.
            if (songs != null && songs.size() > 0) {
                songAdapter.notifyDataSetChanged();
            } else {
                songAdapter = new SongListAdapter(SelectMusicActivity.this, songs, songsRecycler);
                songsRecycler.setAdapter(songAdapter);
            }
            Intent intent = new Intent();
            intent.putExtra("select_music_msg", "");
            setResult(Activity.RESULT_OK, intent);
            SelectMusicActivity.this.finish();

        }
    }

    /**
     * Deletes the MediaStore audio row whose _ID equals the song's music id; for id 42 the
     * selection is "_id=?" with argument "42".
     */
    public final void deleteFromMediaStore(HideMusic song) {
        // Remove it from MediaStore ...
        ContentResolver resolver = getContentResolver();
        resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media._ID + "=?",
                new String[]{String.valueOf(song.getMusicId())}
        );
    }

    /**
     * Shows filteredSongs with a check mark per row; songs is the source the filter reads and
     * anySelected scans.
     */
    public class SongListAdapter extends RecyclerView.Adapter {
        public List<HideMusic> songs;
        public final List<HideMusic> filteredSongs;
        public Context context;
        public RecyclerView recyclerView;
        public Drawable checkedIcon, uncheckedIcon;

        /**
         * songs keeps the passed list itself, while filteredSongs gets its own copy sorted by
         * title ignoring case, so "apple" comes before "Banana".
         */
        public SongListAdapter(Context context, List<HideMusic> songList, RecyclerView songsRecyclerView) {
            this.songs = songList;
            this.context = context;
            filteredSongs = new ArrayList<>();
            filteredSongs.addAll(songList);
            this.recyclerView = songsRecyclerView;
            Context viewContext = songsRecyclerView.getContext();
            // The row icons are loaded once per adapter and reused for every bind.
            Drawable checkDrawable = viewContext.getDrawable(R.drawable.ic_check);
            // A missing drawable stays null rather than being passed to DrawableCompat.wrap.
            checkedIcon = checkDrawable != null ? DrawableCompat.wrap(checkDrawable) : checkDrawable;
            Drawable uncheckDrawable = recyclerView.getContext().getDrawable(R.drawable.unselected_musics);
            uncheckedIcon = uncheckDrawable != null ? DrawableCompat.wrap(uncheckDrawable) : uncheckDrawable;
            Collections.sort(filteredSongs, new Comparator() {
                @Override
                public int compare(Object obj, Object obj2) {
                    String title = ((HideMusic)obj).getTitle();
                    String title2 = ((HideMusic)obj2).getTitle();
                            return title.compareToIgnoreCase(title2);

                }
            });
        }


        @Override
        public int getItemCount() {
            // The count follows filteredSongs, so a search shrinks the list without touching
            // songs.
            return filteredSongs != null ? filteredSongs.size() : 0;
        }


        @Override
        public long getItemId(int position) {
            // The id is the row position, so ids change when the filter changes.
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SongViewHolder viewHolder = (SongViewHolder) holder;
            // Positions index filteredSongs, not songs, so a row shows the same song that was
            // matched by the current filter.
            final HideMusic song = filteredSongs.get(position);
            viewHolder.titleView.setText(song.getTitle());
            // While nothing is selected, a bind hides the three Done controls. Nothing in this method shows them again.
            viewHolder.checkImage.setImageDrawable(song.isSelected() ? checkedIcon : uncheckedIcon);
            if (!anySelected()) {
                ((SelectMusicActivity)context).doneButton.setVisibility(View.GONE);
                ((SelectMusicActivity)context).doneCard.setVisibility(View.GONE);
                ((SelectMusicActivity)context).doneNeuCard.setVisibility(View.GONE);
            }

            viewHolder.selectContainer.setOnClickListener(new MusicItemClickListener(this, song, viewHolder));

        }

        /**
         * Scans the whole songs list, so a selected song hidden by the current filter still counts
         * as selected.
         */
        private boolean anySelected() {
            for (HideMusic item : songs) {
                if (item.isSelected()) return true;
            }
            return false;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View songView = LayoutInflater.from(parent.getContext()).inflate(R.layout.song_row_list, parent, false);
            RecyclerView.ViewHolder viewHolder = new SongViewHolder(songView);
            return viewHolder;
        }

        /**
         * An empty text restores every song; otherwise a song is kept when its lowercased title
         * contains the lowercased text, so "rock" matches "Hard Rock Live".
         */
        public void filter(String text) {
            // Clearing first means each call starts fresh, so narrowing or widening the query
            // never leaves stale matches.
            filteredSongs.clear();
            if (TextUtils.isEmpty(text)) {
                filteredSongs.addAll(songs);
            } else {
                for (HideMusic audioObj : songs) {
                    // Songs with an empty title are never matched by a non-empty query.
                    if (audioObj.getTitle().toLowerCase() != null &&
                            !audioObj.getTitle().toString().isEmpty() &&
                            audioObj.getTitle().toLowerCase().contains(text.toLowerCase())) {
                        filteredSongs.add(audioObj);
                    }
                }
            }
            notifyDataSetChanged();
        }


        /**
         * Holds the title, check icon and clickable container of one song row, looked up once when
         * the row view is inflated.
         */
        public class SongViewHolder extends RecyclerView.ViewHolder {
            public final TextView titleView;
            public ImageView checkImage;
            public RelativeLayout selectContainer;

            public SongViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.text_view_songs);
                checkImage = (ImageView) view.findViewById(R.id.image_check);
                selectContainer = (RelativeLayout) view.findViewById(R.id.song_select);
            }
        }

    }

}
