/*
 * Tests the break-in alert screens under Robolectric. setUp writes two small JPEG captures under
 * the hidden .intruder folder, each with an Intruder row. Each test unlocks, opens
 * IntruderActivity from the home card, and checks the list, the detail pager, deletion to the
 * trash, and restoring or deleting for good from the intruder trash. Files on external storage and
 * the Trash and Intruder tables are checked after each action.
 */
package com.garvelor.safefoldervaultapp.intruder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garvelor.safefoldervaultapp.Device;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.Intruder;
import com.garvelor.safefoldervaultapp.model.Trash;
import com.garvelor.safefoldervaultapp.settings.AuthByFingerPrint;
import com.garvelor.safefoldervaultapp.trash.TrashActivity;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.ads.PrefsAndAds;

@RunWith(RobolectricTestRunner.class)
public class IntruderTest {
    /**
     * T2 is 100 seconds after T1; setUp stores T2's capture first, so a list showing T1 first is
     * sorted by time, not by insertion.
     */
    private static final long T1 = 1600000000000L, T2 = 1600000100000L;
    private File dir;
    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        Device.boot();
        db = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        // two captures, written as the unlock screen writes them: a JPEG under .intruder and its row
        dir = new File(Environment.getExternalStorageDirectory(), ".SecureFolder_Green/.intruder");
        dir.mkdirs();
        capture("b.jpg", T2);
        capture("a.jpg", T1);
    }


    /**
     * Writes an 8 by 8 bitmap as JPEG at quality 90, then stores a row with the file's path, its
     * byte length and the given time.
     */
    private void capture(String name, long time) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        db.getIntruderDao().create(new Intruder("com.x", "X", f.getPath(), f.length(), time, 0, 0));
    }

    /** Sets a password as SetPasswordActivity does and unlocks: the MainActivity the lock opens. */
    static Activity unlock() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_password", "1234").commit();
        PrefsAndAds.setPasswordSwitch(RuntimeEnvironment.getApplication(), true);
        AuthByFingerPrint lock = Robolectric.buildActivity(AuthByFingerPrint.class).setup().get();
        lock.passwordInput.setText("1234");
        lock.checkButton.performClick();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(lock).getNextStartedActivity()).setup().get();
    }

    /** Clicks the view (if any) and opens the screen the activity then starts, which must be a T. */
    static <T extends Activity> T open(Activity from, int view, Class<T> type) {
        if (view != 0) from.findViewById(view).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * The list binds rows only during layout, so it is measured and laid out at 1000 by 4000 px
     * before the row at position i is fetched.
     */
    private static View row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.getLayoutManager().findViewByPosition(i);
    }

    private static void confirm() {
        // The dialog shown last is cast to the AppCompat AlertDialog; R.id.txt_update is its
        // confirm view.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.findViewById(R.id.txt_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsEachPictureWithItsTimeOldestFirst() throws Exception {
        // Row 0 must be a.jpg at T1; the expected strings use the same patterns in the default
        // time zone, so the check holds in any zone.
        IntruderActivity a = open(unlock(), R.id.layout_break_in_alert, IntruderActivity.class);
        View first = row(a.recyclerView, 0);
        assertEquals(new SimpleDateFormat("HH:mm:ss").format(new Date(T1)),
                ((TextView) first.findViewById(R.id.timeText)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date(T1)),
                ((TextView) first.findViewById(R.id.text_date)).getText().toString());
        ImageView image = first.findViewById(R.id.alertImage);
        // Polls at most 50 times at 100 ms, about 5 seconds, idling the main looper each time so
        // Glide's result can be delivered.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) { // Glide decodes off the main thread
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the thumbnail at the list's size, not the 48 px error icon
        assertEquals(a.getResources().getDimensionPixelSize(R.dimen.gallery_item_height), image.getDrawable().getIntrinsicWidth());
        assertEquals(View.GONE, a.emptyView.getVisibility());
    }

    @Test
    public void detailPagerOpensOnTheTappedPicture() {
        IntruderActivity a = open(unlock(), R.id.layout_break_in_alert, IntruderActivity.class);
        // Tapping row 1, b.jpg at T2, must open the pager at item 1.
        row(a.recyclerView, 1).findViewById(R.id.intruderLayout).performClick();
        IntruderDetailActivity d = open(a, 0, IntruderDetailActivity.class);
        ViewPager pager = d.imagesPager;
        assertEquals(1, pager.getCurrentItem());
        pager.measure(0, 0);
        pager.layout(0, 0, 1000, 1000);
        View shown = null;
        // ViewPager also keeps neighbouring pages as children; the page on screen is the one whose
        // left edge equals the pager's scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) shown = pager.getChildAt(i);
        }
        // The detail page shows date and time in one text, unlike the list's two.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(T2)),
                ((TextView) shown.findViewById(R.id.timeText)).getText().toString());
    }

    @Test
    public void deleteMovesThePictureToTheTrash() throws Exception {
        IntruderActivity a = open(unlock(), R.id.layout_break_in_alert, IntruderActivity.class);
        // Deleting row 0, a.jpg, leaves one capture in the list and one row in the table.
        row(a.recyclerView, 0).findViewById(R.id.intru_delete).performClick();
        confirm();
        assertEquals(1, a.intruders.size());
        assertEquals(1, db.getIntruderDao().countOf());
        Trash trash = db.getTrashDao().queryForEq("whichVault", "intruder_trash_vault").get(0);
        // The Trash row in intruder_trash_vault records the capture's old path as newPathUrl; the
        // file now sits at trashPath and is gone from .intruder.
        assertEquals(new File(dir, "a.jpg").getPath(), trash.getNewPathUrl());
        assertTrue(new File(trash.getTrashPath()).exists());
        assertFalse(new File(dir, "a.jpg").exists());
    }

    /**
     * Deletes a.jpg into the trash, opens the trash hub from the same home screen and its intruder
     * entry, then selects the only row by its R.id.relative view.
     */
    private TrashIntruderActivity trashWithOne() {
        Activity main = unlock();
        IntruderActivity a = open(main, R.id.layout_break_in_alert, IntruderActivity.class);
        row(a.recyclerView, 0).findViewById(R.id.intru_delete).performClick();
        confirm();
        TrashIntruderActivity t = open(open(main, R.id.layout_trash, TrashActivity.class), R.id.rel_intruder, TrashIntruderActivity.class);
        row(t.recyclerView, 0).findViewById(R.id.relative).performClick();
        return t;
    }

    @Test
    public void trashRestoresThePicture() throws Exception {
        TrashIntruderActivity t = trashWithOne();
        t.findViewById(R.id.intruder_fab).performClick();
        confirm();
        assertEquals(0, t.trashItems.size());
        // The restored row is found by its time T1 and points again at a.jpg in .intruder, where
        // the file exists.
        Intruder back = db.getIntruderDao().queryForEq("time", T1).get(0);
        assertEquals(new File(dir, "a.jpg").getPath(), back.getFilePath());
        assertTrue(new File(back.getFilePath()).exists());
    }

    @Test
    public void trashDeletesThePictureForGood() throws Exception {
        TrashIntruderActivity t = trashWithOne();
        shadowOf(t).clickMenuItem(R.id.action_delete);
        confirm();
        assertEquals(0, t.trashItems.size());
        assertEquals(0, db.getTrashDao().countOf());
        // Only the trashed capture goes; b.jpg's row stays, and the file under the trash folder is
        // deleted.
        assertEquals(1, db.getIntruderDao().countOf());
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".SecureFolder_Green/.trash/intruder/a.jpg").exists());
    }
}
