/*
 * Lists every stored e-commerce record from the ORMLite database in a grid and refreshes it when
 * the add or edit screen returns. onCreate wires the views, starts the remote config fetch, picks
 * the column count and runs the first load. loadEcommerceItems swaps in a fresh list and chooses
 * between the grid and the empty message. onActivityResult loads again and hands the new list to
 * the adapter, which keeps its own reference. The database helper is shared state: it is obtained
 * on the first load and released in onDestroy.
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

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.ads.FaceDownDetector;
import app.ads.AdUtils;
import app.ui.listeners.EcommerceBannerConfigListener;
import app.wallet.adapter.EcommerceAdapter;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.walletModels.Ecommerce;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of stored e-commerce accounts. The add button opens AddEditEcommerceDetailActivity for request 1101, a row opens it
 * for request 1102, and either returning reloads the list.
 */
public class ViewEcommerceDetailActivity extends FaceDownDetector {

    public ImageView addButton;
    public TextView emptyText;
    public EcommerceAdapter adapter;
    /**
     * Starts as an empty list so size() works even when the very first query throws; loading
     * replaces this reference rather than filling it.
     */
    public List<Ecommerce> ecommerceItems = new ArrayList<>();
    public LinearLayout bannerContainer;
    public FrameLayout admobBanner;
    public RecyclerView recyclerView;

    /**
     * Null until the first load; onDestroy uses null to tell whether a helper needs releasing.
     */
    public DatabaseHelper databaseHelper = null;
    /**
     * Holds the activity so the anonymous click listener can reach it, since this inside the
     * listener means the listener itself.
     */
    public Context context;
    /**
     * Used only to start the fetch in onCreate.
     */
    public FirebaseRemoteConfig adController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_view_detail);
        AdUtils.setupToolbar(this, getResources().getString(R.string.title_eCommerce));

        // Without this flag the window does not draw the status bar background, so the color set
        // next would have no effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        adController = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);

        bannerContainer = findViewById(R.id.banner_container);
        admobBanner = findViewById(R.id.banner_admob);

        // Passing the activity scopes the completion listener to it, so the Tasks API drops the
        // listener when the activity stops; the listener itself is given this activity.
        adController.fetchAndActivate().addOnCompleteListener(this, new EcommerceBannerConfigListener(this));

        // Must be set before getDensityBucket below reads it.
        context = this;
        addButton = findViewById(R.id.image_add_item);
        emptyText = findViewById(R.id.wallet_empty);

        addButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AddEditEcommerceDetailActivity.class);
                        // Keeps onUserLeaveHint from firing on this activity while the add screen
                        // opens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        startActivityForResult(intent, 1101);
                    }
                });

        recyclerView = findViewById(R.id.item_detail_recycler);
        GridLayoutManager gridLayoutManager;
        // Three columns on the mdpi density bucket, two on all others.
        if (AdUtils.getDensityBucket(context).equals("mdpi")) {
            // Example: seven records take three rows here (3, 3, 1) and four rows with two columns
            // (2, 2, 2, 1).
            gridLayoutManager = new GridLayoutManager(context, 3);
        } else {
            gridLayoutManager = new GridLayoutManager(context, 2);
        }

        recyclerView.setLayoutManager(gridLayoutManager);
        // Must run before the adapter is built, because loadEcommerceItems replaces ecommerceItems with a new list.
        loadEcommerceItems();
        // The adapter gets the list loaded just above; later loads create a new list, so it must
        // be handed over again.
        adapter = new EcommerceAdapter(ecommerceItems, context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vault_switch_menu, menu);
        // The shared menu resource is reused with its delete action hidden.
        menu.findItem(R.id.action_delete).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The backup starts on every destroy, before the helper is released.
        SafeFolderBackupService.startBackup(this);
        super.onDestroy();
        // Only a helper obtained by loadEcommerceItems is released; nulling it afterwards prevents
        // a second release.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home arrow takes the same path as the back key, including the launch of
            // the category screen.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and the wallet category screen is then started explicitly.
        super.onBackPressed();
        startActivity(new Intent(ViewEcommerceDetailActivity.this, WalletCategoryActivity.class));
    }

    /**
     * The helper is obtained lazily here on first use. If the query throws, the previous list is
     * kept.
     */
    public final void loadEcommerceItems() {
        try {
            if (databaseHelper == null) {
                // OpenHelperManager hands out a shared, counted helper; each getHelper here is
                // matched by the single releaseHelper in onDestroy.
                databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }
            // queryForAll builds a new list on each call; an empty table gives an empty list and
            // so the empty message below.
            ecommerceItems = databaseHelper.geteCommerceIntegerDao().queryForAll();
        } catch (SQLException e1) {
            // Only printed. On the first call the kept list is the initial empty one, so a failure
            // shows the empty message.
            e1.printStackTrace();
        }
        // An empty list hides the grid and shows the empty message.
        if (ecommerceItems.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("There is no detail in E-Commerce.");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the resultCode, after an add (1101) or a row opened (1102).
        if (requestCode == 1101 || requestCode == 1102) {
            loadEcommerceItems();
            // Needed because loadEcommerceItems assigned a new list; without it the adapter would
            // keep drawing the old one.
            adapter.ecommerceItems = ecommerceItems;
            // A full refresh, since the other screen may have added, changed or removed any number
            // of rows.
            adapter.notifyDataSetChanged();
        }
    }
}
