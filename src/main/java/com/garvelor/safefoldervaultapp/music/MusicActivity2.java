/*
 * Shows the audio entries stored in the HideMusic table and lets the user add more, move selected
 * ones back to their original paths, or move them to the Trash table. Lists are rebuilt by
 * refreshList, which queries the table again and binds a new SongAdapter. That adapter's
 * selectedSongs list is the shared selection read by the menu, the done button, the delete dialog
 * and RestoreMusicTask. Restoring runs on a background thread, which moves files and deletes rows
 * before the UI thread rebuilds the list. The ORMLite helper is fetched lazily and released in
 * onDestroy after a backup is started, and pressing back also shows an interstitial ad chosen by a
 * stored setting.
 */
package com.garvelor.safefoldervaultapp.music;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.internal.view.SupportMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.HideMusic;
import com.garvelor.safefoldervaultapp.model.Trash;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.ui.adapters.SongAdapter;
import app.ads.InterPrefs;
import app.ads.AdUtils;

import music.ui.MusicConfigListener;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

import net.fendanex.imagepicker.ui.BaseActivity;

import soup.neumorphism.NeumorphCardView;

/**
 * Screen for the hidden-audio list; its public fields are the state shared by the lifecycle
 * callbacks, the dialogs' click handlers and the inner restore task.
 */
public class MusicActivity2 extends BaseActivity {

    /**
     * Shown on back only when the stored ad setting is "fb" and the ad reports it has loaded; a
     * null value just skips it.
     */
    public InterstitialAd interstitialAd;
    /**
     * Set by the delete handler to the adapter's own selectedSongs list, so it refers to that same
     * list rather than a copy.
     */
    public ArrayList<HideMusic> selectedMusicList = new ArrayList<>();
    public TextView emptyText;
    public FirebaseRemoteConfig remoteConfig;
    public InterPrefs prefs;
    /**
     * savedUri mirrors the string stored under R.string.uri in prefs; selectedUri keeps the last
     * URI returned with request code 9.
     */
    public Uri savedUri = null, selectedUri = null;
    public LinearLayout bannerContainer;
    public FrameLayout admobContainer;

    /**
     * Set lazily by getDatabaseHelper and reset to null in onDestroy after release, so a later
     * call would acquire a new helper.
     */
    public DatabaseHelper databaseHelper = null;
    public SongAdapter musicAdapter;
    public RecyclerView recyclerView;
    /**
     * Normally holds every HideMusic row and is replaced wholesale on each reload; after the done
     * button it refers to the adapter's selection list until the restore finishes.
     */
    public ArrayList<HideMusic> hideMusicList = new ArrayList<>();
    public NeumorphCardView defaultButtonNeu, selectionButtonNeu;
    public CardView defaultButtonCard, selectionButtonCard;
    public ImageView defaultButton, selectionButton;
    public AlertDialog dialog;

    /**
     * Replaces hideMusicList with every stored row. The cast assumes the DAO hands back an
     * ArrayList, and on SQLException the previous list is kept.
     */
    public final void loadMusicList() {
        try {
            Dao<HideMusic, Integer> hideMusicDao = getDatabaseHelper().getHideMusicDao();
            hideMusicList = (ArrayList<HideMusic>) hideMusicDao.queryForAll();
        } catch (final SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * OpenHelperManager counts each getHelper call, so caching the helper here keeps this activity
     * to one acquisition, matched by the single releaseHelper in onDestroy.
     */
    public final DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null)
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);

        return databaseHelper;
    }

    /**
     * Registers a file that has been moved back to getOldPathUrl with the external audio
     * MediaStore, so it shows up in the device's audio library again.
     */
    public final void insertIntoMediaStore(HideMusic hideMusic) {
        ContentResolver resolver = getContentResolver();
        File oldFile = new File(hideMusic.getOldPathUrl());
        ContentValues values = new ContentValues();
        String displayName = hideMusic.getDisplayName();
        int extensionIndex = displayName.lastIndexOf(".");
        // Title is the display name without its extension, if it has one.
        values.put(MediaStore.Audio.Media.TITLE, extensionIndex >= 0 ? displayName.substring(0, extensionIndex) : displayName);
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, hideMusic.getDisplayName());
        values.put(MediaStore.Audio.Media.DATA, hideMusic.getOldPathUrl());
        // File.lastModified is in milliseconds and this column is stored in seconds, so 5,250 ms
        // is written as 5.
        values.put(MediaStore.Audio.Media.DATE_MODIFIED, oldFile.lastModified() / 1000);
        values.put(MediaStore.Audio.Media.SIZE, oldFile.length());
        values.put(MediaStore.Audio.Media.MIME_TYPE, hideMusic.getMimeType());
        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            // The row id parsed from the returned content URI is set only on the in-memory object,
            // and nothing here saves it. A null insert result leaves the old id.
            hideMusic.setMusicId((int) ContentUris.parseId(uri));
        }
    }

    /**
     * Reloads rows, switches between the list and the empty message, and binds a new SongAdapter.
     * The adapter and RecyclerView calls run on the calling thread, and every caller in this class
     * runs on the UI thread.
     */
    public void refreshList() {
        loadMusicList();
        // On the UI thread runOnUiThread runs the block at once, so the visibility update happens
        // before the new adapter is set.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hideMusicList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText("There is no audio in Audio List.");
                }
            }
        });
        // A new adapter on each call means musicAdapter and its selectedSongs are replaced, so
        // anything still holding the previous adapter's list keeps the old object.
        musicAdapter = new SongAdapter(MusicActivity2.this, hideMusicList, recyclerView);
        recyclerView.setAdapter(musicAdapter);
        musicAdapter.updateActionVisibility();
    }

    /**
     * Request 200 returns from SelectMusicActivity after songs are added. Request 9 carries a URI
     * that is saved to prefs before a restore is started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                // refreshList always leaves musicAdapter non-null, so once onCreate has run this
                // first branch is the one taken.
                if (musicAdapter != null) {
                    refreshList();
                    musicAdapter.setSongs(hideMusicList);
                } else {
                    loadMusicList();
                    refreshList();
                    if (hideMusicList != null && hideMusicList.size() > 0) {
                        musicAdapter = new SongAdapter(MusicActivity2.this, hideMusicList, recyclerView);
                        recyclerView.setAdapter(musicAdapter);
                    }
                }
            }
        }
        if (requestCode == 9) {
            // A result with no intent returns here, so neither branch below runs, not even the one
            // for a cancelled result.
            if (data == null)
                return;
            if (resultCode == Activity.RESULT_OK) {
                selectedUri = data.getData();
                if (selectedUri != null)
                    prefs.putString(R.string.uri, selectedUri.toString()).commit();
            }
            // On a non-OK result that still carries data, the earlier savedUri string is written
            // back under the key, but only if a URI was picked earlier in this instance.
            if (resultCode != Activity.RESULT_OK) {
                if (selectedUri != null) {
                    prefs.putString(R.string.uri, savedUri.toString()).commit();
                }
            }

            // savedUri is read again from prefs so it matches whichever URI was just stored; only
            // an OK result starts the restore.
            savedUri = Uri.parse(prefs.getStoredString(R.string.uri));
            if (resultCode == Activity.RESULT_OK)
                new RestoreMusicTask().execute();

        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then the stored setting picks the ad: "fb" shows the
        // Facebook ad only if it has loaded, while "admob" and any other value show the AdMob one.
        super.onBackPressed();
        if (InterPrefs.getInterValue(this).equals("admob")) {
            AdUtils.showAdmobInterstitial(this);
        } else if (InterPrefs.getInterValue(this).equals("fb")) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                AdUtils.showFacebookInterstitial(interstitialAd);
            }
        } else {
            AdUtils.showAdmobInterstitial(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        AdUtils.setupToolbar(this, getString(R.string.audio));
        remoteConfig = AdUtils.initRemoteConfig();

        AudienceNetworkAds.initialize(this);
        bannerContainer = findViewById(R.id.banner_container);
        admobContainer = findViewById(R.id.banner_admob);

        // The fetch completes asynchronously; the activity-scoped listener delivers the result to
        // MusicConfigListener only while this activity is active.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new MusicConfigListener(this));
        prefs = new InterPrefs(this);
        // A missing stored string leaves savedUri null instead of parsing null.
        String stringUri = prefs.getStoredString(R.string.uri);
        savedUri = stringUri != null ? Uri.parse(stringUri) : null;
        emptyText = findViewById(R.id.music_empty);
        defaultButton = findViewById(R.id.music_fab);
        defaultButtonCard = findViewById(R.id.music_fab_card);
        defaultButtonNeu = findViewById(R.id.musicfab_neu);
        selectionButton = findViewById(R.id.music_done);
        selectionButtonCard = findViewById(R.id.music_done_card);
        selectionButtonNeu = findViewById(R.id.musicdone_neu);
        // refreshList needs emptyText and recyclerView already found and a layout manager set,
        // which is why it comes after these lookups.
        recyclerView = findViewById(R.id.music_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshList();
        if (hideMusicList != null && hideMusicList.size() > 0) {
            musicAdapter = new SongAdapter(MusicActivity2.this, hideMusicList, recyclerView);
            recyclerView.setAdapter(musicAdapter);
        }
        defaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the song picker with request code 200, whose OK result reloads the list in
                // onActivityResult. FLAG_ACTIVITY_NO_USER_ACTION stops onUserLeaveHint from firing
                // here when the picker opens.
                Intent in = new Intent(MusicActivity2.this, SelectMusicActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivityForResult(in, 200);
            }
        });

        selectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before moving the selected songs back to their original
                // locations. Because back and outside touches are disabled, the dialog closes only
                // through its two buttons.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MusicActivity2.this, R.style.CustomDialogTheme);
                // not cancelable
                alertDialogBuilder.setCancelable(false);
                @SuppressLint("InflateParams") View dialogLayout = getLayoutInflater().inflate(R.layout.layout_dialog, null);
                alertDialogBuilder.setView(dialogLayout);
                NeumorphCardView btnYes = dialogLayout.findViewById(R.id.txt_update);
                TextView yesBtnText = dialogLayout.findViewById(R.id.text_ok);
                TextView noBtnText = dialogLayout.findViewById(R.id.text_cancel);
                TextView appText = dialogLayout.findViewById(R.id.app);
                TextView text = dialogLayout.findViewById(R.id.update_msz);
                NeumorphCardView btnNo = dialogLayout.findViewById(R.id.txt_exit);
                appText.setText(getResources().getString(R.string.unlock_audio));
                text.setText(getResources().getString(R.string.move_songs_warning));
                btnNo.setVisibility(View.VISIBLE);
                noBtnText.setText("Close");
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (musicAdapter.selectedSongs.size() > 0) {
                            // From here hideMusicList and the adapter's selection are the same
                            // list until onPostExecute replaces hideMusicList with a fresh query.
                            hideMusicList = musicAdapter.selectedSongs;
                            new RestoreMusicTask().execute();
                        }
                    }
                });
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The dialog field keeps only the latest dialog, which its button handlers dismiss
                // and onPause closes.
                dialog = alertDialogBuilder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.music_info_menu, menu);

        //Add divider between menu group at the End
        if (menu instanceof SupportMenu) {
            ((SupportMenu) menu).setGroupDividerEnabled(true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            menu.setGroupDividerEnabled(true);
        }
        // The menu state comes from the adapter each time the menu is built. With 5 songs and 2
        // selected, select all, deselect all and delete are shown. With all 5 selected, select all
        // is hidden. With none selected, or with no adapter yet, only select all shows. An empty
        // list hides all three.
        MenuItem selectAll = menu.findItem(R.id.action_select_all);
        MenuItem action_deselect_all = menu.findItem(R.id.action_deselect_all);
        MenuItem action_delete = menu.findItem(R.id.action_delete);
        MenuItem restore = menu.findItem(R.id.action_restore);
        // Restore is never offered in this menu; restoring goes through the done button.
        restore.setVisible(false);



        if (musicAdapter!=null && musicAdapter.getItemCount()==0){
            action_deselect_all.setVisible(false);
            selectAll.setVisible(false);
            action_delete.setVisible(false);
        }else {
            try {
                if (musicAdapter!=null && musicAdapter.selectedSongs.size()>0){
                    selectAll.setVisible(false);
                    action_deselect_all.setVisible(true);
                    action_delete.setVisible(true);
                    if (musicAdapter.getItemCount()!=musicAdapter.selectedSongs.size()){
                        selectAll.setVisible(true);
                    }else {
                        selectAll.setVisible(false);
                    }
                }else {
                    selectAll.setVisible(true);
                    action_deselect_all.setVisible(false);
                    action_delete.setVisible(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // A backup is requested each time this screen is destroyed, before its database helper is
        // given back.
        SafeFolderBackupService.startBackup(this);
        // Releasing once and clearing the field balances the single getHelper call made through
        // getDatabaseHelper.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_select_all:
                // Only the adapter's selectionMode flag changes here, and then the same list is
                // bound again.
                musicAdapter.selectionMode = true;
                musicAdapter.setSongs(hideMusicList);
                break;
            case R.id.action_deselect_all:
                // Clearing selectedSongs as well as the flag empties the shared selection that the
                // menu and the delete and restore actions read.
                musicAdapter.selectionMode = false;
                musicAdapter.selectedSongs.clear();
                musicAdapter.setSongs(hideMusicList);
                break;
            case R.id.action_delete:
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
                // not cancelable
                alertDialogBuilder.setCancelable(false);
                @SuppressLint("InflateParams") View dialogLayout = getLayoutInflater().inflate(R.layout.layout_dialog, null);
                alertDialogBuilder.setView(dialogLayout);
                NeumorphCardView btnYes = dialogLayout.findViewById(R.id.txt_update);
                TextView yesBtnText = dialogLayout.findViewById(R.id.text_ok);
                TextView noBtnText = dialogLayout.findViewById(R.id.text_cancel);
                TextView appText = dialogLayout.findViewById(R.id.app);
                TextView text = dialogLayout.findViewById(R.id.update_msz);
                NeumorphCardView btnNo = dialogLayout.findViewById(R.id.txt_exit);
                appText.setText(getResources().getString(R.string.delete_audio));
                text.setText(getResources().getString(R.string.delete_audio_warning));
                btnNo.setVisibility(View.VISIBLE);
                noBtnText.setText("Close");
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        try {
                            // For each selected song, a Trash row is created that copies every
                            // field and is tagged "music_trash_vault". The HideMusic row is
                            // deleted only after that insert succeeds. The file stays at
                            // getNewPathUrl, a path the Trash row keeps.
                            selectedMusicList = musicAdapter.selectedSongs;
                            if (selectedMusicList.size() > 0) {
                                // The for-each reads musicAdapter.selectedSongs once, so the loop
                                // keeps walking the old selection even if refreshList swaps in a
                                // new adapter on the last song.
                                for (HideMusic hideMusic : musicAdapter.selectedSongs) {
                                    Trash trash = new Trash();
                                    trash.setMusicId(hideMusic.getMusicId());
                                    trash.setTitle(hideMusic.getTitle());
                                    trash.setDisplayName(hideMusic.getDisplayName());
                                    trash.setMimeType(hideMusic.getMimeType());
                                    trash.setOldPathUrl(hideMusic.getOldPathUrl());
                                    trash.setNewPathUrl(hideMusic.getNewPathUrl());
                                    trash.setSize(hideMusic.getSize());
                                    trash.setMoveDate(hideMusic.getMoveDate());
                                    trash.setParentDir(hideMusic.getParentDir());
                                    trash.setDuration(hideMusic.getDuration());
                                    trash.setAlbum(hideMusic.getAlbum());
                                    trash.setArtist(hideMusic.getArtist());
                                    trash.setWhichVault("music_trash_vault");
                                    try {
                                        getDatabaseHelper().getTrashDao().create(trash);
                                        Log.d("TAGDeleted==>", "onClick:11 " + trash.getTitle());

                                    } catch (android.database.SQLException | SQLException throwables) {
                                        throwables.printStackTrace();
                                        // A failed Trash insert skips this song, so its HideMusic
                                        // row is never deleted without a Trash copy.
                                        continue;
                                    }


                                    getDatabaseHelper().getHideMusicDao().delete(hideMusic);
                                    // The list is queried and rebound after each deletion; once it
                                    // becomes empty, refreshList replaces the list with the empty
                                    // message.
                                    hideMusicList = (ArrayList<HideMusic>) getDatabaseHelper().getHideMusicDao().queryForAll();
                                    musicAdapter.setSongs(hideMusicList);
                                    if (hideMusicList.size() == 0) {
                                        refreshList();
                                    }
                                }
                            }

                        } catch (SQLException throwables) {
                            // An SQLException from the HideMusic delete or query ends the loop and
                            // leaves the remaining selected songs untouched.
                            throwables.printStackTrace();
                        }
                    }
                });
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog = alertDialogBuilder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();


                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Moves each selected song's file from its hidden path back to its original path off the UI
     * thread, then rebuilds the list on the UI thread.
     */
    public class RestoreMusicTask extends AsyncTask<Void, Boolean, Boolean> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (MusicActivity2.this.isFinishing()) {
            }
        }

        @Override
        public Boolean doInBackground(Void... voids) {

            if (musicAdapter.selectedSongs.size() > 0) {
                // Iterate over a copy: hideMusicList may be the selection itself (see the done button).
                for (HideMusic hideMusic : new ArrayList<>(musicAdapter.selectedSongs)) {
                    // A song whose hidden file is missing cannot be moved back, so the else branch
                    // only drops its row.
                    File newFile = new File(hideMusic.getNewPathUrl());
                    if (newFile.exists()) {
                        File oldFile = new File(hideMusic.getOldPathUrl());
                            // renameTo is tried first. It returns false instead of throwing when
                            // it cannot move the file, for example across filesystems, and
                            // AdUtils.moveFile is then used instead.
                            if (newFile.renameTo(oldFile)) {
                                // After a successful rename the row is deleted first and the
                                // MediaStore entry added second. A failed row delete is only
                                // logged, and the file is still registered.
                                try {
                                    Dao<HideMusic, Integer> hideMusicDao = getDatabaseHelper().getHideMusicDao();
                                    hideMusicDao.deleteById(hideMusic.getId());
                                } catch (final SQLException e) {
                                    e.printStackTrace();
                                }
                                insertIntoMediaStore(hideMusic);
                            } else {
                                try {
                                    // Any exception from moveFile skips both the MediaStore insert
                                    // and the row delete, so the song stays listed as hidden.
                                    AdUtils.moveFile(newFile, oldFile, MusicActivity2.this);
                                    insertIntoMediaStore(hideMusic);
                                    Dao<HideMusic, Integer> hideMusicDao = getDatabaseHelper().getHideMusicDao();
                                    hideMusicDao.deleteById(hideMusic.getId());
                                } catch (final SQLException | IOException e) {
                                    e.printStackTrace();
                                }
                            }
                    } else {
                        try {
                            // delete file url from database and list.
                            getDatabaseHelper().getHideMusicDao().deleteById(hideMusic.getId());
                            // hideMusicList is replaced by a fresh query in onPostExecute, so this
                            // removal only matters until then.
                            hideMusicList.remove(hideMusic);
                        } catch (final SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // true is returned whatever happened to each song, because failures for individual
            // songs are only logged.
            return true;
        }

        @Override
        public void onPostExecute(final Boolean result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread. Once the activity is destroyed its views must
            // not be rebuilt, so it stops here.
            if (MusicActivity2.this.isDestroyed()) {
                return;
            }
            // Clearing the old adapter's selection also empties hideMusicList when the done button
            // made them the same list; the query below then replaces it.
            musicAdapter.selectedSongs.clear();
            try {
                hideMusicList = (ArrayList<HideMusic>) getDatabaseHelper().getHideMusicDao().queryBuilder().query();
                refreshList();
            } catch (final SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        // The confirm dialogs cannot be cancelled by the user, so any open one is dismissed when
        // the activity pauses.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (musicAdapter != null) {
        }
        super.onPause();
    }
}
