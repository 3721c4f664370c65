/*
 * Displays the stored web account records as a grid, with an add button that opens the editor and
 * a notice shown in place of the grid when the table is empty. onCreate sets up the toolbar,
 * status bar colour and banners, starts a remote-config fetch, picks the grid width, loads the
 * rows and attaches an adapter built on them. loadWebAccounts gets the ORMLite helper the first
 * time, replaces the webAccounts list with a full query and shows either the grid or the notice.
 * When the editor returns, onActivityResult reloads and gives the adapter the new list, and
 * onDestroy asks for a backup before giving back the helper.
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

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.walletModels.WebAccount;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;

import app.settings.ads.FaceDownDetector;
import app.ads.AdUtils;
import app.ui.listeners.WebAccountBannerConfigListener;
import app.wallet.adapter.WebAccountAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ViewWebAccountDetailActivity extends FaceDownDetector {

    public RecyclerView recyclerView;
    public TextView emptyText;
    public ImageView addButton;
    public Context context;
    public WebAccountAdapter adapter;

    /**
     * Obtained on the first call to loadWebAccounts and released in onDestroy, where it is set
     * back to null.
     */
    public DatabaseHelper databaseHelper;
    /**
     * Replaced wholesale by each load, so the adapter's copy of the reference has to be updated
     * afterwards.
     */
    public List<WebAccount> webAccounts = new ArrayList<>();
    public LinearLayout bannerContainer;
    public FrameLayout admobBanner;
    public FirebaseRemoteConfig adController;
    
    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // The backup request is made before super.onDestroy, while the activity is still alive.
        SafeFolderBackupService.startBackup(ViewWebAccountDetailActivity.this);
        super.onDestroy();
        if (databaseHelper != null) {
            // OpenHelperManager counts references, so this releases the single reference taken in
            // loadWebAccounts.
            OpenHelperManager.releaseHelper();
            databaseHelper = null;

        }


    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back finishes this screen through super and then opens the category screen explicitly.
        startActivity(new Intent(ViewWebAccountDetailActivity.this, WalletCategoryActivity.class));

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vault_switch_menu, menu);
        // The shared menu's delete item is not shown on this screen.
        menu.findItem(R.id.action_delete).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is handled as back, and the item is still passed on to super.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_view_detail);
        AdUtils.setupToolbar(ViewWebAccountDetailActivity.this,getResources().getString(R.string.title_webAccount));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        // Initialize Firebase Remote Config
        adController = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);
        bannerContainer= findViewById(R.id.banner_container);
        admobBanner=findViewById(R.id.banner_admob);

        // This listener is tied to the activity's lifecycle and is removed when the activity
        // stops; the banner views are found above, before the fetch begins.
        adController.fetchAndActivate().addOnCompleteListener(this, new WebAccountBannerConfigListener(this));

        context = this;
        addButton = (ImageView) findViewById(R.id.image_add_item);
        emptyText = (TextView) findViewById(R.id.wallet_empty);

        
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addIntent = new Intent(context, AddEditWebAccountDetailActivity.class);
                // This flag suppresses onUserLeaveHint on this screen while the editor is
                // launched.
                addIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // The request code 1201 is matched in onActivityResult to reload the list.
                startActivityForResult(addIntent, 1201);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.item_detail_recycler);
        GridLayoutManager gridLayoutManager;
        // The mdpi density bucket gives three columns and any other bucket gives two.
        if (AdUtils.getDensityBucket(context).equals("mdpi")) {
            gridLayoutManager = new GridLayoutManager(context, 3);
        } else {
            gridLayoutManager = new GridLayoutManager(context, 2);
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        // Loading runs first so the adapter is built on the list from the query, not the initial
        // empty one.
        loadWebAccounts();
        adapter = new WebAccountAdapter(webAccounts, context);
        recyclerView.setAdapter(adapter);

    }
    /**
     * Toggles recyclerView and emptyText, so it must not run before onCreate has assigned them.
     */
    public final void loadWebAccounts() {
        try {
            if (this.databaseHelper == null) {
                this.databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }
            // queryForAll reads every row into a new list, which replaces the field.
            this.webAccounts = this.databaseHelper.getWebAccountIntegerDao().queryForAll();
        } catch (SQLException e2) {
            // On failure the earlier list is kept, which is the empty initial list on the first
            // load, so the notice appears.
            e2.printStackTrace();
        }

        // Any count above zero shows the grid, and zero shows the notice instead.
        if (this.webAccounts.size() > 0) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.GONE);

        } else {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.VISIBLE);
            this.emptyText.setText("There is no detail in Web Account.");
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload runs whatever the resultCode is, so a cancelled editor still triggers a fresh
        // query.
        if (requestCode == 1201) {
            loadWebAccounts();
            // The adapter is pointed at the new list before notifyDataSetChanged, because loading
            // made a new list object.
            adapter.webAccounts = this.webAccounts;
            adapter.notifyDataSetChanged();

        }
        // The request code 1202 gets the same reload as 1201.
        if (requestCode == 1202) {
            loadWebAccounts();
            adapter.webAccounts = this.webAccounts;
            adapter.notifyDataSetChanged();

        }
    }

}
