/*
 * Shows every stored intruder record in a swipeable pager, opened at the index passed in the
 * "position" extra, with banner ads driven by a Firebase Remote Config fetch. onCreate loads the
 * rows through the shared ORMLite helper and builds the pager adapter from them. onDestroy
 * releases that helper.
 */
package com.garvelor.safefoldervaultapp.intruder;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AudienceNetworkAds;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.Intruder;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ads.AdUtils;
import app.intruder.listeners.IntruderDetailAdListener;
import app.intruder.listeners.IntruderPagerAdapter;

import java.sql.SQLException;
import java.util.ArrayList;

import net.fendanex.imagepicker.ui.BaseActivity;

/**
 * Activity to show the intruder images in a pager, starting at the selected one.
 */
public class IntruderDetailActivity extends BaseActivity {
    public Dao<Intruder, Integer> intruderDao;
    public DatabaseHelper databaseHelper = null;
    public ViewPager imagesPager;
    /**
     * Starts empty, so if the query throws the pager still gets a list, just with no pages.
     */
    public ArrayList<Intruder> intruders = new ArrayList<>();
    public IntruderPagerAdapter pagerAdapter;
    /**
     * Index of the first page shown; it defaults to 0 when the extra is absent.
     */
    public int startPosition = 0;

    public FirebaseRemoteConfig adManager;
    public LinearLayout bannerContainer;

    public FrameLayout admobBanner;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intruder_detail);
        AdUtils.setupToolbar(IntruderDetailActivity.this,getResources().getString(R.string.title_intruder));
        adManager = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(IntruderDetailActivity.this);
        bannerContainer = findViewById(R.id.banner_container);
        admobBanner = findViewById(R.id.banner_admob);
        // The completion listener is tied to this activity and is removed when the activity stops.
        adManager.fetchAndActivate().addOnCompleteListener(IntruderDetailActivity.this,new IntruderDetailAdListener(IntruderDetailActivity.this));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        if (getIntent() != null) {
            // ViewPager clamps an out-of-range index; for example, 7 with 5 rows opens the last
            // page, index 4.
            startPosition = getIntent().getIntExtra("position",0);
        }
        imagesPager = findViewById(R.id.images_pager);
        try {
            if (databaseHelper == null) {
                databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }
            intruderDao = databaseHelper.getIntruderDao();
            // Ordered by time like the list screen, so the list's index opens the tapped picture.
            intruders = (ArrayList<Intruder>) intruderDao.queryBuilder().orderBy("time", true).query();
        } catch (SQLException throwable) {
            throwable.printStackTrace();
        }
        // Placed after the try block so the pager is always given an adapter, even when loading
        // failed.
        pagerAdapter = new IntruderPagerAdapter(this, intruders);
        imagesPager.setAdapter(pagerAdapter);
        // Must follow setAdapter, since ViewPager ignores a current item while it has no pages.
        imagesPager.setCurrentItem(startPosition);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vault_switch_menu, menu);
        // The inflated menu is shared, and this screen has no delete handling, so that action is
        // hidden.
        menu.findItem(R.id.action_delete).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Releases the helper after super.onDestroy; the lazy getHelper in onCreate is its matching
     * acquire.
     */
    public void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Back is delegated to onBackPressed, and the item is then still passed to the
            // superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
