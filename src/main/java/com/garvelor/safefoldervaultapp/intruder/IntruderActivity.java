/*
 * Lists the stored intruder records oldest first and persists the state of the intruder switch. It
 * also shows banner and interstitial ads. onCreate obtains the shared ORMLite helper and loads
 * every Intruder row into a list. That list is read by both the empty-state toggle and the
 * adapter, which also receives the DAO. onDestroy starts a backup run and then releases the helper
 * obtained in onCreate.
 */
package com.garvelor.safefoldervaultapp.intruder;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.Intruder;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ads.AdUtils;
import app.ads.InterPrefs;
import app.ads.PrefsAndAds;
import app.intruder.listeners.IntruderAdConfigListener;
import app.intruder.listeners.IntruderAdapter;

import java.sql.SQLException;
import java.util.ArrayList;

import net.fendanex.imagepicker.ui.BaseActivity;

/**
 * Activity to show the saved intruder images.
 */
public class IntruderActivity extends BaseActivity {

    /**
     * Stays null if the database query in onCreate throws.
     */
    public ArrayList<Intruder> intruders;
    public SwitchCompat intruderSwitch;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public ImageView backButton;
    public IntruderAdapter adapter;
    /**
     * Firebase Remote Config instance; the result of its fetch is handled by
     * IntruderAdConfigListener.
     */
    public FirebaseRemoteConfig adManager;
    /**
     * The banner views are public, so code that is given this activity, such as the remote-config
     * listener, can reach them.
     */
    public LinearLayout bannerContainer;

    public FrameLayout admobBanner;
    /**
     * onBackPressed shows this Audience Network ad only when it is non-null and has finished
     * loading.
     */
    public InterstitialAd interstitialAd;

    public Dao<Intruder, Integer> intruderDao;
    /**
     * Obtained lazily in onCreate and released in onDestroy; ORMLite counts helper references, so
     * each getHelper must be matched by one releaseHelper.
     */
    public DatabaseHelper databaseHelper = null;

    /**
     * Requires intruders to be non-null; for example, 0 rows shows emptyView and hides the list,
     * while 3 rows does the reverse.
     */
    public void updateEmptyState() {
        if (intruders.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d("TAGINTRU===", "onBackPressed: ");
        // Picks the interstitial network from the stored preference: "admob" and any unrecognised
        // value show the AdMob ad, and "fb" shows the Audience Network ad only if it is already
        // loaded, otherwise nothing.
        if (InterPrefs.getInterValue(this).equals("admob")) {
            AdUtils.showAdmobInterstitial(this);
        } else if (InterPrefs.getInterValue(this).equals("fb")) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                AdUtils.showFacebookInterstitial(interstitialAd);
            }

        } else {
            AdUtils.showAdmobInterstitial(this);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intruder);

        //fbAds
        adManager = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(IntruderActivity.this);
        bannerContainer = findViewById(R.id.banner_container);
        admobBanner = findViewById(R.id.banner_admob);
        // This completion listener is bound to the activity, so it is removed automatically when
        // the activity stops.
        adManager.fetchAndActivate().addOnCompleteListener(IntruderActivity.this,new IntruderAdConfigListener(IntruderActivity.this));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        intruderSwitch = findViewById(R.id.intruderSwitch);
        backButton = findViewById(R.id.back);
        // The saved state is applied before the listener is attached, so this initial setChecked
        // does not write the preference back.
        intruderSwitch.setChecked(PrefsAndAds.isIntruderSwitchOn(this));
        intruderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only changes made by a user press are saved; checked-state changes made in code
                // are ignored.
                if (buttonView.isPressed()) {
                    PrefsAndAds.setIntruderSwitchOn(IntruderActivity.this, isChecked);
                }

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntruderActivity.this, MainActivity.class);
                // NO_USER_ACTION stops this launch from triggering onUserLeaveHint on the current
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });

        recyclerView = findViewById(R.id.intruder_recycler_view);
        emptyView = findViewById(R.id.intruder_empty);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        try {
            if (databaseHelper == null) {
                databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }
            intruderDao = databaseHelper.getIntruderDao();
            // Ascending by the time column, so index 0 is the oldest record; positions in this
            // list are what the detail screen receives.
            intruders = (ArrayList) intruderDao.queryBuilder().orderBy("time", true).query();

            // Runs only after a successful query; if SQLException is thrown, neither the empty
            // state nor the adapter is set.
            updateEmptyState();
            Log.d("ERERERERE==>>", "onCreateView:222 "+intruders.size());
            adapter = new IntruderAdapter(IntruderActivity.this, intruders,intruderDao);
            recyclerView.setAdapter(adapter);

        } catch (SQLException throwable) {
            throwable.printStackTrace();
        }
    }

    public void onDestroy() {
        // The backup run is started before the helper is released and before super.onDestroy runs.
        SafeFolderBackupService.startBackup(this);
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Closes any dialog the adapter still holds whenever the screen pauses.
        if (adapter != null) {
            Dialog alertDialog = adapter.dialog;
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("TAGINTRU===", "onResume: " + adapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("TAGINTRU===", "onStop: ");
    }
}
