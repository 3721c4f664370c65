/*
 * Watches which app is in the foreground and asks LockerService to show a lock screen when a
 * package stored as locked comes up. A start intent, or a null intent or action, sets things up
 * once, and only when a password is set. Setup loads rows with islocked true into lockedPackages
 * and appList, registers screen, Wi-Fi and Bluetooth receivers, and starts a 250 ms loop that
 * calls checkForegroundApp. Screen off stops the loop and drops the Wi-Fi and Bluetooth receivers,
 * and screen on brings them back. Restart and stop intents end in stopSelf, and onDestroy reads
 * restartPending and stopRequested to choose between broadcasting "restartService" and
 * "broadcast_service_stopped". Locked Wi-Fi and Bluetooth entries are pseudo-apps whose toggles
 * are switched back.
 */
package com.garvelor.safefoldervaultapp.appLock;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.AppListInfo;

import app.settings.ads.FaceDownDetector;
import app.ads.PrefsAndAds;
import app.ads.AdUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppListService extends Service {
    /**
     * Set true by every start intent and false by the stop intent and by onDestroy.
     */
    public static boolean isRunning;
    /**
     * Cached per process so schedulePolling and cancelPolling use the same PendingIntent, which
     * lets AlarmManager.cancel match the alarm it set.
     */
    public static PendingIntent startPendingIntent;
    public DatabaseHelper databaseHelper = null;
    public PrefsAndAds prefs;
    /**
     * Keys are the package names of rows loaded as locked, and each value starts as true. A key's
     * presence decides whether a package is watched, and its value decides in launchLocker whether
     * the lock screen is started.
     */
    public Map<String, Boolean> lockedPackages;

    /**
     * Package seen by the previous poll. The lock logic runs only when the current package differs
     * from it.
     */
    public String lastPackage;
    public String currentPackage;
    public UsageStatsManager usageStatsManager;
    public long lastCheckTime;
    public List<UsageStats> usageStatsList;
    public UsageStats lastUsedStats;
    /**
     * launchLocker cancels and removes any runnable stored under the package it handles.
     */
    public Map<String, Runnable> pendingRunnables;
    public Handler handler;
    public ActivityManager activityManager;
    public boolean wifiEnabled;
    public BroadcastReceiver wifiReceiver;
    public BroadcastReceiver bluetoothReceiver;
    /**
     * Locked rows from the database. The receivers test it with contains() against new AppListInfo
     * objects for the Wi-Fi and Bluetooth pseudo-entries, so matching depends on AppListInfo's
     * equals.
     */
    public List<AppListInfo> appList = new ArrayList();
    public BroadcastReceiver screenReceiver;
    public boolean bluetoothEnabled;
    public Handler pollHandler = new Handler();
    /**
     * Guards one-time setup, so repeated start intents only run a single foreground check.
     */
    public boolean initialized;
    /**
     * Set by the restart intent before stopSelf. onDestroy then broadcasts "restartService" and
     * returns early.
     */
    public boolean restartPending;
    /**
     * Set only by stopMonitoring, so onDestroy can tell a deliberate stop from any other
     * destruction.
     */
    public boolean stopRequested;
    public Runnable pollRunnable;

    public static final PendingIntent getStartPendingIntent(Context context) {
        if (startPendingIntent == null) {
            Intent intent = new Intent(context, AppListService.class);
            intent.setAction("action_start");
            // Request code 10002 with flags 0; the same code is needed for later lookups to return
            // a matching intent.
            startPendingIntent = PendingIntent.getService(context, 10002, intent, 0);
        }
        return startPendingIntent;
    }

    public static final void sendRestartIntent(Context context) {
        Intent intent = new Intent(context, AppListService.class);
        // Handled by the action_restart branch of onStartCommand.
        intent.setAction("action_restart");
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, and getOuter() hands the caller this service instance.
        return new ServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        boolean passwordSet = false;
        prefs = new PrefsAndAds(this);
        // Stored before anything else, so onDestroy's restart check sees the service as running
        // even when setup later stops it.
        prefs.putValue(R.string.pref_is_service_running, Boolean.TRUE).apply();
        boolean monitoringStarted = false;

        // A null intent is what the system passes when it re-creates a START_STICKY service, so
        // that case counts as a fresh start.
        if (intent == null || "action_start".equals(intent.getAction()) || intent.getAction() == null) {

            AppListService.isRunning = true;
            if (!initialized) {

                PrefsAndAds prefsAndAds = new PrefsAndAds(AppListService.this);
                if (!prefsAndAds.isCurrentPasswordEmpty()) {
                    passwordSet = true;
                }

                // With no password, nothing is registered. The service stops and returns
                // START_NOT_STICKY, so the system does not re-create it.
                if (passwordSet) {
                    monitoringStarted = true;
                    handler = new Handler();
                    activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    screenReceiver = new AppListService.ScreenReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.intent.action.SCREEN_ON");
                    intentFilter.addAction("android.intent.action.SCREEN_OFF");
                    registerReceiver(screenReceiver, intentFilter);
                    prefs = new PrefsAndAds(this);

                    this.lockedPackages = new HashMap<>();
                    pendingRunnables = new HashMap<>();

                    try {
                        if (databaseHelper == null) {
                            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
                        }
                        QueryBuilder<AppListInfo, Integer> appListInfoIntegerQueryBuilder = databaseHelper.getAppListInfoDao().
                                queryBuilder();
                        Where<AppListInfo, Integer> where = appListInfoIntegerQueryBuilder.where();
                        where.eq("islocked", true);

                        appList = appListInfoIntegerQueryBuilder.query();

                        // An empty result leaves lockedPackages empty, so polling still runs but
                        // never launches the locker.
                        if (appList.size() > 0) {
                            for (AppListInfo appListInfo : appList) {
                                this.lockedPackages.put(appListInfo.getPackageName(), true);
                            }
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    // On API 22 and above, schedulePolling calls startPolling again, which
                    // replaces this runnable, so only one loop stays active. Below 22 it also sets
                    // a 250 ms repeating alarm that sends action_start.
                    this.startPolling();
                    this.schedulePolling(this);

                    Intent intent1 = new Intent("broadcast_service_started");
                    intent1.addCategory("category_state_events");
                    sendBroadcast(intent1);

                    // The Wi-Fi state captured here is the state WifiReceiver restores whenever a
                    // locked toggle changes.
                    WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
                    if (wifiManager != null) {
                        wifiEnabled = wifiManager.isWifiEnabled();
                        wifiReceiver = new WifiReceiver();
                        IntentFilter wifiFilter = new IntentFilter();

                        wifiFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                        registerReceiver(wifiReceiver, wifiFilter);

                    }

                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (bluetoothAdapter != null) {
                        bluetoothEnabled = bluetoothAdapter.isEnabled();
                        bluetoothReceiver = new BluetoothReceiver();
                        IntentFilter bluetoothFilter = new IntentFilter();
                        bluetoothFilter.addAction("android.bluetooth.adapter.action"
                                + ".STATE_CHANGED");
                        registerReceiver(bluetoothReceiver, bluetoothFilter);

                    }

                }
                if (monitoringStarted) {

                    initialized = true;
                } else {
                    this.stopMonitoring();
                    return android.app.Service.START_NOT_STICKY;
                }

            }
            // Runs once per start intent, including each alarm-driven action_start below API 22.
            checkForegroundApp();
        } else if ("action_restart".equals(intent.getAction())) {
            // Initialized or forced: restartPending makes onDestroy broadcast "restartService".
            // Otherwise stopMonitoring sets stopRequested, so onDestroy reports a plain stop.
            if (initialized || intent.getBooleanExtra("extra_force_restart", false)) {
                restartPending = true;
                stopSelf();
            } else {
                stopMonitoring();
            }

        } else if ("action_stop".equals(intent.getAction())) {
            AppListService.isRunning = false;
            this.cancelPolling(this);
            stopMonitoring();
        }
        // Every path returns START_STICKY except the no-password setup path.
        return android.app.Service.START_STICKY;
    }

    /**
     * Clears restartPending and sets stopRequested before stopSelf, so the onDestroy that follows
     * sends "broadcast_service_stopped" and no restart.
     */
    public final void stopMonitoring() {
        this.cancelPolling((Context) this);
        this.restartPending = false;
        this.stopRequested = true;

        this.stopForeground(true);
        this.stopSelf();
    }

    // Finds the most recently used app and shows the lock screen when a locked app comes to the foreground.
    public final void checkForegroundApp() {

        if (usageStatsManager == null) {
            usageStatsManager = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
        }

        lastCheckTime = System.currentTimeMillis();
        // Looks back 20 s. For example, at now = 100000 ms it queries 80000 to 100000 and keeps
        // the entry with the largest getLastTimeUsed.
        usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                lastCheckTime - 20000, lastCheckTime);

        if (usageStatsList != null) {
            lastUsedStats = null;

            for (UsageStats usageStats : usageStatsList) {
                if (lastUsedStats == null) {
                    lastUsedStats = usageStats;
                } else if (usageStats.getLastTimeUsed() > lastUsedStats.getLastTimeUsed()) {
                    lastUsedStats = usageStats;
                }
            }

            if (lastUsedStats != null) {
                // A package with zero foreground time is treated as no foreground app.
                currentPackage = lastUsedStats.getTotalTimeInForeground() > 0 ?
                        lastUsedStats.getPackageName() : null;
            } else {
                currentPackage = null;
            }
        } else {
            currentPackage = null;
        }

        // lastPackage is left unchanged here, so a later switch is still seen as a change.
        if (currentPackage == null) {
            return;
        }

        // Reacts only to a switch of package, and only while AdUtils.enabled is false.
        if (!currentPackage.equals(lastPackage) && !AdUtils.enabled) {
            String packageName = lastPackage;
            String livePackage = currentPackage;
            Map<String, Boolean> map = lockedPackages;

            // When the app just left is locked, its flag is reset to true. If neither the old nor
            // the new app is this app and the new one is not locked, LockerService is told to hide
            // its lock screen.
            if (map != null && map.containsKey(packageName)) {
                if (!lockedPackages.get(packageName)) {
                    if (lockedPackages.containsKey(packageName)) {
                        lockedPackages.put(packageName, true);
                    }
                }
                if (!getPackageName().equals(packageName) && !getPackageName().equals(livePackage)) {
                    if (!lockedPackages.containsKey(livePackage)) {
                        try {
                            Intent intent = new Intent(this, LockerService.class);
                            intent.setAction(LockerService.ACTION_HIDE);
                            startService(intent);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // After handling the app that was left, the newly foreground app gets the lock if its
            // package is a key.
            packageName = currentPackage;
            map = lockedPackages;
            if (map != null && map.containsKey(packageName)) {
                launchLocker(packageName);
            }
        }

        // Updated on every poll that found a package, so the same app in the foreground triggers
        // the lock only once.
        this.lastPackage = this.currentPackage;
    }

    /**
     * Callers pass only keys present in lockedPackages, because get() is unboxed directly. A false
     * value skips the lock but still cancels any pending runnable.
     */
    public final void launchLocker(String targetedPackage) {
        if (lockedPackages.get(targetedPackage)) {
            try {
                Intent lockIntent = LockerService.getLockIntent(this, targetedPackage);
                lockIntent.setAction(LockerService.ACTION_COMPARE);
                lockIntent.putExtra(LockerService.EXTRA_TARGET_PACKAGE, targetedPackage);
                startService(lockIntent);

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        if (pendingRunnables.containsKey(targetedPackage)) {
            handler.removeCallbacks(pendingRunnables.get(targetedPackage));
            pendingRunnables.remove(targetedPackage);
        }
    }


    public final void restartPolling() {
        this.startPolling();
    }

    public final void schedulePolling(Context context) {
        // Below API 22 a repeating elapsed-realtime alarm re-sends action_start every 250 ms.
        // Newer versions rely only on the handler loop.
        if (Build.VERSION.SDK_INT < 22) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = AppListService.getStartPendingIntent(context);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, elapsedRealtime, 250, pendingIntent);
            }
        } else {
            startPolling();
        }
    }


    /**
     * Each call removes the previous runnable before posting a new one, so only one loop runs and
     * cancelPolling stops it.
     */
    public void startPolling() {
        if (this.pollRunnable != null) {
            this.pollHandler.removeCallbacks(this.pollRunnable);
        }
        // Reposts itself after each check, so with no delay in the check it runs about four times
        // per second until removeCallbacks.
        this.pollRunnable = new Runnable() {
            @Override
            public void run() {
                AppListService.this.checkForegroundApp();
                pollHandler.postDelayed(this, 250);
            }
        };
        this.pollHandler.post(this.pollRunnable);
    }


    public final void cancelPolling(Context context) {
        // Below API 22 the alarm set by schedulePolling must be cancelled as well as the handler
        // loop.
        if (Build.VERSION.SDK_INT < 22) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(getStartPendingIntent(context));
            }
        }
        if (this.pollHandler != null && this.pollRunnable != null) {
            this.pollHandler.removeCallbacks(this.pollRunnable);
        }
    }

    @Override
    public void onDestroy() {
        // A pending restart (with the running pref set), or any destroy not caused by
        // stopMonitoring, broadcasts "restartService". The first case releases the helper and
        // returns early.
        AppListService.isRunning = false;
        // screenReceiver is unregistered here, while the Wi-Fi and Bluetooth receivers go through
        // unregisterDynamicReceivers, which nulls them.
        if (this.screenReceiver != null) {
            unregisterReceiver(this.screenReceiver);
        }
        unregisterDynamicReceivers();
        if (restartPending && prefs.getBooleanOrDefault(R.string.pref_is_service_running, false)) {
            sendBroadcast(new Intent("restartService"));
            this.cancelPolling(this);
            this.restartPending = false;
            if (databaseHelper != null) {
                OpenHelperManager.releaseHelper();
                databaseHelper = null;
            }
            return;
        } else if (!stopRequested) {
            this.sendBroadcast(new Intent("restartService"));
            this.cancelPolling(this);
        } else {
            Intent intent2 = new Intent("broadcast_service_stopped");
            intent2.addCategory("category_state_events");
            sendBroadcast(intent2);
        }
        // Balances OpenHelperManager.getHelper from setup.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        // Reset so a later instance lifecycle does not inherit the stop flag.
        stopRequested = false;
        super.onDestroy();
    }

    public void unregisterDynamicReceivers() {
        // Failures are caught so that one receiver failing to unregister does not abort onDestroy.
        try {
            if (wifiReceiver != null) {
                unregisterReceiver(wifiReceiver);
                wifiReceiver = null;
            }
            if (bluetoothReceiver != null) {
                unregisterReceiver(bluetoothReceiver);
                bluetoothReceiver = null;
            }
        }

        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ServiceBinder extends Binder {
        public AppListService getOuter() {
            return AppListService.this;
        }
    }

    public final class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only registered during setup. Screen on restarts polling, and screen off stops it
            // and unregisters the toggle receivers.
            if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                // An empty string never matches a real package, so the first poll after the screen
                // turns on locks the foreground locked app again.
                lastPackage = "";
                startPolling();
                schedulePolling(AppListService.this);

                if (appList.size() > 0) {
                    AppListInfo appListInfo = new AppListInfo();
                    appListInfo.setAppName("Wifi");
                    appListInfo.setPackageName("setting.wifi");
                    AppListInfo appListInfo5 = new AppListInfo();
                    appListInfo5.setAppName("Bluetooth");
                    appListInfo5.setPackageName("setting.bluetooth");
                    if (appList.contains(appListInfo)) {
                        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        if (mWifiManager != null) {
                            wifiEnabled = mWifiManager.isWifiEnabled();
                            wifiReceiver = new WifiReceiver();
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                            // CONNECTIVITY_CHANGE is also delivered, but WifiReceiver acts only on
                            // WIFI_STATE_CHANGED.
                            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                            registerReceiver(wifiReceiver, intentFilter);
                        }
                    }
                    if (appList.contains(appListInfo5)) {
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        bluetoothEnabled = bluetoothAdapter.isEnabled();
                        bluetoothReceiver = new BluetoothReceiver();
                        IntentFilter intentF = new IntentFilter();
                        intentF.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
                        registerReceiver(bluetoothReceiver, intentF);
                    }
                }
            }

            if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                AppListService.this.cancelPolling((Context) AppListService.this);


                try {
                    if (wifiReceiver != null) {
                        unregisterReceiver(wifiReceiver);
                        wifiReceiver = null;
                    }
                    if (bluetoothReceiver != null) {
                        unregisterReceiver(bluetoothReceiver);
                        bluetoothReceiver = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED")) {
                AppListInfo appListInfo = new AppListInfo();
                appListInfo.setAppName("Wifi");
                appListInfo.setPackageName("setting.wifi");

                // A locked Wi-Fi toggle is switched back and the lock screen is shown.
                WifiManager wifiManager;
                // The saved wifiEnabled is never updated here. For example, if it was saved as
                // true and the user turns Wi-Fi off, the state differs, so Wi-Fi is turned back on
                // and the lock screen is requested. The broadcast that follows then matches, so it
                // does not repeat.
                if (appList.contains(appListInfo) && (wifiManager = (WifiManager) context.getSystemService(
                        Context.WIFI_SERVICE)) != null && wifiEnabled != wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(wifiEnabled);
                    // The lock screen is requested only when FaceDownDetector reports overlay
                    // permission, but the toggle is reverted either way.
                    if (FaceDownDetector.hasOverlayPermission(getApplicationContext())) {
                        try {
                            Intent lockIntent = LockerService.getLockIntent(context,
                                    "Wifi");
                            lockIntent.setAction(LockerService.ACTION_COMPARE);
                            lockIntent.putExtra(LockerService.EXTRA_TARGET_PACKAGE,
                                    "Wifi");
                            context.startService(lockIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                Log.i("AppListService", "onReceive: Bluetooth change receiver ===>" + intent.getAction());
                AppListInfo appListInfo = new AppListInfo();
                appListInfo.setAppName("Bluetooth");
                appListInfo.setPackageName("setting.bluetooth");

                // A locked Bluetooth toggle is switched back and the lock screen is shown.
                if (appList.contains(appListInfo)) {
                    BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                    // Same pattern as Wi-Fi: a change away from the saved bluetoothEnabled is
                    // reversed by calling disable or enable to match the saved state.
                    if (bluetoothEnabled != defaultAdapter.isEnabled()) {
                        if (!bluetoothEnabled) {
                            defaultAdapter.disable();
                        } else {
                            defaultAdapter.enable();
                        }
                        // The pseudo-package "Bluetooth" is sent as the target so LockerService
                        // can tell the lock request apart from a real app.
                        if (FaceDownDetector.hasOverlayPermission(getApplicationContext())) {
                            try {
                                Intent lockIntent = LockerService.getLockIntent(context,
                                        "Bluetooth");
                                lockIntent.setAction(LockerService.ACTION_COMPARE);
                                lockIntent.putExtra(LockerService.EXTRA_TARGET_PACKAGE,
                                        "Bluetooth");
                                context.startService(lockIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }
}
