/*
 * Drives the photo and video vault screens end to end under Robolectric. The path runs from
 * MainActivity, behind a stored password, through album lists, the picker, album grids, the photo
 * pager, the slideshow, the movie player, the trash, the in-app browser download and the face-down
 * exit. Each test seeds hidden rows into the ORMLite helper and files under external storage, then
 * clicks through real activities, launching each next screen from the intent the previous one
 * started. An in-memory provider registered under the media store authority lets tests check that
 * hiding removes a media row and unhiding inserts one back. Background work is awaited by idling
 * the main looper until the shared progress dialog closes or a condition holds.
 */
package com.garvelor.safefoldervaultapp.photoMovieVault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.garvelor.safefoldervaultapp.Device;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.HideMovie;
import com.garvelor.safefoldervaultapp.model.HidePhoto;
import com.garvelor.safefoldervaultapp.model.Trash;
import com.garvelor.safefoldervaultapp.trash.TrashActivity;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import net.fendanex.imagepicker.ui.PickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.ads.AdUtils;
import app.ads.PrefsAndAds;

@RunWith(RobolectricTestRunner.class)
public class PhotoVideoVaultTest {

    /**
     * The device's media provider as an app targeting API 28 sees it (Robolectric's own fake follows the later
     * scoped-storage rules: it refuses deletes by selection and inserts that name _data).
     */
    public static class Media extends ContentProvider {
        /**
         * Rows are kept per URI path, so the images and video external URIs each get their own
         * list of ContentValues, including the assigned _ID.
         */
        final Map<String, List<ContentValues>> tables = new HashMap<>();
        /**
         * One counter serves every table, so ids are unique across images and videos: the first
         * insert anywhere gets 1, the next gets 2.
         */
        long nextId = 1;

        List<ContentValues> table(Uri uri) {
            // An untouched table is created empty on first access, so a query returns an empty
            // cursor and the tests' isEmpty checks work even before any insert.
            return tables.computeIfAbsent(uri.getPath(), k -> new ArrayList<>());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and sort order are ignored: every row of the table comes back,
            // with columns in projection order. A null projection throws NullPointerException.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : table(uri)) {
                Object[] values = new Object[projection.length];
                // A projected column that the row lacks yields null in that cell.
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The caller's values are copied, so later changes to their ContentValues do not reach
            // the stored row, and _ID overwrites any id they supplied.
            ContentValues row = new ContentValues(values);
            row.put(MediaStore.MediaColumns._ID, nextId);
            table(uri).add(row);
            // Returns the table URI with the id appended; register parses that id back. For a
            // first insert the id is 1, and nextId becomes 2.
            return ContentUris.withAppendedId(uri, nextId++);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Only a selection of the form column = ? is understood: the column is the trimmed
            // text before the first '=', and only args[0] is compared. A selection without '='
            // makes substring throw, and a null selection throws NullPointerException.
            String column = selection.substring(0, selection.indexOf('=')).trim();
            List<ContentValues> rows = table(uri);
            int before = rows.size();
            // Values are compared as strings, so a delete by _ID matches the decimal text of the
            // stored long. For example, a _data selection with a photo's path removes every row
            // holding that path.
            rows.removeIf(row -> args[0].equals(row.getAsString(column)));
            // Reports how many rows were removed, which is zero when nothing matched.
            return before - rows.size();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero affected rows.
            return 0;
        }
    }

    /**
     * The two paths of these URIs key separate tables in Media, so images and videos are checked
     * apart.
     */
    static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI, VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * The file helpers build every vault, trash and original path under this directory.
     */
    final File ext = Environment.getExternalStorageDirectory();
    /**
     * Kept from setUp so tests can read the provider's tables directly instead of querying them.
     */
    Media media;
    DatabaseHelper db;
    MainActivity main;
    /**
     * Holds the intent from the last next() call, so a test can later hand the started screen's
     * result back with receiveResult.
     */
    Intent lastStarted;

    @Before
    public void setUp() throws Exception {
        Device.boot();
        // FileProvider keeps the roots of the first test's storage directory; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Registering under MediaStore.AUTHORITY routes the app's media store queries, inserts and
        // deletes through the app's content resolver to this Media instance.
        media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // The vault lock as SetPasswordActivity stores it; the vault screens open from MainActivity behind it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_password", "1234")
                .putBoolean("pref_is_first_password_set", true).commit();
        PrefsAndAds.setPasswordSwitch(app, true);
        // The helper comes from OpenHelperManager, so rows created here are the ones the
        // activities read.
        db = OpenHelperManager.getHelper(app, DatabaseHelper.class);
        // Built last, after the provider and preferences are in place, and taken through setup so
        // its cards can be clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }


    @SuppressWarnings("unchecked")
    <T extends Activity> T next(Activity from) throws Exception {
        // Consumes the next started intent from the queue. If nothing was started it is null, and
        // the next line throws NullPointerException.
        lastStarted = shadowOf(from).getNextStartedActivity();
        // The cast is unchecked: if the caller expects a different activity type, the failure
        // shows up as a ClassCastException where the result is assigned.
        Class<T> type = (Class<T>) Class.forName(lastStarted.getComponent().getClassName());
        // Builds a fresh activity with that intent as its launch intent, so the extras reach it as
        // they would on a device.
        return Robolectric.buildActivity(type, lastStarted).setup().get();
    }

    static View cell(Activity activity, int recyclerId, int position) {
        RecyclerView grid = activity.findViewById(recyclerId);
        // Measuring and laying out at an exact 1080 by 1920 makes the grid bind the holders it can
        // show. A position outside that area has no holder, and the itemView access throws.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the background job has handed its result back. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Gives at most 500 rounds of 10 ms. Each round runs the callbacks posted to the main
        // looper, and the sleep lets a worker thread progress.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked again after the loop, so a timeout fails the test instead of passing silently.
        assertTrue(done.getAsBoolean());
    }

    /** Confirms once the screen has drawn, as a user would. */
    static void confirm(Dialog dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm button is R.id.txt_update; a dialog without that view makes this click throw
        // NullPointerException.
        dialog.findViewById(R.id.txt_update).performClick();
    }

    static void awaitProgressClosed() throws InterruptedException {
        // The static dialog is read once, so the lambda keeps watching this instance even if the
        // field is reassigned.
        Dialog progress = AdUtils.progressDialog;
        // Asserting it is showing first makes a job that never started fail at once, instead of
        // passing because nothing is showing.
        assertTrue(progress.isShowing());
        await(() -> !progress.isShowing());
    }

    File file(String path) throws Exception {
        File file = new File(ext, path);
        file.getParentFile().mkdirs();
        // Each file's content is its own relative path as bytes, for example site/b.jpg, so a test
        // can tell by content which source file was copied.
        Files.write(file.toPath(), path.getBytes());
        return file;
    }

    HidePhoto hidePhoto(String dir, String name) throws Exception {
        // Only the hidden copy is written; for the DCIM original just the folder is created, so an
        // unhide must recreate the file itself.
        File hidden = file(".SecureFolder_Green/.images/" + dir + "/" + name);
        File original = new File(ext, "DCIM/" + dir + "/" + name);
        original.getParentFile().mkdirs();
        // The row points from the DCIM original (old path) to the hidden copy (new path), which is
        // what the unhide tests check on disk.
        HidePhoto photo = new HidePhoto(7L, name, name, "image/jpeg", original.getPath(), hidden.getPath(), hidden.length(), 1L, dir);
        db.gethidePhotosDao().create(photo);
        return photo;
    }

    HideMovie hideMovie(String dir, String name) throws Exception {
        File hidden = file(".SecureFolder_Green/.video/" + dir + "/" + name);
        // Unlike hidePhoto, no folder is made for the original under Movies.
        HideMovie movie = new HideMovie(8L, name, name, "video/mp4", new File(ext, "Movies/" + dir + "/" + name).getPath(), hidden.getPath(), hidden.length(), 1L, dir, 0L);
        db.gethideMoviesDao().create(movie);
        return movie;
    }

    PhotoVideoActivity vault(int card) throws Exception {
        // The card's id decides which vault opens, photos or videos.
        main.findViewById(card).performClick();
        return next(main);
    }

    PhotoVideoActivity trashVault(int card) throws Exception {
        // The trash screen opens first; the card clicked inside it then picks the photo or video
        // trash.
        main.findViewById(R.id.layout_trash).performClick();
        TrashActivity trash = next(main);
        trash.findViewById(card).performClick();
        return next(trash);
    }

    PhotoActivity album(PhotoVideoActivity vault, int position) throws Exception {
        cell(vault, R.id.recycler_view, position).findViewById(R.id.album_thumbnail).performClick();
        return next(vault);
    }

    static View thumbnail(Activity activity, int position) {
        return cell(activity, R.id.recycler_photo_view, position).findViewById(R.id.image_thumbnail);
    }

    static void menu(Activity activity, int id) {
        // Sends the item straight to onOptionsItemSelected without touching the toolbar. The menu
        // must already be created, and an id missing from it passes null.
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(id));
    }

    static String title(Activity activity) {
        // The title is read from the toolbar text view in the decor view, where the pager and
        // player show their title.
        return text(activity.getWindow().getDecorView(), R.id.toolbar_titles);
    }

    static void assertShared(Activity from, String type) {
        // Consumes the next started intent: it must be ACTION_SEND with the given MIME type and a
        // stream URI from the app's FileProvider authority.
        Intent share = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(type, share.getType());
        assertEquals("com.garvelor.safefoldervaultapp.provider.fileprovider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void vaultAndTrashListOneAlbumPerFolder() throws Exception {
        // Three photos in two folders and one movie are seeded. The photo vault must show two
        // albums, Camera with a count of 2 first, and Download.
        hidePhoto("Camera", "a.jpg");
        hidePhoto("Camera", "b.jpg");
        hidePhoto("Download", "c.jpg");
        hideMovie("Trip", "v.mp4");
        // Only the trash row is created and no file exists for it, so the trash album list is
        // built from database rows alone.
        Trash trashed = new Trash();
        trashed.setWhichVault("Photo");
        trashed.setParentDir("Old");
        trashed.setTrashPath(new File(ext, ".SecureFolder_Green/.trash/images/Old/d.jpg").getPath());
        db.getTrashDao().create(trashed);

        PhotoVideoActivity photos = vault(R.id.layout_photos);
        assertEquals(2, ((RecyclerView) photos.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        View tile = cell(photos, R.id.recycler_view, 0);
        assertEquals("Camera", text(tile, R.id.album_name));
        assertEquals("2", text(tile, R.id.album_count));
        tile.findViewById(R.id.album_thumbnail).performClick();
        Intent album = shadowOf(photos).getNextStartedActivity();
        assertEquals("Camera", album.getStringExtra("parent_dir"));
        // Opening an album passes its folder as parent_dir and sets image_file_path to true for
        // the photo vault.
        assertTrue(album.getBooleanExtra("image_file_path", false));

        PhotoVideoActivity videos = vault(R.id.layout_videos);
        tile = cell(videos, R.id.recycler_view, 0);
        assertEquals("Trip", text(tile, R.id.album_name));
        assertEquals(View.VISIBLE, tile.findViewById(R.id.image_video_icon).getVisibility());
        assertEquals(View.VISIBLE, videos.pickerFab.getVisibility());

        PhotoVideoActivity photoTrash = trashVault(R.id.layout_photos);
        assertEquals("Old", text(cell(photoTrash, R.id.recycler_view, 0), R.id.album_name));
        assertEquals(View.GONE, photoTrash.hideFromGalleryFab.getVisibility());
        PhotoVideoActivity videoTrash = trashVault(R.id.layout_videos);
        // Nothing was trashed from videos, so the empty view shows the videos trash message in
        // place of albums.
        assertEquals(View.VISIBLE, videoTrash.emptyView.getVisibility());
        assertEquals("There is no video in Videos trash.", videoTrash.emptyView.getText().toString());
    }

    long register(Uri table, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        // Registers the file path as _data through the app's resolver and returns the id Media
        // assigned.
        return ContentUris.parseId(app.getContentResolver().insert(table, values));
    }

    PhotoVideoActivity hideThroughPicker(int card, int fab) throws Exception {
        PhotoVideoActivity vault = vault(card);
        vault.findViewById(fab).performClick();
        PickerActivity picker = next(vault);
        // Exactly one device file must be offered. Hidden files are removed from Media, so a later
        // call again sees only the newly registered file.
        assertEquals(1, picker.entries.size());
        cell(picker, R.id.picker_recycler_view, 0).findViewById(R.id.image_thumbnail).performClick();
        picker.doneButton.performClick();
        assertTrue(picker.isFinishing());
        // The picker's result reaches the vault, which asks for confirmation before moving
        // anything.
        confirm(vault.accessDialogBuilder);
        awaitProgressClosed();
        // After the move the vault must list exactly one album, whatever the hidden folder.
        assertEquals(1, ((RecyclerView) vault.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        return vault;
    }

    @Test
    public void pickedPhotosAndVideosLeaveTheDeviceForTheVault() throws Exception {
        File photo = file("DCIM/Camera/a.jpg");
        File movie = file("Movies/Trip/v.mp4");
        long photoId = register(IMAGES, photo);
        long movieId = register(VIDEOS, movie);

        hideThroughPicker(R.id.layout_photos, R.id.fab_hide_from_gallery);
        HidePhoto hiddenPhoto = db.gethidePhotosDao().queryForAll().get(0);
        assertEquals(new File(ext, ".SecureFolder_Green/.images/Camera/a.jpg").getPath(), hiddenPhoto.getNewPathUrl());
        assertEquals(photo.getPath(), hiddenPhoto.getOldPathUrl());
        // The hidden row takes the media store id of the source file, so the same id links the
        // two.
        assertEquals(Long.valueOf(photoId), hiddenPhoto.getId());
        assertEquals("Camera", hiddenPhoto.getParentDir());
        assertEquals("image/jpeg", hiddenPhoto.getMimeType());
        assertFalse(photo.exists());
        assertTrue(new File(hiddenPhoto.getNewPathUrl()).exists());
        // Hiding removes the media store row, so the gallery no longer lists the file.
        assertTrue(media.table(IMAGES).isEmpty());

        // A second a.jpg in another Camera folder maps to the same vault folder. Both hidden files
        // must survive under different names.
        register(IMAGES, file("Old/Camera/a.jpg"));
        hideThroughPicker(R.id.layout_photos, R.id.fab_hide_from_gallery);
        List<HidePhoto> photos = db.gethidePhotosDao().queryForAll();
        assertEquals(2, photos.size());
        assertNotEquals(photos.get(0).getNewPathUrl(), photos.get(1).getNewPathUrl());
        assertTrue(new File(photos.get(0).getNewPathUrl()).exists() && new File(photos.get(1).getNewPathUrl()).exists());

        // The video vault's hide button is R.id.fab, not the photo vault's fab_hide_from_gallery.
        hideThroughPicker(R.id.layout_videos, R.id.fab);
        HideMovie hiddenMovie = db.gethideMoviesDao().queryForAll().get(0);
        assertEquals(new File(ext, ".SecureFolder_Green/.video/Trip/v.mp4").getPath(), hiddenMovie.getNewPathUrl());
        assertEquals(movie.getPath(), hiddenMovie.getOldPathUrl());
        assertEquals(Long.valueOf(movieId), hiddenMovie.getId());
        assertFalse(movie.exists());
        assertTrue(new File(hiddenMovie.getNewPathUrl()).exists());
        assertTrue(media.table(VIDEOS).isEmpty());

        register(VIDEOS, file("Old/Trip/v.mp4"));
        hideThroughPicker(R.id.layout_videos, R.id.fab);
        List<HideMovie> movies = db.gethideMoviesDao().queryForAll();
        assertEquals(2, movies.size());
        assertNotEquals(movies.get(0).getNewPathUrl(), movies.get(1).getNewPathUrl());
        assertTrue(new File(movies.get(0).getNewPathUrl()).exists() && new File(movies.get(1).getNewPathUrl()).exists());
    }

    @Test
    public void unhideFromAlbumPutsTheFileBackAndInTheMediaStore() throws Exception {
        HidePhoto photo = hidePhoto("Camera", "a.jpg");
        PhotoActivity grid = album(vault(R.id.layout_photos), 0);
        assertEquals(View.GONE, grid.fabDone.getVisibility());
        // A long press enters selection mode, and only then does the unhide button appear.
        thumbnail(grid, 0).performLongClick();
        assertEquals(View.VISIBLE, grid.fabDone.getVisibility());
        grid.fabDone.performClick();
        confirm(grid.activeDialog);
        awaitProgressClosed();

        assertTrue(new File(photo.getOldPathUrl()).exists());
        assertFalse(new File(photo.getNewPathUrl()).exists());
        assertEquals(0, db.gethidePhotosDao().countOf());
        // Unhiding inserts a media row whose _data is the restored original path.
        assertEquals(photo.getOldPathUrl(), media.table(IMAGES).get(0).getAsString(MediaStore.MediaColumns.DATA));
        // With its only photo unhidden, the album screen closes.
        assertTrue(grid.isFinishing());
    }

    @Test
    public void unhideAfterTheFolderPickerRestoresTheSelection() throws Exception {
        HidePhoto photo = hidePhoto("Camera", "a.jpg");
        PhotoVideoActivity vault = vault(R.id.layout_photos);
        cell(vault, R.id.recycler_view, 0).findViewById(R.id.album_thumbnail).performClick();
        // The controller is kept so the test can pause and resume this screen around the picker's
        // answer.
        ActivityController<PhotoActivity> controller = Robolectric.buildActivity(PhotoActivity.class, shadowOf(vault).getNextStartedActivity()).setup();
        PhotoActivity grid = controller.get();
        thumbnail(grid, 0).performLongClick();
        // No app here answers the folder picker: OK starts nothing and the screen stays.
        shadowOf(grid.getApplication()).checkActivities(true);
        shadowOf(grid).clearNextStartedActivities();
        // Shows the SD card access dialog for a storage path, as the unhide flow does for files on
        // removable storage.
        grid.showSdCardPermissionDialog("/storage/1234-5678");
        grid.currentDialog.findViewById(R.id.okbtn).performClick();
        assertNull(shadowOf(grid).getNextStartedActivity());

        // The picker's answer arrives before the screen resumes; the restore keeps the selection.
        List<Runnable> jobs = new ArrayList<>();
        // AsyncTask jobs are captured instead of run, so work started from onActivityResult runs
        // only after the screen resumes.
        ShadowPausedAsyncTask.overrideExecutor(jobs::add);
        controller.pause();
        grid.onActivityResult(10, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/1234-5678%3A")));
        controller.resume();
        // Running the captured jobs after resume shows that the selection restored on resume still
        // holds the photo to unhide.
        jobs.forEach(Runnable::run);
        awaitProgressClosed();
        assertTrue(new File(photo.getOldPathUrl()).exists());
        assertEquals(0, db.gethidePhotosDao().countOf());
    }

    @Test
    public void trashRestoreAndDeleteForGoodKeepRowsAndFilesInStep() throws Exception {
        HidePhoto a = hidePhoto("Camera", "a.jpg");
        hidePhoto("Camera", "b.jpg");
        PhotoActivity grid = album(vault(R.id.layout_photos), 0);
        // The long press selects the first photo, and a plain click while selecting adds the
        // second.
        thumbnail(grid, 0).performLongClick();
        thumbnail(grid, 1).performClick();
        menu(grid, R.id.action_delete);
        confirm(grid.activeDialog);
        awaitProgressClosed();
        assertTrue(grid.isFinishing());
        assertEquals(0, db.gethidePhotosDao().countOf());
        List<Trash> trash = db.getTrashDao().queryForAll();
        assertEquals(2, trash.size());
        for (Trash item : trash) {
            assertEquals("Photo", item.getWhichVault());
            // Trashed photos move to the trash images folder under their album name, and the file
            // at the vault path is gone.
            assertEquals(new File(ext, ".SecureFolder_Green/.trash/images/Camera/" + item.getTitle()).getPath(), item.getTrashPath());
            assertTrue(new File(item.getTrashPath()).exists());
            assertFalse(new File(item.getNewPathUrl()).exists());
        }

        PhotoActivity trashGrid = album(trashVault(R.id.layout_photos), 0);
        thumbnail(trashGrid, 0).performLongClick();
        assertEquals(View.VISIBLE, trashGrid.fabRestoreCard.getVisibility());
        trashGrid.fabRestore.performClick();
        confirm(trashGrid.activeDialog);
        awaitProgressClosed();
        // One photo is still in the trash, so the trash album stays open after the restore.
        assertFalse(trashGrid.isFinishing());
        // The restore puts the file and row back at the photo's earlier vault path, and the other
        // photo stays in the trash.
        assertEquals(a.getNewPathUrl(), db.gethidePhotosDao().queryForAll().get(0).getNewPathUrl());
        assertTrue(new File(a.getNewPathUrl()).exists());
        assertEquals("b.jpg", db.getTrashDao().queryForAll().get(0).getTitle());

        trashGrid = album(trashVault(R.id.layout_photos), 0);
        thumbnail(trashGrid, 0).performLongClick();
        menu(trashGrid, R.id.action_delete);
        confirm(trashGrid.activeDialog);
        awaitProgressClosed();
        assertTrue(trashGrid.isFinishing());
        assertEquals(0, db.getTrashDao().countOf());
        // Deleting from the trash removes the file for good and leaves the vault's own row alone.
        assertFalse(new File(ext, ".SecureFolder_Green/.trash/images/Camera/b.jpg").exists());
        assertEquals(1, db.gethidePhotosDao().countOf());
    }

    @Test
    public void photoPagerRotatesSharesTrashesAndUnhides() throws Exception {
        HidePhoto a = hidePhoto("Camera", "a.jpg");
        hidePhoto("Camera", "b.jpg");
        PhotoActivity grid = album(vault(R.id.layout_photos), 0);
        thumbnail(grid, 1).performClick();
        PhotoPagerActivity pager = next(grid);
        Intent pagerIntent = lastStarted;
        // Opening the second thumbnail starts the pager on it, titled 2 of 2; its page view
        // carries the tag view_tag1.
        assertEquals("2 of 2", title(pager));
        SubsamplingScaleImageView page = pager.imagesPager.findViewWithTag("view_tag1");
        pager.rotateButton.performClick();
        // One press of rotate turns the shown page by 90 degrees.
        assertEquals(90, page.getOrientation());
        pager.shareButton.performClick();
        assertShared(pager, "image/*");
        // Sharing copies the photo to the temp folder and shares that copy through FileProvider.
        assertTrue(new File(ext, ".SecureFolder_Green/.temp/b.jpg").exists());

        pager.deleteButton.performClick();
        confirm(pager.dialog);
        Trash trashed = db.getTrashDao().queryForAll().get(0);
        assertEquals("b.jpg", trashed.getTitle());
        assertTrue(new File(trashed.getTrashPath()).exists());
        assertEquals(1, db.gethidePhotosDao().countOf());
        assertTrue(pager.isFinishing());
        // Trashing from the pager also deletes the temp share copy before the pager finishes.
        assertFalse(new File(ext, ".SecureFolder_Green/.temp/b.jpg").exists());
        // The pager's result is fed back by hand; the grid must then drop the trashed photo,
        // leaving one.
        shadowOf(grid).receiveResult(pagerIntent, shadowOf(pager).getResultCode(), shadowOf(pager).getResultIntent());
        assertEquals(1, grid.adapter.getItemCount());

        thumbnail(grid, 0).performClick();
        pager = next(grid);
        // The remaining photo, a.jpg, is now at position 0 and is unhidden from the pager.
        pager.unhideButton.performClick();
        confirm(pager.dialog);
        assertTrue(new File(a.getOldPathUrl()).exists());
        assertFalse(new File(a.getNewPathUrl()).exists());
        assertEquals(0, db.gethidePhotosDao().countOf());
        assertEquals(a.getOldPathUrl(), media.table(IMAGES).get(0).getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(pager.isFinishing());
    }

    @Test
    public void slideshowStartsAtThePagersPhotoAndReportsWhereItStopped() throws Exception {
        hidePhoto("Camera", "a.jpg");
        hidePhoto("Camera", "b.jpg");
        PhotoActivity grid = album(vault(R.id.layout_photos), 0);
        thumbnail(grid, 1).performClick();
        PhotoPagerActivity pager = next(grid);
        pager.slideShowButton.performClick();
        PhotoSlideShowActivity show = next(pager);
        Intent showIntent = lastStarted;
        assertEquals(2, show.photos.size());
        // The slideshow sets its animator once it starts showing, and it must start at the pager's
        // position 1.
        await(() -> show.animator != null);
        assertEquals(1, show.currentPosition);
        show.sliderView.performClick();
        assertTrue(show.isFinishing());
        // The pager is moved to 0 first, so the returned result must move it back to where the
        // show stopped, position 1.
        pager.imagesPager.setCurrentItem(0);
        shadowOf(pager).receiveResult(showIntent, shadowOf(show).getResultCode(), shadowOf(show).getResultIntent());
        assertEquals(1, pager.imagesPager.getCurrentItem());
    }

    @Test
    public void moviePlayerPlaysSharesTrashesAndUnhides() throws Exception {
        hideMovie("Trip", "v.mp4");
        HideMovie w = hideMovie("Trip", "w.mp4");
        PhotoActivity grid = album(vault(R.id.layout_videos), 0);
        thumbnail(grid, 0).performClick();
        MoviePlayerActivity player = next(grid);
        Intent playerIntent = lastStarted;
        assertEquals("v.mp4", title(player));
        ShadowVideoView video = shadowOf(player.player.videoView);
        assertEquals(new File(ext, ".SecureFolder_Green/.video/Trip/v.mp4").getPath(), video.getVideoURIString());
        // The player opens the first movie's hidden file and starts playback at once.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Each tap on the player toggles the controls and toolbar: the first tap hides them, the
        // second shows them.
        player.player.performClick();
        assertEquals(View.GONE, player.actionLayout.getVisibility());
        assertEquals(View.GONE, player.toolbar.getVisibility());
        player.player.performClick();
        assertEquals(View.VISIBLE, player.actionLayout.getVisibility());
        player.shareButton.performClick();
        assertShared(player, "video/*");

        player.deleteButton.performClick();
        confirm(player.dialog);
        Trash trashed = db.getTrashDao().queryForAll().get(0);
        assertEquals("Movie", trashed.getWhichVault());
        // Movies are trashed under the trash video folder with their album name, and the row is
        // marked Movie.
        assertEquals(new File(ext, ".SecureFolder_Green/.trash/video/Trip/v.mp4").getPath(), trashed.getTrashPath());
        assertTrue(new File(trashed.getTrashPath()).exists());
        assertEquals(1, db.gethideMoviesDao().countOf());
        assertTrue(player.isFinishing());
        shadowOf(grid).receiveResult(playerIntent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        assertEquals(1, grid.adapter.getItemCount());

        // After v.mp4 is trashed, position 0 holds w.mp4, which is the one unhidden here.
        thumbnail(grid, 0).performClick();
        player = next(grid);
        player.unhideButton.performClick();
        confirm(player.dialog);
        assertTrue(new File(w.getOldPathUrl()).exists());
        assertEquals(0, db.gethideMoviesDao().countOf());
        assertEquals(w.getOldPathUrl(), media.table(VIDEOS).get(0).getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(player.isFinishing());
    }

    @Test
    public void webImagesChosenOnAPageAreDownloadedIntoTheVault() throws Exception {
        String a = Uri.fromFile(file("site/a.png")).toString();
        File b = file("site/b.jpg");
        PhotoVideoActivity photos = vault(R.id.layout_photos);
        photos.findViewById(R.id.fab_load_url).performClick();
        LoadUrlActivity browser = next(photos);
        WebViewClient page = shadowOf(browser.webView).getWebViewClient();
        page.onPageStarted(browser.webView, Uri.fromFile(new File(ext, "site/index.html")).toString(), null);
        // Of the five loaded resources, only the two local image files are counted: the host root,
        // script and stylesheet are not.
        for (String url : new String[]{a, "http://cdn.example.com/", "http://cdn.example/app.js", "http://cdn.example/site.css", Uri.fromFile(b).toString()}) {
            page.onLoadResource(browser.webView, url);
        }
        page.onPageFinished(browser.webView, "");
        assertEquals("2", browser.imageCountView.getText().toString());
        browser.loadImagesButton.performClick();
        LoadImagesFromUrlActivity images = next(browser);
        assertEquals(Arrays.asList(a, Uri.fromFile(b).toString()), images.imageUrls);

        // A long press selects only the second image, b.jpg, for download.
        thumbnail(images, 1).performLongClick();
        images.submitButton.performClick();
        File vaultDir = new File(ext, ".SecureFolder_Green/.images/BrowserDownloads");
        // The download runs in the background, so the test waits until exactly one file is in the
        // BrowserDownloads folder.
        await(() -> vaultDir.isDirectory() && vaultDir.list().length == 1);
        assertTrue(images.submitButton.isClickable());
        HidePhoto saved = db.gethidePhotosDao().queryForAll().get(0);
        assertEquals("BrowserDownloads", saved.getParentDir());
        File vaultFile = new File(saved.getNewPathUrl());
        assertEquals(vaultDir.getPath(), vaultFile.getParent());
        // The saved file has no extension, and its bytes show that b.jpg was the one copied.
        assertFalse(vaultFile.getName().contains("."));
        assertEquals("site/b.jpg", new String(Files.readAllBytes(vaultFile.toPath())));
        // A freshly opened photo vault lists the new BrowserDownloads album first.
        assertEquals("BrowserDownloads", text(cell(vault(R.id.layout_photos), R.id.recycler_view, 0), R.id.album_name));
    }

    @Test
    public void faceDownClosesThePickerAndTheAlbum() throws Exception {
        PrefsAndAds prefs = new PrefsAndAds(app);
        // These preferences turn on the face-down action with the given type and host string,
        // before any vault screen opens.
        prefs.putValue(R.string.pref_is_face_down_enable, true);
        prefs.putValue(R.string.pref_face_down_type, 2);
        prefs.putValue(R.string.pref_face_down_string, "example.org").commit();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        hidePhoto("Camera", "a.jpg");

        PhotoVideoActivity photos = vault(R.id.layout_photos);
        photos.hideFromGalleryFab.performClick();
        PickerActivity picker = next(photos);
        // The picker and the album grid are both live, so the single sensor event must close each
        // of them.
        PhotoActivity grid = album(photos, 0);
        // A z reading of -9.8 with x and y at zero is gravity with the screen facing down.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 0f, -9.8f}).build());
        assertTrue(picker.isFinishing());
        assertTrue(grid.isFinishing());
        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Besides closing the screens, the action opens the configured host with an http prefix in
        // a VIEW intent.
        assertEquals("http://example.org", opened.getDataString());
    }
}
