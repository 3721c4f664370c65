/*
 * Tests the audio vault under Robolectric. DeviceAudio, registered under the authority "media",
 * serves device audio rows from an in-memory list, and setUp makes AsyncTasks run inline. Each
 * test sets and enters a password through SetPasswordActivity and AuthByFingerPrint, then follows
 * card taps from MainActivity. The helpers build whatever activity an intent names, find rows by
 * their text, write 4-byte files on external storage and seed HideMusic or Trash rows directly.
 * Tests then check moved files, database rows, media rows deleted or inserted, and what the lists
 * show.
 */
package com.garvelor.safefoldervaultapp.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore.Audio.Media;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvelor.safefoldervaultapp.Device;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.HideMusic;
import com.garvelor.safefoldervaultapp.model.Trash;
import com.garvelor.safefoldervaultapp.settings.AuthByFingerPrint;
import com.garvelor.safefoldervaultapp.settings.SetPasswordActivity;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The audio vault, driven from the home screen behind the password lock. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    /** The device's audio MediaStore: rows the test adds; query, delete by _ID and insert as the app uses them. */
    public static class DeviceAudio extends ContentProvider {
        /**
         * Each row is an Object[] in the cursor's column order: _ID, TITLE, DISPLAY_NAME, DATA,
         * DURATION, ALBUM, ARTIST, SIZE.
         */
        final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        /**
         * Ignores the URI, projection, selection and sort order and returns every row with all
         * eight columns.
         */
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{Media._ID, Media.TITLE, Media.DISPLAY_NAME, Media.DATA,
                    Media.DURATION, Media.ALBUM, Media.ARTIST, Media.SIZE});
            for (Object[] row : rows) c.addRow(row);
            return c;
        }

        @Override public int delete(Uri uri, String s, String[] a) {
            // Removes rows whose _ID, as text, equals the first selection argument, so callers
            // must pass one; returns 1 if any row went, however many.
            return rows.removeIf(r -> String.valueOf(r[0]).equals(a[0])) ? 1 : 0;
        }

        @Override public Uri insert(Uri uri, ContentValues v) {
            // Ids start at 100 plus the current row count, so the first insert into an empty list
            // gets 100; duration is 0, album and artist empty, and the size comes from the values.
            long id = 100 + rows.size();
            rows.add(new Object[]{id, v.getAsString(Media.TITLE), v.getAsString(Media.DISPLAY_NAME), v.getAsString(Media.DATA), 0L, "", "", v.getAsLong(Media.SIZE)});
            return ContentUris.withAppendedId(uri, id);
        }
    }

    DeviceAudio media;
    DatabaseHelper db;

    @Before
    public void setUp() {
        Device.boot();
        // Runs AsyncTask work on the calling thread, so an action's background work has finished
        // by the time the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers DeviceAudio under "media", the MediaStore authority, so the app's audio
        // queries, deletes and inserts reach this list.
        media = Robolectric.setupContentProvider(DeviceAudio.class, "media");
        db = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
    }

    /** Sets a password as SetPasswordActivity does, unlocks at AuthByFingerPrint, then taps each card in turn from MainActivity on. */
    public static Intent unlockAndTap(int... cards) {
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        set.passwordField.setText("2468");
        set.confirmField.setText("2468");
        set.submitButton.performClick();
        AuthByFingerPrint auth = Robolectric.buildActivity(AuthByFingerPrint.class).setup().get();
        auth.passwordInput.setText("2468");
        auth.checkButton.performClick();
        Intent next = shadowOf(auth).getNextStartedActivity();
        // Each card is clicked on the screen built from the previous intent; the intent last
        // started is returned unbuilt, and with no cards it is the one to MainActivity.
        for (int card : cards) {
            Activity screen = build(next);
            screen.findViewById(card).performClick();
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T build(Intent intent) {
        try {
            // The activity class is looked up from the intent's component name; an unknown class
            // fails the test as an AssertionError.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row whose text view (R.id.textId) shows this text. */
    public static View row(ViewGroup list, int textId, String text) {
        // Searches only the list's current child views, so a row must already be bound; the text
        // is compared with contentEquals because the label holds a CharSequence.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(textId);
            if (label != null && text.contentEquals(label.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    static View row(ViewGroup list, String text) {
        // Looks the row up by the song title view of the audio list rows.
        return row(list, R.id.text_view_songs, text);
    }

    public static File file(String path) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        // Writes four bytes, matching the size 4 given to the rows the tests seed.
        Files.write(f.toPath(), new byte[]{1, 2, 3, 4});
        return f;
    }

    /** A song already in the vault: its file under the hidden folder and its HideMusic row. */
    HideMusic hidden(String name) throws Exception {
        File f = file(".SecureFolder_Green/.audio/Music/" + name);
        // Only the vault copy is written; the original location Music/<name> is recorded as the
        // old path but no file is created there.
        HideMusic song = new HideMusic(0, name, name, new File(Environment.getExternalStorageDirectory(), "Music/" + name).getPath(),
                f.getPath(), 4L, 1L, "Music", 60000, "Album", "Artist");
        db.getHideMusicDao().create(song);
        return song;
    }

    Trash trashed(String name, String vault) throws Exception {
        Trash t = new Trash();
        t.setTitle(name);
        t.setDisplayName(name);
        // The new path is a real file in the vault folder and the old path a /sdcard location; the
        // vault tag decides which trash screen lists the row.
        t.setNewPathUrl(file(".SecureFolder_Green/.audio/Music/" + name).getPath());
        t.setOldPathUrl("/sdcard/Music/" + name);
        t.setWhichVault(vault);
        db.getTrashDao().create(t);
        return t;
    }

    public static void confirm(androidx.appcompat.app.AlertDialog dialog) {
        dialog.findViewById(R.id.txt_update).performClick();
        idle();
    }

    @Test
    public void audioListShowsHiddenSongsOrTheEmptyText() throws Exception {
        Intent open = unlockAndTap(R.id.layout_audio);
        // Built before any song is hidden, the list shows the empty text; the same intent is built
        // again after seeding two songs.
        MusicActivity2 empty = build(open);
        assertEquals(View.VISIBLE, empty.emptyText.getVisibility());
        assertEquals("There is no audio in Audio List.", empty.emptyText.getText().toString());

        hidden("a.mp3");
        hidden("b.mp3");
        MusicActivity2 list = build(open);
        assertEquals(View.GONE, list.emptyText.getVisibility());
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        assertNotNull(row(list.recyclerView, "b.mp3"));
        assertEquals(View.VISIBLE, list.defaultButton.getVisibility());
    }

    @Test
    public void hideSongsMovesTheChosenFilesIntoTheVault() throws Exception {
        File blues = file("Music/blues.mp3"), jazz = file("Music/jazz.mp3"), rock = file("Music/rock.mp3");
        // Three media rows, ids 11 to 13, point at real files and are served in the order blues,
        // rock, jazz.
        media.rows.add(new Object[]{11L, "blues", "blues.mp3", blues.getPath(), 1000L, "A", "B", 4L});
        media.rows.add(new Object[]{12L, "rock", "rock.mp3", rock.getPath(), 1000L, "A", "B", 4L});
        media.rows.add(new Object[]{13L, "jazz", "jazz.mp3", jazz.getPath(), 1000L, "A", "B", 4L});
        MusicActivity2 vault = build(unlockAndTap(R.id.layout_audio));
        vault.defaultButton.performClick();
        Intent pick = shadowOf(vault).getNextStartedActivityForResult().intent;
        SelectMusicActivity select = build(pick);
        assertEquals(3, select.songsRecycler.getAdapter().getItemCount());

        // "BLU" narrows the picker to blues, matching titles regardless of case; after clearing
        // the query jazz is picked too, and blues stays selected across the filter change.
        select.searchView.setQuery("BLU", false);
        idle();
        assertEquals(1, select.songsRecycler.getAdapter().getItemCount());
        row(select.songsRecycler, "blues").findViewById(R.id.song_select).performClick();
        select.searchView.setQuery("", false);
        idle();
        row(select.songsRecycler, "jazz").findViewById(R.id.song_select).performClick();
        assertEquals(View.VISIBLE, select.doneButton.getVisibility());
        select.doneButton.performClick();
        idle();

        assertTrue(select.isFinishing());
        // The picked files are moved out of Music, and the unpicked rock stays.
        assertFalse(blues.exists() || jazz.exists());
        assertTrue(rock.exists());
        File vaultDir = new File(Environment.getExternalStorageDirectory(), ".SecureFolder_Green/.audio/Music");
        assertTrue(new File(vaultDir, "blues.mp3").exists() && new File(vaultDir, "jazz.mp3").exists());
        List<HideMusic> rows = db.getHideMusicDao().queryForAll();
        assertEquals(2, rows.size());
        // The first HideMusic row is blues, keeping its old path and its new place in the vault
        // folder.
        assertEquals(blues.getPath(), rows.get(0).getOldPathUrl());
        assertEquals(new File(vaultDir, "blues.mp3").getPath(), rows.get(0).getNewPathUrl());
        // Media rows of the hidden songs are deleted by _ID, leaving only rock, id 12.
        assertEquals(1, media.rows.size());
        assertEquals(12L, media.rows.get(0)[0]);

        // Delivering the picker's result to the vault screen makes it reload and show both songs.
        shadowOf(vault).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        idle();
        assertEquals(2, vault.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void twoSongsOfOneNameFromLikeNamedFoldersAreBothKept() throws Exception {
        // Same file name in Music and in Old/Music; both must be hidden without one vault copy
        // replacing the other.
        File one = file("Music/a.mp3"), two = file("Old/Music/a.mp3");
        media.rows.add(new Object[]{11L, "a", "a.mp3", one.getPath(), 1000L, "A", "B", 4L});
        media.rows.add(new Object[]{12L, "a", "a.mp3", two.getPath(), 1000L, "A", "B", 4L});
        MusicActivity2 vault = build(unlockAndTap(R.id.layout_audio));
        vault.defaultButton.performClick();
        SelectMusicActivity select = build(shadowOf(vault).getNextStartedActivityForResult().intent);
        // Picked by position because row() matches by text and could not tell the two "a" rows
        // apart.
        select.songsRecycler.getChildAt(0).findViewById(R.id.song_select).performClick();
        select.songsRecycler.getChildAt(1).findViewById(R.id.song_select).performClick();
        select.doneButton.performClick();
        idle();

        List<HideMusic> rows = db.getHideMusicDao().queryForAll();
        assertEquals(2, rows.size());
        assertNotEquals(rows.get(0).getNewPathUrl(), rows.get(1).getNewPathUrl());
        assertTrue(new File(rows.get(0).getNewPathUrl()).exists() && new File(rows.get(1).getNewPathUrl()).exists());
    }

    @Test
    public void tappingAHiddenSongPlaysItsFile() throws Exception {
        hidden("a.mp3");
        HideMusic song = hidden("b.mp3");
        MusicActivity2 list = build(unlockAndTap(R.id.layout_audio));
        // ShadowMediaPlayer needs media info registered for a data source before it can play it;
        // here 60000 ms for the vault path of b.mp3.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getNewPathUrl()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        row(list.recyclerView, "b.mp3").performClick();
        MusicPlayerActivity player = build(shadowOf(list).getNextStartedActivity());
        assertEquals("b.mp3", player.titleText.getText().toString());
        assertEquals(DataSource.toDataSource(song.getNewPathUrl()), shadowOf(player.player).getDataSource());
        assertTrue(player.player.isPlaying());
    }

    @Test
    public void unhideMovesTheSelectionBackToTheDevice() throws Exception {
        HideMusic song = hidden("a.mp3");
        hidden("b.mp3");
        MusicActivity2 list = build(unlockAndTap(R.id.layout_audio));
        // A long press starts selection and shows the selection button, which asks for
        // confirmation before unhiding.
        row(list.recyclerView, "a.mp3").performLongClick();
        assertEquals(View.VISIBLE, list.selectionButton.getVisibility());
        list.selectionButton.performClick();
        confirm(list.dialog);

        // The file is moved back to its old path, and a media row is inserted for it with that
        // path as DATA and the title "a".
        assertTrue(new File(song.getOldPathUrl()).exists());
        assertFalse(new File(song.getNewPathUrl()).exists());
        List<HideMusic> left = db.getHideMusicDao().queryForAll();
        assertEquals(1, left.size());
        assertEquals("b.mp3", left.get(0).getTitle());
        assertEquals(1, media.rows.size());
        assertEquals(song.getOldPathUrl(), media.rows.get(0)[3]);
        assertEquals("a", media.rows.get(0)[1]);
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void selectAllThenDeselectAll() throws Exception {
        hidden("a.mp3");
        hidden("b.mp3");
        MusicActivity2 list = build(unlockAndTap(R.id.layout_audio));
        // Select all marks both songs; a long press on a.mp3 then unmarks it, leaving one, and
        // notifyDataSetChanged rebinds the check marks.
        shadowOf(list).clickMenuItem(R.id.action_select_all);
        idle();
        assertEquals(2, list.musicAdapter.selectedSongs.size());
        assertEquals(View.VISIBLE, row(list.recyclerView, "b.mp3").findViewById(R.id.image_check).getVisibility());
        assertEquals(View.VISIBLE, list.selectionButton.getVisibility());
        row(list.recyclerView, "a.mp3").performLongClick();
        list.musicAdapter.notifyDataSetChanged();
        idle();
        assertEquals(1, list.musicAdapter.selectedSongs.size());
        // Deselect all empties the selection, hides the check marks and brings back the add
        // button.
        shadowOf(list).clickMenuItem(R.id.action_deselect_all);
        idle();
        assertEquals(0, list.musicAdapter.selectedSongs.size());
        assertEquals(View.GONE, row(list.recyclerView, "b.mp3").findViewById(R.id.image_check).getVisibility());
        assertEquals(View.VISIBLE, list.defaultButton.getVisibility());
    }

    @Test
    public void deleteMovesTheSelectionToTheAudioTrashKeepingTheFile() throws Exception {
        HideMusic song = hidden("a.mp3");
        hidden("b.mp3");
        MusicActivity2 list = build(unlockAndTap(R.id.layout_audio));
        row(list.recyclerView, "a.mp3").performLongClick();
        shadowOf(list).clickMenuItem(R.id.action_delete);
        confirm(list.dialog);

        // Deleting moves the row to the Trash table tagged music_trash_vault with both paths; the
        // file stays at its vault path.
        List<Trash> trash = db.getTrashDao().queryForAll();
        assertEquals(1, trash.size());
        assertEquals("music_trash_vault", trash.get(0).getWhichVault());
        assertEquals(song.getNewPathUrl(), trash.get(0).getNewPathUrl());
        assertEquals(song.getOldPathUrl(), trash.get(0).getOldPathUrl());
        assertTrue(new File(song.getNewPathUrl()).exists());
        assertEquals(1, db.getHideMusicDao().queryForAll().size());
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void audioTrashListsOnlyAudioAndRestoresIntoTheVault() throws Exception {
        // Two audio trash rows and one tagged "Photo"; the audio trash must list only the two.
        Trash song = trashed("a.mp3", "music_trash_vault");
        trashed("b.mp3", "music_trash_vault");
        trashed("photo.jpg", "Photo");
        // Taps the trash card on the home screen, then the audio card on the trash hub.
        TrashMusicActivity trash = build(unlockAndTap(R.id.layout_trash, R.id.layout_audio));
        assertEquals(2, trash.musicRecyclerView.getAdapter().getItemCount());
        row(trash.musicRecyclerView, "a.mp3").performClick();
        assertEquals(View.VISIBLE, trash.musicDoneButton.getVisibility());
        trash.musicDoneButton.performClick();
        confirm(trash.confirmDialog);

        List<HideMusic> vault = db.getHideMusicDao().queryForAll();
        assertEquals(1, vault.size());
        // The restored HideMusic row points at the same vault file, and the trash keeps the other
        // two rows.
        assertEquals(song.getNewPathUrl(), vault.get(0).getNewPathUrl());
        assertTrue(new File(vault.get(0).getNewPathUrl()).exists());
        assertEquals(2, db.getTrashDao().queryForAll().size());
        assertEquals(1, trash.musicRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void audioTrashDeletesForGood() throws Exception {
        Trash song = trashed("a.mp3", "music_trash_vault");
        trashed("photo.jpg", "Photo");
        TrashMusicActivity trash = build(unlockAndTap(R.id.layout_trash, R.id.layout_audio));
        row(trash.musicRecyclerView, "a.mp3").performClick();
        shadowOf(trash).clickMenuItem(R.id.action_delete);
        confirm(trash.confirmDialog);

        List<Trash> left = db.getTrashDao().queryForAll();
        assertEquals(1, left.size());
        assertEquals("Photo", left.get(0).getWhichVault());
        // Deleting for good removes the file and its Trash row without creating a HideMusic row;
        // the Photo row stays, and the empty text appears.
        assertFalse(new File(song.getNewPathUrl()).exists());
        assertEquals(0, db.getHideMusicDao().queryForAll().size());
        assertEquals("There is no audio in Audio trash", trash.emptyView.getText().toString());
    }
}
