/*
 * Shared fixture for the app-lock tests. It boots the simulated device before each test and
 * releases the ORMLite helper afterwards. It also provides helpers that act for the system: they
 * install packages in the shadow package manager, report foreground usage through the shadow
 * UsageStatsManager, store the app-lock PIN and bind a started AppListService. Other helpers act
 * for the user, tapping keypad labels, drawing PatternView strokes with synthetic touch events and
 * pressing switches. Database queries use the DAO of the same helper that the After step closes.
 */
package com.garvelor.safefoldervaultapp.appLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garvelor.safefoldervaultapp.Device;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.AppListInfo;
import com.garvelor.safefoldervaultapp.widget.PatternView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.util.ArrayList;
import java.util.List;

import app.ads.PrefsAndAds;

/** Common setup and the user's and the system's moves shared by the app-lock tests. */
abstract class AppLockBase {
    /**
     * Runs before each test, so the executor override is in place before any screen starts a
     * loader.
     */
    @Before
    public void boot() {
        Device.boot();
        // The list loaders' background step runs in line; their result still comes through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void closeDatabase() {
        // Closes the database the test opened, then clears the static so the next test is never
        // handed a closed helper.
        OpenHelperManager.getHelper(app(), DatabaseHelper.class).close();
        OpenHelperManager.setHelper(null);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // Runs only the main-looper tasks already due; the clock is not advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores an app-lock PIN as ApplicationLockActivity does. */
    static void appLockPin(String pin) {
        // Writes to the same PrefsAndAds store the screens read, so a test can begin with a secret
        // already set and skip the create flow.
        PrefsAndAds p = new PrefsAndAds(app());
        p.putValue(R.string.pref_key_password, pin);
        // The lock type is stored as the password type's string value, next to the PIN itself.
        p.getEditor().putString(app().getString(R.string.pref_key_lock_type), app().getString(R.string.pref_val_lock_type_password));
        p.applyEdits();
    }

    static void assertOpens(Class<?> type, Intent intent) {
        // Class names are compared because the intent carries a component rather than a class; a
        // null intent fails with a NullPointerException, not an assertion message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    static Dao<AppListInfo, Integer> dao() throws Exception {
        return OpenHelperManager.getHelper(app(), DatabaseHelper.class).getAppListInfoDao();
    }

    static AppListInfo row(String pkg) throws Exception {
        // Returns null once the package's row has been deleted; with duplicate rows it returns the
        // first.
        List<AppListInfo> rows = dao().queryForEq("package_name", pkg);
        return rows.isEmpty() ? null : rows.get(0);
    }

    static void install(String pkg, String label, boolean launcher) {
        // The package is always known to the package manager, but it has a launcher entry only
        // when launcher is true; this lets a test build system-like apps such as Settings.
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).installPackage(pi);
        if (launcher) {
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = pkg;
            ri.activityInfo.name = pkg + ".Main";
            ri.activityInfo.applicationInfo = pi.applicationInfo;
            ri.nonLocalizedLabel = label;
            // Each call adds one more result to the launcher query, so launcher apps build up over
            // a test.
            shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
        }
    }

    /** The system reports pkg as used at now + at (ms); with a larger `at` on each call the latest is the app in front. */
    static void front(String pkg, long at) {
        // Example: front("a", 0) and then front("b", 1000) give b a lastTimeUsed one second later,
        // so b counts as the app in front. The stats window spans ten seconds before now to a
        // minute after it.
        long now = System.currentTimeMillis();
        shadowOf((UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder().setPackageName(pkg)
                        .setFirstTimeStamp(now - 10_000).setLastTimeStamp(now + 60_000)
                        .setLastTimeUsed(now + at).setTotalTimeInForeground(1000).build());
    }

    /** A started AppListService that LockerService can bind to. */
    static ServiceController<AppListService> monitor() {
        // create and startCommand take the service through its start path; its binder is
        // registered so that a later bindService for AppListService connects to this instance.
        ServiceController<AppListService> sc = Robolectric.buildService(AppListService.class).create().startCommand(0, 1);
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), AppListService.class), sc.get().onBind(null));
        return sc;
    }

    /** The services started since the last call, oldest first. */
    static List<Intent> services() {
        List<Intent> started = new ArrayList<>();
        // Each getNextStartedService call removes what it returns, so a bare services() call
        // clears older starts before an action whose started service is checked next.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) started.add(i);
        return started;
    }

    static Intent lastService() {
        List<Intent> started = services();
        // Returns only the newest start; the earlier ones are removed by the drain and can't be
        // read again.
        return started.isEmpty() ? null : started.get(started.size() - 1);
    }

    /** Taps the keys (digits or "OK") of a PasswordView in order. */
    static void keys(View pad, String... labels) {
        for (String label : labels) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches case-insensitive substrings, so the exact-equality loop
            // picks the real key; if several keys match exactly, the last one wins.
            pad.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            View key = null;
            for (View v : found) if (((TextView) v).getText().toString().equals(label)) key = v;
            if (key == null) fail("no key " + label);
            key.performClick();
        }
    }

    /** Draws cells ("1".."9", row by row) on a PatternView with one finger stroke. */
    static void draw(PatternView view, String cells) {
        // A view that has not been laid out is given 600x600, so cell centres become real
        // coordinates.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 600, 600);
        }
        // Example: at 600x600, cell is 200 and left and top are 0, so "5" (n = 4) lands at (300,
        // 300) and "9" (n = 8) at (500, 500).
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - 3 * cell) / 2, top = (view.getHeight() - 3 * cell) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length(); i++) {
            int n = cells.charAt(i) - '1';
            // The first cell is DOWN, the last is UP and any between are MOVE; a one-cell string
            // sends only DOWN and leaves the stroke open.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares one down time and later events are one ms apart, so they form a
            // single gesture.
            MotionEvent e = MotionEvent.obtain(t, t + i, action, left + cell * (n % 3 + 0.5f), top + cell * (n / 3 + 0.5f), 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** A user's tap on a switch or check box (the listeners save only when the view is pressed). */
    static void press(View v) {
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
    }
}
