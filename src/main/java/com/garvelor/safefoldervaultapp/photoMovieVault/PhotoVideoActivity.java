/*
 * Shows a vault of hidden photos or hidden videos, or the trash for either, as a two-column grid
 * of albums, and moves newly picked media into hidden folders on external storage. The intent
 * extras read in onCreate choose video or photo and normal or trash mode, and those choices drive
 * the toolbar, the visible buttons, the picker filter and the database query in refreshList. A
 * pick arrives in onPickedSuccessfully, which stores the list in selectedImages and asks for
 * confirmation. Confirming either asks for SD-card tree access first, with the answer coming back
 * through onActivityResult, or goes straight to MoveToHiddenTask. That task moves each file,
 * writes a database row, removes the MediaStore entry and then refreshes the grid. One ORMLite
 * helper is fetched lazily, shared by the list query and the task, and released in onDestroy.
 */
package com.garvelor.safefoldervaultapp.photoMovieVault;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDiskIOException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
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
import app.vault.gallery.PhotoVideoBannerListener;
import app.vault.gallery.InterstitialLoadCallback;
import app.vault.gallery.AlbumAdapter;
import app.settings.ads.FaceDownDetector;
import app.ads.InterPrefs;
import app.ads.AdUtils;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import net.fendanex.imagepicker.model.ImageEntry;
import net.fendanex.imagepicker.util.Picker;

import soup.neumorphism.NeumorphCardView;

public class PhotoVideoActivity extends FaceDownDetector implements Picker.PickListener {

    public static final int initialPosition = 0;
    /**
     * The current pick, set by onPickedSuccessfully and read later by the confirm handler and by
     * MoveToHiddenTask; each new pick replaces it.
     */
    public ArrayList<ImageEntry> selectedImages;
    /**
     * Comes from the "datatrash" intent extra; when true the grid lists Trash rows and the buttons
     * that add media are hidden.
     */
    public boolean isTrashMode;
    /**
     * Holds the created confirmation dialog rather than a builder, so the dialog's own button
     * listeners can dismiss it.
     */
    public AlertDialog accessDialogBuilder;
    public FirebaseRemoteConfig adManager;
    public NeumorphCardView hideFromGalleryFab;
    public CardView createFabCard;
    public NeumorphCardView pickerFab;
    public CardView pickerFabCard;
    /**
     * Chooses video or photo behaviour throughout: the toolbar title, the picker filter, which
     * table refreshList queries and the empty-list message.
     */
    public boolean isMovieType;
    /**
     * This and lockText are set only outside trash mode, and they fill the message and title of
     * the confirmation dialog.
     */
    public String alertHideText;
    public String lockText;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public GridLayoutManager gridLayoutManager;
    /**
     * This flag and moviesNeedWriteAccess are set by the confirm handler when a picked file lies
     * on the SD card, and they decide whether the write-access dialog appears.
     */
    public boolean photosNeedWriteAccess = false;
    public boolean moviesNeedWriteAccess = false;
    public Dialog permissionDialog = null;
    /**
     * Tree URI stored under R.string.uri; while it is null, the confirm handler checks the picked
     * files' locations before moving anything.
     */
    public Uri rootUri = null;
    /**
     * Last URI returned by the document-tree picker (request code 11).
     */
    public Uri pendingUri = null;
    /**
     * Null until getDatabaseHelper first runs, and set back to null when onDestroy releases it.
     */
    public DatabaseHelper databaseHelper = null;

    public ArrayList<HidePhoto> hiddenPhotos;
    public ArrayList<HideMovie> hiddenMovies;
    public FrameLayout bannerAdmobContainer;
    /**
     * Starts empty so the size check in refreshList works even when the trash query throws before
     * assigning it.
     */
    public ArrayList<Trash> trashList = new ArrayList<>();
    /**
     * Shown on back press only when it is non-null and reports a loaded ad.
     */
    public InterstitialAd facebookInterstitial;
    public LinearLayout bannerContainer;

    /**
     * Removes the image row whose _id matches and its thumbnail rows whose image_id matches, so
     * galleries stop listing a file that has been moved. A disk I/O error is logged and swallowed,
     * and the same entry is returned on both paths, so the return value does not signal success.
     */
    public static ImageEntry deleteImageFromMediaStore(ImageEntry imageEntry, Context c) {
        try {
            ContentResolver cr = c.getContentResolver();
            cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{String.valueOf(imageEntry.imageId)});
            cr.delete(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, "image_id=?", new String[]{String.valueOf(imageEntry.imageId)});
            return imageEntry;
        } catch (SQLiteDiskIOException e) {
            Log.d("SQLiteDiskIOException", e.getMessage());
            return imageEntry;
        }
    }

    /**
     * Video counterpart of deleteImageFromMediaStore, matching thumbnails by video_id. It catches
     * nothing, so any exception from the resolver reaches the caller.
     */
    public static ImageEntry deleteVideoFromMediaStore(ImageEntry imageEntry, Context c) {
        ContentResolver cr = c.getContentResolver();
        cr.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{String.valueOf(imageEntry.imageId)});
        cr.delete(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, "video_id=?", new String[]{String.valueOf(imageEntry.imageId)});
        return imageEntry;
    }

    /**
     * Takes the extension from the path and looks up its MIME type, so "/x/a.jpg" gives "jpg" and
     * then "image/jpeg". The result is null when the extension is not known to MimeTypeMap.
     */
    public static String getMimeType(String url) {
        String url2 = url;
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url2);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Acquires the ORMLite helper from OpenHelperManager at most once and caches it.
     * OpenHelperManager counts references, so this single acquire pairs with the single release in
     * onDestroy.
     */
    public final DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Builds a custom dialog whose text names the given storage path. OK closes it and opens the
     * system folder-tree picker, whose answer comes back in onActivityResult. Cancel closes it and
     * shows a toast. If no app handles the tree picker, the exception is ignored and nothing
     * follows the dismissal.
     */
    public void showWriteAccessDialog(final String Path) {
        this.permissionDialog = new Dialog(this);
        this.permissionDialog.setTitle("Write Access Required");
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        View layout = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.access_permission, null);
        this.permissionDialog.setContentView(layout);
        ((TextView) layout.findViewById(R.id.description)).setText("Please choose the root directory of " + Path + " to grant write access to operate");
        ((ImageView) layout.findViewById(R.id.icon)).setImageResource(R.drawable.sd_operate_step);
        // The NeumorphCardView result is stored as a FrameLayout; only the click listener is
        // needed from it.
        FrameLayout OkBtn = (NeumorphCardView) layout.findViewById(R.id.okbtn);
        FrameLayout CancelBtn = (NeumorphCardView) layout.findViewById(R.id.cancelbtn);
        OkBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PhotoVideoActivity.this.permissionDialog != null && PhotoVideoActivity.this.permissionDialog.isShowing()) {
                    PhotoVideoActivity.this.permissionDialog.dismiss();
                }
                // Let the user pick the storage root so write access can be granted (request code 11)
                try {
                    PhotoVideoActivity.this.startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), 11);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        CancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PhotoVideoActivity.this.permissionDialog != null && PhotoVideoActivity.this.permissionDialog.isShowing()) {
                    PhotoVideoActivity.this.permissionDialog.dismiss();
                }
                Toast.makeText(PhotoVideoActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
        this.permissionDialog.create();
        this.permissionDialog.show();
    }

    /**
     * Requests a common AdMob interstitial with a network-extras bundle for AdMobAdapter; the
     * loaded ad or the error goes to InterstitialLoadCallback.
     */
    public void loadInterstitialAd() {
        Bundle extras = new Bundle();
        extras.putInt("rdp", 1);
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, getResources().getString(R.string.interstial_common_admob), new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build(), new InterstitialLoadCallback(this, true));
    }

    /**
     * Picks one of three queries: Trash rows filtered by whichVault ("Movie" or "Photo"), hidden
     * movies, or hidden photos. Each query is grouped by parentDir so there is one row per source
     * folder; for example, three videos from Camera and one from Download give two album cards. A
     * non-empty result is handed to AlbumAdapter in the argument slot for its kind, with null in
     * the others; otherwise the empty text is shown. This runs from onCreate, onResume and after
     * MoveToHiddenTask.
     */
    public final void refreshList() {
        if (this.isTrashMode) {
            if (this.isMovieType && this.isTrashMode) {
                this.databaseHelper = getDatabaseHelper();
                if (this.databaseHelper != null) {
                    try {
                        // Skips the query while finishing, so the previous trashList is kept.
                        if (!isFinishing()) {
                            this.trashList = (ArrayList) this.databaseHelper.getTrashDao().queryBuilder().groupBy("parentDir").where().eq("whichVault", "Movie").query();
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                DatabaseHelper helper = getDatabaseHelper();
                this.databaseHelper = helper;
                if (helper != null) {
                    try {
                        this.trashList = (ArrayList) this.databaseHelper.getTrashDao().queryBuilder().groupBy("parentDir").where().eq("whichVault", "Photo").query();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
            // If the query threw, trashList still holds its previous contents, and those albums
            // are shown again.
            if (this.trashList.size() > 0) {
                this.recyclerView.setVisibility(View.VISIBLE);
                this.emptyView.setVisibility(View.GONE);
                this.recyclerView.setAdapter(new AlbumAdapter(this, null, null, this.trashList, this.recyclerView, getDatabaseHelper(), this.isTrashMode));
                return;
            }
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            if (this.isMovieType) {
                this.emptyView.setText("There is no video in Videos trash.");
            } else {
                this.emptyView.setText("There is no image in Photos trash.");
            }
        } else if (this.isMovieType) {
            // Logs the vault type under a tag that marks the video branch.
            Log.d("PHOTOVIDEO++>>2", new StringBuilder("onCreate: ").append(this.isMovieType).toString());
            try {
                if (!isFinishing()) {
                    // This query is also skipped while finishing; hiddenMovies then keeps its
                    // earlier value, or stays null on a first call.
                    this.hiddenMovies = (ArrayList) getDatabaseHelper().gethideMoviesDao().queryBuilder().groupBy("parentDir").query();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // The null check covers a first call where the query threw or was skipped.
            if (this.hiddenMovies == null || this.hiddenMovies.size() <= 0) {
                this.recyclerView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.VISIBLE);
                this.emptyView.setText("There is no video in Videos.");
                return;
            }
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            this.recyclerView.setAdapter(new AlbumAdapter(this, null, this.hiddenMovies, null, this.recyclerView, getDatabaseHelper(), this.isTrashMode));
        } else {
            // Photo vault: the helper is assigned to the field so that onDestroy later releases
            // it.
            DatabaseHelper helper = getDatabaseHelper();
            this.databaseHelper = helper;
            if (helper != null) {
                try {
                    this.hiddenPhotos = (ArrayList) helper.gethidePhotosDao().queryBuilder().groupBy("parentDir").query();
                } catch (SQLException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            Log.d("PHOTOVIDEO++>>3", new StringBuilder("onCreate: ").append(this.isMovieType).toString());
            // hiddenPhotos is null if the query threw before its first assignment, which sends the
            // screen to the empty state.
            if (this.hiddenPhotos == null || this.hiddenPhotos.size() <= 0) {
                this.recyclerView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.VISIBLE);
                this.emptyView.setText("There is no image in Photos.");
                return;
            }
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            this.recyclerView.setAdapter(new AlbumAdapter(this, this.hiddenPhotos, null, null, this.recyclerView, getDatabaseHelper(), this.isTrashMode));
        }
    }

    /**
     * Handles only request 11 with a non-null result intent. On success the chosen tree URI is
     * saved under R.string.uri. rootUri is then reloaded from settings and the move task starts
     * whenever this branch is entered.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        if (requestCode == 11 && intent != null) {
            if (responseCode == RESULT_OK) {
                this.pendingUri = intent.getData();
                if (this.pendingUri != null) {
                    this.settingsHelper.putString(R.string.uri, this.pendingUri.toString()).commit();
                }
            }
            if (responseCode != -1 && this.pendingUri != null) {
                this.settingsHelper.putString(R.string.uri, this.rootUri.toString()).commit();
            }
            // Reloading from the stored string keeps rootUri the same as the value that was
            // persisted.
            this.rootUri = Uri.parse(this.settingsHelper.getStoredString(R.string.uri));
            new MoveToHiddenTask().execute(new Void[0]);
        }
    }

    /**
     * super runs first and finishes the screen, and then an interstitial is chosen by the stored
     * preference. "fb" shows the Facebook ad only if it has loaded. "admob" and any other value
     * fall through to AdMob. The video and photo branches do the same thing.
     */
    public void onBackPressed() {
        super.onBackPressed();
        if (this.isMovieType) {
            if (InterPrefs.getInterValue(this).equals("admob")) {
                com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial = AdUtils.interstitialAd;
                AdUtils.showAdmobInterstitial(this);
            } else if (InterPrefs.getInterValue(this).equals("fb")) {
                if (this.facebookInterstitial != null && this.facebookInterstitial.isAdLoaded()) {
                    AdUtils.showFacebookInterstitial(this.facebookInterstitial);
                }
            } else {
                com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial = AdUtils.interstitialAd;
                AdUtils.showAdmobInterstitial(this);
            }
        } else if (InterPrefs.getInterValue(this).equals("admob")) {
            com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial = AdUtils.interstitialAd;
            AdUtils.showAdmobInterstitial(this);
        } else if (InterPrefs.getInterValue(this).equals("fb")) {
            if (this.facebookInterstitial != null && this.facebookInterstitial.isAdLoaded()) {
                AdUtils.showFacebookInterstitial(this.facebookInterstitial);
            }
        } else {
            com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial = AdUtils.interstitialAd;
            AdUtils.showAdmobInterstitial(this);
        }
    }

    /**
     * Sets up the layout, trash flag, remote config, Audience Network, stored tree URI, a
     * two-column grid and the action buttons, then does type-specific setup. refreshList comes
     * last because it needs recyclerView and emptyView assigned.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_video);
        this.isTrashMode = getIntent().getBooleanExtra("datatrash", false);
        this.adManager = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);
        this.bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        this.bannerAdmobContainer = (FrameLayout) findViewById(R.id.banner_admob);
        String savedUri = this.settingsHelper.getStoredString(R.string.uri);
        // With no stored URI, rootUri stays null and the confirm handler checks for SD-card files.
        this.rootUri = savedUri != null ? Uri.parse(savedUri) : null;
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.emptyView = (TextView) findViewById(R.id.vault_empty);
        this.gridLayoutManager = new GridLayoutManager((Context) this, 2);
        this.recyclerView.setLayoutManager(this.gridLayoutManager);
        this.hideFromGalleryFab = (NeumorphCardView) findViewById(R.id.fab_hide_from_gallery);
        this.createFabCard = (CardView) findViewById(R.id.fabCreate_card);
        this.pickerFab = (NeumorphCardView) findViewById(R.id.fab);
        this.pickerFabCard = (CardView) findViewById(R.id.fab_card);
        // Without extras the screen opens the photo vault; getBooleanExtra would also default to
        // false.
        if (getIntent().getExtras() != null) {
            this.isMovieType = getIntent().getBooleanExtra("isMovieTypeMedia", false);
        } else {
            this.isMovieType = false;
        }
        Log.d("PHOTOVIDEO++>>1", new StringBuilder("onCreate: ").append(this.isMovieType).toString());
        if (this.isMovieType) {
            // The completion listener is tied to this activity, so it is not called after the
            // activity stops; PhotoVideoBannerListener receives the fetch result.
            this.adManager.fetchAndActivate().addOnCompleteListener(this, new PhotoVideoBannerListener(this));
            if (!this.isTrashMode) {
                AdUtils.setupToolbar(this, getResources().getString(R.string.videoVault));
                this.alertHideText = getResources().getString(R.string.alert_hide_movies);
                this.lockText = getResources().getString(R.string.lock_video);
            } else {
                AdUtils.setupToolbar(this, getString(R.string.trashVideoVault));
            }
            // Trash mode hides every add button; the normal video vault shows only the picker
            // button and its card.
            if (this.isTrashMode) {
                this.pickerFab.setVisibility(View.GONE);
                this.pickerFabCard.setVisibility(View.GONE);
                this.hideFromGalleryFab.setVisibility(View.GONE);
                this.createFabCard.setVisibility(View.GONE);
            } else {
                this.pickerFab.setVisibility(View.VISIBLE);
                this.pickerFabCard.setVisibility(View.VISIBLE);
                this.hideFromGalleryFab.setVisibility(View.GONE);
                this.createFabCard.setVisibility(View.GONE);
            }
            this.pickerFab.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Opens the picker for multiple items, enabling videos only in the video vault
                    // and images only in the photo vault. The face-down settings are passed
                    // through, and the choice returns through onPickedSuccessfully or onCancel.
                    new Picker.Builder(PhotoVideoActivity.this, (Picker.PickListener) PhotoVideoActivity.this, R.style.AppTheme).setPickMode(Picker.PickMode.MULTIPLE_IMAGES).setVideosEnabled(PhotoVideoActivity.this.isMovieType).setImagesEnabled(!PhotoVideoActivity.this.isMovieType).setBackBtnInMainActivity().build().startActivity(PhotoVideoActivity.this.settingsHelper.getBooleanOrDefault(R.string.pref_is_face_down_enable, Boolean.FALSE), PhotoVideoActivity.this.settingsHelper.getIntOrDefault(R.string.pref_face_down_type, -1), PhotoVideoActivity.this.settingsHelper.getStoredString(R.string.pref_face_down_string));
                }
            });
        } else {
            this.adManager.fetchAndActivate().addOnCompleteListener(this, new PhotoVideoBannerListener(this));
            if (!this.isTrashMode) {
                AdUtils.setupToolbar(this, getResources().getString(R.string.imageVault));
                this.alertHideText = getResources().getString(R.string.alert_hide_photos);
                this.lockText = getResources().getString(R.string.lock_photo);
            } else {
                AdUtils.setupToolbar(this, getString(R.string.trash_photo_vault));
            }
            // In the photo vault, the gallery button, its card and the load-URL button are shown
            // only outside trash mode.
            if (this.isTrashMode) {
                this.hideFromGalleryFab.setVisibility(View.GONE);
                this.createFabCard.setVisibility(View.GONE);
            } else {
                this.hideFromGalleryFab.setVisibility(View.VISIBLE);
                this.createFabCard.setVisibility(View.VISIBLE);
                findViewById(R.id.fab_load_url).setVisibility(View.VISIBLE);
            }
            // The listener is attached even in trash mode, where the button is hidden.
            this.hideFromGalleryFab.setOnClickListener(new PickFromGalleryClickListener());
            // The web-image browser (LoadUrlActivity) is opened from the photo vault.
            findViewById(R.id.fab_load_url).setOnClickListener(v -> startActivity(new Intent(this, LoadUrlActivity.class)));
        }
        refreshList();
    }

    /**
     * Inflates the vault menu with its delete item hidden on this screen.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vault_switch_menu, menu);
        menu.findItem(R.id.action_delete).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Starts a backup before the helper is released. The helper is released only if
     * getDatabaseHelper acquired it, and the field is cleared so it is never released twice.
     */
    public void onDestroy() {
        SafeFolderBackupService.startBackup(this);
        if (this.databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            this.databaseHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Routes the toolbar up arrow through onBackPressed so the same interstitial logic applies.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Stores the pick and, unless the activity is finishing, shows a confirmation dialog that can
     * be closed only by its buttons, since both cancel flags are off. While finishing, the list is
     * stored but no dialog appears.
     */
    public void onPickedSuccessfully(ArrayList<ImageEntry> images) {
        this.selectedImages = images;
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
            builder.setCancelable(false);
            View customView = getLayoutInflater().inflate(R.layout.layout_dialog, null);
            builder.setView(customView);
            FrameLayout txt_update = (NeumorphCardView) customView.findViewById(R.id.txt_update);
            TextView txt_close = (TextView) customView.findViewById(R.id.text_ok);
            TextView txt_cancel = (TextView) customView.findViewById(R.id.text_cancel);
            TextView txt_app = (TextView) customView.findViewById(R.id.app);
            TextView txt_update_msz = (TextView) customView.findViewById(R.id.update_msz);
            FrameLayout txt_exit = (NeumorphCardView) customView.findViewById(R.id.txt_exit);
            txt_app.setText(this.lockText);
            txt_update_msz.setText(this.alertHideText);
            txt_exit.setVisibility(View.VISIBLE);
            txt_cancel.setText("Close");
            // When no tree URI is stored, every entry is checked and any file on the SD card sets
            // the flag for its type. The decision then follows the type of the first entry: if the
            // first is a video and any video is on the SD card, write access is requested; photos
            // on the card in that same pick do not count. An empty pick does nothing.
            txt_update.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PhotoVideoActivity.this.accessDialogBuilder.dismiss();
                    if (PhotoVideoActivity.this.rootUri == null) {
                        if (PhotoVideoActivity.this.selectedImages.size() > 0) {
                            for (ImageEntry image : PhotoVideoActivity.this.selectedImages) {
                                if (image.isVideo) {
                                    if (AdUtils.isOnSdCard(new File(image.path))) {
                                        PhotoVideoActivity.this.moviesNeedWriteAccess = true;
                                    }
                                } else if (AdUtils.isOnSdCard(new File(image.path))) {
                                    PhotoVideoActivity.this.photosNeedWriteAccess = true;
                                }
                            }
                            if (PhotoVideoActivity.this.selectedImages.get(0).isVideo) {
                                if (PhotoVideoActivity.this.moviesNeedWriteAccess) {
                                    PhotoVideoActivity.this.showWriteAccessDialog(AdUtils.getSecondaryStoragePath());
                                } else {
                                    new MoveToHiddenTask().execute(new Void[0]);
                                }
                            } else if (PhotoVideoActivity.this.photosNeedWriteAccess) {
                                PhotoVideoActivity.this.showWriteAccessDialog(AdUtils.getSecondaryStoragePath());
                            } else {
                                new MoveToHiddenTask().execute(new Void[0]);
                            }
                        }
                        // Returning here keeps the task from starting a second time below.
                        return;
                    }
                    // With a stored tree URI, the move starts without checking file locations.
                    new MoveToHiddenTask().execute(new Void[0]);
                }
            });
            txt_exit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PhotoVideoActivity.this.accessDialogBuilder.dismiss();
                }
            });
            // Kept in the field so the button listeners above can dismiss it.
            this.accessDialogBuilder = builder.create();
            this.accessDialogBuilder.setCanceledOnTouchOutside(false);
            this.accessDialogBuilder.show();
        }
    }

    /**
     * Reloads the albums whenever the screen returns, for example after the picker closes; on
     * first start this runs after the refresh in onCreate.
     */
    public void onResume() {
        super.onResume();
        refreshList();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * A cancelled pick leaves selectedImages and the grid unchanged.
     */
    public void onCancel() {
    }

    /** Moves the picked media into the hidden vault folders and records them in the database. */
    public class MoveToHiddenTask extends AsyncTask<Void, Void, Boolean> {
        public MoveToHiddenTask() {
        }

        /**
         * Runs on the UI thread before the work; the progress dialog is dismissed in
         * onPostExecute.
         */
        public void onPreExecute() {
            AdUtils.showProgressDialog(PhotoVideoActivity.this);
        }

        /**
         * Walks the pick on a background thread. Entries whose file no longer exists are skipped,
         * and once the activity is finishing every remaining entry is skipped. For each file it
         * tries rename first and falls back to AdUtils.moveFile, then writes a row and deletes the
         * MediaStore entry. It returns TRUE in every case, and a backup is started even when
         * nothing moved.
         */
        public Boolean doInBackground(Void... params) {
            if (PhotoVideoActivity.this.selectedImages != null && PhotoVideoActivity.this.selectedImages.size() > 0) {
                // Both DAOs are fetched once before the loop through the shared cached helper.
                Dao<HideMovie, Integer> movieDao = PhotoVideoActivity.this.getDatabaseHelper().gethideMoviesDao();
                Dao<HidePhoto, Integer> photoDao = PhotoVideoActivity.this.getDatabaseHelper().gethidePhotosDao();
                for (ImageEntry image : PhotoVideoActivity.this.selectedImages) {
                    if (!PhotoVideoActivity.this.isFinishing()) {
                        // A File object keeps its path after a rename, so photo.getName() and its
                        // parent name below still describe the source location.
                        File photo = new File(image.path);
                        if (photo.exists()) {
                            if (image.isVideo) {
                                // The target keeps the source's parent folder name under the
                                // hidden video root. For example, DCIM/Camera/a.mp4 goes to
                                // .video/Camera/a.mp4 in the external directory. Files with the
                                // same name from folders that share a name get a numbered prefix,
                                // so an earlier hidden file is never replaced.
                                File hiddenPath = AdUtils.freeFile(new File(AdUtils.getExternalDirectory("/.SecureFolder_Green/.video" + File.separator + photo.getParentFile().getName()) + File.separator + photo.getName()));
                                // renameTo moves the file without copying, but it returns false
                                // when the target is on another volume or cannot be written.
                                if (photo.renameTo(hiddenPath)) {
                                    try {
                                        // The size is read from hiddenPath after the move, and the
                                        // source folder name is stored alongside so the entry can
                                        // be grouped with others from the same folder.
                                        HideMovie hideMovie = new HideMovie(Long.valueOf(image.imageId), photo.getName(), photo.getName(), PhotoVideoActivity.getMimeType(image.path), image.path, hiddenPath.getPath(), Long.valueOf(hiddenPath.length()), Long.valueOf(new Date().getTime()), photo.getParentFile().getName(), Long.parseLong("0"));
                                        // The row is written even when the activity is finishing,
                                        // because the file has already moved and its MediaStore
                                        // entry is deleted below.
                                        movieDao.create(hideMovie);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                    // The MediaStore entry goes only after the file has moved, so
                                    // galleries stop showing an entry whose file is gone.
                                    PhotoVideoActivity.deleteVideoFromMediaStore(image, PhotoVideoActivity.this);
                                } else {
                                    // Rename failed (e.g. across storage volumes), so copy the file instead
                                    try {
                                        // A row is written only if the target exists after the
                                        // copy; an IOException skips both the row and the
                                        // MediaStore deletion.
                                        AdUtils.moveFile(photo, hiddenPath, PhotoVideoActivity.this);
                                        if (hiddenPath.exists()) {
                                            try {
                                                HideMovie hideMovie = new HideMovie(Long.valueOf(image.imageId), photo.getName(), photo.getName(), PhotoVideoActivity.getMimeType(image.path), image.path, hiddenPath.getPath(), Long.valueOf(hiddenPath.length()), Long.valueOf(new Date().getTime()), photo.getParentFile().getName(), Long.parseLong("0"));
                                                // In this copy path the row is written only while
                                                // the activity is not finishing.
                                                if (!PhotoVideoActivity.this.isFinishing()) {
                                                    movieDao.create(hideMovie);
                                                }
                                            } catch (SQLException e) {
                                                e.printStackTrace();
                                            }
                                            PhotoVideoActivity.deleteVideoFromMediaStore(image, PhotoVideoActivity.this);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // Same folder-name mapping and numbered prefix as for videos, under the
                                // .images root.
                                File hiddenPath = AdUtils.freeFile(new File(AdUtils.getExternalDirectory("/.SecureFolder_Green/.images" + File.separator + photo.getParentFile().getName()) + File.separator + photo.getName()));
                                // Photo rename path: the row is written only while the activity is
                                // not finishing, and the MediaStore entry is removed either way.
                                if (photo.renameTo(hiddenPath)) {
                                    try {
                                        HidePhoto hidePhoto = new HidePhoto(Long.valueOf(image.imageId), photo.getName(), photo.getName(), PhotoVideoActivity.getMimeType(image.path), image.path, hiddenPath.getPath(), Long.valueOf(hiddenPath.length()), Long.valueOf(new Date().getTime()), photo.getParentFile().getName());
                                        if (!PhotoVideoActivity.this.isFinishing()) {
                                            photoDao.create(hidePhoto);
                                        }
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                    PhotoVideoActivity.deleteImageFromMediaStore(image, PhotoVideoActivity.this);
                                } else {
                                    // Rename failed (e.g. across storage volumes), so copy the file instead
                                    try {
                                        // Same copy fallback as for videos: a row and a MediaStore
                                        // deletion follow only if the target exists.
                                        AdUtils.moveFile(photo, hiddenPath, PhotoVideoActivity.this);
                                        if (hiddenPath.exists()) {
                                            try {
                                                HidePhoto hidePhoto = new HidePhoto(Long.valueOf(image.imageId), photo.getName(), photo.getName(), PhotoVideoActivity.getMimeType(image.path), image.path, hiddenPath.getPath(), Long.valueOf(hiddenPath.length()), Long.valueOf(new Date().getTime()), photo.getParentFile().getName());
                                                if (!PhotoVideoActivity.this.isFinishing()) {
                                                    photoDao.create(hidePhoto);
                                                }
                                            } catch (SQLException e) {
                                                e.printStackTrace();
                                            }
                                            PhotoVideoActivity.deleteImageFromMediaStore(image, PhotoVideoActivity.this);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs on the background thread after the loop, whatever number of files moved.
            SafeFolderBackupService.startBackup(PhotoVideoActivity.this);
            return Boolean.TRUE;
        }

        public void onProgressUpdate(Void... values) {
        }

        /**
         * Runs on the UI thread: closes the progress dialog and reloads the grid so new albums
         * appear.
         */
        public void onPostExecute(Boolean result) {
            AdUtils.dismissProgressDialog();
            PhotoVideoActivity.this.refreshList();
        }
    }

    /**
     * Opens the same picker as the video button but with the no-action-bar theme; the id check
     * limits it to the hide-from-gallery button.
     */
    public class PickFromGalleryClickListener implements View.OnClickListener {

        public void onClick(View v) {
            if (v.getId() == R.id.fab_hide_from_gallery) {
                new Picker.Builder(PhotoVideoActivity.this, (Picker.PickListener) PhotoVideoActivity.this, R.style.AppTheme_NoActionBar).setPickMode(Picker.PickMode.MULTIPLE_IMAGES).setVideosEnabled(PhotoVideoActivity.this.isMovieType).setImagesEnabled(!PhotoVideoActivity.this.isMovieType).setBackBtnInMainActivity().build().startActivity(PhotoVideoActivity.this.settingsHelper.getBooleanOrDefault(R.string.pref_is_face_down_enable, Boolean.FALSE), PhotoVideoActivity.this.settingsHelper.getIntOrDefault(R.string.pref_face_down_type, -1), PhotoVideoActivity.this.settingsHelper.getStoredString(R.string.pref_face_down_string));
            }
        }
    }
}
