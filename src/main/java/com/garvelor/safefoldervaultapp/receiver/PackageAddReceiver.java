/*
 * Reacts to app installs and removals, screen-on, boot and a custom "restartService" action. A
 * removal deletes the package's AppListInfo row through ORMLite. An install inserts a row and, if
 * new-install notices are enabled, shows a full-screen overlay asking whether to lock the new app.
 * The remaining actions restart AppListService when a stored flag says it was running. Both
 * package paths do nothing while isCurrentPasswordEmpty is true. The public fields carry the
 * context, DAO and overlay views between steps and are shared with the overlay's click listeners.
 */
package com.garvelor.safefoldervaultapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.appLock.AppListService;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.AppListInfo;

import app.ads.PrefsAndAds;
import app.settings.ads.FaceDownDetector;
import app.vault.receiver.LockAppClickListener;
import app.vault.receiver.OverlayDismissListener;

import java.sql.SQLException;
import java.util.List;

import soup.neumorphism.NeumorphCardView;

public class PackageAddReceiver extends BroadcastReceiver implements View.OnKeyListener {

    public static final String TAG = PackageAddReceiver.class.getName();
    /**
     * versionCode and versionName are filled by the install lookup. If the lookup fails they keep
     * whatever the instance held before, which on a fresh instance is 0 and null.
     */
    public int versionCode = 0;
    public String versionName = null;
    public String packageName;
    public WindowManager windowManager;
    public View dialogView;
    public Context context;
    public WindowManager.LayoutParams layoutParams;

    public String matchedPackageName;
    public NeumorphCardView addButton;
    public NeumorphCardView cancelButton;
    public TextView appNameView;
    public DatabaseHelper databaseHelper = null;
    public Dao<AppListInfo, Integer> appListInfoDao;
    /**
     * Holds the result of isCurrentPasswordEmpty. When it is true, both package branches break out
     * early.
     */
    public boolean locked;


    /**
     * Creates the helper lazily and caches it. The context field must already be set, which
     * onReceive does before any database use.
     */
    public final DatabaseHelper getDatabaseHelper(){
        if(databaseHelper==null){
            databaseHelper= OpenHelperManager.getHelper(context,DatabaseHelper.class);
        }
        return databaseHelper;
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(dialogView!=null && dialogView.isShown())
                    windowManager.removeViewImmediate(dialogView);
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The context is stored before anything else so that getDatabaseHelper and the overlay
        // code can use it.
        this.context=context;
        switch (intent.getAction()) {
            case "android.intent.action.PACKAGE_REMOVED":
                try {
                    PrefsAndAds settingsStore=new PrefsAndAds(context);
                    locked=settingsStore.isCurrentPasswordEmpty();
                    if(locked)
                        break;
                    // The scheme-specific part of a "package:" URI is the bare package name.
                    String removedPackageName = intent.getData().getEncodedSchemeSpecificPart();
                    // Skips any package whose name contains this app's package name. It also skips
                    // removals that are part of an update (EXTRA_REPLACING), so an upgraded app
                    // keeps its row.
                    if (!removedPackageName.contains(context.getPackageName())
                            && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                        appListInfoDao = getDatabaseHelper().getAppListInfoDao();
                        DeleteBuilder<AppListInfo, Integer> deleteBuilder = appListInfoDao.deleteBuilder();
                        // Deletes every row whose package_name column equals the removed package.
                        // No matching row simply deletes nothing.
                        deleteBuilder.where()
                                .eq("package_name", removedPackageName);
                        PreparedDelete<AppListInfo> preparedDelete = deleteBuilder.prepare();
                        appListInfoDao.delete(preparedDelete);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case "android.intent.action.PACKAGE_ADDED":
                PrefsAndAds settingsStore=new PrefsAndAds(context);
                locked=settingsStore.isCurrentPasswordEmpty();
                if(locked)
                    break;

                PackageManager pm = context.getPackageManager();
                String packageData = intent.getDataString();
                String installedPackageName = intent.getData().getEncodedSchemeSpecificPart();
                String applicationName = null;
                try {
                    // If the package cannot be found, applicationName stays null and the version
                    // fields keep their previous values.
                    ApplicationInfo applicationInformation = pm.getApplicationInfo(installedPackageName, 0);
                    applicationName = (String) ((applicationInformation != null) ? pm.getApplicationLabel(applicationInformation) : "(unknown)");
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(installedPackageName, 0);
                    versionCode = packageInfo.versionCode;
                    versionName = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                try {
                    appListInfoDao = getDatabaseHelper().getAppListInfoDao();
                    AppListInfo appListInfo = new AppListInfo(installedPackageName, applicationName, Boolean.FALSE, String.valueOf(versionCode), versionName, 1);
                    // Only fresh installs get a new row. For updates the object is built but not
                    // stored.
                    if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
                        appListInfoDao.create(appListInfo);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                PrefsAndAds mSettingsStore=new PrefsAndAds(context);
                Boolean isNotfiyNewInstall=mSettingsStore.getStoredBoolean(R.string.pref_key_notify_new_install);
                // A missing stored value counts as false, so no overlay is shown.
                if (isNotfiyNewInstall != null ? isNotfiyNewInstall : false) {

                    // Drops the 8-character "package:" prefix. For example,
                    // "package:com.example.app" becomes "com.example.app".
                    packageName = packageData.substring(8, packageData.length()).trim();
                    windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
                    dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_add_lock, null);
                    addButton = dialogView.findViewById(R.id.dialog_add_lock_add);
                    cancelButton = dialogView.findViewById(R.id.dialog_add_lock_cancel);
                    appNameView = dialogView.findViewById(R.id.dialog_add_lock_appName);

                    // The overlay window type is TYPE_APPLICATION_OVERLAY on Android O and later
                    // and TYPE_PHONE before. NOT_TOUCH_MODAL lets touches outside the view reach
                    // the windows behind it.
                    layoutParams = new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT,
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                                    : WindowManager.LayoutParams.TYPE_PHONE,
                            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                            PixelFormat.TRANSLUCENT);
                    layoutParams.gravity = Gravity.CENTER;
                    // The key listener and focus in touch mode let the Back key reach onKey while
                    // the overlay is up.
                    dialogView.setOnKeyListener(this);
                    dialogView.setFocusableInTouchMode(true);



                    // Both listeners receive this receiver instance, whose public fields hold the
                    // window manager, overlay view and matched package.
                    addButton.setOnClickListener(new LockAppClickListener(this));
                    cancelButton.setOnClickListener(new OverlayDismissListener(this));

                    List<PackageInfo> packList = this.context.getPackageManager().getInstalledPackages(0);
                    // Searches the installed packages for the new name. On a match it records
                    // matchedPackageName and writes the prompt text. With no match the prompt
                    // keeps its layout text and matchedPackageName keeps its earlier value.
                    for (int i = 0; i < packList.size(); i++) {
                        PackageInfo pack = packList.get(i);
                        if (pack.packageName.equals(packageName)) {
                            String appName = pack.applicationInfo.loadLabel(this.context.getPackageManager()).toString();
                            matchedPackageName = pack.applicationInfo.packageName;
                            // An empty label is replaced by a generic name so the prompt never
                            // shows empty quotes.
                            appName = (appName == null || appName.length() == 0) ? "Newly installed application" : appName;
                            appNameView.setTypeface(Typeface.DEFAULT_BOLD);
                            appNameView.setText("Do you want to lock '" + appName + "' app?");
                            break;
                        }
                    }
                    try {
                        // The overlay is added only when FaceDownDetector reports overlay
                        // permission. Otherwise the views are built but never shown, and any
                        // addView failure is printed.
                        if (FaceDownDetector.hasOverlayPermission(context))
                            windowManager.addView(dialogView, layoutParams);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;

            case "android.intent.action.SCREEN_ON":
            case "restartService":
            case "android.intent.action.BOOT_COMPLETED":
                Log.i(TAG, "onReceive: restartService");

                PrefsAndAds mSettings=new PrefsAndAds(context);
                Boolean isServiceRunning=mSettings.getStoredBoolean(R.string.pref_is_service_running);
                // A missing stored value counts as not running, so the service is left stopped.
                if (isServiceRunning != null ? isServiceRunning : false) {
                    try {
                        // Any exception from startService is printed, and the broadcast then
                        // finishes normally.
                        context.startService(new Intent(context, AppListService.class));
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
        }
    }






}
