/*
 * Builds the app-lock list for a RecyclerView and keeps it in step with the app-list table.
 * Construction starts RestoreAndLoadTask at once. Off the UI thread, that task may copy a backup
 * database over the app's own, then syncAppList deletes rows of uninstalled packages.
 * collectInstalledApps then stores the fixed groups of system and social packages and gathers them
 * into loadedApps. onPostExecute moves loadedApps into appList, the list the adapter shows, so
 * getItemCount is zero until the task ends. Each bound row's checkbox writes a tapped lock state
 * to both the row object and its table row.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.PrefsAndAds;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.AppListInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultAppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Package groups matched in collectInstalledApps. Each group sets a row's priority: installer
     * and settings 5, dialer 3, social 1. No package name appears in two groups, so at most one
     * branch matches per app.
     */
    public final List<String> installerPackages;
    public final List<String> settingsPackages;
    public final List<String> dialerPackages;
    public final List<String> socialPackages;



    /**
     * Rows the RecyclerView shows, indexed by adapter position; it grows only in onPostExecute and
     * is empty before that.
     */
    public ArrayList<AppListInfo> appList;
    /**
     * Rows read from the table during syncAppList. collectInstalledApps and the launcher scan
     * append newly created rows to it, and lookups in it match by package name through
     * AppListInfo.equals.
     */
    public ArrayList<AppListInfo> storedApps;
    /**
     * Filled on the background thread by collectInstalledApps and drained into appList in
     * onPostExecute. The list the RecyclerView reads therefore changes only on the UI thread,
     * right before notifyDataSetChanged.
     */
    private final ArrayList<AppListInfo> loadedApps = new ArrayList<AppListInfo>();


    /**
     * Receives hideActions before the load starts and showActions once the rows are ready.
     */
    public SelectionListener loadListener;
    public Context context;

    public DatabaseHelper databaseHelper = null;
    public ConnectionSource connectionSource;



    public LayoutInflater inflater;
    /**
     * Reassigned from the helper in several methods; in collectInstalledApps, the branch that
     * built a row also sets it before create is called.
     */
    public Dao<AppListInfo, Integer> appListDao = null;



    public PackageManager packageManager;

    /**
     * databaseHelper must be non-null, as its connection source is read here. The load task starts
     * before the constructor returns, so the adapter begins empty and fills itself when the task
     * finishes.
     */
    public DefaultAppListAdapter(Context context, SelectionListener loadListener, DatabaseHelper databaseHelper) {

        appList = new ArrayList<AppListInfo>();
        storedApps = new ArrayList<AppListInfo>();




        installerPackages = Arrays.asList("com.android.packageinstaller", "com.google.android.packageinstaller");
        settingsPackages = Arrays.asList("com.android.vending", "com.android.ic_setting", "com.android.settings");
        dialerPackages = Arrays.asList("com.android.dialer");
        socialPackages = Arrays.asList("com.facebook.orca", "com.facebook.katana", "com.facebook.android",
                "com.google.android.gm", "com.whatsapp", "com.google.android.youtube", "com.instagram.android",
                "com.snapchat.android", "com.facebook.lite", "com.google.android.apps.plus",
                "com.android.chrome", "com.twitter.android");

        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        packageManager = this.context.getPackageManager();
        this.loadListener = loadListener;

        this.databaseHelper = databaseHelper;
        connectionSource = databaseHelper.getConnectionSource();

        // The restore and sync run once per adapter instance, with no further call needed from the
        // owner.
        new RestoreAndLoadTask().execute((Void[]) null);
    }


    /**
     * Holds the checkbox, name and icon views of default_applist_item, looked up once per holder
     * so binding does not search the layout again.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public CheckBox lockCheckBox;
        public TextView appNameView;
        public ImageView appIconView;

        public AppViewHolder(View itemView) {
            super(itemView);

            lockCheckBox = (CheckBox) itemView.findViewById(R.id.lockAppCheckbox);
            appNameView = (TextView) itemView.findViewById(R.id.app_name);
            appIconView = (ImageView) itemView.findViewById(R.id.app_icon);
        }
    }

    /**
     * Scans every installed application and turns the ones in the four package groups into rows,
     * locked by default. A package already in storedApps takes the stored lock state, which is
     * written back to its table row; a new one is appended to installedApps and inserted. Either
     * way the row goes into loadedApps. Example: a stored com.android.settings row with islocked
     * false yields a priority-5 row shown unchecked, while a fresh com.whatsapp yields a locked
     * priority-1 row.
     */
    public final void collectInstalledApps(ArrayList<AppListInfo> installedApps)
    {
        AppListInfo appListInfo = null;
        int versioncode = 0;
        String versionname = null;
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
        for (ApplicationInfo packageInfo: packages) {
            try {
                // Reset for each app so a failed lookup leaves version code 0 and a null name
                // rather than the previous app's values.
                versioncode = 0;
                versionname = null;
                try {
                    PackageInfo pInfo = this.context.getPackageManager().getPackageInfo(packageInfo.packageName, 0);
                    versioncode = pInfo.versionCode;
                    versionname = pInfo.versionName;
                }
                catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (installerPackages.contains(packageInfo.packageName)) {
                    appListDao = databaseHelper.getAppListInfoDao();
                    // The installer gets a fixed string resource as its name instead of its own
                    // label.
                    appListInfo = new AppListInfo(
                            packageInfo.packageName,
                            this.context.getString(R.string.applist_app_pkginstaller),
                            true,
                            String.valueOf(versioncode),
                            versionname,
                            5);
                }
                if (settingsPackages.contains(packageInfo.packageName)) {
                    appListDao = databaseHelper.getAppListInfoDao();
                    appListInfo = new AppListInfo(
                            packageInfo.packageName,
                            packageInfo.loadLabel(packageManager).toString(),
                           true,
                            String.valueOf(versioncode),
                            versionname,
                            5);

                }
                if (dialerPackages.contains(packageInfo.packageName)) {
                    appListDao = databaseHelper.getAppListInfoDao();
                    appListInfo = new AppListInfo(
                            packageInfo.packageName,
                            packageInfo.loadLabel(packageManager).toString(),
                           true,
                            String.valueOf(versioncode),
                            versionname,
                            3);
                }
                if (socialPackages.contains(packageInfo.packageName)) {
                    appListDao = databaseHelper.getAppListInfoDao();
                    appListInfo = new AppListInfo(
                            packageInfo.packageName,
                            packageInfo.loadLabel(packageManager).toString(),
                            true,
                            String.valueOf(versioncode),
                            versionname,
                            1);
                }

                // Non-null only when the package belongs to one of the groups; every other
                // installed app is skipped.
                if (appListInfo != null) {

                    // contains and indexOf compare by package name, so the stored row is found
                    // even though this object was just built.
                    if (storedApps.contains(appListInfo)) {
                        UpdateBuilder<AppListInfo, Integer> updateBuilder = databaseHelper.getAppListInfoDao().updateBuilder();
                        Where<AppListInfo, Integer> where = updateBuilder.where();

                        int index = storedApps.indexOf(appListInfo);
                        where.eq("package_name", storedApps.get(index).packageName);


                        appListInfo.isLocked = storedApps.get(index).isLocked;
                        updateBuilder.updateColumnValue("islocked", appListInfo.isLocked);
                        updateBuilder.update();

                        loadedApps.add(appListInfo);
                    }
                    else
                    {
                        installedApps.add(appListInfo);
                        // package_name is unique, so the storedApps check above keeps create from
                        // failing on a package already stored; any SQLException is caught for this
                        // package and the scan goes on.
                        appListDao.create(appListInfo);
                        loadedApps.add(appListInfo);
                    }

                    // Cleared so the next package starts unmatched; otherwise an app outside the
                    // groups would reuse this row.
                    appListInfo = null;
                }
            } catch (SQLException se) {
                se.printStackTrace();
            }
        }
    }
    /**
     * Reconciles the table with what is installed: it creates the table if needed, deletes rows of
     * packages no longer installed, reloads the rest and collects the package groups. It then
     * inserts an unlocked priority-1 row for each launcher app not yet stored. Rows from the
     * launcher scan go to storedApps and the table but not to loadedApps, so this adapter does not
     * show them. Any exception ends the sync and is only printed.
     */
    public void syncAppList() {
        try {
            TableUtils.createTableIfNotExists(
                    connectionSource, AppListInfo.class);
            appListDao = databaseHelper.getAppListInfoDao();
            storedApps = (ArrayList<AppListInfo>) appListDao.queryForAll();
            for(AppListInfo app: storedApps) {
                String storedApp = app.getPackageName();
                PackageManager packageManager = this.context.getPackageManager();
                boolean appInstalled = false;
                try {
                    // Only whether the lookup throws matters here; a NameNotFoundException marks
                    // the package as not installed.
                    packageManager.getPackageInfo(storedApp, PackageManager.GET_ACTIVITIES);
                    appInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The Wi-Fi and Bluetooth rows are not packages and are kept.
                if (!appInstalled && !storedApp.startsWith("setting.")) {
                    try {
                        DeleteBuilder<AppListInfo, Integer> deleteBuilder = databaseHelper.getAppListInfoDao().deleteBuilder();
                        deleteBuilder.where().eq("package_name", app.getPackageName());
                        appListDao.delete(deleteBuilder.prepare());
                    } catch (SQLException se) {
                        se.printStackTrace();
                    }
                }
            }
            // Reloaded after the deletes so storedApps holds only the rows that remain.
            storedApps = (ArrayList<AppListInfo>) appListDao.queryForAll();
            collectInstalledApps(storedApps);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
            AppListInfo localAppListInfo = null;
            int versioncode = 0;
            String versionname = null;
            for (ResolveInfo ri: resolveInfoList) {
                // Skips launcher entries of this app, and of any package whose name contains its
                // package name.
                if (!ri.activityInfo.packageName.contains(this.context.getPackageName())) {
                    try {
                        appListDao=databaseHelper.getAppListInfoDao();


                        try {
                            PackageInfo pInfo = this.context.getPackageManager().getPackageInfo(ri.activityInfo.packageName, 0);
                            versioncode = pInfo.versionCode;
                            versionname = pInfo.versionName;
                        }
                        catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        localAppListInfo = new AppListInfo(
                                ri.activityInfo.packageName,
                                ri.loadLabel(packageManager).toString(),
                                false,
                                String.valueOf(versioncode),
                                versionname,
                                1);
                        // An app with several launcher activities is met more than once; adding it
                        // to storedApps on first sight stops a second insert.
                        if (!(storedApps.contains(localAppListInfo))) {
                            storedApps.add(localAppListInfo);
                            appListDao.create(localAppListInfo);
                        }

                    } catch (SQLException se) {
                        se.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View x = inflater.inflate(R.layout.default_applist_item, parent, false);

        return new AppViewHolder(x);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        AppListInfo applist = appList.get(position);
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        appViewHolder.appNameView.setText(applist.getAppName());

        if (appList.get(position).isLocked) {
            appViewHolder.lockCheckBox.setChecked(true);
        }else {
            appViewHolder.lockCheckBox.setChecked(false);
        }

        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applist.getPackageName(), 0);
            Drawable icon = applicationInfo.loadIcon(packageManager);
            icon = applicationInfo.loadIcon(packageManager);

            // With no icon the view is hidden; if the package is not found, the icon view is left
            // as it was.
            if (icon == null) {
                appViewHolder.appIconView.setVisibility(View.GONE);
            } else {
                appViewHolder.appIconView.setBackground(icon);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

            // The listener is attached after setChecked, so that call can only reach the listener
            // left from this holder's previous binding. The isPressed check below ignores such
            // programmatic changes and acts only on a tap.
            appViewHolder.lockCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //Check if state changed by click
                    if (buttonView.isPressed()) {
                        // Both branches set the row object and its table row, matched by
                        // package_name, to the new state, so a rebind and a later sync both see
                        // it.
                        if (isChecked) {
                            try {

                                if (appList.get(position) != null) {
                                    appList.get(position).isLocked = true;


                                    UpdateBuilder<AppListInfo, Integer> updateBuilder = databaseHelper.getAppListInfoDao().updateBuilder();
                                    Where<AppListInfo, Integer> where = updateBuilder.where();
                                    where.eq("package_name", appList.get(position).packageName);


                                    updateBuilder.updateColumnValue("islocked", isChecked);
                                    updateBuilder.update();

                                }
                            } catch (SQLException se) {
                                se.printStackTrace();
                            }
                        } else {
                            if (appList.get(position) != null) {
                                appList.get(position).isLocked = false;
                                try {
                                    UpdateBuilder<AppListInfo, Integer> updateBuilder = databaseHelper.getAppListInfoDao().updateBuilder();
                                    Where<AppListInfo, Integer> where = updateBuilder.where();
                                    where.eq("package_name", appList.get(position).packageName);


                                    updateBuilder.updateColumnValue("islocked", isChecked);
                                    updateBuilder.update();
                                }
                                catch (SQLException se) {
                                    se.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });
    }

    @Override
    public int getItemCount() {
        // Zero until the load task's onPostExecute fills appList.
        return appList.size();
    }
    /**
     * Runs the restore and sync off the UI thread and publishes the result on it, in the order
     * onPreExecute, doInBackground, onPostExecute.
     */
    public class RestoreAndLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            loadListener.hideActions();
        }

        @Override
        public Void doInBackground(Void... voids) {


            // Copy the backup database from external storage over the app's database
            try {
                File sd = Environment.getExternalStorageDirectory();

                // The copy runs only when external storage is writable and the app's database file
                // already exists; it then overwrites that file with the backup's contents.
                if (sd.canWrite()) {
                    String currentDBPath = context.getDatabasePath("greensecurefolder.db").getAbsolutePath();
                    String backupDBPath = Environment.getExternalStorageDirectory() + File.separator + ".SecureFolder_Green/" + "greensecurefolder.db";

                    File currentDB = new File(currentDBPath);
                    File backupDB = new File(backupDBPath);

                    if (currentDB.exists()) {
                        // The backup stream opens first, so a missing backup throws before the
                        // current database is opened for writing and truncated. The outer catch
                        // then skips the flag, and the sync still runs.
                        try (FileChannel src = new FileInputStream(backupDB).getChannel();
                             FileChannel dst = new FileOutputStream(currentDB).getChannel()) {
                            // Copies the whole backup from position 0, since src.size() is its
                            // full length.
                            dst.transferFrom(src, 0, src.size());
                        }

                        PrefsAndAds prefs = new PrefsAndAds(context);
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // commit writes synchronously, which is fine here because this runs off
                        // the UI thread.
                        editor.putBoolean("pref_is_restored", true).commit();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The sync runs whether the restore happened, was skipped or failed.
            try {
                syncAppList();
            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {

            if (loadListener != null) {
                loadListener.showActions();
            }
            // Moves the rows gathered in the background into the shown list and empties the buffer
            // before redrawing all rows.
            appList.addAll(loadedApps);
            loadedApps.clear();
            notifyDataSetChanged();
        }
    }

}
