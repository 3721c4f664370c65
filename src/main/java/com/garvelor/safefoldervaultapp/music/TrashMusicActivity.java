/*
 * Lists the audio entries in the app's trash and lets the user restore them to the hidden music
 * table or delete them for good, each behind a confirmation dialog. loadTrash reads the rows whose
 * whichVault is "music_trash_vault" into trashList and hands that list to a new TrashSongAdapter.
 * The adapter's selectedTrashes list drives which options menu items appear and which rows the
 * restore and delete actions process. One ORMLite helper is acquired lazily, shared by the loader
 * and the dialog listeners, and released in onDestroy. Leaving the screen triggers an interstitial
 * ad chosen by a stored preference.
 */
package com.garvelor.safefoldervaultapp.music;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.cardview.widget.CardView;
import androidx.core.internal.view.SupportMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.SelectArg;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.HideMusic;
import com.garvelor.safefoldervaultapp.model.Trash;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.ui.adapters.TrashSongAdapter;
import app.ads.InterPrefs;
import app.ads.AdUtils;
import music.ui.TrashMusicConfigListener;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import net.fendanex.imagepicker.ui.BaseActivity;

import soup.neumorphism.NeumorphCardView;

public class TrashMusicActivity extends BaseActivity {

    /**
     * Acquired on first use by loadTrash or obtainDatabaseHelper and released in onDestroy; both
     * set it only while it is null, so each activity instance takes at most one helper reference
     * and gives back exactly one.
     */
    public DatabaseHelper databaseHelper = null;

    /**
     * Static accessor used from the anonymous click listeners so they share the activity's single
     * helper instead of acquiring another.
     */
    public static DatabaseHelper obtainDatabaseHelper(TrashMusicActivity trashMusicActivity) {
        if (trashMusicActivity.databaseHelper == null) {
            trashMusicActivity.databaseHelper = OpenHelperManager.getHelper(trashMusicActivity, DatabaseHelper.class);
        }
        return trashMusicActivity.databaseHelper;
    }

    public TrashSongAdapter adapter;
    public AlertDialog confirmDialog;
    public ImageView musicFab;
    public NeumorphCardView musicFabNeu;
    public CardView musicFabCard;
    public ImageView musicDoneButton;
    public NeumorphCardView musicDoneNeu;
    public CardView musicDoneCard;
    public RecyclerView musicRecyclerView;
    public TextView emptyView;
    public InterPrefs prefs;
    /**
     * Current rows of the audio trash, replaced wholesale by every re-query rather than edited in
     * place.
     */
    public ArrayList<Trash> trashList = new ArrayList<>();
    /**
     * After a confirm it refers to the adapter's own selectedTrashes list, not to a copy.
     */
    public ArrayList<Trash> selectedTrash = new ArrayList<>();
    public FirebaseRemoteConfig remoteConfig;

    public LinearLayout bannerContainer;
    public InterstitialAd interstitialAd;

    public FrameLayout admobContainer;

    /**
     * Reloads the audio trash rows, switches between the list and the empty message, and always
     * replaces the adapter with a new one. musicRecyclerView must already be found, or the adapter
     * assignment below throws.
     */
    public void loadTrash() throws SQLException {

        try {
            if (this.databaseHelper == null) {
                this.databaseHelper = OpenHelperManager.getHelper(TrashMusicActivity.this, DatabaseHelper.class);
            }
            // Only this vault's rows: the Trash table also holds photo, video and intruder rows.
            // If the query fails, trashList keeps its previous contents and the screen is rebuilt
            // from them.
            this.trashList = (ArrayList<Trash>) this.databaseHelper.getTrashDao().queryBuilder().where().eq("whichVault", new SelectArg("music_trash_vault")).query();

        } catch (SQLException e) {
            // Only logged, so the visibility switch and adapter rebuild below still run on the old
            // list.
            e.printStackTrace();
        }

        // The views are toggled inside runOnUiThread, but the adapter below is set directly on the
        // calling thread, so callers are expected to be on the main thread already.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TrashMusicActivity.this.trashList.size() > 0) {
                    TrashMusicActivity.this.musicRecyclerView.setVisibility(View.VISIBLE);
                    TrashMusicActivity.this.emptyView.setVisibility(View.GONE);
                } else {
                    TrashMusicActivity.this.musicRecyclerView.setVisibility(View.GONE);
                    TrashMusicActivity.this.emptyView.setVisibility(View.VISIBLE);
                    TrashMusicActivity.this.emptyView.setText("There is no audio in Audio trash");
                }
            }
        });
        this.adapter = new TrashSongAdapter(TrashMusicActivity.this, this.trashList, musicRecyclerView);
        this.musicRecyclerView.setAdapter(this.adapter);

        // Lets the adapter adjust its own views for the freshly loaded list.
        this.adapter.updateViewVisibility();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The preference picks the ad network: "fb" shows a Facebook interstitial only if one is
        // already loaded, while "admob" and any other value fall back to AdMob. Because
        // super.onBackPressed() runs first, the ad appears as the activity is finishing.
        if (InterPrefs.getInterValue(TrashMusicActivity.this).equals("admob")) {
            AdUtils.showAdmobInterstitial(TrashMusicActivity.this);
        } else if (InterPrefs.getInterValue(TrashMusicActivity.this).equals("fb")) {

            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                AdUtils.showFacebookInterstitial(interstitialAd);
            }
        } else {
            AdUtils.showAdmobInterstitial(TrashMusicActivity.this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_music);
        AdUtils.setupToolbar(TrashMusicActivity.this, getString(R.string.trash_audio));


        // Remote Config fetches asynchronously; TrashMusicConfigListener receives the completion
        // on this activity and handles the banner containers found just below.
        remoteConfig = AdUtils.initRemoteConfig();
        // Starts the Audience Network SDK before any Facebook ad is requested.
        AudienceNetworkAds.initialize(TrashMusicActivity.this);

        bannerContainer = findViewById(R.id.banner_container);


        admobContainer = findViewById(R.id.banner_admob);
        remoteConfig.fetchAndActivate().addOnCompleteListener(TrashMusicActivity.this, new TrashMusicConfigListener(TrashMusicActivity.this));

        this.prefs = new InterPrefs(TrashMusicActivity.this);
        String uri = prefs.getStoredString(R.string.uri);
        if (uri != null) {
            Uri.parse(uri);
        }

        this.emptyView = findViewById(R.id.music_empty);
        this.musicFab = findViewById(R.id.music_fab);
        this.musicFabNeu = findViewById(R.id.musicfab_neu);
        this.musicFabCard = findViewById(R.id.music_fab_card);
        this.musicDoneButton = findViewById(R.id.music_done);
        this.musicDoneNeu = findViewById(R.id.musicdone_neu);
        this.musicDoneCard = findViewById(R.id.music_done_card);
        // The add button is hidden here because nothing can be added to the trash. The done button
        // is reused as the restore action by giving it a restore icon.
        this.musicFab.setVisibility(View.GONE);
        this.musicFabCard.setVisibility(View.GONE);
        this.musicFabNeu.setVisibility(View.GONE);
        this.musicDoneButton.setImageResource(R.drawable.ic_restore);
        this.musicDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Not cancellable by back or, below, by an outside touch, so the dialog closes
                // only through its two buttons.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TrashMusicActivity.this, R.style.CustomDialogTheme);
                alertDialogBuilder.setCancelable(false);
                LayoutInflater inflater = TrashMusicActivity.this.getLayoutInflater();
                View dialog2 = inflater.inflate(R.layout.layout_dialog, null);
                alertDialogBuilder.setView(dialog2);

                NeumorphCardView exit_layout = dialog2.findViewById(R.id.txt_update);
                TextView txt_ok = dialog2.findViewById(R.id.text_ok);
                TextView txt_cancel = dialog2.findViewById(R.id.text_cancel);
                TextView txt_app = dialog2.findViewById(R.id.app);
                TextView txt_msz = dialog2.findViewById(R.id.update_msz);
                NeumorphCardView ll_exit = dialog2.findViewById(R.id.txt_exit);
                txt_app.setText(TrashMusicActivity.this.getResources().getString(R.string.restore_audio));
                txt_msz.setText(TrashMusicActivity.this.getResources().getString(R.string.restore_audio_warning));
                ll_exit.setVisibility(View.VISIBLE);
                txt_cancel.setText("Close");

                // Moves each selected trash entry back into the music vault
                exit_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the work starts. The database calls that
                        // follow run on the main thread.
                        confirmDialog.dismiss();
                        try {
                            selectedTrash = TrashMusicActivity.this.adapter.selectedTrashes;
                            // With nothing selected the handler only closes the dialog.
                            if (TrashMusicActivity.this.selectedTrash.size() > 0) {
                                Iterator<Trash> it = TrashMusicActivity.this.adapter.selectedTrashes.iterator();
                                while (it.hasNext()) {
                                    Trash trash = it.next();
                                    // Each trash row is rebuilt as a HideMusic row with the same
                                    // media fields and paths. No file is moved, so the hidden file
                                    // stays where newPathUrl points.
                                    HideMusic trash1 = new HideMusic();
                                    trash1.setMusicId(trash.getMusicId());
                                    trash1.setTitle(trash.getTitle());
                                    trash1.setDisplayName(trash.getDisplayName());
                                    trash1.setMimeType(trash.getMimeType());
                                    trash1.setOldPathUrl(trash.getOldPathUrl());
                                    trash1.setNewPathUrl(trash.getNewPathUrl());
                                    trash1.setSize(trash.getSize());
                                    trash1.setMoveDate(trash.getMoveDate());
                                    trash1.setParentDir(trash.getParentDir());
                                    trash1.setDuration(trash.getDuration());
                                    trash1.setAlbum(trash.getAlbum());
                                    trash1.setArtist(trash.getArtist());
                                    trash1.setWhichVault("music_trash_vault");
                                    try {
                                        // The insert comes before the trash delete so that a
                                        // failed insert leaves the entry in the trash instead of
                                        // losing it.
                                        obtainDatabaseHelper(TrashMusicActivity.this).getHideMusicDao().create(trash1);
                                        Log.d("TAGDeleted==>", "onClick:11 " + trash1.getTitle());
                                    } catch (android.database.SQLException | SQLException e) {
                                        e.printStackTrace();
                                        // Skips the delete and re-query for this entry and goes on
                                        // with the next selected one.
                                        continue;
                                    }
                                    obtainDatabaseHelper(TrashMusicActivity.this).getTrashDao().delete(trash);
                                    // Re-queried after every single entry, so the adapter reflects
                                    // each removal. For example, three selected rows cause three
                                    // queries and three setTrashList calls.
                                    trashList = (ArrayList) obtainDatabaseHelper(TrashMusicActivity.this).getTrashDao().queryBuilder().where().eq("whichVault", new SelectArg("music_trash_vault")).query();
                                    adapter.setTrashList(trashList);
                                    if (trashList.size() == 0) {
                                        // Once the last row is gone, loadTrash swaps the list for
                                        // the empty message and installs a fresh adapter.
                                        loadTrash();
                                    }
                                }
                            }
                        } catch (SQLException e2) {
                            e2.printStackTrace();
                        }
                    }
                });
                ll_exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog = alertDialogBuilder.create();
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.show();
            }
        });
        // Must be found before loadTrash, which sets the adapter on this view.
        this.musicRecyclerView = (RecyclerView) findViewById(R.id.music_recycler_view);
        try {
            loadTrash();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The layout manager is attached after loadTrash has already set an adapter. When rows
        // exist, the adapter is then replaced by another one built on the same list.
        this.musicRecyclerView.setLayoutManager(new LinearLayoutManager(TrashMusicActivity.this));
        if (this.trashList != null && this.trashList.size() > 0) {
            this.adapter = new TrashSongAdapter(TrashMusicActivity.this, this.trashList, musicRecyclerView);
            this.musicRecyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(
                R.menu.music_info_menu,
                menu);
        // Group dividers are enabled through the AppCompat menu when the menu is one, and
        // otherwise through the framework call, which exists only from API 28.
        if (menu instanceof SupportMenu) {
            ((SupportMenu) menu).setGroupDividerEnabled(true);
        } else if (Build.VERSION.SDK_INT >= 28) {
            menu.setGroupDividerEnabled(true);
        }
        MenuItem selectAllItem = menu.findItem(R.id.action_select_all);
        MenuItem deselectAllItem = menu.findItem(R.id.action_deselect_all);
        MenuItem deleteItem = menu.findItem(R.id.action_delete);
        // Restore is offered by the on-screen button, so its menu entry is always hidden here.
        menu.findItem(R.id.action_restore).setVisible(false);
        // An adapter with no rows hides all three actions. A null adapter takes the else branch
        // and shows only "select all".
        if (adapter != null && adapter.getItemCount() == 0) {
            deselectAllItem.setVisible(false);
            selectAllItem.setVisible(false);
            deleteItem.setVisible(false);

        } else {
            try {
                // For example, with 5 rows and 2 selected, "deselect all", "delete" and "select
                // all" are all shown. With all 5 selected, "select all" is hidden.
                if (adapter == null || adapter.selectedTrashes.size() <= 0) {
                    selectAllItem.setVisible(true);
                    deselectAllItem.setVisible(false);
                    deleteItem.setVisible(false);
                } else {
                    selectAllItem.setVisible(false);
                    deselectAllItem.setVisible(true);
                    deleteItem.setVisible(true);
                    if (adapter.getItemCount() != adapter.selectedTrashes.size()) {
                        selectAllItem.setVisible(true);
                    } else {
                        selectAllItem.setVisible(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // A backup is requested every time the screen is destroyed, before the database helper is
        // released.
        SafeFolderBackupService.startBackup(this);
        if (this.databaseHelper != null) {
            // Returns the one reference taken through OpenHelperManager.getHelper. Clearing the
            // field keeps a second release from happening.
            OpenHelperManager.releaseHelper();
            this.databaseHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_select_all:
                // Both select cases rely on the adapter existing, which loadTrash guarantees after
                // onCreate. The adapter reacts to selectAllMode when the list is set again.
                this.adapter.selectAllMode = true;
                this.adapter.setTrashList(this.trashList);
                break;
            case R.id.action_deselect_all:
                this.adapter.selectAllMode = false;
                // The selection is emptied before the list is reset, so the adapter redraws every
                // row as unselected.
                this.adapter.selectedTrashes.clear();
                this.adapter.setTrashList(this.trashList);
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_delete:
                // Builds the same confirmation layout as the restore button, with delete wording.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TrashMusicActivity.this, R.style.CustomDialogTheme);
                alertDialogBuilder.setCancelable(false);
                LayoutInflater inflater = getLayoutInflater();
                View dialog2 = inflater.inflate(R.layout.layout_dialog, null);
                alertDialogBuilder.setView(dialog2);

                NeumorphCardView exit_layout = dialog2.findViewById(R.id.txt_update);
                TextView txt_ok = dialog2.findViewById(R.id.text_ok);
                TextView txt_cancel = dialog2.findViewById(R.id.text_cancel);
                TextView txt_app = dialog2.findViewById(R.id.app);
                TextView txt_msz = dialog2.findViewById(R.id.update_msz);
                NeumorphCardView ll_exit = dialog2.findViewById(R.id.txt_exit);
                txt_app.setText(getResources().getString(R.string.delete_audio));
                txt_msz.setText(getResources().getString(R.string.delete_trash_audio_warning));
                ll_exit.setVisibility(View.VISIBLE);
                txt_cancel.setText("Close");

                // Permanently removes each selected entry from the trash
                exit_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        try {
                            selectedTrash = TrashMusicActivity.this.adapter.selectedTrashes;
                            if (TrashMusicActivity.this.selectedTrash.size() > 0) {
                                Iterator<Trash> it = TrashMusicActivity.this.adapter.selectedTrashes.iterator();
                                while (it.hasNext()) {
                                    Trash trash = it.next();
                                    // The row is deleted before its file. A failing delete throws
                                    // out of the loop, so the file of that entry and any later
                                    // entries are left untouched.
                                    obtainDatabaseHelper(TrashMusicActivity.this).getTrashDao().delete(trash);
                                    // The hidden file goes with its row, as in the photo and intruder trash.
                                    new File(trash.getNewPathUrl()).delete();
                                    trashList = (ArrayList) obtainDatabaseHelper(TrashMusicActivity.this).getTrashDao().queryBuilder().where().eq("whichVault", new SelectArg("music_trash_vault")).query();
                                    // Sorted by title without regard to case, so "beta" and
                                    // "Alpha" come out as "Alpha", "beta". The restore path and
                                    // loadTrash use the query order instead.
                                    Collections.sort(trashList, new Comparator<Trash>() {
                                        @Override
                                        public int compare(Trash o1, Trash o2) {
                                            return o1.getTitle().compareToIgnoreCase(o2.getTitle());
                                        }
                                    });
                                    adapter.setTrashList(trashList);
                                    if (trashList.size() == 0) {
                                        // As in restore, emptying the trash rebuilds the screen
                                        // through loadTrash.
                                        loadTrash();
                                    }
                                }
                            }
                        } catch (SQLException e2) {
                            e2.printStackTrace();
                        }
                    }
                });
                ll_exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog = alertDialogBuilder.create();
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.show();
                break;
        }
        // Every handled item still falls through to the superclass, including home after
        // onBackPressed.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Dismissing an open dialog here keeps it from outliving the activity window.
        if (this.confirmDialog != null) {
            this.confirmDialog.dismiss();
        }
        if (this.adapter != null) {
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
