/*
 * Screen that lists apps for the app lock in a RecyclerView filled by AppListAdapter, which gets
 * this activity and an ORMLite DatabaseHelper. Search text from the toolbar SearchView is passed
 * straight to the adapter's filter on every change and on submit. On creation it also asks
 * AppListService to restart, once through its static helper and once through an explicit intent,
 * and a remote config fetch hands the activity to ApplicationListAdsListener. The helper taken in
 * onCreate is released in onDestroy, after a backup is started; back navigation finishes the
 * screen and shows an interstitial chosen by InterPrefs.
 */
package com.garvelor.safefoldervaultapp.appLock;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.AppListInfo;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.ui.adapters.SelectionListener;
import app.ads.lock.ApplicationListAdsListener;
import app.ads.InterPrefs;
import app.ads.AdUtils;
import app.ui.adapters.AppListAdapter;

import java.lang.reflect.Field;
import java.sql.SQLException;

import net.fendanex.imagepicker.ui.BaseActivity;

/**
 * Passed twice to AppListAdapter, so the adapter can drive showActions and hideActions through the
 * SelectionListener methods.
 */
public class ApplicationListActivity extends BaseActivity implements SearchView.OnQueryTextListener,SelectionListener{

    public RecyclerView recyclerView;
    public AppListAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public Dao<AppListInfo, Integer> appListDao;
    public InterstitialAd interstitialAd;
    public FirebaseRemoteConfig viewModel;

    /**
     * ORMLite's OpenHelperManager counts each getHelper; this field holds at most one such
     * reference, released in onDestroy.
     */
    public DatabaseHelper databaseHelper = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        AdUtils.setupToolbar(this, "App Lock");
        viewModel = AdUtils.initRemoteConfig();
        viewModel.fetchAndActivate().addOnCompleteListener(this, new ApplicationListAdsListener(ApplicationListActivity.this));
        // setStatusBarColor only has effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so the
        // flag is added first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewAppList);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The helper must exist before the adapter is built, because the adapter receives it.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        adapter = new AppListAdapter(this, this, databaseHelper);
        recyclerView.setAdapter(adapter);
        // Tells RecyclerView that the list's own size does not change when items change, which
        // saves layout passes.
        recyclerView.setHasFixedSize(true);
        // The explicit intent after this call adds action_restart with extra_force_restart set to
        // true.
        AppListService.sendRestartIntent(this);
        Intent intent = new Intent(this, AppListService.class);
        intent.setAction("action_restart");
        intent.putExtra("extra_force_restart", true);
        startService(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.searchmenu, menu);

        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.listsearch);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();

        // Takes the searchable configuration declared for this activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);

        // These ids point at the SearchView's internal text field, icon and close button so they
        // can be restyled.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.text_colour));
        searchEditText.setHintTextColor(getResources().getColor(R.color.hint_color));

        ImageView searchIcon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        searchIcon.setImageResource(R.drawable.ic_serch);

        ImageView searchCloseIcon = (ImageView) searchView.findViewById(R.id.search_close_btn);
        searchCloseIcon.setImageResource(R.drawable.ic_search_cancel);

        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        // Sets TextView's private cursor drawable field by reflection; if the field cannot be
        // found or set, the stack trace is printed and the default cursor remains.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.cursor); //This sets the custom cursor drawable.
        } catch (Exception e) {
            e.printStackTrace();
        }
        // listening to search query text change
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void showActions() {
        // Pairs with hideActions: while a progress dialog is up the list is GONE, and dismissing
        // it makes the list visible again.
        AdUtils.dismissProgressDialog();
        recyclerView.setVisibility(View.VISIBLE);
     }

    @Override
    public void hideActions() {
        AdUtils.showProgressDialog(this);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // Only the settings item is handled here; every item, including this one, is still
            // passed to super.
            case R.id.appLock_setting:
                Intent intent = new Intent(ApplicationListActivity.this, AppLockSettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setSelectionEnabled(boolean enabled) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        // The backup is started before the activity is torn down.
        SafeFolderBackupService.startBackup(this);
        super.onDestroy();
        try
        {
            // Takes a fresh helper if the field was cleared, so the query below always has one.
            if (databaseHelper == null) {
                databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }

            appListDao = databaseHelper.getAppListInfoDao();
            QueryBuilder<AppListInfo, Integer> builder = appListDao.queryBuilder();
            builder.setCountOf(true);
            Where<AppListInfo, Integer> where = builder.where();
            where.eq("islocked", true);
            builder.setWhere(where);

        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        // Releases the single reference taken in this class and clears the field so a second
        // release cannot happen.
        if (databaseHelper != null)
        {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        adapter.filter(query);
        // Returning true marks the query as handled, so the SearchView does not launch a search
        // intent; live changes are filtered the same way below.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        adapter.filter(newText);
        return true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Same choice as the settings screen: "admob" or any unknown value shows AdMob, and "fb"
        // shows the Facebook ad only when it is non-null and loaded.
        if(InterPrefs.getInterValue(this).equals("admob"))
        {
            AdUtils.showAdmobInterstitial(this);
        }
        else if(InterPrefs.getInterValue(this).equals("fb"))
        {
            if (interstitialAd!=null && interstitialAd.isAdLoaded())
            {
                AdUtils.showFacebookInterstitial(interstitialAd);
            }
        }
        else
        {
            AdUtils.showAdmobInterstitial(this);
        }
    }
}
