/*
 * Shows the hidden photos, hidden movies or trash items of one folder in a grid, and lets the user
 * restore them, move them to the trash or delete them. loadItems reads the folder name and mode
 * flags from an intent, queries the matching ORMLite table for rows whose parentDir equals that
 * folder, and attaches a new PhotoGridAdapter that keeps the user's selection. The confirm
 * buttons, the menu and onActivityResult start one of three AsyncTasks. Each task walks the
 * adapter's selection on a worker thread, moves files, updates the database and lists, then
 * refreshes the grid and may leave the screen. When the selection includes files on the SD card
 * and no document tree is stored yet, a restore first waits for the user to grant one through the
 * system folder picker.
 */
package com.garvelor.safefoldervaultapp.photoMovieVault;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AudienceNetworkAds;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.HideMovie;
import com.garvelor.safefoldervaultapp.model.HidePhoto;
import com.garvelor.safefoldervaultapp.model.Trash;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.vault.gallery.PhotoGridAdapter;
import app.ads.AdUtils;
import app.ads.PrefsAndAds;
import app.vault.gallery.PhotoBannerListener;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Iterator;

import net.fendanex.imagepicker.ui.BaseActivity;
import net.fendanex.imagepicker.ui.SpacesItemDecoration;

import soup.neumorphism.NeumorphCardView;

/**
 * The trash flag is fixed once in onCreate, but the photo or movie choice comes from whatever
 * intent is passed to loadItems. loadItems runs from onCreate, onResume and onActivityResult, and
 * each run builds a new adapter. Code that needs the current selection therefore reads
 * this.adapter when it runs, instead of keeping a reference from earlier.
 */
public class PhotoActivity extends BaseActivity {

    /**
     * Created on first use by either getDatabaseHelper overload. onDestroy releases it and sets it
     * back to null. The same instance serves the UI thread and the background tasks.
     */
    public DatabaseHelper databaseHelper = null;
    /**
     * The document tree the user granted, read from prefs under R.string.uri in onCreate and again
     * after the picker returns. While it is null, confirming a restore first checks whether any
     * selected original path is on the SD card.
     */
    public Uri treeUri = null;
    /**
     * The Uri returned by the tree picker for request code 10. It is written to prefs before
     * treeUri is read back from there.
     */
    public Uri pickedUri = null;
    /**
     * Holds the selection lists that the restore, trash and delete jobs walk: selectedPhotos,
     * selectedMovies and selectedTrash. loadItems replaces it each time it runs, so a selection
     * made on the old adapter is lost.
     */
    public PhotoGridAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * fabDone and its card are shown outside trash mode and fabRestore and its card inside it.
     * Both buttons open the same confirm dialog with the same restore logic.
     */
    public NeumorphCardView fabDone, fabRestore;
    public CardView fabDoneCard,fabRestoreCard;
    /**
     * Looked up in onCreateOptionsMenu. onOptionsItemSelected dereferences all of them on every
     * tap, so it needs the menu to have been created first.
     */
    public MenuItem deleteItem, selectAllItem, deselectAllItem, searchItem, restoreItem;
    /**
     * Read once from the "datatrash" extra. It decides whether the trash list or a vault list is
     * loaded, which floating button shows, and whether delete empties the trash or moves items
     * into it.
     */
    public boolean trashMode;
    /**
     * Dialog texts chosen per mode by loadItems. The confirm and delete dialogs read them when
     * they open, so they show the values from the last loadItems run.
     */
    public String alertText, deleteMessage, deleteButton, unlockText;
    /**
     * The confirm dialog currently open. Its buttons dismiss it through this field, and onPause
     * dismisses it too. Opening a new dialog overwrites the reference.
     */
    public AlertDialog activeDialog;
    /**
     * Remote config instance from AdUtils.initRemoteConfig. onCreate starts its fetch and passes
     * completion to a PhotoBannerListener built with this activity.
     */
    public FirebaseRemoteConfig adManager;
    /**
     * Rows for the current folder, filled by loadItems only in the mode that uses them; the other
     * lists keep any earlier value or stay null. restoreHiddenItems removes restored entries from
     * photos and movies, and RestoreItemsTask checks for an empty list to close the screen.
     */
    public ArrayList<HidePhoto> photos;
    public ArrayList<HideMovie> movies;
    /**
     * Trash rows for the current folder. onOptionsItemSelected compares its size with
     * selectedTrash to decide which menu items to show, and RestoreItemsTask closes the screen
     * when it becomes empty.
     */
    public ArrayList<Trash> trashItems;
    /**
     * The SD card permission dialog. Its buttons dismiss it through this field, which
     * showSdCardPermissionDialog sets before showing it.
     */
    public Dialog currentDialog = null;
    /**
     * Preference store that holds the granted tree Uri under R.string.uri.
     */
    public PrefsAndAds prefsAndAds;
    /**
     * Banner containers, looked up in onCreate before the remote config fetch starts.
     */
    public LinearLayout bannerContainer;
    public FrameLayout bannerAdmobContainer;
    /**
     * The views PhotoGridAdapter shows or hides with the selection: the unhide button and its card
     * outside trash mode, the restore card in trash mode.
     */
    public View actionLayout, hideButton, restoreButton;
    /**
     * Set to true by the confirm handlers when a selected item's original path is on the SD card.
     * A true value sends the confirm to the permission dialog instead of starting the restore.
     */
    public boolean photoSdCardFound = false;
    public boolean movieSdCardFound = false;

    // Moves the selected hidden items back to their original paths, or in trash mode
    // moves the selected trash items back into the photo or movie vault.
    public static void restoreHiddenItems(PhotoActivity photoActivity) {
        // Outside trash mode a call restores only one kind: photos when any photo is selected,
        // otherwise movies. The vault copy of each item is at newPathUrl and goes back to
        // oldPathUrl.
        if (!photoActivity.trashMode) {
            if (photoActivity.adapter.selectedPhotos.size() > 0) {
                try {
                    // Iterates the adapter's selection while removing entries from photos. Both
                    // lists are handed over by loadItems, and removing from them is what takes
                    // restored items off the grid once onPostExecute refreshes it.
                    for (HidePhoto hidePhoto : photoActivity.adapter.selectedPhotos) {
                        File file = new File(hidePhoto.getNewPathUrl());
                        // When the vault file is missing, no move is tried, but the else branch
                        // below still deletes the row. A record whose file has gone therefore
                        // drops out of the vault as well.
                        if (file.exists()) {
                            File file2 = new File(hidePhoto.getOldPathUrl());
                            // renameTo is tried first because it moves a file with a single
                            // rename. It returns false instead of throwing when it cannot rename,
                            // for example across different file systems such as internal storage
                            // and an SD card. In that case the else branch copies through
                            // AdUtils.moveFile.
                            if (file.renameTo(file2)) {
                                try {
                                    Dao<HidePhoto, Integer> dao = photoActivity.getDatabaseHelper().gethidePhotosDao();
                                    // The row and the list entry are removed only while the
                                    // activity is not finishing. The media store insert below runs
                                    // after any successful rename, whether or not the row was
                                    // removed.
                                    if (!photoActivity.isFinishing()) {
                                        dao.deleteById(hidePhoto.imageId);
                                        photoActivity.photos.remove(hidePhoto);
                                    }
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                // Gives the restored photo, which is now back at oldPathUrl, to
                                // AdUtils.insertPhotoToMediaStore.
                                AdUtils.insertPhotoToMediaStore(hidePhoto, photoActivity);
                            } else {
                                try {
                                    AdUtils.moveFile(file, file2, photoActivity);
                                    // The row is deleted only when the destination exists after
                                    // the copy. If the copy fails or throws, the item stays in the
                                    // vault table and in the list.
                                    if (file2.exists()) {
                                        photoActivity.getDatabaseHelper().gethidePhotosDao().deleteById(hidePhoto.imageId);
                                        photoActivity.photos.remove(hidePhoto);
                                        AdUtils.insertPhotoToMediaStore(hidePhoto, photoActivity);
                                    }
                                } catch (IOException | SQLException e2) {
                                    e2.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                Dao<HidePhoto, Integer> dao2 = photoActivity.getDatabaseHelper().gethidePhotosDao();
                                if (!photoActivity.isFinishing()) {
                                    dao2.deleteById(hidePhoto.imageId);
                                    photoActivity.photos.remove(hidePhoto);
                                }
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (ConcurrentModificationException e2) {
                    e2.printStackTrace();
                }
            } else if (photoActivity.adapter.selectedMovies.size() > 0) {
                try {
                    for (HideMovie hideMovie : photoActivity.adapter.selectedMovies) {
                        File file3 = new File(hideMovie.getNewPathUrl());
                        if (file3.exists()) {
                            File file4 = new File(hideMovie.getOldPathUrl());
                            if (file3.renameTo(file4)) {
                                try {
                                    Dao<HideMovie, Integer> dao3 = photoActivity.getDatabaseHelper().gethideMoviesDao();
                                    if (!photoActivity.isFinishing()) {
                                        dao3.deleteById(hideMovie.videoId);
                                        photoActivity.movies.remove(hideMovie);
                                    }
                                } catch (SQLException e3) {
                                    e3.printStackTrace();
                                }
                                AdUtils.insertMovieToMediaStore(hideMovie, photoActivity);
                            } else {
                                try {
                                    AdUtils.moveFile(file3, file4, photoActivity);
                                    if (file4.exists()) {
                                        Dao<HideMovie, Integer> dao4 = photoActivity.getDatabaseHelper().gethideMoviesDao();
                                        if (!photoActivity.isFinishing()) {
                                            dao4.deleteById(hideMovie.videoId);
                                            photoActivity.movies.remove(hideMovie);
                                        }
                                    }
                                    AdUtils.insertMovieToMediaStore(hideMovie, photoActivity);
                                } catch (IOException | SQLException e4) {
                                    e4.printStackTrace();
                                }
                            }
                        } else {
                            // When a movie's vault file is missing, its row and list entry are
                            // removed here without the finishing check used in the other branches.
                            try {
                                photoActivity.getDatabaseHelper().gethideMoviesDao().deleteById(hideMovie.videoId);
                                photoActivity.movies.remove(hideMovie);
                            } catch (SQLException e5) {
                                e5.printStackTrace();
                            }
                        }
                    }
                } catch (ConcurrentModificationException e6) {
                    e6.printStackTrace();
                }
            }
        } else if (photoActivity.adapter.selectedTrash.size() > 0) {
            try {
                for (Trash trash : photoActivity.adapter.selectedTrash) {
                    File file5 = new File(trash.getTrashPath());
                    String parent = file5.getParent();
                    File file6 = new File(parent);
                    if (file5.exists()) {
                        File file7 = new File(trash.getNewPathUrl());
                        String parent2 = file7.getParent();
                        File file8 = new File(parent2);
                        // The vault folder that newPathUrl points into is created if it is
                        // missing. If mkdirs fails, the next check skips the item and it stays in
                        // the trash.
                        if (!file8.exists()) {
                            file8.mkdirs();
                        }
                        if (file8.exists()) {
                            try {
                                AdUtils.moveFile(file5, file7, photoActivity);
                                if (file7.exists()) {
                                    Dao<Trash, Integer> trashDao = photoActivity.getDatabaseHelper().getTrashDao();
                                    // whichVault, which MoveToTrashTask sets to "Photo" or
                                    // "Movie", decides which table gets the rebuilt record. The
                                    // record takes its ids, names, paths, size and parentDir from
                                    // the trash row, plus the current time. The trash row is
                                    // deleted only after create returns.
                                    if (trash.getWhichVault().equals("Photo")) {
                                        photoActivity.getDatabaseHelper().gethidePhotosDao().create(new HidePhoto(trash.getId(), trash.getBeyondGroupId(), trash.getTitle(), trash.getDisplayName(), trash.getMimeType(), trash.getOldPathUrl(), trash.getNewPathUrl(), trash.getSize(), Long.valueOf(new Date().getTime()), trash.getParentDir()));
                                        trashDao.deleteById(trash.trashId);
                                    } else {
                                        Dao<HideMovie, Integer> dao5 = photoActivity.getDatabaseHelper().gethideMoviesDao();
                                        if (trash.getWhichVault().equals("Movie")) {
                                            HideMovie hideMovie2 = new HideMovie(trash.getId(), trash.getBeyondGroupId(), trash.getTitle(), trash.getDisplayName(), trash.getMimeType(), trash.getOldPathUrl(), trash.getNewPathUrl(), trash.getSize(), Long.valueOf(new Date().getTime()), trash.getParentDir(), trash.getDuration(), trash.getAlbum(), trash.getArtist());
                                            dao5.create(hideMovie2);
                                            trashDao.deleteById(trash.trashId);
                                        }
                                    }
                                    // Removed from the adapter's own trash list, the list that
                                    // onPostExecute's refresh shows. The activity's trashItems
                                    // list is a separate reference that loadItems handed to the
                                    // adapter.
                                    photoActivity.adapter.trashItems.remove(trash);
                                }
                            } catch (IOException e7) {
                                e7.printStackTrace();
                            } catch (SQLException e8) {
                                e8.printStackTrace();
                            }
                        }
                    }
                }
            } catch (ConcurrentModificationException e9) {
                e9.printStackTrace();
            }
        }
    }

    /**
     * Returns the cached helper, or gets one from ORMLite's OpenHelperManager on first use. Each
     * getHelper must be balanced by a releaseHelper, and because this field caches a single
     * helper, the one release in onDestroy pairs with it.
     */
    public final DatabaseHelper getDatabaseHelper() {
        if (this.databaseHelper == null) {
            this.databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return this.databaseHelper;
    }

    /**
     * Same cache as the no-argument overload. Whichever overload runs first decides which context
     * the helper is obtained with, and later calls ignore their argument.
     */
    public final DatabaseHelper getDatabaseHelper(Context context) {
        if (this.databaseHelper == null) {
            this.databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        }
        return this.databaseHelper;
    }

    /**
     * Asks the user to pick the storage root named by path. Nothing is restored here: OK opens the
     * system folder picker, and the restore starts later from onActivityResult with request code
     * 10. Cancel shows a toast and restores nothing, leaving the selection as it was.
     */
    public void showSdCardPermissionDialog(String path) {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle((CharSequence) "Write Access Required");
        View inflate = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.access_permission, (ViewGroup) null);
        dialog.setContentView(inflate);
        ((TextView) inflate.findViewById(R.id.description)).setText((CharSequence) "Please choose the root directory of " + path + " to grant write access to operate");
        ((ImageView) inflate.findViewById(R.id.icon)).setImageResource(R.drawable.sd_operate_step);
        NeumorphCardView okbtn = (NeumorphCardView) inflate.findViewById(R.id.okbtn);
        NeumorphCardView cancelbtn = (NeumorphCardView) inflate.findViewById(R.id.cancelbtn);
        okbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closes the dialog through currentDialog, which is set further down before show,
                // so that the field and this dialog are the same object when the button is
                // pressed.
                if (PhotoActivity.this.currentDialog != null && PhotoActivity.this.currentDialog.isShowing()) {
                    PhotoActivity.this.currentDialog.dismiss();
                }
                Intent intent = null;
                try {
                    // Standard action for choosing a document tree. Request code 10 ties the
                    // result to the branch in onActivityResult that saves the Uri and starts the
                    // restore. If no app handles the action, the exception is swallowed: the
                    // dialog is already closed and no restore runs.
                    intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                    PhotoActivity.this.startActivityForResult(intent, 10);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PhotoActivity.this.currentDialog != null && PhotoActivity.this.currentDialog.isShowing()) {
                   PhotoActivity.this.currentDialog.dismiss();
                }
                // Cancelling only reports the error. The selection and the SD card flags stay as
                // they were.
                Toast.makeText(PhotoActivity.this, (CharSequence) "Error", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.create();
       PhotoActivity.this.currentDialog = dialog;
        // The dialog was just created and assigned, so this check normally passes and the dialog
        // is shown.
        if (!this.currentDialog.isShowing()) {
            this.currentDialog.show();
        }
    }

    /**
     * Builds the grid for one folder. The "parent_dir" extra names the folder, and each query
     * selects rows whose parentDir equals it; with "Camera", for example, only Camera rows are
     * shown. In trash mode the trash table is used. Otherwise "image_file_path" picks photos and
     * "video_file_path" picks movies, and if both are true the movie adapter built second replaces
     * the photo adapter. If neither is true outside trash mode, no new adapter is built and the
     * previous one is set again.
     */
    public final void loadItems(Intent intent) {
        String extras = intent.getStringExtra("parent_dir");
        AdUtils.setupToolbar(this, extras);
        boolean extra_image = intent.getBooleanExtra("image_file_path", false);
        boolean extra_video = intent.getBooleanExtra("video_file_path", false);
        try {
            if (!this.trashMode) {
                if (extra_image) {
                    this.fabDone.setVisibility(View.VISIBLE);
                    this.fabDoneCard.setVisibility(View.VISIBLE);
                    this.fabRestore.setVisibility(View.GONE);
                    this.fabRestoreCard.setVisibility(View.GONE);
                    try {
                        // If the query throws, photos keeps its earlier value, which is null on
                        // the first load. The null check below then gives the adapter an empty
                        // list, so the grid shows nothing.
                        this.photos = (ArrayList) getDatabaseHelper(this).gethidePhotosDao().queryBuilder().where().eq("parentDir", extras).query();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    ArrayList<HidePhoto> arrayList = this.photos;
                    this.photos = arrayList;
                    this.deleteMessage = getResources().getString(R.string.delete_msg_photo);
                    this.alertText = getResources().getString(R.string.alert_for_images);
                    this.deleteButton = getResources().getString(R.string.del_photo);
                    this.unlockText = getResources().getString(R.string.unlock_photo);
                    if (this.photos != null) {
                        // Only the list for the chosen kind is passed; the other two arguments are
                        // null. MoveToTrashTask depends on this, because it picks photos or movies
                        // by whichever adapter list is non-null.
                        this.adapter = new PhotoGridAdapter(this, arrayList, (ArrayList) null, (ArrayList) null, this.recyclerView, this.trashMode);
                    } else {
                        this.adapter = new PhotoGridAdapter(this, new ArrayList(), (ArrayList) null, (ArrayList) null, this.recyclerView, this.trashMode);
                    }
                }
                if (extra_video) {
                    this.fabDone.setVisibility(View.VISIBLE);
                    this.fabDoneCard.setVisibility(View.VISIBLE);
                    this.fabRestore.setVisibility(View.GONE);
                    this.fabRestoreCard.setVisibility(View.GONE);
                    this.deleteMessage = getResources().getString(R.string.delete_msg_video);
                    this.deleteButton = getResources().getString(R.string.del_video);
                    this.unlockText = getResources().getString(R.string.unlock_video);
                    try {
                        this.movies = (ArrayList) getDatabaseHelper(this).gethideMoviesDao().queryBuilder().where().eq("parentDir", extras).query();
                    } catch (SQLException e2) {
                        e2.printStackTrace();
                    }
                    ArrayList<HideMovie> arrayList2 = this.movies;
                    this.movies = arrayList2;
                    this.alertText = getResources().getString(R.string.alert_for_videos);
                    if (arrayList2 != null) {
                        this.adapter = new PhotoGridAdapter(this, (ArrayList) null, arrayList2, (ArrayList) null, this.recyclerView, this.trashMode);
                    } else {
                        this.adapter = new PhotoGridAdapter(this, (ArrayList) null, new ArrayList(), (ArrayList) null, this.recyclerView, this.trashMode);
                    }
                }
            } else {
                this.fabDone.setVisibility(View.GONE);
                this.fabDoneCard.setVisibility(View.GONE);
                this.fabRestore.setVisibility(View.VISIBLE);
                this.fabRestoreCard.setVisibility(View.VISIBLE);
                this.alertText = getResources().getString(R.string.alert_for_reimages);
                this.deleteButton = getResources().getString(R.string.delete_data);
                this.unlockText = getResources().getString(R.string.restore_data);
                this.deleteMessage = getResources().getString(R.string.delete_msg_comman);
                try {
                    this.trashItems = (ArrayList) getDatabaseHelper(this).getTrashDao().queryBuilder().where().eq("parentDir", extras).query();
                } catch (SQLException e3) {
                    e3.printStackTrace();
                }
                ArrayList<Trash> arrayList3 = this.trashItems;
                this.trashItems = arrayList3;
                if (arrayList3 != null) {
                    this.adapter = new PhotoGridAdapter(this, (ArrayList) null, (ArrayList) null, arrayList3, this.recyclerView, this.trashMode);
                } else {
                    this.adapter = new PhotoGridAdapter(this, (ArrayList) null, (ArrayList) null, new ArrayList(), this.recyclerView, this.trashMode);
                }
            }
            // Attaching the new adapter discards the old adapter's selection. Any exception in the
            // steps above is caught below, so the previous adapter, if there was one, stays
            // attached.
            this.recyclerView.setAdapter(this.adapter);
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Runs restoreHiddenItems off the UI thread. onPreExecute and onPostExecute run on the UI
     * thread and show and dismiss the progress dialog. The grid is refreshed only in
     * onPostExecute, after every file move and database change for the selection has finished.
     */
    public class RestoreItemsTask extends AsyncTask<Void, Void, Boolean> {

        public RestoreItemsTask() {
        }

        public void onProgressUpdate(Void... voidArr) {
        }

        /**
         * Always returns true, even when restoreHiddenItems throws; the exception is only logged.
         * onPostExecute does not read the result.
         */
        public Boolean doInBackground(Void... voidArr) {
            try {
                PhotoActivity.restoreHiddenItems(PhotoActivity.this);
                return true;
            } catch (Exception e) {
                Log.d("TAG", "doInBackground: " + e.getMessage());
                return true;
            }
        }

        /**
         * Refreshes the grid and closes the screen when the list for the current mode is empty.
         * For example, restoring all 4 photos of a folder leaves photos empty and goes back, while
         * restoring 2 of 4 keeps the screen open with 2 items.
         */
        public void onPostExecute(Boolean bool) {
            AdUtils.dismissProgressDialog();
            PhotoActivity.this.adapter.notifyDataSetChanged();
            if (!PhotoActivity.this.trashMode) {
                // Both vault lists are checked, and a list that was never loaded is null and
                // skipped. onBackPressed can throw IllegalStateException once the activity has
                // saved its state, so it is caught and the screen stays open.
                if (PhotoActivity.this.photos != null && PhotoActivity.this.photos.size() == 0) {
                    try {
                        if (!PhotoActivity.this.isFinishing()) {
                            PhotoActivity.this.onBackPressed();
                        }
                    } catch (IllegalStateException unused) {
                    }
                }
                if (PhotoActivity.this.movies != null && PhotoActivity.this.movies.size() == 0) {
                    try {
                        if (!PhotoActivity.this.isFinishing()) {
                            PhotoActivity.this.onBackPressed();
                        }
                    } catch (IllegalStateException unused2) {
                    }
                }
            } else if (PhotoActivity.this.trashItems != null && PhotoActivity.this.trashItems.size() == 0) {
                try {
                    if (!PhotoActivity.this.isFinishing()) {
                       PhotoActivity.this.onBackPressed();
                    }
                } catch (IllegalStateException unused3) {
                }
            }
        }

        public void onPreExecute() {
            // The progress dialog is skipped when the activity is finishing, but doInBackground
            // still runs.
            if (!PhotoActivity.this.isFinishing()) {
                Log.d("TAGNoofTIMES", "onPreExecute: ");
                AdUtils.showProgressDialog(PhotoActivity.this);
            }
        }
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For request codes 5550 and 1250, loadItems reads the folder and mode flags from the
        // returned intent, not from getIntent(), so the returning screen has to supply those
        // extras. The screen then closes if the reloaded movie list (5550) or photo list (1250) is
        // empty.
        if (requestCode == 5550 && resultCode == RESULT_OK) {
            loadItems(intent);

            Log.d("PHOTOVIDEORRRR==>>", "onActivityResult: ");
            if (movies.size() == 0) {
                try {
                    if (!isFinishing()) {
                        onBackPressed();
                    }
                } catch (IllegalStateException unused) {
                }
            }
        }
        if (requestCode == 1250 && resultCode == RESULT_OK) {
            loadItems(intent);
            Log.d("PHOTOVIDEORRRR==>>", "onActivityResult:22 ");
            if (photos.size() == 0) {
                Log.d("PHOTOVIDEORRRR==>>", "onActivityResult:22 ");
                try {
                    if (!isFinishing()) {
                        onBackPressed();
                    }
                } catch (IllegalStateException unused) {
                }
            }

        }
        // Result of the folder picker started by showSdCardPermissionDialog. A returned Uri is
        // saved to prefs, and treeUri is then read back from prefs, so later confirms skip the SD
        // card check.
        if (requestCode == 10 && intent != null) {
            if (resultCode == RESULT_OK) {
                Uri data = intent.getData();
                this.pickedUri = data;
                if (data != null) {
                    this.prefsAndAds.putString(R.string.uri, this.pickedUri.toString()).commit();
                }
            }
            // A result code other than RESULT_OK (-1), when a Uri was picked earlier, writes the
            // current treeUri back to prefs instead of a new one.
            if (resultCode != -1 && this.pickedUri != null) {
                this.prefsAndAds.putString(R.string.uri, this.treeUri.toString()).commit();
            }
            this.treeUri = Uri.parse(this.prefsAndAds.getStoredString(R.string.uri));
            // The restore starts whatever the picker returned, using the selection that existed
            // before the picker opened.
            new RestoreItemsTask().execute(new Void[0]);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sets up ads, reads the trash flag and the stored tree Uri, configures the grid and the two
     * floating buttons, loads items when the starting intent has extras, and installs the confirm
     * listeners. Without extras no adapter is built here, and onResume does not build one either.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo);
        adManager = AdUtils.initRemoteConfig();
        // Initialises the Facebook Audience Network SDK before the remote config fetch, whose
        // completion is handed to PhotoBannerListener.
        AudienceNetworkAds.initialize(this);
        this.bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        this.bannerAdmobContainer = (FrameLayout) findViewById(R.id.banner_admob);
        adManager.fetchAndActivate().addOnCompleteListener(this, new PhotoBannerListener(PhotoActivity.this));
        this.trashMode = getIntent().getBooleanExtra("datatrash", false);
        this.prefsAndAds = new PrefsAndAds(this);
        String storedString = prefsAndAds.getStoredString(R.string.uri);
        // No stored value leaves treeUri null, which turns on the SD card check when a restore is
        // confirmed.
        this.treeUri = storedString != null ? Uri.parse(storedString) : null;
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_photo_view);
        this.fabDone = (NeumorphCardView) findViewById(R.id.fabdone);
        this.fabDoneCard = (CardView) findViewById(R.id.fabPhotoDone_card);
        this.fabRestore = (NeumorphCardView) findViewById(R.id.fabRestore);
        this.fabRestoreCard = findViewById(R.id.fabRestore_card);
        this.actionLayout = this.fabDoneCard;
        this.hideButton = this.fabDone;
        this.restoreButton = this.fabRestoreCard;
        this.fabDone.setVisibility(View.GONE);
        this.fabDoneCard.setVisibility(View.GONE);
        this.recyclerView.setHasFixedSize(true);
        // The column count comes from R.integer.num_columns_images, so resource qualifiers can
        // give different layouts different counts.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.num_columns_images));
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.image_spacing)));
        // Sets the buttons for the mode at once; loadItems below sets them again when it runs.
        if (!this.trashMode) {
            this.fabDone.setVisibility(View.VISIBLE);
            this.fabDoneCard.setVisibility(View.VISIBLE);
            this.fabRestore.setVisibility(View.GONE);
            this.fabRestoreCard.setVisibility(View.GONE);
        } else {
            this.fabDone.setVisibility(View.GONE);
            this.fabDoneCard.setVisibility(View.GONE);
            this.fabRestore.setVisibility(View.VISIBLE);
            this.fabRestoreCard.setVisibility(View.VISIBLE);
        }
        if (getIntent().getExtras() != null) {
            loadItems(getIntent());
        }
        // Opens a confirm dialog with the mode's unlockText and alertText. Only the confirm button
        // starts work.
        this.fabDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AlertDialog.Builder themedAlertDialogBuilder = new AlertDialog.Builder(PhotoActivity.this, R.style.CustomDialogTheme);
                themedAlertDialogBuilder.setCancelable(false);
                View inflate = PhotoActivity.this.getLayoutInflater().inflate(R.layout.layout_dialog, (ViewGroup) null);
                themedAlertDialogBuilder.setView(inflate);
                FrameLayout btnset = (NeumorphCardView) inflate.findViewById(R.id.txt_update);
                TextView text_ok = (TextView) inflate.findViewById(R.id.text_ok);
                TextView text_cancel = (TextView) inflate.findViewById(R.id.text_cancel);
                TextView txt_app = (TextView) inflate.findViewById(R.id.app);
                TextView txt_Msg = (TextView) inflate.findViewById(R.id.update_msz);
                FrameLayout btnexit = (NeumorphCardView) inflate.findViewById(R.id.txt_exit);
                txt_app.setText(PhotoActivity.this.unlockText);
                txt_Msg.setText(PhotoActivity.this.alertText);
                btnexit.setVisibility(View.VISIBLE);
                text_cancel.setText("Close");
                // Confirm handler. With no tree granted, any selected original path on the SD card
                // leads to the permission dialog, and the restore waits for onActivityResult. With
                // nothing on the SD card, the restore starts now. With a tree already stored, the
                // restore starts without any check.
                btnset.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                       PhotoActivity.this.activeDialog.dismiss();
                        if (!PhotoActivity.this.trashMode) {
                            if (PhotoActivity.this.treeUri == null) {
                                if (PhotoActivity.this.adapter.selectedPhotos.size() > 0) {
                                    for (HidePhoto hideItem : PhotoActivity.this.adapter.selectedPhotos) {
                                        // The original path is checked because that is where the
                                        // restored file will be written.
                                        if (AdUtils.isOnSdCard(new File(hideItem.getOldPathUrl()))) {
                                           PhotoActivity.this.photoSdCardFound = true;
                                        }
                                    }
                                    if (PhotoActivity.this.photoSdCardFound) {
                                        PhotoActivity.this.showSdCardPermissionDialog(AdUtils.getSecondaryStoragePath());
                                    } else {
                                        new RestoreItemsTask().execute(new Void[0]);
                                    }
                                    // Leaves the unhide button visible after either path. The same
                                    // visibility is set again right after this block.
                                    PhotoActivity.this.fabDone.setVisibility(View.VISIBLE);
                                    PhotoActivity.this.fabDoneCard.setVisibility(View.VISIBLE);
                                    PhotoActivity.this.fabRestore.setVisibility(View.GONE);
                                    PhotoActivity.this.fabRestoreCard.setVisibility(View.GONE);
                                } else if (PhotoActivity.this.adapter.selectedMovies.size() > 0) {
                                    for (HideMovie hideItem2 : PhotoActivity.this.adapter.selectedMovies) {
                                        if (AdUtils.isOnSdCard(new File(hideItem2.getOldPathUrl()))) {
                                            PhotoActivity.this.movieSdCardFound = true;
                                        }
                                    }
                                    if (PhotoActivity.this.movieSdCardFound) {
                                        PhotoActivity.this.showSdCardPermissionDialog(AdUtils.getSecondaryStoragePath());
                                        Log.i("TAG", "onOptionsItemSelected: Check sd card Mounted===>" + AdUtils.getSecondaryStoragePath());
                                    } else {
                                        new RestoreItemsTask().execute(new Void[0]);
                                    }
                                }
                                PhotoActivity.this.fabDone.setVisibility(View.VISIBLE);
                                PhotoActivity.this.fabDoneCard.setVisibility(View.VISIBLE);
                                PhotoActivity.this.fabRestore.setVisibility(View.GONE);
                                PhotoActivity.this.fabRestoreCard.setVisibility(View.GONE);
                            } else {
                                new RestoreItemsTask().execute(new Void[0]);

                            }
                        } else if (PhotoActivity.this.adapter.selectedTrash.size() > 0) {
                            for (Trash hideItem3 : PhotoActivity.this.adapter.selectedTrash) {
                                if (AdUtils.isOnSdCard(new File(hideItem3.getOldPathUrl()))) {
                                    PhotoActivity.this.photoSdCardFound = true;
                                }
                            }
                            if (PhotoActivity.this.photoSdCardFound) {
                                PhotoActivity.this.showSdCardPermissionDialog(AdUtils.getSecondaryStoragePath());
                            } else {
                                new RestoreItemsTask().execute(new Void[0]);
                            }
                            PhotoActivity.this.fabDone.setVisibility(View.VISIBLE);
                            PhotoActivity.this.fabDoneCard.setVisibility(View.VISIBLE);
                            PhotoActivity.this.fabRestore.setVisibility(View.GONE);
                            PhotoActivity.this.fabRestoreCard.setVisibility(View.GONE);
                        } else {
                            // Trash mode with nothing selected still runs the task.
                            // restoreHiddenItems then does nothing, and onPostExecute goes back
                            // only if the trash list is empty.
                            new RestoreItemsTask().execute(new Void[0]);
                        }
                    }
                });
                btnexit.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                       PhotoActivity.this.activeDialog.dismiss();
                    }
                });
                PhotoActivity.this.activeDialog = themedAlertDialogBuilder.create();
               PhotoActivity.this.activeDialog.setCanceledOnTouchOutside(false);
                PhotoActivity.this.activeDialog.show();
            }
        });
        // Button shown in trash mode. It opens the same dialog and runs the same confirm logic as
        // fabDone.
        this.fabRestore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AlertDialog.Builder themedAlertDialogBuilder = new AlertDialog.Builder(PhotoActivity.this, R.style.CustomDialogTheme);
                themedAlertDialogBuilder.setCancelable(false);
                View inflate = PhotoActivity.this.getLayoutInflater().inflate(R.layout.layout_dialog, (ViewGroup) null);
                themedAlertDialogBuilder.setView(inflate);
                FrameLayout btnset = (NeumorphCardView) inflate.findViewById(R.id.txt_update);
                TextView text_ok = (TextView) inflate.findViewById(R.id.text_ok);
                TextView text_cancel = (TextView) inflate.findViewById(R.id.text_cancel);
                TextView txt_app = (TextView) inflate.findViewById(R.id.app);
                TextView txt_Msg = (TextView) inflate.findViewById(R.id.update_msz);
                FrameLayout btnexit = (NeumorphCardView) inflate.findViewById(R.id.txt_exit);
                txt_app.setText(PhotoActivity.this.unlockText);
                txt_Msg.setText(PhotoActivity.this.alertText);
                btnexit.setVisibility(View.VISIBLE);
                text_cancel.setText("Close");
                btnset.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                       PhotoActivity.this.activeDialog.dismiss();
                        if (!PhotoActivity.this.trashMode) {
                            if (PhotoActivity.this.treeUri == null) {
                                if (PhotoActivity.this.adapter.selectedPhotos.size() > 0) {
                                    for (HidePhoto hideItem : PhotoActivity.this.adapter.selectedPhotos) {
                                        if (AdUtils.isOnSdCard(new File(hideItem.getOldPathUrl()))) {
                                            PhotoActivity.this.photoSdCardFound = true;
                                        }
                                    }
                                    if (PhotoActivity.this.photoSdCardFound) {
                                        PhotoActivity.this.showSdCardPermissionDialog(AdUtils.getSecondaryStoragePath());
                                    } else {
                                        new RestoreItemsTask().execute(new Void[0]);
                                    }
                                    PhotoActivity.this.fabDone.setVisibility(View.VISIBLE);
                                    PhotoActivity.this.fabDoneCard.setVisibility(View.VISIBLE);
                                    PhotoActivity.this.fabRestore.setVisibility(View.GONE);
                                    PhotoActivity.this.fabRestoreCard.setVisibility(View.GONE);
                                } else if (PhotoActivity.this.adapter.selectedMovies.size() > 0) {
                                    for (HideMovie hideItem2 : PhotoActivity.this.adapter.selectedMovies) {
                                        if (AdUtils.isOnSdCard(new File(hideItem2.getOldPathUrl()))) {
                                            PhotoActivity.this.movieSdCardFound = true;
                                        }
                                    }
                                    if (PhotoActivity.this.movieSdCardFound) {
                                        PhotoActivity.this.showSdCardPermissionDialog(AdUtils.getSecondaryStoragePath());
                                        Log.i("TAG", "onOptionsItemSelected: Check sd card Mounted===>" + AdUtils.getSecondaryStoragePath());
                                    } else {
                                        new RestoreItemsTask().execute(new Void[0]);
                                    }
                                }
                                PhotoActivity.this.fabDone.setVisibility(View.VISIBLE);
                                PhotoActivity.this.fabDoneCard.setVisibility(View.VISIBLE);
                                PhotoActivity.this.fabRestore.setVisibility(View.GONE);
                                PhotoActivity.this.fabRestoreCard.setVisibility(View.GONE);
                            } else {
                                new RestoreItemsTask().execute(new Void[0]);

                            }
                        } else if (PhotoActivity.this.adapter.selectedTrash.size() > 0) {
                            for (Trash hideItem3 : PhotoActivity.this.adapter.selectedTrash) {
                                if (AdUtils.isOnSdCard(new File(hideItem3.getOldPathUrl()))) {
                                    PhotoActivity.this.photoSdCardFound = true;
                                }
                            }
                            if (PhotoActivity.this.photoSdCardFound) {
                                PhotoActivity.this.showSdCardPermissionDialog(AdUtils.getSecondaryStoragePath());
                            } else {
                                new RestoreItemsTask().execute(new Void[0]);
                            }
                            PhotoActivity.this.fabDone.setVisibility(View.VISIBLE);
                            PhotoActivity.this.fabDoneCard.setVisibility(View.VISIBLE);
                            PhotoActivity.this.fabRestore.setVisibility(View.GONE);
                            PhotoActivity.this.fabRestoreCard.setVisibility(View.GONE);
                        } else {
                            new RestoreItemsTask().execute(new Void[0]);
                        }
                    }
                });
                btnexit.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        PhotoActivity.this.activeDialog.dismiss();
                    }
                });
                PhotoActivity.this.activeDialog = themedAlertDialogBuilder.create();
                PhotoActivity.this.activeDialog.setCanceledOnTouchOutside(false);
                PhotoActivity.this.activeDialog.show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the menu items for onOptionsItemSelected. Search and restore start hidden, and
        // search is hidden again on every tap.
        getMenuInflater().inflate(R.menu.search_info_menu, menu);
        this.deleteItem = menu.findItem(R.id.action_delete);
        this.deselectAllItem = menu.findItem(R.id.action_deselect_all);
        this.selectAllItem = menu.findItem(R.id.action_select_all);
        this.restoreItem = menu.findItem(R.id.action_restore);
        MenuItem findItem = menu.findItem(R.id.listsearch);
        this.searchItem = findItem;
        findItem.setVisible(false);
        this.restoreItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Starts the backup before the database helper is released. The field is set to null so a
        // later getDatabaseHelper call gets a new helper.
        SafeFolderBackupService.startBackup(this);
        if (this.databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            this.databaseHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Every tap first brings the menu items and the adapter's selection flags in line with the
     * current selection, and only then handles the tapped item. Because of this, even the home
     * button updates the adapter's flags first.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        this.searchItem.setVisible(false);
        PhotoGridAdapter photoAdapter = this.adapter;
        if (photoAdapter != null) {
            // An empty grid resets the menu to select-all only and shows the unhide button.
            if (photoAdapter.getItemCount() == 0) {
                this.selectAllItem.setVisible(true);
                this.deselectAllItem.setVisible(false);
                this.deleteItem.setVisible(false);
                this.searchItem.setVisible(false);
                this.fabDone.setVisibility(View.VISIBLE);
                this.fabDoneCard.setVisibility(View.VISIBLE);
                this.fabRestore.setVisibility(View.GONE);
                this.fabRestoreCard.setVisibility(View.GONE);
            }
            // The nested checks compare each selection with its list in turn: trash, then photos,
            // then movies. Every item selected of a non-empty list: select-all is hidden,
            // deselect-all and delete are shown, and selection mode is on. Some but not all
            // selected: all three are shown. With no selection anywhere, only select-all is shown.
            // Each condition stops at the first true term, so an empty selection skips the size
            // comparisons.
            if (this.adapter.selectedTrash.size() == 0 || this.adapter.selectedTrash == null || this.trashItems.size() == 0 || this.trashItems == null || this.adapter.selectedTrash.size() != this.trashItems.size()) {
                if (this.adapter.selectedTrash.size() == 0 || this.adapter.selectedTrash == null || this.trashItems.size() == 0 || this.trashItems == null || this.adapter.selectedTrash.size() > this.trashItems.size()) {
                    if (this.adapter.selectedTrash.size() == 0 || this.adapter.selectedTrash == null || this.trashItems.size() == 0 || this.trashItems == null || this.adapter.selectedTrash.size() != 0) {
                        if (this.adapter.selectedPhotos.size() == 0 || this.adapter.selectedPhotos == null || this.photos.size() == 0 || this.photos == null || this.adapter.selectedPhotos.size() != this.photos.size()) {
                            if (this.adapter.selectedPhotos.size() == 0 || this.adapter.selectedPhotos == null || this.photos.size() == 0 || this.photos == null || this.adapter.selectedPhotos.size() > this.photos.size()) {
                                if (this.adapter.selectedPhotos.size() == 0 || this.adapter.selectedPhotos == null || this.photos.size() == 0 || this.photos == null || this.adapter.selectedPhotos.size() != 0) {
                                    if (this.adapter.selectedMovies.size() == 0 || this.adapter.selectedMovies == null || this.movies.size() == 0 || this.movies == null || this.adapter.selectedMovies.size() != this.movies.size()) {
                                        if (this.adapter.selectedMovies.size() == 0 || this.adapter.selectedMovies == null || this.movies.size() == 0 || this.movies == null || this.adapter.selectedMovies.size() > this.movies.size()) {
                                            if (this.adapter.selectedMovies.size() == 0 || this.adapter.selectedMovies == null || this.movies.size() == 0 || this.movies == null || this.adapter.selectedMovies.size() != 0) {
                                                // Reached when no selection matched above: only
                                                // select-all is offered.
                                                this.selectAllItem.setVisible(true);
                                                this.deselectAllItem.setVisible(false);
                                                this.deleteItem.setVisible(false);
                                                this.searchItem.setVisible(false);
                                            } else {
                                                this.adapter.allChecked = false;
                                                this.adapter.selectionMode = false;
                                                this.adapter.showCheckOverlay = false;
                                                this.selectAllItem.setVisible(true);
                                                this.deselectAllItem.setVisible(false);
                                                this.deleteItem.setVisible(false);
                                                this.searchItem.setVisible(false);
                                            }
                                        } else {
                                            this.adapter.allChecked = true;
                                            this.adapter.selectionMode = true;
                                            this.adapter.showCheckOverlay = true;
                                            this.selectAllItem.setVisible(true);
                                            this.deselectAllItem.setVisible(true);
                                            this.deleteItem.setVisible(true);
                                            this.searchItem.setVisible(false);
                                        }
                                    } else {
                                        this.adapter.allChecked = true;
                                        this.adapter.selectionMode = true;
                                        this.adapter.showCheckOverlay = true;
                                        this.selectAllItem.setVisible(false);
                                        this.deselectAllItem.setVisible(true);
                                        this.deleteItem.setVisible(true);
                                        this.searchItem.setVisible(false);
                                    }
                                } else {
                                    this.adapter.allChecked = false;
                                    this.adapter.selectionMode = false;
                                    this.adapter.showCheckOverlay = false;
                                    this.selectAllItem.setVisible(true);
                                    this.deselectAllItem.setVisible(false);
                                    this.deleteItem.setVisible(false);
                                    this.searchItem.setVisible(false);
                                }
                            } else {
                                // Part of the photos selected, for example 3 of 10: select-all,
                                // deselect-all and delete are all offered.
                                this.adapter.allChecked = true;
                                this.adapter.selectionMode = true;
                                this.adapter.showCheckOverlay = true;
                                this.selectAllItem.setVisible(true);
                                this.deselectAllItem.setVisible(true);
                                this.deleteItem.setVisible(true);
                                this.searchItem.setVisible(false);
                            }
                        } else {
                            // All photos selected, for example 10 of 10: select-all is hidden
                            // because there is nothing left to add.
                            this.adapter.allChecked = true;
                            this.adapter.selectionMode = true;
                            this.adapter.showCheckOverlay = true;
                            this.selectAllItem.setVisible(false);
                            this.deselectAllItem.setVisible(true);
                            this.deleteItem.setVisible(true);
                            this.searchItem.setVisible(false);
                        }
                    } else {
                        this.adapter.allChecked = false;
                        this.adapter.selectionMode = false;
                        this.adapter.showCheckOverlay = false;
                        this.selectAllItem.setVisible(true);
                        this.deselectAllItem.setVisible(false);
                        this.deleteItem.setVisible(false);
                        this.searchItem.setVisible(false);
                        this.searchItem.setVisible(false);
                    }
                } else {
                    this.adapter.allChecked = true;
                    this.adapter.selectionMode = true;
                    this.adapter.showCheckOverlay = true;
                    this.selectAllItem.setVisible(true);
                    this.deselectAllItem.setVisible(true);
                    this.deleteItem.setVisible(true);
                    this.searchItem.setVisible(false);
                    this.searchItem.setVisible(false);
                }
            } else {
                // All trash items selected, for example 5 of 5: same menu state as a full photo
                // selection.
                this.adapter.allChecked = true;
                this.adapter.selectionMode = true;
                this.adapter.showCheckOverlay = true;
                this.selectAllItem.setVisible(false);
                this.deselectAllItem.setVisible(true);
                this.deleteItem.setVisible(true);
                this.searchItem.setVisible(false);
                this.searchItem.setVisible(false);
            }
        }
        if (itemId == android.R.id.home) {
            // Home closes the screen directly without going through onBackPressed.
            finish();
            return true;
        }
        MenuItem menuItem2 = this.selectAllItem;
        if (menuItem == menuItem2) {
            if (!this.trashMode) {
                // Sets both flags in one chained assignment, then asks the adapter to rebuild its
                // selection before redrawing. Both modes run the same steps.
                this.adapter.selectionMode = this.adapter.allChecked = true;
                this.adapter.refreshSelection();
                this.adapter.notifyDataSetChanged();
            } else {
                this.adapter.selectionMode = this.adapter.allChecked = true;
                this.adapter.refreshSelection();
                this.adapter.notifyDataSetChanged();
            }
        } else if (menuItem == this.deselectAllItem) {
            Log.e("TAG123:: ", "onOptionsItemSelected: going first:22222:");
            if (!this.trashMode) {
                // Clears both vault selections and turns selection mode off. The trash branch
                // clears only selectedTrash.
                this.adapter.selectionMode = this.adapter.allChecked = false;
                this.adapter.selectedMovies.clear();
                this.adapter.selectedPhotos.clear();
                this.adapter.notifyDataSetChanged();
            } else {
                this.adapter.selectionMode = this.adapter.allChecked = false;
                this.adapter.selectedTrash.clear();
                this.adapter.selectedTrash.clear();
                this.adapter.notifyDataSetChanged();
            }
        } else if (menuItem == this.deleteItem) {
            // Delete confirmation using the mode's deleteButton and deleteMessage texts. Only the
            // confirm button starts a task.
            AlertDialog.Builder themedAlertDialogBuilder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
            themedAlertDialogBuilder.setCancelable(false);
            View inflate = getLayoutInflater().inflate(R.layout.layout_dialog, (ViewGroup) null);
            themedAlertDialogBuilder.setView(inflate);
            FrameLayout btnset = (NeumorphCardView) inflate.findViewById(R.id.txt_update);
            TextView text_ok = (TextView) inflate.findViewById(R.id.text_ok);
            TextView text_cancel = (TextView) inflate.findViewById(R.id.text_cancel);
            TextView txt_app = (TextView) inflate.findViewById(R.id.app);
            TextView txt_Msg = (TextView) inflate.findViewById(R.id.update_msz);
            FrameLayout btnexit = (NeumorphCardView) inflate.findViewById(R.id.txt_exit);
            txt_app.setText(this.deleteButton);
            txt_Msg.setText(this.deleteMessage);
            btnexit.setVisibility(View.VISIBLE);
            text_cancel.setText("Close");
            View.OnClickListener onClickListener = new View.OnClickListener() {
                public void onClick(View view) {
                    PhotoActivity.this.activeDialog.dismiss();
                    if (!PhotoActivity.this.trashMode) {
                        // Outside trash mode, delete moves the selection into the trash. Inside
                        // it, delete removes the files for good.
                        new MoveToTrashTask().execute(new Void[0]);
                    } else {
                        new EmptyTrashTask().execute(new Void[0]);
                    }
                }
            };
            btnset.setOnClickListener(onClickListener);
            btnexit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PhotoActivity.this.activeDialog.dismiss();
                }
            });
            this.activeDialog = themedAlertDialogBuilder.create();
            this.activeDialog.setCanceledOnTouchOutside(false);
            this.activeDialog.show();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Deletes selected trash files permanently on a worker thread, then closes the screen whether
     * or not anything was deleted.
     */
    public class EmptyTrashTask extends AsyncTask<Void, Void, Void> {
        public EmptyTrashTask() {
        }

        public void onPreExecute() {
            AdUtils.showProgressDialog(PhotoActivity.this);
        }

        public Void doInBackground(Void... voidArr) {
            imageDeleteFromTrash();
            return null;
        }

        public void onPostExecute(Void voidR) {
            AdUtils.dismissProgressDialog();
            PhotoActivity.this.adapter.notifyDataSetChanged();
            if (!PhotoActivity.this.isFinishing()) {
                PhotoActivity.this.onBackPressed();
            }
        }

        private void imageDeleteFromTrash() {
            try {
                if (PhotoActivity.this.adapter.trashItems != null) {
                    // Deletes only when every item is selected, because the selection size must
                    // equal countItems(). With 5 items and 5 selected, all are deleted. With 3 of
                    // 5, nothing is deleted and the selection is only cleared below.
                    if (PhotoActivity.this.adapter.selectedTrash.size() == PhotoActivity.this.adapter.countItems()) {
                        try {
                            for (Trash trash : PhotoActivity.this.adapter.selectedTrash) {
                                File file = new File(trash.getTrashPath());
                                String parent = file.getParent();
                                File file2 = new File(parent);
                                // The row and list entry are removed only after the file is
                                // actually deleted. A file that is missing or cannot be deleted
                                // keeps its trash row.
                                if (file.exists() && file.delete()) {
                                    try {
                                        PhotoActivity.this.getDatabaseHelper().getTrashDao().deleteById(trash.trashId);
                                        PhotoActivity.this.adapter.trashItems.remove(trash);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (ConcurrentModificationException e2) {
                            e2.printStackTrace();
                        }
                    }
                    // The selection is cleared whether or not anything was deleted.
                    PhotoActivity.this.adapter.selectedTrash.clear();
                    PhotoActivity.this.adapter.notifyDataSetChanged();
                    PhotoActivity.this.adapter.selectedTrash.clear();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Moves the selection from the vault into the trash folders and trash table, then closes the
     * screen. The adapter's photos list, if not null, picks photo mode; otherwise its movies list
     * picks movie mode.
     */
    public class MoveToTrashTask extends AsyncTask<Void, Void, Void> {
        public MoveToTrashTask() {
        }

        public void onPreExecute() {
            AdUtils.showProgressDialog(PhotoActivity.this);
        }

        public Void doInBackground(Void... voidArr) {
            try {
                if (PhotoActivity.this.adapter.photos != null) {
                    // Moves only when every photo is selected. With 6 photos and 6 selected, all
                    // move. With 2 of 6 selected, nothing moves, the selection is cleared, and
                    // onPostExecute still goes back.
                    if (PhotoActivity.this.adapter.selectedPhotos.size() == PhotoActivity.this.adapter.countItems()) {
                        PhotoActivity.this.deleteMessage = PhotoActivity.this.getResources().getString(R.string.delete_msg_photo);
                        try {
                            for (HidePhoto hidePhoto : PhotoActivity.this.adapter.selectedPhotos) {
                                if (hidePhoto != null) {
                                    File file = new File(hidePhoto.getNewPathUrl());
                                    file.getParentFile();
                                    if (file.exists()) {
                                        String str = File.separator;
                                        // The trash folder is the directory
                                        // AdUtils.getExternalDirectory returns for
                                        // ".SecureFolder_Green/.trash/images" plus the photo's
                                        // parentDir. A photo abc.jpg in folder Album therefore
                                        // ends up as Album/abc.jpg under that trash path.
                                        File externalDirectory = AdUtils.getExternalDirectory(".SecureFolder_Green/.trash/images" + str + hidePhoto.getParentDir());
                                        // The trash folder is not created here; if it does not
                                        // exist, the photo is skipped and stays in the vault.
                                        if (externalDirectory != null && externalDirectory.exists()) {
                                            File file2 = new File(externalDirectory.getPath() + str + file.getName());
                                            try {
                                                AdUtils.moveFile(file, file2, PhotoActivity.this);
                                                if (file2.exists()) {
                                                    // The trash row is built only after the file is at
                                                    // its trash path. It keeps the original and vault
                                                    // paths so a later restore can put the file back at
                                                    // newPathUrl, and whichVault tells the restore which
                                                    // table to rebuild.
                                                    Trash trash = new Trash();
                                                    trash.setId(hidePhoto.getId());
                                                    trash.setBeyondGroupId(hidePhoto.getBeyondGroupId());
                                                    trash.setTitle(hidePhoto.getTitle());
                                                    trash.setDisplayName(hidePhoto.getDisplayName());
                                                    trash.setWhichVault("Photo");
                                                    trash.setTrashPath(file2.getPath());
                                                    trash.setMimeType(hidePhoto.getMimeType());
                                                    trash.setOldPathUrl(hidePhoto.getOldPathUrl());
                                                    trash.setNewPathUrl(hidePhoto.getNewPathUrl());
                                                    trash.setSize(hidePhoto.getSize());
                                                    trash.setMoveDate(new Date().getTime());
                                                    trash.setParentDir(hidePhoto.getParentDir());
                                                    // The trash row is created before the vault row is
                                                    // deleted. If the delete throws, the item is
                                                    // recorded in both tables.
                                                    PhotoActivity.this.getDatabaseHelper().getTrashDao().create(trash);
                                                    PhotoActivity.this.getDatabaseHelper().gethidePhotosDao().deleteById(hidePhoto.imageId);
                                                    PhotoActivity.this.adapter.photos.remove(hidePhoto);
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            } catch (SQLException e2) {
                                                e2.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (ConcurrentModificationException e3) {
                            e3.printStackTrace();
                        }
                    }
                    PhotoActivity.this.adapter.selectedPhotos.clear();
                } else if (PhotoActivity.this.adapter.movies != null) {
                    // Movies also need a non-empty selection, so an empty folder with nothing
                    // selected moves nothing. Their trash folder is
                    // ".SecureFolder_Green/.trash/video" plus parentDir, and the row also copies
                    // duration, album and artist.
                    if (PhotoActivity.this.adapter.selectedMovies.size() == PhotoActivity.this.adapter.countItems() && PhotoActivity.this.adapter.selectedMovies.size() > 0) {
                        Iterator<HideMovie> it = PhotoActivity.this.adapter.selectedMovies.iterator();
                        try {
                            while (it.hasNext()) {
                                HideMovie next = it.next();
                                File file3 = new File(next.getNewPathUrl());
                                file3.getParentFile();
                                if (file3.exists()) {
                                    String str2 = File.separator;
                                    File externalDirectory2 = AdUtils.getExternalDirectory(".SecureFolder_Green/.trash/video" + str2 + next.getParentDir());
                                    if (externalDirectory2 != null && externalDirectory2.exists()) {
                                        File file4 = new File(externalDirectory2.getPath() + str2 + file3.getName());
                                        try {
                                            AdUtils.moveFile(file3, file4, PhotoActivity.this);
                                            if (file4.exists()) {
                                                Trash trash2 = new Trash();
                                                trash2.setId(next.getId());
                                                trash2.setBeyondGroupId(next.getBeyondGroupId());
                                                trash2.setTitle(next.getTitle());
                                                trash2.setDisplayName(next.getDisplayName());
                                                trash2.setWhichVault("Movie");
                                                trash2.setTrashPath(file4.getPath());
                                                trash2.setMimeType(next.getMimeType());
                                                trash2.setOldPathUrl(next.getOldPathUrl());
                                                trash2.setNewPathUrl(next.getNewPathUrl());
                                                trash2.setSize(next.getSize());
                                                trash2.setMoveDate(new Date().getTime());
                                                trash2.setParentDir(next.getParentDir());
                                                trash2.setDuration(next.getDuration());
                                                trash2.setAlbum(next.getAlbum());
                                                trash2.setArtist(next.getArtist());
                                                PhotoActivity.this.getDatabaseHelper().getTrashDao().create(trash2);
                                                PhotoActivity.this.getDatabaseHelper().gethideMoviesDao().deleteById(next.videoId);
                                                PhotoActivity.this.adapter.movies.remove(next);
                                            }
                                        } catch (IOException e4) {
                                            e4.printStackTrace();
                                        } catch (SQLException e5) {
                                            e5.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } catch (ConcurrentModificationException e7) {
                            e7.printStackTrace();
                        }
                    }
                    PhotoActivity.this.adapter.selectedMovies.clear();
                    PhotoActivity.this.adapter.selectedMovies.clear();
                    PhotoActivity.this.adapter.notifyDataSetChanged();
                }
            } catch (Exception e6) {
                e6.printStackTrace();
            }
            return null;
        }

        /**
         * Closes the screen after the move, whether or not anything was moved.
         */
        public void onPostExecute(Void voidR) {
            AdUtils.dismissProgressDialog();
            PhotoActivity.this.adapter.notifyDataSetChanged();
            if (!PhotoActivity.this.isFinishing()) {
                PhotoActivity.this.onBackPressed();
            }
        }
    }

    @Override
    public void onPause() {
        // A confirm dialog open when the activity pauses is dismissed, so the user has to open it
        // again on return.
        if (this.activeDialog != null) {
            this.activeDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("PHOTOVIDEORRRR==>>", "onResume: ");
        // Each resume runs loadItems again, which builds and attaches a new adapter, but not while
        // a job's progress dialog shows: the job works on the current adapter's selection.
        if (getIntent().getExtras() != null && (AdUtils.progressDialog == null || !AdUtils.progressDialog.isShowing())) {
            loadItems(getIntent());
        }
    }
}
