/*
 * Robolectric tests for the wallet. The home screen's wallet card leads to a grid of fifteen
 * categories, and each category tile leads to its own list screen and add/edit form. addEditDelete
 * drives one category through a full round: the empty list, adding an entry, editing it, and
 * deleting it. The form's result is handed back to the list between steps, as Android would. The
 * fifteen category tests differ only in the tile index, the list and form classes, the label field
 * and the name in the empty text. A password is stored and the lock switched on before each test.
 * Every built screen is destroyed after each test.
 */
package com.garvelor.safefoldervaultapp.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.safefoldervaultapp.Device;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Filled by open() in build order; the grid test relies on that order to stop the second
     * screen it opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        Device.boot();
        // The vault lock as SetPasswordActivity stores it; the wallet is reached behind it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_password", "1234").putBoolean("pref_switch_password", true)
                .putBoolean("pref_is_first_password_set", true).commit();
    }

    /**
     * Only screens not already destroyed are taken through pause, stop and destroy.
     */
    @After
    public void tearDown() {
        // Releases each screen's database helper, so the next test opens its own database.
        for (ActivityController<?> c : opened) if (!c.get().isDestroyed()) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Intent intent) {
        ActivityController<? extends Activity> c;
        try {
            // The intent must name a component, and it is passed to the activity so its extras
            // arrive.
            c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        opened.add(c);
        idle();
        @SuppressWarnings("unchecked") T a = (T) c.get();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(Activity a, int recyclerId, int position) {
        RecyclerView rv = a.findViewById(recyclerId);
        // Scrolls first so a row beyond the first screen, such as tile 14, is among those bound by
        // the layout below.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the toolbar menu item, which must be showing. */
    private static void menu(Activity a, int id) {
        Toolbar toolbar = a.findViewById(R.id.toolbars);
        // A hidden item would fail here rather than be run silently.
        assertTrue(toolbar.getMenu().findItem(id).isVisible());
        toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** Closes the form and hands its result to the list screen, as Android does. */
    private static void returnTo(Activity list, Activity form) {
        // The form must already be closing. Its result code and intent are delivered to the list
        // for the request that openForm left queued.
        assertTrue(form.isFinishing());
        Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // Lets the list's handling of the result run before the caller checks the rows.
        idle();
    }

    private static String label(Activity list) {
        return ((TextView) row(list, R.id.item_detail_recycler, 0).findViewById(R.id.text_view_title)).getText().toString();
    }

    private static void fill(View v, int labelId, String label) {
        if (v instanceof EditText) {
            String name = v.getResources().getResourceEntryName(v.getId());
            ((EditText) v).setText(v.getId() == labelId ? label : name.contains("email") ? "me@site.com" : "site.com");
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) fill(((ViewGroup) v).getChildAt(i), labelId, label);
        }
    }

    private Activity openForm(Activity list, View trigger, Class<?> form) {
        trigger.performClick();
        // Peeks rather than takes, so returnTo can still find this request later.
        Intent intent = shadowOf(list).peekNextStartedActivityForResult().intent;
        assertEquals(form.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** Tile → list (empty) → add → list shows row → open, edit → list shows change → delete → empty text. */
    private void addEditDelete(int tile, Class<?> listClass, Class<?> formClass, int labelId, String name) {
        // The grid is opened directly rather than from the home screen.
        Activity grid = open(new Intent(RuntimeEnvironment.getApplication(), WalletCategoryActivity.class));
        row(grid, R.id.WalletRecycler, tile).performClick();
        Intent listIntent = shadowOf(grid).getNextStartedActivity();
        assertEquals(listClass.getName(), listIntent.getComponent().getClassName());
        Activity list = open(listIntent);
        TextView empty = list.findViewById(R.id.wallet_empty);
        // The empty text names the category, for example "There is no detail in ATM.".
        assertEquals("There is no detail in " + name + ".", empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());

        Activity form = openForm(list, list.findViewById(R.id.image_add_item), formClass);
        fill(form.getWindow().getDecorView(), labelId, "first.com");
        // A new entry is saved with Done.
        menu(form, R.id.done);
        returnTo(list, form);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("first.com", label(list));

        // Tapping the row opens the same form class, filled from the stored entry.
        form = openForm(list, row(list, R.id.item_detail_recycler, 0), formClass);
        EditText labelField = form.findViewById(labelId);
        assertEquals("first.com", labelField.getText().toString());
        labelField.setText("second.com");
        // An entry already stored is saved with Edit rather than Done.
        menu(form, R.id.edit);
        returnTo(list, form);
        assertEquals("second.com", label(list));
        // The edit replaced the entry rather than adding a second one.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.item_detail_recycler)).getAdapter().getItemCount());

        form = openForm(list, row(list, R.id.item_detail_recycler, 0), formClass);
        menu(form, R.id.delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View yes = dialog.findViewById(R.id.txt_update);
        (yes != null ? yes : dialog.findViewById(R.id.text_ok)).performClick();
        idle();
        returnTo(list, form);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void walletCardOpensGridOfFifteenTilesAndTapLeavesNoProgressDialog() {
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.layout_wallet).performClick();
        Activity grid = open(shadowOf(main).getNextStartedActivity());
        assertEquals(WalletCategoryActivity.class, grid.getClass());
        RecyclerView rv = grid.findViewById(R.id.WalletRecycler);
        // Fifteen tiles, one per category test below, in the same order as their tile indexes.
        assertEquals(15, rv.getAdapter().getItemCount());
        assertEquals("HEALTH AND HYGIENE", ((TextView) row(grid, R.id.WalletRecycler, 14).findViewById(R.id.txt_category)).getText());

        // Tapping a tile shows a progress dialog while the list screen starts.
        row(grid, R.id.WalletRecycler, 5).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertNotNull(shadowOf(grid).getNextStartedActivity());
        opened.get(1).pause().stop(); // the list screen now covers the grid
        // Once the grid is stopped, the progress dialog must be gone.
        assertFalse(progress.isShowing());
    }

    @Test
    public void requiredFieldLeftBlankIsRefused() {
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), ViewAtmDetailActivity.class));
        Activity form = openForm(list, list.findViewById(R.id.image_add_item), AddEditAtmDetailsActivity.class);
        // Two spaces in the PIN count as blank; every other field gets a valid value.
        fill(form.getWindow().getDecorView(), R.id.editText_pin, "  ");
        menu(form, R.id.done);
        EditText pin = form.findViewById(R.id.editText_pin);
        assertEquals(form.getString(R.string.err_msg_pin), pin.getError().toString());
        // A refused save keeps the form open.
        assertFalse(form.isFinishing());

        pin.setText("1234");
        ((EditText) form.findViewById(R.id.editText_url)).setText("not a domain");
        menu(form, R.id.done);
        assertNotNull(((EditText) form.findViewById(R.id.editText_url)).getError());
        assertFalse(form.isFinishing());
    }

    @Test
    public void atm() {
        // Tile 0 in the grid; each test below passes the next index along with its list and form
        // classes.
        addEditDelete(0, ViewAtmDetailActivity.class, AddEditAtmDetailsActivity.class, R.id.editText_cardname, "ATM");
    }

    @Test
    public void bankAccount() {
        addEditDelete(1, ViewBankAccountDetailActivity.class, AddEditBankAccountDetailActivity.class, R.id.editText_bank_name, "Bank Account");
    }

    @Test
    public void creditCard() {
        addEditDelete(2, ViewCreditCardDetailActivity.class, AddEditCreditCardDetailActivity.class, R.id.editText_card_name, "Credit Card");
    }

    @Test
    public void idCard() {
        addEditDelete(3, ViewIdCardDetailActivity.class, AddEditIdCardDetailActivity.class, R.id.editText_card_name, "ID Card");
    }

    @Test
    public void license() {
        addEditDelete(4, ViewLicenseDetailActivity.class, AddEditLicenseDetailActivity.class, R.id.editText_license_name, "License");
    }

    @Test
    public void passport() {
        addEditDelete(5, ViewPassportDetailActivity.class, AddEditPassportDetailActivity.class, R.id.editText_given_name, "Passport");
    }

    @Test
    public void insurance() {
        addEditDelete(6, ViewInsuranceDetailActivity.class, AddEditInsuranceDetailActivity.class, R.id.editText_card_name, "Insurance");
    }

    @Test
    public void emailAccount() {
        addEditDelete(7, ViewEmailAccountDetailActivity.class, AddEditEmailAccountDetailActivity.class, R.id.editText_title, "Email Account");
    }

    @Test
    public void socialNetwork() {
        addEditDelete(8, ViewSocialNetworkDetailActivity.class, AddEditSocialNetworkDetailActivity.class, R.id.editText_title, "Social Network");
    }

    @Test
    public void businessCard() {
        addEditDelete(9, ViewBusinessCardDetailActivity.class, AddEditBusinessCardDetailsActivity.class, R.id.editText_name, "Business Card");
    }

    @Test
    public void ecommerce() {
        addEditDelete(10, ViewEcommerceDetailActivity.class, AddEditEcommerceDetailActivity.class, R.id.editText_card_name, "E-Commerce");
    }

    @Test
    public void webAccount() {
        addEditDelete(11, ViewWebAccountDetailActivity.class, AddEditWebAccountDetailActivity.class, R.id.editText_website_name, "Web Account");
    }

    @Test
    public void businessInfo() {
        addEditDelete(12, ViewBusinessInfoDetailActivity.class, AddEditBusinessInfoDetailActivity.class, R.id.editText_company_name, "Business Info");
    }

    @Test
    public void generalPurpose() {
        addEditDelete(13, ViewGeneralPurposeDetailActivity.class, AddEditGeneralPurposeDetailActivity.class, R.id.editText_title, "General Purpose");
    }

    @Test
    public void healthAndHygiene() {
        addEditDelete(14, ViewHealthAndHygieneDetailActivity.class, AddEditHealthAndHygieneDetailActivity.class, R.id.editText_card_title, "Health and Hygiene");
    }
}
