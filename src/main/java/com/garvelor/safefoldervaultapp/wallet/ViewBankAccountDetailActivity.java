/*
 * Lists every stored bank account in a grid, with an add button that opens
 * AddEditBankAccountDetailActivity for request code 201. onCreate sets up the toolbar, ad banner
 * and views, then loadBankAccounts queries all rows and chooses between the grid and an empty
 * message before BankAccountAdapter is built on that list. Returning screens with code 201 or 202
 * cause a fresh query whose list replaces the adapter's. Back and the up arrow lead to
 * WalletCategoryActivity, and onDestroy starts a backup before the database helper is released.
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
import app.ui.listeners.ViewBankAccountAdLoadListener;
import app.wallet.adapter.BankAccountAdapter;

import com.facebook.ads.AudienceNetworkAds;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.walletModels.BankAccount;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;

import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ViewBankAccountDetailActivity extends FaceDownDetector {

    public ImageView addButton;
    public TextView emptyText;
    public BankAccountAdapter adapter;
    /**
     * Reassigned by every loadBankAccounts call, so the adapter holds a stale list until its
     * accounts field is set again.
     */
    public List<BankAccount> bankAccountList = new ArrayList<>();
    public LinearLayout bannerContainer;
    public FrameLayout admobBannerContainer;
    public RecyclerView recyclerView;

    /**
     * Acquired on the first loadBankAccounts call and released in onDestroy; later reloads reuse
     * it because of the null check.
     */
    public DatabaseHelper databaseHelper = null;
    public Context context;
    public FirebaseRemoteConfig adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_view_detail);
        AdUtils.setupToolbar(this, getResources().getString(R.string.title_bankAccount));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        adManager = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);

        bannerContainer = findViewById(R.id.banner_container);
        admobBannerContainer = findViewById(R.id.banner_admob);

        // The completion listener is bound to this activity and is dropped once the activity
        // stops.
        adManager.fetchAndActivate().addOnCompleteListener(this, new ViewBankAccountAdLoadListener(this));

        context = this;
        addButton = findViewById(R.id.image_add_item);
        emptyText = findViewById(R.id.wallet_empty);

        addButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AddEditBankAccountDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        // Request code 201 is one of the two codes onActivityResult reloads for.
                        startActivityForResult(intent, 201);
                    }
                });


        recyclerView = findViewById(R.id.item_detail_recycler);
        GridLayoutManager gridLayoutManager;
        // "mdpi" devices get three columns and any other bucket two, e.g. "xxhdpi" gets 2.
        if (AdUtils.getDensityBucket(context).equals("mdpi")) {
            gridLayoutManager = new GridLayoutManager(context, 3);
        } else {
            gridLayoutManager = new GridLayoutManager(context, 2);
        }

        recyclerView.setLayoutManager(gridLayoutManager);
        // Needs recyclerView and emptyText already found, as it sets their visibility, and must
        // run before the adapter is created so the adapter starts with the rows.
        loadBankAccounts();
        adapter = new BankAccountAdapter(bankAccountList, context);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vault_switch_menu, menu);
        // Hides the delete item of the shared menu on this list.
        menu.findItem(R.id.action_delete).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Starts the backup while the helper is still held; the release follows below.
        SafeFolderBackupService.startBackup(this);
        super.onDestroy();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the up arrow through onBackPressed, so it too opens WalletCategoryActivity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then WalletCategoryActivity is started.
        super.onBackPressed();
        startActivity(new Intent(ViewBankAccountDetailActivity.this, WalletCategoryActivity.class));

    }

    /**
     * If the query throws, the error is logged and the previous list stays, initially an empty
     * ArrayList, so the screen then shows "There is no detail in Bank Account." instead of the
     * grid.
     */
    public final void loadBankAccounts() {
        try {
            if (databaseHelper == null) {
                databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }
            bankAccountList = databaseHelper.getBankAccountIntegerDao().queryForAll();

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        if (bankAccountList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("There is no detail in Bank Account.");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 201 and 202 both reload whatever resultCode is, so a cancelled add still
        // refreshes; the adapter's accounts field gets the new list before notifyDataSetChanged.
        if ((requestCode == 201)) {
            loadBankAccounts();
            adapter.accounts = bankAccountList;
            adapter.notifyDataSetChanged();
        }
        if ((requestCode == 202)) {
            loadBankAccounts();
            adapter.accounts = bankAccountList;
            adapter.notifyDataSetChanged();

        }

    }

}
