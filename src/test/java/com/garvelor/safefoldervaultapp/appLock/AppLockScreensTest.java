/*
 * Drives the app-lock screens from end to end through Robolectric. Each test opens the vault,
 * clicks through to a screen, acts as the user through AppLockBase's helpers, then checks stored
 * preferences, database rows, started activities and started services. The helpers here unlock the
 * vault with a fixed password, capture the next activity a click starts, and lay out RecyclerViews
 * at a fixed size so their rows exist as child views to read or tap. The tests cover routing of
 * the app-lock card, creating and changing the secret, the default-apps scan, permission prompts,
 * the app list and its search, settings switches and theme choice.
 */
package com.garvelor.safefoldervaultapp.appLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.AppListInfo;
import com.garvelor.safefoldervaultapp.settings.AuthByFingerPrint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import app.ads.PrefsAndAds;

@RunWith(RobolectricTestRunner.class)
public class AppLockScreensTest extends AppLockBase {

    /** Opens the vault behind its password, as the app does, and returns the home screen. */
    static MainActivity vault() {
        // The vault password preferences are written directly, so the lock screen has a stored
        // password to compare the typed text with.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("pref_password", "vault1")
                .putBoolean("pref_switch_password", true).putBoolean("pref_is_first_password_set", true).commit();
        AuthByFingerPrint lock = Robolectric.buildActivity(AuthByFingerPrint.class).setup().get();
        ((EditText) lock.findViewById(R.id.edit_text_password)).setText("vault1");
        lock.findViewById(R.id.button_check).performClick();
        // The lock screen must start MainActivity next; its intent is reused so the home screen
        // gets whatever the lock passed on.
        Intent main = shadowOf(lock).getNextStartedActivity();
        assertOpens(MainActivity.class, main);
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    static Intent open(Activity from, int id) {
        // Earlier starts are cleared, so the returned intent belongs to this click alone; idle
        // first lets starts posted to the main looper happen.
        shadowOf(from).clearNextStartedActivities();
        from.findViewById(id).performClick();
        idle();
        return shadowOf(from).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertOpens(type, intent);
        // setup takes the screen through create, start and resume, as a normal launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void layout(RecyclerView list) {
        // 6000 px is tall enough to lay out every row of these short lists; a shorter height would
        // leave later rows unbound, and rowOf and rows would not see them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
    }

    /** The row of a list whose text view `textId` shows `text`. */
    static View rowOf(RecyclerView list, int textId, String text) {
        layout(list);
        // Searches only laid-out children, and the first match from the top wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(textId);
            if (t != null && ((TextView) t).getText().toString().equals(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The texts of the list's rows from top to bottom (app names and section titles; the ad row shows "ad"). */
    static String rows(RecyclerView list) {
        layout(list);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row with neither text view is written as "ad", so a run of rows reads like
            // "Apps|ad|".
            View app = list.getChildAt(i).findViewById(R.id.app_text), title = list.getChildAt(i).findViewById(R.id.listName);
            shown.append(app != null ? ((TextView) app).getText() : title != null ? ((TextView) title).getText() : "ad").append('|');
        }
        return shown.toString();
    }

    /**
     * The card's target depends on state: with no secret it opens creation with ACTION_CREATE, a
     * secret without overlay permission opens the default-lock screen, and so does overlay
     * permission alone. Only after a foreground usage record also exists does the card open the
     * app list.
     */
    @Test
    public void appLockCardRoutesBySecretAndPermissions() {
        MainActivity main = vault();
        Intent create = open(main, R.id.layout_applock);
        assertOpens(ApplicationLockActivity.class, create);
        assertEquals("ACTION_CREATE", create.getStringExtra("ACTION"));

        appLockPin("2468");
        assertOpens(DefaultAppLockActivity.class, open(main, R.id.layout_applock));
        ShadowSettings.setCanDrawOverlays(true);
        assertOpens(DefaultAppLockActivity.class, open(main, R.id.layout_applock));
        front("com.some.game", 0);
        assertOpens(ApplicationListActivity.class, open(main, R.id.layout_applock));
    }

    /**
     * A pattern shorter than four cells is refused with a toast, and two differing patterns store
     * nothing; two equal patterns are saved with lock type 2, after which the screen opens the
     * default-lock screen and closes.
     */
    @Test
    public void createPatternSecretEntryThenConfirm() {
        ApplicationLockActivity lock = start(ApplicationLockActivity.class, open(vault(), R.id.layout_applock));
        // Three cells, one fewer than the minimum of four.
        draw(lock.patternView, "123");
        assertEquals("Pattern minimum length must be 4 digit.", ShadowToast.getTextOfLatestToast());
        // Both patterns are long enough but differ in their last cell, so the confirmation fails.
        draw(lock.patternView, "1235");
        draw(lock.patternView, "1236");
        assertEquals(app().getString(R.string.pattern_change_not_match), ShadowToast.getTextOfLatestToast());
        assertTrue(new PrefsAndAds(app()).isCurrentPasswordEmpty());

        // After the first valid draw, the screen asks for the same pattern again.
        draw(lock.patternView, "14789");
        assertEquals(app().getString(R.string.pattern_change_confirm), lock.descriptionView.getText().toString());
        draw(lock.patternView, "14789");
        PrefsAndAds prefs = new PrefsAndAds(app());
        assertEquals("14789", prefs.getStoredString(R.string.pref_key_pattern));
        assertEquals(2, prefs.getCurrentLockType());
        assertOpens(DefaultAppLockActivity.class, shadowOf(lock).getNextStartedActivity());
        assertTrue(lock.isFinishing());
    }

    /**
     * The lock-type button switches entry to the PIN pad; the PIN is typed, confirmed with the
     * right button, stored with lock type 1, and AppListService is started.
     */
    @Test
    public void changeSecretToPinFromSettings() {
        appLockPin("2468");
        AppLockSettingActivity settings = Robolectric.buildActivity(AppLockSettingActivity.class).setup().get();
        ApplicationLockActivity lock = start(ApplicationLockActivity.class, open(settings, R.id.txt_change_applock_password));
        lock.findViewById(R.id.lock_type_button).performClick();
        keys(lock.passwordView, "1", "3", "5", "7");
        lock.rightButton.performClick();
        keys(lock.passwordView, "1", "3", "5", "7");
        lock.rightButton.performClick();
        assertEquals("1357", new PrefsAndAds(app()).getStoredString(R.string.pref_key_password));
        assertEquals(1, new PrefsAndAds(app()).getCurrentLockType());
        assertOpens(AppListService.class, lastService());
        assertTrue(lock.isFinishing());
    }
    /**
     * Opening the default-lock screen syncs the table with installed packages. Settings, which has
     * no launcher entry, is locked with priority 5. The first launcher app is locked and the game
     * is not. The row of the uninstalled com.gone.app is deleted, while the non-package row
     * setting.wifi stays. The list shows only the two launcher apps, and unticking one box clears
     * its lock in the database.
     */
    @Test
    public void defaultLockScansInstalledAppsAndPreLocksDefaults() throws Exception {
        appLockPin("2468");
        install("com.android.settings", "Settings", false);
        install("com.whatsapp", "WhatsApp", true);
        install("com.some.game", "Game", true);
        dao().create(new AppListInfo("com.gone.app", "Gone", true, "1", "1", 1));
        dao().create(new AppListInfo("setting.wifi", "Wifi", true, "1", "1", 7));
        DefaultAppLockActivity screen = start(DefaultAppLockActivity.class, open(vault(), R.id.layout_applock));
        // Lets the loader's result reach the main thread before the table is checked.
        idle();
        assertTrue(row("com.android.settings").isLocked);
        assertEquals(5, row("com.android.settings").getPriority());
        assertTrue(row("com.whatsapp").isLocked);
        assertFalse(row("com.some.game").isLocked);
        assertNull(row("com.gone.app"));
        assertTrue(row("setting.wifi").isLocked);

        assertEquals(2, screen.appListView.getAdapter().getItemCount());
        CheckBox box = rowOf(screen.appListView, R.id.app_name, "WhatsApp").findViewById(R.id.lockAppCheckbox);
        assertTrue(box.isChecked());
        press(box);
        assertFalse(row("com.whatsapp").isLocked);
    }

    /**
     * Permissions are asked for in order. Granting overlay restarts the service with
     * action_restart. Granting usage access, requested with code 1010, starts AppListService,
     * opens MainActivity, turns on new-install notices and vibration, and closes the screen.
     */
    @Test
    public void defaultLockAsksForOverlayThenUsageAccess() {
        appLockPin("2468");
        DefaultAppLockActivity screen = start(DefaultAppLockActivity.class, open(vault(), R.id.layout_applock));
        idle();
        assertTrue(screen.permissionDialog.isShowing());
        screen.permissionDialog.findViewById(R.id.txt_update).performClick();
        ShadowActivity.IntentForResult overlay = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        // The grant is set before the result is delivered, the same order as a user coming back
        // from the settings page.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(screen).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        assertEquals("action_restart", lastService().getAction());

        // Tapping the default-lock text shows the dialog again for the next permission.
        screen.defaultLockText.performClick();
        screen.permissionDialog.findViewById(R.id.txt_update).performClick();
        ShadowActivity.IntentForResult usage = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usage.intent.getAction());
        assertEquals(1010, usage.requestCode);
        // The usage record is added before the result, just as the overlay grant was.
        front("com.some.game", 0);
        shadowOf(screen).receiveResult(usage.intent, Activity.RESULT_OK, null);
        assertOpens(AppListService.class, lastService());
        assertOpens(MainActivity.class, shadowOf(screen).getNextStartedActivity());
        assertTrue(new PrefsAndAds(app()).getBooleanOrDefault(R.string.pref_key_notify_new_install, false));
        assertTrue(new PrefsAndAds(app()).getBooleanOrDefault(R.string.pref_key_vibrate, false));
        assertTrue(screen.isFinishing());
    }

    /**
     * With overlay allowed and a foreground app reported, the list shows the fixed toggles first.
     * The important title follows with locked Settings, then the system title, an ad row, and Apps
     * with the unlocked launcher app.
     */
    @Test
    public void appListShowsSectionsSearchesAndStoresEachSwitch() throws Exception {
        appLockPin("2468");
        ShadowSettings.setCanDrawOverlays(true);
        front("com.some.game", 0);
        install("com.whatsapp", "WhatsApp", true);
        install("com.android.settings", "Settings", false);
        dao().create(new AppListInfo("com.whatsapp", "WhatsApp", false, "1", "1", 1));
        dao().create(new AppListInfo("com.android.settings", "Settings", true, "1", "1", 5));
        ApplicationListActivity list = start(ApplicationListActivity.class, open(vault(), R.id.layout_applock));
        idle();
        assertEquals("Switch Lock|Bluetooth|Wifi|" + app().getString(R.string.applist_tit_important) + "|Settings|"
                + app().getString(R.string.applist_tit_system) + "|ad|Apps|WhatsApp|", rows(list.recyclerView));

        // Clears older service starts, so lastService below reflects only the switch.
        services();
        SwitchCompat lock = rowOf(list.recyclerView, R.id.app_text, "WhatsApp").findViewById(R.id.switchAppLock);
        // Turning the switch on locks the app in the database and restarts the service with
        // action_restart.
        press(lock);
        assertTrue(row("com.whatsapp").isLocked);
        assertEquals("action_restart", lastService().getAction());

        Toolbar bar = list.findViewById(R.id.toolbars);
        ((SearchView) bar.getMenu().findItem(R.id.listsearch).getActionView()).setQuery("whats", false);
        assertEquals("WhatsApp|", rows(list.recyclerView));
        bar.getMenu().performIdentifierAction(R.id.appLock_setting, 0);
        assertOpens(AppLockSettingActivity.class, shadowOf(list).getNextStartedActivity());
    }

    /**
     * Each press flips the stored value: two presses turn both options on, and a third press turns
     * vibration off. The default of true in that last read shows that false really was stored.
     */
    @Test
    public void settingsSwitchesAndLinks() {
        AppLockSettingActivity settings = Robolectric.buildActivity(AppLockSettingActivity.class).setup().get();
        press(settings.vibrationSwitch);
        press(settings.notifyNewInstallSwitch);
        PrefsAndAds prefs = new PrefsAndAds(app());
        assertTrue(prefs.getBooleanOrDefault(R.string.pref_key_vibrate, false));
        assertTrue(prefs.getBooleanOrDefault(R.string.pref_key_notify_new_install, false));
        press(settings.vibrationSwitch);
        assertFalse(prefs.getBooleanOrDefault(R.string.pref_key_vibrate, true));
        assertOpens(FakeLockCoverPagerActivity.class, open(settings, R.id.fakeCover));
        assertOpens(ChangeThemeActivity.class, open(settings, R.id.txt_change_theme));
    }

    /**
     * Two themes are listed. Choosing the second moves the selected mark to it, and a lock screen
     * started afterwards shows that theme's background, t2_bg.
     */
    @Test
    public void chosenThemeIsMarkedAndDressesTheLock() {
        ChangeThemeActivity themes = Robolectric.buildActivity(ChangeThemeActivity.class).setup().get();
        RecyclerView grid = themes.findViewById(R.id.theme_recycler_view);
        layout(grid);
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).findViewById(R.id.image_theme).performClick();
        // Laid out again so the rebound rows show the new selection.
        layout(grid);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.image_selected).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.image_selected).getVisibility());
        ApplicationLockActivity lock = Robolectric.buildActivity(ApplicationLockActivity.class,
                new Intent(app(), ApplicationLockActivity.class).putExtra("ACTION", "ACTION_CREATE")).setup().get();
        assertEquals(R.mipmap.t2_bg, shadowOf(lock.backgroundView.getDrawable()).getCreatedFromResId());
    }
}
