/*
 * Lists lockable items for the app lock screen. LoadAppsTask reads every AppListInfo row off the
 * main thread, groups rows under four header rows by priority and hands the list over; the adapter
 * binds app rows with a lock switch, header rows with a title, and one ad slot. Toggling a switch
 * writes the islocked column for that package and calls AppListService.sendRestartIntent. Outside
 * filtering the ad slot adds one adapter position, so getDataIndex turns positions into list
 * indices and every lookup must go through it. filter narrows visibleItems using the allApps
 * snapshot taken after each load.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.appLock.AppListService;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.AppListInfo;

import app.ads.AdUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * True while a non-empty query is active; it removes the ad slot, so adapter positions equal
     * list indices.
     */
    public boolean isFiltering;
    /**
     * Rows in display order, without the ad slot; LoadAppsTask replaces this list and filter
     * rebuilds it in place.
     */
    public ArrayList<AppListInfo> visibleItems;
    public LayoutInflater  inflater;
    public PackageManager  packageManager;
    public Dao<AppListInfo,Integer> appListDao;
    /**
     * Result of the last queryForAll; it keeps its previous value if the database work throws.
     */
    public List<AppListInfo> dbApps;
    /**
     * The four header rows, built once in the constructor and reused by every load.
     */
    public ArrayList<AppListInfo> baseItems;
    /**
     * When true, the next finished load clears it and calls setSelectionEnabled(false) on the
     * listener.
     */
    public boolean pendingRefresh;
    /**
     * Adapter position of the ad slot while not filtering; it starts at 0 and changes only when a
     * load finds the Apps header.
     */
    public int appsSectionIndex;
    /**
     * Copy of the loaded list that filter searches; being a separate list, clearing visibleItems
     * leaves it intact.
     */
    public ArrayList<AppListInfo> allApps = new ArrayList<>();
    public DatabaseHelper databaseHelper = null;
    public SelectionListener listener;
    /**
     * Remote config instance that each bind of the ad slot fetches and reads again.
     */
    public FirebaseRemoteConfig adManager;

    public AppListAdapter(Context context, SelectionListener listener, DatabaseHelper databaseHelper) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.packageManager = context.getPackageManager();
        this.dbApps = new ArrayList<>();
        this.visibleItems = new ArrayList<>();
        this.baseItems = new ArrayList<>();
        this.databaseHelper = databaseHelper;
        if (this.visibleItems != null) {
            // Headers carry even priorities 8, 6, 4 and 2; LoadAppsTask places each database row
            // under the header whose priority is one higher, e.g. a priority-7 row under Switch
            // Lock.
            this.baseItems.add(new AppListInfo("Switch Lock", 8, false));
            this.baseItems.add(new AppListInfo(context.getString(R.string.applist_tit_important), 6, false));
            this.baseItems.add(new AppListInfo(context.getString(R.string.applist_tit_system), 4, false));
            this.baseItems.add(new AppListInfo(context.getString(R.string.applist_tit_apps), 2, false));
        }
        this.listener = listener;
        // Loading starts here, so until onPostExecute the list is empty: getItemCount reports 1
        // for the ad slot, but onBindViewHolder binds nothing while no items exist.
        new LoadAppsTask().execute();

        // This cast requires the context to be an Activity; any other Context throws
        // ClassCastException during construction.
        Activity contexts = (Activity) context;
        adManager = AdUtils.initRemoteConfig();
    }

    /**
     * Does the database work off the main thread and builds the grouped list into its own
     * loadedItems; the adapter's visibleItems is only touched in onPostExecute, on the main
     * thread.
     */
    public class LoadAppsTask extends AsyncTask<Void, Boolean, Void> {
        private ArrayList<AppListInfo> loadedItems = new ArrayList<>();
        private int loadedSectionIndex = -1;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Paired with showActions in onPostExecute, so the listener's actions stay hidden for
            // the whole load.
            listener.hideActions();
        }
        @Override
        public Void doInBackground(Void... voids) {

            try {
                appListDao = databaseHelper.getAppListInfoDao();
                try {
                    // Deletes every row stored for setting.autosync before the query, so that
                    // package is absent from the list this load builds.
                    DeleteBuilder<AppListInfo, Integer> deleteBuilder = appListDao.deleteBuilder();
                    Where<AppListInfo, Integer> where1 = deleteBuilder.where();
                    where1.eq("package_name", "setting.autosync");
                    appListDao.delete(deleteBuilder.prepare());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // here we try inserting data in to the database
                try {
                    // Inserts Bluetooth and Wifi pseudo-settings with priority 7, which places
                    // them under the Switch Lock header (priority 8); a failed insert is printed
                    // and loading continues.
                    appListDao = databaseHelper.getAppListInfoDao();
                    AppListInfo appListInfo1 = new AppListInfo("setting.bluetooth", "Bluetooth", false, "1", "1", 7);
                    appListDao.create(appListInfo1);
                    AppListInfo appListInfo2 = new AppListInfo("setting.wifi", "Wifi", false, "1", "1",7);
                    appListDao.create(appListInfo2);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                // If getting the DAO or this query throws, dbApps keeps its earlier value, at
                // first an empty list, and only the headers appear.
                dbApps = appListDao.queryForAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            loadedItems = new ArrayList<>();
            // Each header is followed by every row whose priority is exactly one lower, so with
            // headers 8, 6, 4, 2 only rows of priority 7, 5, 3 or 1 are listed; a row of priority
            // 8 or 0 is left out.
            for (AppListInfo appCategory : baseItems) {
                if (appCategory.getAppName().equals("Apps")) {
                    // Records where the Apps header sits in this list before sorting; it stays -1
                    // if no header name is exactly "Apps".
                    loadedSectionIndex = loadedItems.size();
                }
                loadedItems.add(appCategory);
                for (AppListInfo appListInfo : dbApps) {
                    if (appListInfo.getPriority() == appCategory.getPriority() - 1) {
                        loadedItems.add(appListInfo);
                    }
                }
            }

            return null;
        }
        @Override
        public void onPostExecute(Void aVoid) {
            // Swapping in the finished list on the main thread means binding never sees a
            // half-built list.
            visibleItems = loadedItems;
            // A load that found no Apps header keeps the earlier appsSectionIndex rather than
            // storing -1.
            if (loadedSectionIndex >= 0) {
                appsSectionIndex = loadedSectionIndex;
            }
            // The ad slot index above was taken before this sort, which orders rows by
            // AppListInfo's own compareTo.
            Collections.sort(visibleItems);
            notifyDataSetChanged();
            if (pendingRefresh) {
                pendingRefresh = false;
                if (listener != null) {
                    listener.setSelectionEnabled(false);
                }
            }
            // Copied after sorting, so an empty query in filter restores the sorted order.
            allApps = new ArrayList<>(visibleItems);
            if (listener != null) {
                listener.showActions();
            }
        }
    }

    /**
     * Rebuilds visibleItems from allApps: an empty query restores everything and leaves filtering
     * mode; otherwise it keeps rows whose package name or app name contains the lowercased query,
     * e.g. "wi" matches setting.wifi. The query must not be null.
     */
    public void filter(String query) {
        visibleItems.clear();
        if (query.isEmpty()) {
            visibleItems.addAll(allApps);
            isFiltering = false;
        } else {
            isFiltering = true;
            query = query.toLowerCase();

            for (AppListInfo item : allApps) {
                // Rows with a null package name or app name never match a non-empty query.
                if((item.getPackageName() !=null && item.getAppName() != null) &&(item.getPackageName().toLowerCase().contains(query) ||
                        item.getAppName().toLowerCase().contains(query))) {
                    // contains compares with AppListInfo.equals, so equal rows are added only
                    // once.
                    if (!visibleItems.contains(item)) {
                        visibleItems.add(item);
                    }
                }
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Maps an adapter position to a visibleItems index. With appsSectionIndex 5 and no filter,
     * positions 0 to 4 map to 0 to 4, position 5 is the ad slot, and position 6 maps to index 5.
     */
    public final int getDataIndex(int position) {
        if (isFiltering) {
            return position;
        }
        return position <= appsSectionIndex ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // The extra count is the ad slot, present only when not filtering.
        return isFiltering ? visibleItems.size() : visibleItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFiltering) {
            return 0;
        }
        // Checked before the list lookup, because the ad slot has no row of its own.
        if (position == appsSectionIndex) {
            return 2;
        }
        // Rows whose isApp is false are headers and use the category layout.
        return !visibleItems.get(getDataIndex(position)).isApp() ? 1 : 0;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // While the list is empty nothing is bound, including the ad slot.
        if(visibleItems.size()>0){
            final int itemViewType = getItemViewType(position);
            try{
                if (itemViewType == 0) {

                    Log.v("TAG","Position==>"+position+"Real Position==>"+getDataIndex(position));

                    final AppListInfo appListInfo = visibleItems.get(getDataIndex(position));
                    AppViewHolder appViewHolder = (AppViewHolder) holder;
                    appViewHolder.appName.setText(appListInfo.getAppName());
                    // Hidden first so a recycled holder never keeps the previous row's icon; only
                    // the branches below make it visible again.
                    appViewHolder.appIcon.setVisibility(View.GONE);

                    if (visibleItems.get(getDataIndex(position)).isLocked) {
                        ((AppViewHolder) holder).lockSwitch.setChecked(true);
                    } else {
                        ((AppViewHolder) holder).lockSwitch.setChecked(false);
                    }


                    ((AppViewHolder) holder).lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // isPressed filters out the programmatic setChecked calls made while
                            // binding, which would otherwise reach the listener left on the
                            // recycled switch and write its old row.
                            if (buttonView.isPressed()) {
                                if (isChecked) {

                                    try {
                                        // The update matches rows by package_name, so every stored
                                        // row for that package receives the same islocked value.
                                        visibleItems.get(getDataIndex(position)).isLocked = true;
                                        UpdateBuilder<AppListInfo, Integer> updateBuilder = databaseHelper.getAppListInfoDao().updateBuilder();
                                        updateBuilder.where().eq("package_name", visibleItems.get(getDataIndex(position)).packageName);
                                        updateBuilder.updateColumnValue("islocked", visibleItems.get(getDataIndex(position)).isLocked);
                                        updateBuilder.update();
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                } else {

                                    visibleItems.get(getDataIndex(position)).isLocked = false;
                                    try {
                                        UpdateBuilder<AppListInfo, Integer> updateBuilder = databaseHelper.getAppListInfoDao().updateBuilder();
                                        updateBuilder.where().eq("package_name", visibleItems.get(getDataIndex(position)).packageName);
                                        updateBuilder.updateColumnValue("islocked", visibleItems.get(getDataIndex(position)).isLocked);
                                        updateBuilder.update();
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Runs after either branch, including when the database write
                                // failed.
                                AppListService.sendRestartIntent(context);
                            }
                        }
                    });


                    // These two pseudo-packages are not installed apps, so they use bundled
                    // drawables instead of PackageManager icons.
                    if (appListInfo.getPackageName().equals("setting.bluetooth")||appListInfo.getPackageName().equals("setting.wifi")){


                        appViewHolder.appIcon.setVisibility(View.VISIBLE);
                        if (appListInfo.getPackageName().equals("setting.bluetooth")) {
                            appViewHolder.appIcon.setBackground(context.getDrawable(R.drawable.bluetooth));
                        }

                        if (appListInfo.getPackageName().equals("setting.wifi")) {
                            appViewHolder.appIcon.setBackground(context.getDrawable(R.drawable.wifi));
                        }
                    } else {


                        // An uninstalled package throws NameNotFoundException here, skipping the
                        // rest of this branch with the icon still hidden.
                        ApplicationInfo appInfo = packageManager.getApplicationInfo(visibleItems.get(getDataIndex(position)).getPackageName(), 0);
                        Log.v("TAG","Position LoadBackground==>"+position+"Real Position==>"+getDataIndex(position)+"\n Packagenem==>"+appListInfo.getPackageName());
                        Drawable drawable = appInfo.loadIcon(packageManager);
                        // A null icon hides the image view rather than leaving an empty box.
                        if (drawable == null){
                            appViewHolder.appIcon.setVisibility(View.GONE);
                        } else {
                            appViewHolder.appIcon.setBackground(drawable);
                            appViewHolder.appIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }

                else if (itemViewType == 1) {
                    final AppListInfo appListInfo = visibleItems.get(getDataIndex(position));
                    CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                    categoryViewHolder.categoryName.setText(appListInfo.appName);
                    Log.i("TAG", "onBindViewHolder: App name-->"+appListInfo.appName);
                } else  if (itemViewType == 2) {
                    NativeAdViewHolder plPostHolder = (NativeAdViewHolder) holder;
                    // Config is fetched again on every bind of the slot; the listener is tied to
                    // the activity, so it is dropped once that activity stops.
                    adManager.fetchAndActivate().addOnCompleteListener((Activity) context, new NativeAdConfigListener(this, plPostHolder));
                }

            } catch (PackageManager.NameNotFoundException e) {
                // package not installed: the row keeps no icon
            }

            catch (Exception e) {
                // Any other failure is printed and the row stays partly bound.
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // Types 0, 1 and 2 match getItemViewType, which returns no other value, so the null branch
        // is not reached.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.applist_item, parent, false);
            return new AppViewHolder(view);
        } else if (viewType == 1) {
            view = inflater.inflate(R.layout.applist_item_category, parent, false);
            return new CategoryViewHolder(view);
        }
        else  if (viewType == 2) {
            view = inflater.inflate(R.layout.applist_ad, parent, false);
            return new NativeAdViewHolder(view);
        }
        else {
            return null;
        }

    }

    /**
     * Holds the ad containers; NativeAdConfigListener shows one of fbCard, admobCard, admobBanner
     * and fbBanner per config value and hides the other three.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public CardView fbCard;
        public CardView admobCard;
        public NativeAdLayout fbNativeContainer;
        public FrameLayout commonFrame;
        public FrameLayout admobBanner;
        public LinearLayout fbBanner;

        public NativeAdViewHolder(View itemView) {
            super(itemView);

            fbCard = (CardView) itemView.findViewById(R.id.card_square_fb_native);
            admobCard = (CardView) itemView.findViewById(R.id.card_square_admob_native);
            fbNativeContainer = itemView.findViewById(R.id.native_ad_container);
            commonFrame = (FrameLayout) itemView.findViewById(R.id.framcommon);
            admobBanner = (FrameLayout) itemView.findViewById(R.id.banner_square_admob);
            fbBanner = (LinearLayout) itemView.findViewById(R.id.banner_square_fb);
        }
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public SwitchCompat lockSwitch;
        public ImageView appIcon;
        public TextView appName;

        public AppViewHolder(View view) {
            super(view);
            lockSwitch = view.findViewById(R.id.switchAppLock);
            appIcon = view.findViewById(R.id.app_icon);
            appName = view.findViewById(R.id.app_text);
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName;

        public CategoryViewHolder(View view) {
            super(view);
            categoryName = view.findViewById(R.id.listName);
        }
    }
}
