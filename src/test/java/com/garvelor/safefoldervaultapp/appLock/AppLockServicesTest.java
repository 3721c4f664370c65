/*
 * Robolectric tests that drive the app lock end to end. The monitor service (AppListService)
 * watches the foreground app, radio state changes, package broadcasts and restarts, and it asks
 * LockerService to show or hide an overlay that takes a PIN or a pattern. Each test seeds
 * preferences and database rows and starts the monitor through AppLockBase helpers. It then
 * advances the main looper so posted and delayed work runs, and checks the started-service
 * intents, the window manager's views and the monitor's lockedPackages map. The static helpers
 * below wrap the looper, the started-service log, the manifest receivers and the window shadow, so
 * each test reads as a series of user steps.
 */
package com.garvelor.safefoldervaultapp.appLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.AppListInfo;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.PrefsAndAds;

@RunWith(RobolectricTestRunner.class)
public class AppLockServicesTest extends AppLockBase {

    /** One poll of the monitor (every 250 ms). */
    static void poll() {
        // Advancing the paused clock by 250 ms runs every task that falls due in that span, so a
        // check rescheduled at that interval gets its turn before the test asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    static LockerService locker(Intent lock) {
        // Only a compare request is expected here, so a test fails early if the monitor issued a
        // hide or some other action instead.
        assertEquals(LockerService.ACTION_COMPARE, lock.getAction());
        // Builds the service with the given intent and runs onCreate, then onStartCommand with
        // flags 0 and start id 1. Later commands to the same instance use a higher id, as with the
        // hide intent in the first test.
        LockerService service = Robolectric.buildService(LockerService.class, lock).create().startCommand(0, 1).get();
        // Idling lets the overlay attach and other posted UI work finish, so callers can inspect
        // windows() and the view fields at once.
        idle();
        return service;
    }

    /** The actions of the intents that started `service` since the last call. */
    static List<String> calls(Class<?> service) {
        List<String> actions = new ArrayList<>();
        // Matches on the component's class name so that starts of other services are dropped.
        // Actions are kept as given, including null, which the restart test uses to spot a plain
        // start with no action.
        for (Intent i : services()) if (i.getComponent().getClassName().equals(service.getName())) actions.add(i.getAction());
        return actions;
    }

    /**
     * Hands a package broadcast to the receivers that the manifest registers for its action (Robolectric
     * leaves the manifest's data scheme out of its filters, so sendBroadcast would not match "package:").
     */
    static void deliver(Intent intent) {
        // The lookup uses a copy that has only the action. The receivers are then handed the full
        // intent, with its package: URI and any EXTRA_REPLACING extra.
        List<BroadcastReceiver> receivers = shadowOf(app()).getReceiversForIntent(new Intent(intent.getAction()));
        // Fails when no receiver is registered for the action, so a package test cannot pass with
        // nothing delivered.
        assertFalse(receivers.isEmpty());
        for (BroadcastReceiver r : receivers) r.onReceive(app(), intent);
        // Runs what the receivers posted, such as database writes or the new-install prompt,
        // before the test looks at rows or windows.
        idle();
    }

    static List<View> windows() {
        // The views currently added through the window manager shadow. Tests read an empty list as
        // "overlay removed".
        return ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    static void frontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers camera 0 as front-facing, so the intruder selfie on a wrong PIN has a camera
        // to use.
        ShadowCamera.addCameraInfo(0, info);
    }

    @Test
    public void monitorLocksAppInFrontHidesOnLeaveAndSparesItForTheVisit() throws Exception {
        appLockPin("2468");
        ShadowSettings.setCanDrawOverlays(true);
        dao().create(new AppListInfo("com.locked.app", "Locked", true, "1", "1", 1));
        dao().create(new AppListInfo("com.open.app", "Open", false, "1", "1", 1));
        front("com.locked.app", 0);
        AppListService monitor = monitor().get();
        Intent compare = lastService();
        assertEquals("com.locked.app", compare.getStringExtra(LockerService.EXTRA_TARGET_PACKAGE));
        LockerService lock = locker(compare);
        front("com.open.app", 1000);
        poll();
        Intent hide = lastService();
        assertEquals(LockerService.ACTION_HIDE, hide.getAction());
        // The hide is passed to the same instance so that the overlay it attached is the one
        // removed, which leaves windows() empty.
        lock.onStartCommand(hide, 0, 2);
        assertTrue(windows().isEmpty());

        front("com.locked.app", 2000);
        poll();
        keys(locker(lastService()).passwordView, "2", "4", "6", "8");
        assertEquals(Boolean.FALSE, monitor.lockedPackages.get("com.locked.app"));
        poll();
        // Polling while the unlocked app stays in front adds no LockerService intent, so it is not
        // locked again during the visit.
        assertEquals("[]", calls(LockerService.class).toString());
        front("com.open.app", 3000);
        poll();
        assertEquals("[" + LockerService.ACTION_HIDE + "]", calls(LockerService.class).toString());
        assertEquals(Boolean.TRUE, monitor.lockedPackages.get("com.locked.app"));
    }

    @Test
    public void pinLockRefusesWrongEntryWithSelfieAndUnlocksOnRightOne() throws Exception {
        appLockPin("2468");
        ShadowSettings.setCanDrawOverlays(true);
        frontCamera();
        install("com.locked.app", "Locked", true);
        dao().create(new AppListInfo("com.locked.app", "Locked", true, "1", "1", 1));
        AppListService monitor = monitor().get();
        LockerService lock = locker(LockerService.getLockIntent(app(), "com.locked.app"));
        assertTrue(windows().contains(lock.overlayView));
        // In PIN mode only the password view exists, so the pattern view stays null.
        assertNull(lock.patternView);

        keys(lock.passwordView, "1", "1", "1", "1", "OK");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals(LockerService.ViewState.SHOWING, lock.viewState);
        assertEquals(1, OpenHelperManager.getHelper(app(), DatabaseHelper.class).getIntruderDao().countOf());
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), ".SecureFolder_Green/.intruder").list().length);

        keys(lock.passwordView, "2", "4", "6", "8");
        assertEquals(1, new PrefsAndAds(app()).getIntOrDefault(R.string.pref_key_unlock_count, 0));
        assertEquals(LockerService.ViewState.HIDDEN, lock.viewState);
        assertTrue(windows().isEmpty());
        assertEquals(Boolean.FALSE, monitor.lockedPackages.get("com.locked.app"));
        assertTrue(shadowOf(lock).isStoppedBySelf());
    }

    @Test
    public void patternLockLeavesAfterTwoWrongPatternsAndUnlocksOnRightOne() throws Exception {
        PrefsAndAds prefs = new PrefsAndAds(app());
        prefs.putValue(R.string.pref_key_pattern, "14789");
        prefs.getEditor().putString(app().getString(R.string.pref_key_lock_type), app().getString(R.string.pref_val_lock_type_pattern));
        prefs.applyEdits();
        ShadowSettings.setCanDrawOverlays(true);
        install("com.locked.app", "Locked", true);
        dao().create(new AppListInfo("com.locked.app", "Locked", true, "1", "1", 1));
        AppListService monitor = monitor().get();
        LockerService lock = locker(LockerService.getLockIntent(app(), "com.locked.app"));
        assertNull(lock.passwordView);
        draw(lock.patternView, "1235");
        draw(lock.patternView, "1478");
        assertEquals(LockerService.ViewState.SHOWING, lock.viewState);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shadowOf(app()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(windows().isEmpty());
        assertEquals(Boolean.TRUE, monitor.lockedPackages.get("com.locked.app"));

        // A new service instance is built because the previous one has already removed its
        // overlay.
        lock = locker(LockerService.getLockIntent(app(), "com.locked.app"));
        draw(lock.patternView, "14789");
        assertTrue(windows().isEmpty());
        assertEquals(Boolean.FALSE, monitor.lockedPackages.get("com.locked.app"));
    }

    @Test
    public void lockedRadiosAreSwitchedBackUntilUnlocked() throws Exception {
        appLockPin("2468");
        ShadowSettings.setCanDrawOverlays(true);
        dao().create(new AppListInfo("setting.wifi", "Wifi", true, "1", "1", 7));
        dao().create(new AppListInfo("setting.bluetooth", "Bluetooth", true, "1", "1", 7));
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        wifi.setWifiEnabled(false);
        bluetooth.disable();
        monitor();

        bluetooth.enable();
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        idle();
        assertFalse(bluetooth.isEnabled());
        assertEquals("Bluetooth", lastService().getStringExtra(LockerService.EXTRA_TARGET_PACKAGE));

        wifi.setWifiEnabled(true);
        app().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        idle();
        assertFalse(wifi.isWifiEnabled());
        keys(locker(lastService()).passwordView, "2", "4", "6", "8");
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void packageBroadcastsKeepTheListAndOfferToLockNewApps() throws Exception {
        appLockPin("2468");
        ShadowSettings.setCanDrawOverlays(true);
        new PrefsAndAds(app()).putValue(R.string.pref_key_notify_new_install, true).apply();
        dao().create(new AppListInfo("com.old.app", "Old", true, "1", "1", 1));
        deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.old.app")).putExtra(Intent.EXTRA_REPLACING, true));
        assertTrue(row("com.old.app").isLocked);
        deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.old.app")));
        assertNull(row("com.old.app"));

        install("com.new.app", "New", true);
        deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.new.app")));
        assertFalse(row("com.new.app").isLocked);
        View prompt = windows().get(0);
        assertEquals("Do you want to lock 'New' app?", ((TextView) prompt.findViewById(R.id.dialog_add_lock_appName)).getText().toString());
        // Reading the log here clears earlier starts, so lastService() after the click returns the
        // restart request.
        services();
        prompt.findViewById(R.id.dialog_add_lock_add).performClick();
        assertTrue(row("com.new.app").isLocked);
        assertEquals("action_restart", lastService().getAction());
        assertTrue(windows().isEmpty());
    }

    @Test
    public void restartAndBootStartTheMonitorAgain() throws Exception {
        appLockPin("2468");
        dao().create(new AppListInfo("com.locked.app", "Locked", true, "1", "1", 1));
        ServiceController<AppListService> monitor = monitor();
        services();
        // Start id 2 follows the monitor's first command.
        monitor.withIntent(new Intent(app(), AppListService.class).setAction("action_restart")).startCommand(0, 2);
        assertTrue(shadowOf(monitor.get()).isStoppedBySelf());
        monitor.destroy();
        idle();
        assertTrue(calls(AppListService.class).contains(null));
        front("com.locked.app", 0);
        poll();
        assertTrue(calls(LockerService.class).isEmpty());

        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertTrue(calls(AppListService.class).contains(null));
    }

    @Test
    public void fakeCoverIsChosenInItsDemoAndCoversTheLock() throws Exception {
        FakeLockCoverPagerActivity pager = Robolectric.buildActivity(FakeLockCoverPagerActivity.class).setup().get();
        assertEquals(2, pager.viewPager.getCurrentItem());
        pager.viewPager.setCurrentItem(0, false);
        press(page(pager, "Force Close").findViewById(R.id.switch_on_off));
        ShadowActivity.IntentForResult demo = shadowOf(pager).getNextStartedActivityForResult();
        assertEquals(0, demo.intent.getIntExtra("POSITION", -1));
        FakeLockCoverActivity cover = Robolectric.buildActivity(FakeLockCoverActivity.class, demo.intent).setup().get();
        cover.findViewById(R.id.btn_force_close).performLongClick();
        assertTrue(cover.isFinishing());
        shadowOf(pager).receiveResult(demo.intent, Activity.RESULT_CANCELED, null);
        assertTrue(((SwitchCompat) page(pager, "Force Close").findViewById(R.id.switch_on_off)).isChecked());

        appLockPin("2468");
        ShadowSettings.setCanDrawOverlays(true);
        install("com.locked.app", "Locked", true);
        monitor();
        LockerService lock = locker(LockerService.getLockIntent(app(), "com.locked.app"));
        View container = lock.overlayView.findViewById(R.id.lock_container);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals("Unfortunately, Locked has Stopped.", ((TextView) lock.overlayView.findViewById(R.id.text_app_crash)).getText().toString());
        lock.overlayView.findViewById(R.id.btn_force_close).performLongClick();
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    /** The pager's page with this title, laid out. */
    static View page(FakeLockCoverPagerActivity pager, String title) {
        // A ViewPager only has page children after it is measured and laid out, so this is done at
        // a fixed 1080x1500 before the children are searched by their text_cover title.
        pager.viewPager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        pager.viewPager.layout(0, 0, 1080, 1500);
        for (int i = 0; i < pager.viewPager.getChildCount(); i++) {
            View page = pager.viewPager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.text_cover)).getText().toString().equals(title)) return page;
        }
        throw new AssertionError("no page " + title);
    }
}
