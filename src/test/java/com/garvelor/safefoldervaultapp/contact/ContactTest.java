/*
 * Tests the contact vault end to end under Robolectric: each test stores a password, unlocks at
 * AuthByFingerPrint, follows the intents started from MainActivity into ContactListActivity, and
 * drives the screens with clicks, menu items and search queries. setUp seeds three contacts whose
 * names mix upper and lower case, so the ordering checks show how the list sorts. The helpers lay
 * the RecyclerView out by hand before reading rows, and the DAOs of db show what each action
 * stored. The field main keeps the home screen so a later step can open the trash from it.
 */
package com.garvelor.safefoldervaultapp.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.garvelor.safefoldervaultapp.Device;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.ContactTrash;
import com.garvelor.safefoldervaultapp.model.Contacts;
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

import java.util.ArrayList;
import java.util.List;

import app.ads.PrefsAndAds;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    /**
     * Obtained through OpenHelperManager in setUp; tests count and query rows through its DAOs to
     * see what a screen wrote, beyond what the list shows.
     */
    private DatabaseHelper db;
    /**
     * Set by list(), so trashWithAll must call list() before it reuses this screen to reach the
     * trash hub.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        Device.boot();
        // The password and the switch must both be set before the lock screen is built, or the
        // check in list() has nothing to compare "1234" against.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_password", "1234").commit(); // the lock as SetPasswordActivity sets it
        PrefsAndAds.setPasswordSwitch(RuntimeEnvironment.getApplication(), true);
        db = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        // Seeded as bob, Alice, carl so that the displayed order Alice, bob, carl shows the list
        // sorts rather than keeping insertion order.
        for (String[] c : new String[][] {{"bob", "555 0101"}, {"Alice", "555 0100"}, {"carl", "777"}}) {
            Contacts row = new Contacts();
            row.contactName = c[0];
            row.contactNumber = c[1];
            db.getContactsDao().create(row);
        }
    }


    /** Unlocks with the password and opens the screen that the card of MainActivity starts. */
    private ContactListActivity list() {
        AuthByFingerPrint lock = Robolectric.buildActivity(AuthByFingerPrint.class).setup().get();
        lock.passwordInput.setText("1234");
        lock.checkButton.performClick();
        // The lock starts MainActivity after the right password; that started intent is replayed
        // so MainActivity gets the extras the lock put on it.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(lock).getNextStartedActivity()).setup().get();
        return open(main, R.id.layout_contacts, ContactListActivity.class);
    }

    /**
     * With view 0 nothing is clicked and the intent must already have been started by an earlier
     * click, as when a row is tapped. getNextStartedActivity takes the intent off the queue, so
     * each start can be opened once. setup() runs the activity through create, start and resume,
     * and the looper is idled so posted list updates have run.
     */
    private static <T extends Activity> T open(Activity from, int view, Class<T> type) {
        if (view != 0) from.findViewById(view).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return a;
    }

    /**
     * Runs the tasks queued on the main looper, so adapter updates, dialogs and results settle
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A RecyclerView binds rows only during layout, so it is measured and laid out at 1000 by 4000
     * px first; that height leaves room for the few rows these tests seed, and findViewByPosition
     * returns null for any row not bound.
     */
    private static View row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.getLayoutManager().findViewByPosition(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Reads text_view_name at each adapter position in order, so the result reflects both the sort
     * and any search filter.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(text(row(list, i), R.id.text_view_name));
        return names;
    }

    /** Returns the add/edit screen's result to the list, as Android does when it finishes. */
    private static void finishInto(ContactListActivity list, AddEditContactDetailsActivity edit) {
        // Saving must finish the edit screen; receiveResult then hands its request intent, result
        // code and data to the list, which is how the list learns to reload.
        assertTrue(edit.isFinishing());
        shadowOf(list).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle();
    }

    /**
     * Presses R.id.txt_update in the dialog shown last, the confirm view of the app's dialog
     * layout, then idles so the confirmed action completes.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_update).performClick();
        idle();
    }

    private static SearchView search(Activity a) {
        // The toolbar's id comes from the image picker library's R class, not the app's; the
        // SearchView is the action view of its listsearch menu item.
        Toolbar bar = a.findViewById(net.fendanex.imagepicker.library.R.id.toolbars);
        return (SearchView) bar.getMenu().findItem(R.id.listsearch).getActionView();
    }

    @Test
    public void listIsSortedByNameWithFirstLetterBadgeAndScrollerBubble() {
        ContactListActivity a = list();
        assertEquals(List.of("Alice", "bob", "carl"), names(a.recyclerView));
        // Row 1 is "bob", and the badge keeps the letter's case as stored: "b", not "B".
        assertEquals("b", text(row(a.recyclerView, 1), R.id.text_caps));
        FastScroller scroller = a.findViewById(R.id.fastscroll);
        scroller.measure(0, 0);
        scroller.layout(0, 0, 100, 1000);
        // A touch at y 999, at the bottom of the 1000 px scroller, points at the last item,
        // "carl"; the test reads the bubble as the scroller's first child and expects "c".
        scroller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 999, 0));
        assertEquals("c", ((TextView) scroller.getChildAt(0)).getText().toString());
    }

    @Test
    public void searchMatchesNameOrNumber() {
        ContactListActivity a = list();
        // "zzz" matches neither a name nor a number, so the list empties.
        search(a).setQuery("zzz", false);
        assertEquals(List.of(), names(a.recyclerView));
        // "AL" finds "Alice" although the case differs, so name matching ignores case.
        search(a).setQuery("AL", false);
        assertEquals(List.of("Alice"), names(a.recyclerView));
        // "0101" appears only in bob's "555 0101"; Alice's "555 0100" does not match, so numbers
        // are searched as substrings too.
        search(a).setQuery("0101", false);
        assertEquals(List.of("bob"), names(a.recyclerView));
    }

    @Test
    public void addSavesANewContact() throws Exception {
        ContactListActivity a = list();
        AddEditContactDetailsActivity add = open(a, R.id.contact_fab, AddEditContactDetailsActivity.class);
        add.nameInput.setText("Dora");
        add.phoneInput.setText("123");
        add.saveButton.performClick();
        finishInto(a, add);
        // "Dora" lands after "carl" although an upper-case D comes before lower-case letters in
        // code-point order, so the sort ignores case.
        assertEquals(List.of("Alice", "bob", "carl", "Dora"), names(a.recyclerView));
        assertEquals(4, db.getContactsDao().countOf());
    }

    @Test
    public void validationRefusesBlankOrLeadingSpaceNameAndBlankNumber() throws Exception {
        AddEditContactDetailsActivity add = open(list(), R.id.contact_fab, AddEditContactDetailsActivity.class);
        // Each case holds the name, the number and the name of the expected string resource; that
        // name is the assertion message, so a failure names its case.
        String[][] cases = {{"  ", "1", "err_msg_name"}, {" Dora", "1", "err_msg_name1"}, {"Dora", " ", "err_msg_phoneNumber"}};
        int[] messages = {R.string.err_msg_name, R.string.err_msg_name1, R.string.err_msg_phoneNumber};
        for (int i = 0; i < cases.length; i++) {
            // Errors are cleared first so an error left from the previous case cannot satisfy this
            // case's check.
            add.nameInput.setError(null);
            add.phoneInput.setError(null);
            add.nameInput.setText(cases[i][0]);
            add.phoneInput.setText(cases[i][1]);
            add.saveButton.performClick();
            // The first two cases fail on the name field, the third on the phone field, so the
            // error is read from the matching input.
            CharSequence error = i < 2 ? add.nameInput.getError() : add.phoneInput.getError();
            assertEquals(cases[i][2], add.getString(messages[i]), String.valueOf(error));
        }
        // After all three refusals the table still holds the three seeded rows and the screen
        // stays open.
        assertEquals(3, db.getContactsDao().countOf());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void editIsPrefilledAndUpdatesTheRowWithoutAddingOne() throws Exception {
        ContactListActivity a = list();
        // Tapping row 1 ("bob") starts the edit screen itself, which is why open is then called
        // with view 0.
        row(a.recyclerView, 1).performClick();
        AddEditContactDetailsActivity edit = open(a, 0, AddEditContactDetailsActivity.class);
        assertEquals("bob", edit.nameInput.getText().toString());
        assertEquals("555 0101", edit.phoneInput.getText().toString());
        edit.nameInput.setText("Bobby");
        edit.saveButton.performClick();
        finishInto(a, edit);
        assertEquals(List.of("Alice", "Bobby", "carl"), names(a.recyclerView));
        // The count stays at 3, so saving an existing contact updates its row instead of creating
        // a new one.
        assertEquals(3, db.getContactsDao().countOf());
    }

    @Test
    public void callOpensTheDialerWithTheNumber() {
        ContactListActivity a = list();
        // Row 2 is "carl", whose number "777" must reach the dialer as the URI tel:777.
        row(a.recyclerView, 2).performClick();
        AddEditContactDetailsActivity edit = open(a, 0, AddEditContactDetailsActivity.class);
        edit.callButton.performClick();
        Intent dial = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:777", dial.getDataString());
    }

    /** Selects all and deletes the selection to the contact trash. */
    private static void deleteAll(ContactListActivity a) {
        shadowOf(a).clickMenuItem(R.id.action_select_all);
        row(a.recyclerView, 0); // the rows rebind as selected
        shadowOf(a).clickMenuItem(R.id.action_delete);
        // The delete asks for confirmation, and nothing moves until the confirm view is pressed.
        confirm();
    }

    @Test
    public void deleteMovesTheSelectionToTheTrash() throws Exception {
        ContactListActivity a = list();
        deleteAll(a);
        assertEquals(0, a.recyclerView.getAdapter().getItemCount());
        // With no rows left the empty text is shown.
        assertEquals(View.VISIBLE, a.emptyText.getVisibility());
        assertEquals(0, db.getContactsDao().countOf());
        List<String> trash = new ArrayList<>();
        for (ContactTrash c : db.getContactTrashes().queryForAll()) trash.add(c.getTrashCName() + "/" + c.getTrashCNum());
        // Each trashed row keeps the name and number of its contact, listed here in the order the
        // list showed them.
        assertEquals(List.of("Alice/555 0100", "bob/555 0101", "carl/777"), trash);
    }

    private TrashContactListActivity trashWithAll() {
        deleteAll(list());
        // From the saved home screen, opens the trash hub and then its contacts entry, which must
        // start TrashContactListActivity.
        return open(open(main, R.id.layout_trash, TrashActivity.class), R.id.layout_contacts, TrashContactListActivity.class);
    }

    @Test
    public void trashSearchesAndRestoresTheSameNameAndNumber() throws Exception {
        TrashContactListActivity t = trashWithAll();
        // Filtering the trash by the number "0100" leaves only Alice; selecting her and pressing
        // doneImage restores her after confirmation.
        search(t).setQuery("0100", false);
        assertEquals(List.of("Alice"), names(t.recyclerView));
        row(t.recyclerView, 0).performClick();
        t.doneImage.performClick();
        confirm();
        // Of the three trashed rows two remain, and the restored contact comes back with her
        // original number.
        assertEquals(2, db.getContactTrashes().countOf());
        Contacts back = db.getContactsDao().queryForEq("contactName", "Alice").get(0);
        assertEquals("555 0100", back.getContactNumber());
    }

    @Test
    public void trashDeletesForGood() throws Exception {
        TrashContactListActivity t = trashWithAll();
        // Row 1 is selected and deleted for good: the trash drops from 3 to 2 while the contacts
        // table stays empty, so nothing was restored.
        row(t.recyclerView, 1).performClick();
        shadowOf(t).clickMenuItem(R.id.action_delete);
        confirm();
        assertEquals(2, t.recyclerView.getAdapter().getItemCount());
        assertEquals(2, db.getContactTrashes().countOf());
        assertEquals(0, db.getContactsDao().countOf());
    }
}
