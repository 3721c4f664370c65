/*
 * Lists every stored ATM record in a grid, with an add button that opens AddEditAtmDetailsActivity
 * for request code 101. onCreate sets up the toolbar, ad banner and views, then loadAtms queries
 * all rows and switches between the grid and an empty message before the AtmAdapter is built on
 * that list. When a started screen returns with code 101 or 102, the rows are queried again and
 * the new list is handed to the adapter. Back and the toolbar's up arrow lead to
 * WalletCategoryActivity, and onDestroy starts a backup before releasing the database helper.
 */
package com.garvelor.safefoldervaultapp.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.ads.FaceDownDetector;
import app.ads.AdUtils;
import app.ui.listeners.ViewAtmBannerListener;
import app.wallet.adapter.AtmAdapter;

import com.facebook.ads.AudienceNetworkAds;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.walletModels.ATM;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;

import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ViewAtmDetailActivity extends FaceDownDetector {
    /**
     * Replaced, not changed in place, by each loadAtms call, so the adapter has to be given the
     * new reference after every reload.
     */
    public List<ATM> atmList = new ArrayList<>();
    public ImageView addButton;
    public TextView emptyText;
    public AtmAdapter adapter;
    public LinearLayout bannerContainer;
    public FrameLayout admobBannerContainer;
    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    /**
     * Acquired lazily in loadAtms and released in onDestroy; the null check there keeps repeated
     * reloads from acquiring it more than once.
     */
    public DatabaseHelper databaseHelper = null;
    public Context context;
    public FirebaseRemoteConfig adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_view_detail);
        AdUtils.setupToolbar(this, getResources().getString(R.string.title_atm));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        adManager = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);

        bannerContainer = findViewById(R.id.banner_container);
        admobBannerContainer = findViewById(R.id.banner_admob);

        adManager.fetchAndActivate().addOnCompleteListener(this, new ViewAtmBannerListener(this));
        context = this;
        addButton = findViewById(R.id.image_add_item);
        emptyText = findViewById(R.id.wallet_empty);

        addButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AddEditAtmDetailsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        startActivityForResult(intent, 101);
                    }
                });
        recyclerView = findViewById(R.id.item_detail_recycler);

        // Three columns for the "mdpi" bucket and two for every other bucket, so an "xhdpi" device
        // gets 2.
        if (AdUtils.getDensityBucket(context).equals("mdpi")) {
            this.gridLayoutManager = new GridLayoutManager(context, 3);
        } else {
            this.gridLayoutManager = new GridLayoutManager(context, 2);
        }

        recyclerView.setLayoutManager(gridLayoutManager);
        // Must run after recyclerView and emptyText are found, since it sets their visibility, and
        // before the adapter is built, so the adapter starts with the loaded rows.
        loadAtms();
        adapter = new AtmAdapter(atmList, context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vault_switch_menu, menu);
        // The shared menu's delete item is hidden on this list.
        menu.findItem(R.id.action_delete).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The backup is started before the helper is released below.
        SafeFolderBackupService.startBackup(this);
        super.onDestroy();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it also opens WalletCategoryActivity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; WalletCategoryActivity is then started as a new
        // screen.
        super.onBackPressed();
        startActivity(new Intent(ViewAtmDetailActivity.this, WalletCategoryActivity.class));

    }

    /**
     * On SQLException the error is logged and atmList keeps its previous contents, so the check
     * below still runs: an empty list hides the grid and shows the fixed message.
     */
    public final void loadAtms() {
        try {
            if (databaseHelper == null) {
                databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }
            atmList = databaseHelper.getAtmIntegerDao().queryForAll();
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        if (atmList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("There is no detail in ATM.");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 101 and 102 both reload regardless of resultCode, so a cancelled add screen also
        // triggers a fresh query; the adapter gets the new list reference before
        // notifyDataSetChanged.
        if ((requestCode == 101)) {
            loadAtms();
            adapter.atms = atmList;
            adapter.notifyDataSetChanged();
        }
        if ((requestCode == 102)) {
            loadAtms();
            adapter.atms = atmList;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
