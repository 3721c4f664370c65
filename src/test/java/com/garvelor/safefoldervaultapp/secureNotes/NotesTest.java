/*
 * Robolectric tests for secure notes: each test seeds Notepad or NotesTrash rows through the
 * ORMLite helper, opens a notes screen from the Intent that unlockAndTap returns, then drives
 * views and menus and checks both the screen and the database. The database is the state the tests
 * and the activities share, so rows must be written before the activity is built for the list to
 * load them. The list screen starts AddNote for a result, and a test has to hand that result back
 * itself with receiveResult for the list to reload.
 */
package com.garvelor.safefoldervaultapp.secureNotes;

import static com.garvelor.safefoldervaultapp.music.MusicTest.build;
import static com.garvelor.safefoldervaultapp.music.MusicTest.confirm;
import static com.garvelor.safefoldervaultapp.music.MusicTest.file;
import static com.garvelor.safefoldervaultapp.music.MusicTest.idle;
import static com.garvelor.safefoldervaultapp.music.MusicTest.row;
import static com.garvelor.safefoldervaultapp.music.MusicTest.unlockAndTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.garvelor.safefoldervaultapp.Device;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.Notepad;
import com.garvelor.safefoldervaultapp.model.NotesTrash;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** Secure notes and their trash, driven from the home screen behind the password lock. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Filled fresh in setUp and used both to seed rows and to read back what the screens wrote.
     */
    DatabaseHelper db;

    @Before
    public void setUp() {
        Device.boot();
        // OpenHelperManager counts each getHelper call, and the helper-count check in the first
        // test relies on that count.
        db = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
    }

    /**
     * Stores a note with a fixed name and date and returns the created object, whose id later
     * lookups use; a null filePath gives a note with no voice memo.
     */
    Notepad note(String title, String body, String filePath, String length) throws Exception {
        Notepad n = new Notepad();
        n.setTitle(title);
        n.setBody(body);
        n.setmFilePath(filePath);
        n.setmName("My Recording#1.mp4");
        n.setmLength(length);
        n.setDate("Jan 1, 2024");
        db.getNotepadDao().create(n);
        return n;
    }

    @Test
    public void notesListShowsTheEmptyTextAndSearchesTitleOrBody() throws Exception {
        // The same Intent is built twice: once before any rows exist, and once after seeding,
        // because the first screen never sees rows added later.
        Intent open = unlockAndTap(R.id.layout_secure_notes);
        SecureNotesActivity empty = build(open);
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
        assertEquals(empty.getString(R.string.empty_notes), empty.emptyView.getText().toString());

        note("Groceries", "eggs and MILK", null, "00:00");
        note("Milkshake recipe", "banana", null, "00:00");
        note("Bank", "pin hint", null, "00:00");
        SecureNotesActivity list = build(open);
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());
        Toolbar toolbar = list.findViewById(R.id.toolbars);
        ((SearchView) toolbar.getMenu().findItem(R.id.listsearch).getActionView()).setQuery("milk", false);
        idle();
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        row(list.recyclerView, R.id.txt_name, "Groceries");
        row(list.recyclerView, R.id.txt_name, "Milkshake recipe");

        // Leaving the list gives back every database helper that the list took.
        Field helpers = OpenHelperManager.class.getDeclaredField("instanceCount");
        helpers.setAccessible(true);
        // instanceCount is static, so it is read with a null receiver.
        int held = helpers.getInt(null);
        // A separate list instance is created and destroyed, so an unchanged count shows that
        // teardown released every helper that creation took.
        Robolectric.buildActivity(SecureNotesActivity.class, open).setup().destroy();
        assertEquals(held, helpers.getInt(null));
    }

    @Test
    public void writeANoteWithAVoiceMemoStoresANotepadRow() throws Exception {
        SecureNotesActivity list = build(unlockAndTap(R.id.layout_secure_notes));
        // The add button starts the editor for a result; its Intent is replayed into several
        // editor instances below.
        list.addButton.performClick();
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AddNote editor = build(add);

        // Saving with an empty body and title opens the error dialog and must leave the table
        // empty.
        shadowOf(editor).clickMenuItem(R.id.action_save);
        editor.saveDialog.findViewById(R.id.txt_update).performClick();
        assertEquals(editor.getString(R.string.empty_name_body), ((TextView) editor.errorDialog.findViewById(R.id.update_msz)).getText().toString());
        assertEquals(0, db.getNotepadDao().countOf());

        // A fresh editor keeps the first editor's dialogs apart; the first editor is reused later
        // for the recording.
        AddNote plain = build(add);
        plain.descriptionEdit.setText("bread");
        shadowOf(plain).clickMenuItem(R.id.action_save);
        ((EditText) plain.saveDialog.findViewById(R.id.edit_txt_title)).setText("Bakery");
        plain.saveDialog.findViewById(R.id.txt_update).performClick();
        // With no recording the row keeps a null path and a time of 0; it is deleted so that
        // queryForAll().get(0) later finds only the recorded note.
        Notepad bakery = db.getNotepadDao().queryForEq("title", "Bakery").get(0);
        assertNull(bakery.getmFilePath());
        assertEquals(0, bakery.getmTime());
        db.getNotepadDao().delete(bakery);

        editor.descriptionEdit.setText("eggs and milk");
        // The window manager's part: the window is shown, so the chronometer ticks.
        editor.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        editor.toggleSwitch.performClick();
        assertEquals(View.VISIBLE, editor.addLayout.getVisibility());
        editor.recordButton.performClick();
        // The recorder is kept before pausing because pausing releases it, and its shadow still
        // reports state and output path afterwards.
        MediaRecorder recorder = editor.recorder;
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        // Advancing the clock 3500 ms ticks the chronometer to 3 whole seconds, which the save
        // stores as "00:03".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        editor.pauseButton.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        shadowOf(editor).clickMenuItem(R.id.action_save);
        ((EditText) editor.saveDialog.findViewById(R.id.edit_txt_title)).setText("Groceries");
        editor.saveDialog.findViewById(R.id.txt_update).performClick();

        Notepad saved = db.getNotepadDao().queryForAll().get(0);
        assertEquals("Groceries", saved.getTitle());
        assertEquals("eggs and milk", saved.getBody());
        assertTrue(saved.getmFilePath().endsWith("/.SecureFolder_Green/.SoundRecorder/My Recording#1.mp4"));
        assertEquals(saved.getmFilePath(), shadowOf(recorder).getOutputPath());
        assertEquals("00:03", saved.getmLength());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Handing the editor's result to the list is what makes the list reload and show the new
        // row.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void editANoteAndPlayItsMemo() throws Exception {
        String memo = file(".SecureFolder_Green/.SoundRecorder/My Recording#1.mp4").getPath();
        // The shadow player can only prepare a source that has registered info; here the duration
        // is 5000 ms and the preparation delay is 0, and the seek bar max below comes from that
        // duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(memo), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Notepad stored = note("Call", "call bob", memo, "00:05");
        SecureNotesActivity list = build(unlockAndTap(R.id.layout_secure_notes));
        // Tapping a stored note opens the editor in its edit pane instead of the recording pane.
        row(list.recyclerView, R.id.txt_name, "Call").performClick();
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        AddNote editor = build(edit);
        assertEquals("call bob", editor.descriptionEdit.getText().toString());
        assertEquals(View.GONE, editor.addLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.editLayout.getVisibility());

        editor.contentCard.performClick();
        assertEquals(View.VISIBLE, editor.mediaPlayerLayout.getVisibility());
        editor.playButton.performClick();
        idle();
        assertTrue(editor.player.isPlaying());
        assertEquals(5000, editor.seekBar.getMax());

        editor.descriptionEdit.setText("call bob at five");
        // Saving an existing note updates its row by id directly from the menu, with no title
        // dialog.
        shadowOf(editor).clickMenuItem(R.id.action_save);
        assertEquals("call bob at five", db.getNotepadDao().queryForId(stored.getId()).getBody());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void deleteMovesTheSelectionToTheNotesTrash() throws Exception {
        note("Call", "call bob", null, "00:00");
        note("Bank", "pin hint", null, "00:00");
        note("Gym", "legs", null, "00:00");
        SecureNotesActivity list = build(unlockAndTap(R.id.layout_secure_notes));
        // Long clicks select rows; the adapter is then rebound and the looper idled before the
        // delete menu is used.
        row(list.recyclerView, R.id.txt_name, "Call").performLongClick();
        row(list.recyclerView, R.id.txt_name, "Gym").performLongClick();
        list.recyclerView.getAdapter().notifyDataSetChanged();
        idle();
        shadowOf(list).clickMenuItem(R.id.action_delete);
        confirm(list.dialog);

        List<NotesTrash> trash = db.getNotesTrashes().queryForAll();
        assertEquals(2, trash.size());
        // Trash rows come back in insert order, each tagged with the notes trash vault name, and
        // only the unselected "Bank" stays in the notes table.
        assertEquals("call bob", trash.get(0).getBody());
        assertEquals("notes_trash_vault", trash.get(0).getWhichVault());
        assertEquals("Bank", db.getNotepadDao().queryForAll().get(0).getTitle());
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void notesTrashRestoresTheSameTextAndDeletesForGood() throws Exception {
        // Seeds the trash directly, using the same vault tag that a delete from the list writes.
        for (String title : new String[]{"Call", "Bank"}) {
            NotesTrash t = new NotesTrash();
            t.setTitle(title);
            t.setBody(title + " body");
            t.setmLength("00:00");
            t.setWhichVault("notes_trash_vault");
            db.getNotesTrashes().create(t);
        }
        TrashSecureNotesActivity trash = build(unlockAndTap(R.id.layout_trash, R.id.layout_secure_notes));
        assertEquals(2, trash.recyclerView.getAdapter().getItemCount());
        row(trash.recyclerView, R.id.txt_name, "Call").performLongClick();
        assertEquals(View.VISIBLE, trash.restoreButton.getVisibility());
        // Restore copies the title and body back into a Notepad row and removes only that trash
        // row.
        trash.restoreButton.performClick();
        confirm(trash.dialog);
        Notepad restored = db.getNotepadDao().queryForAll().get(0);
        assertEquals("Call", restored.getTitle());
        assertEquals("Call body", restored.getBody());
        assertEquals(1, db.getNotesTrashes().countOf());

        row(trash.recyclerView, R.id.txt_name, "Bank").performLongClick();
        // Deleting from the trash removes the row for good: the trash empties, the notes count
        // stays 1, and the empty text appears.
        shadowOf(trash).clickMenuItem(R.id.action_delete);
        confirm(trash.dialog);
        assertEquals(0, db.getNotesTrashes().countOf());
        assertEquals(1, db.getNotepadDao().countOf());
        assertEquals(trash.getString(R.string.trash_empty_notes), trash.emptyText.getText().toString());
    }
}
