/*
 * Lets the user turn on default app locking once two system permissions are in place: drawing over
 * other apps and reading usage stats. onCreate builds a vertical app list backed by a
 * DatabaseHelper taken from OpenHelperManager, then shows the overlay dialog at once if that
 * permission is missing. Tapping the lock text checks overlay first and usage access second. Only
 * with both does it switch on several preferences, start AppListService and hand over to
 * ApplicationListActivity. Both dialogs share the permissionDialog field, and onActivityResult
 * finishes the setup or restarts the service when the user comes back from the settings screens.
 */
package com.garvelor.safefoldervaultapp.appLock;

import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;

import app.ui.adapters.DefaultAppListAdapter;
import app.ui.adapters.SelectionListener;
import app.ads.lock.DefaultAppLockUsageClickListener;
import app.ads.lock.DefaultAppLockDismissListener;
import app.settings.ads.FaceDownDetector;
import app.ads.PrefsAndAds;
import app.ads.AdUtils;

import net.fendanex.imagepicker.ui.BaseActivity;

import soup.neumorphism.NeumorphCardView;

public class DefaultAppLockActivity extends BaseActivity implements SelectionListener {
    public static final int INITIAL_STATE = 0;
    public TextView defaultLockText;
    public RecyclerView appListView;
    public PrefsAndAds preferences;
    public DatabaseHelper databaseHelper = null;

    @Override
    public void showActions() {
        // Reverses hideActions: closes the progress dialog and shows the list and the lock text
        // again.
        AdUtils.dismissProgressDialog();
    appListView.setVisibility(View.VISIBLE);
    defaultLockText.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideActions() {
        // Shows a progress dialog and hides both the list and the lock text until showActions is
        // called.
        AdUtils.showProgressDialog(this);
        appListView.setVisibility(View.GONE);
        defaultLockText.setVisibility(View.GONE);
    }
    /**
     * Builds and shows the overlay dialog only when overlay permission is missing or forceShow is
     * true; otherwise it does nothing. Back-key cancel and outside touches are both turned off, so
     * the user has to press one of the two buttons.
     */
    public  void showPermissionDialog(final Context context, boolean forceShow) {
        if (!FaceDownDetector.hasOverlayPermission(context) || forceShow) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.CustomDialogTheme);
                    builder.setCancelable(false);
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.layout_dialog, null);
            builder.setView(dialogLayout);
            NeumorphCardView txt_yes = dialogLayout.findViewById(R.id.txt_update);
            TextView text_ok = dialogLayout.findViewById(R.id.text_ok);
            TextView text_cancel = dialogLayout.findViewById(R.id.text_cancel);

            TextView app =  dialogLayout.findViewById(R.id.app);

            TextView update_msz = dialogLayout.findViewById(R.id.update_msz);
            NeumorphCardView txt_exit = dialogLayout.findViewById(R.id.txt_exit);
            app.setVisibility(View.GONE);
            update_msz.setText(getResources().getString(R.string.app_permission_usage_alert));
            txt_exit.setVisibility(View.VISIBLE);
            text_ok.setText(getResources().getString(R.string.ok_d));
            text_cancel.setText(getResources().getString(R.string.cancel_d));
            txt_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        permissionDialog.dismiss();
                        // First choice is this app's own overlay settings page, started under
                        // request 10121, which onActivityResult checks on return.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getApplicationContext().getPackageName()));
                        startActivityForResult(intent,10121);

                    } catch (ActivityNotFoundException e) {
                        //Ignore, try the generic case below
                        try {
                            permissionDialog.dismiss();
                            Log.d("TAGPermission==>>", "onClick: 333");
                            // If no activity handles the overlay screen, the app's details page
                            // opens under the same request code. If that also throws, general
                            // settings open with code 0, which onActivityResult ignores.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivityForResult(intent,10121);
                        } catch (Exception ex) {
                            startActivityForResult(new Intent(Settings.ACTION_SETTINGS),0);
                        }
                    }
                }
            });
            txt_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    permissionDialog.dismiss();

                }
            });
            // The click listeners read permissionDialog only when pressed, so assigning it here,
            // after they are attached but before show, is enough for their dismiss calls to work.
            permissionDialog = builder.create();
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
        }
    }
    /**
     * Holds whichever permission dialog was built last; each new dialog overwrites it.
     */
    public AlertDialog permissionDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_lock);

        preferences = new PrefsAndAds(this);
        this.appListView = findViewById(R.id.default_app_list_recycler_view);
        this.defaultLockText = findViewById(R.id.default_lock_app);
        this.appListView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.appListView.setLayoutManager(linearLayoutManager);

        // The helper is taken only if none is held, so the single release in onDestroy balances
        // it.
        if (this.databaseHelper == null) {
            this.databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        DatabaseHelper databaseHelper = this.databaseHelper;
        // The activity is passed both as the context and as the SelectionListener.
        DefaultAppListAdapter defaultAppListAdapter = new DefaultAppListAdapter(this, this, databaseHelper);
        this.appListView.setAdapter(defaultAppListAdapter);

        // With forceShow false, the dialog appears only when overlay permission is missing.
        showPermissionDialog(this,false);
        Log.d("TAGDefault==>>11", "onCreate: ");

        this.defaultLockText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Overlay permission is checked first. Without it, the dialog is forced open and a
                // toast repeats the request.
                if(!FaceDownDetector.hasOverlayPermission(DefaultAppLockActivity.this)){
                    showPermissionDialog(DefaultAppLockActivity.this, true);
                    Log.d("TAGDefault==>>22", "onCreate: ");
                    Toast.makeText(DefaultAppLockActivity.this, "Please give permission of overlay.", Toast.LENGTH_SHORT).show();
                }else {
                    // With overlay granted but no usage access, a second dialog built from the
                    // same layout asks for usage access. Its buttons use listener classes that
                    // take this activity.
                    if (!DefaultAppLockActivity.this.hasUsageAccess(DefaultAppLockActivity.this)) {
                        if (!DefaultAppLockActivity.this.hasUsageAccess(DefaultAppLockActivity.this)) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(DefaultAppLockActivity.this,R.style.CustomDialogTheme);
                            builder.setCancelable(false);

                            LayoutInflater inflater = getLayoutInflater();
                            View dialogLayout = inflater.inflate(R.layout.layout_dialog, null);
                            builder.setView(dialogLayout);
                            NeumorphCardView txt_yes = dialogLayout.findViewById(R.id.txt_update);
                            TextView text_ok = dialogLayout.findViewById(R.id.text_ok);
                            TextView text_cancel = dialogLayout.findViewById(R.id.text_cancel);
                            TextView app =  dialogLayout.findViewById(R.id.app);

                            TextView update_msz = dialogLayout.findViewById(R.id.update_msz);
                            NeumorphCardView txt_exit = dialogLayout.findViewById(R.id.txt_exit);
                            app.setVisibility(View.GONE);
                            update_msz.setText(getResources().getString(R.string.app_permission_usage_alert));
                            txt_exit.setVisibility(View.VISIBLE);
                            text_ok.setText(getResources().getString(R.string.permit_d));
                            text_cancel.setText(getResources().getString(R.string.cancel_d));

                            txt_yes.setOnClickListener(new DefaultAppLockUsageClickListener(DefaultAppLockActivity.this));
                            txt_exit.setOnClickListener(new DefaultAppLockDismissListener(DefaultAppLockActivity.this));

                            // From here on, the shared field points at the usage dialog rather
                            // than the overlay one.
                            permissionDialog = builder.create();
                            permissionDialog.setCanceledOnTouchOutside(false);
                            permissionDialog.show();
                        }



                    } else {

                        // Both permissions are granted, so vibration, intruder capture, the
                        // default-apps flag and new-install notices are all switched on before
                        // leaving. The default-apps flag uses commit, which writes it
                        // synchronously before the next screen starts.
                        preferences.putValue(R.string.pref_key_vibrate, true).apply();

                        PrefsAndAds.setIntruderSwitchOn(DefaultAppLockActivity.this, true);
                        PrefsAndAds prefsAds = preferences;
                        PreferenceManager.getDefaultSharedPreferences(DefaultAppLockActivity.this).edit().putBoolean("pref_default_apps", true).commit();
                        preferences.putValue(R.string.pref_key_notify_new_install, true).apply();
                        Intent intent = new Intent(DefaultAppLockActivity.this, ApplicationListActivity.class);
                        // FLAG_ACTIVITY_NO_USER_ACTION marks this launch as not user-initiated, so
                        // this activity does not get onUserLeaveHint for it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        startActivity(intent);
                        // The service starts alongside the list screen, and finish removes this
                        // activity so back does not return to it.
                        startService(new Intent(getApplicationContext(), AppListService.class));
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // A backup is started on every destroy, before the database helper is released.
        SafeFolderBackupService.startBackup(this);
        super.onDestroy();
        // Release happens only when a helper was taken, and clearing the field keeps it from being
        // released twice.
        if (this.databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            this.databaseHelper = null;
        }
    }

    // Usage access counts as granted once the system returns any usage stats.
    public boolean hasUsageAccess(Context context) {
        // The query spans epoch 0 to now, so any stored daily bucket makes the list non-empty.
        return !((UsageStatsManager) context.getSystemService("usagestats"))
                .queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0, System.currentTimeMillis()).isEmpty();
    }

    /**
     * Does nothing; SelectionListener requires it.
     */
    @Override
    public void setSelectionEnabled(boolean enabled) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1010 finishes the usage-access route. Once stats are readable, it starts
        // AppListService, sets the same four preferences as the tap handler and opens MainActivity
        // instead of the app list. If access is still missing, nothing happens and this screen
        // stays.
        if (requestCode == 1010) {
            if (hasUsageAccess(this)) {
                startService(new Intent(getApplicationContext(), AppListService.class));
                PrefsAndAds prefsAds = new PrefsAndAds(this);
                prefsAds.putValue(R.string.pref_key_vibrate, true).apply();

                PrefsAndAds.setIntruderSwitchOn(this, true);
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_default_apps", true).commit();
                prefsAds.putValue(R.string.pref_key_notify_new_install, true).apply();
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }

        if (requestCode == 10121) {
            // Before API 23, canDrawOverlays does not exist, so the version check short-circuits
            // ahead of that call. Once overlay access is confirmed, AppListService is told to
            // restart.
            if(Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this)){
                if (FaceDownDetector.hasOverlayPermission(getApplicationContext())){
                    AppListService.sendRestartIntent(DefaultAppLockActivity.this);
                }
            }
        }
    }
}
