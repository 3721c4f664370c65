/*
 * Lists the saved social network entries in a grid, with an add button that opens the editor and a
 * message shown instead when nothing is saved. onCreate sets up the toolbar, status bar colour and
 * banner views, starts a remote-config fetch, picks the number of columns, loads the entries and
 * attaches the adapter. loadSocialNetworks gets the ORMLite helper once, replaces the list with a
 * full query and toggles between grid and empty text. When the editor returns, onActivityResult
 * reloads and passes the new list to the adapter. onDestroy asks for a backup and then gives back
 * the helper.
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
import com.garvelor.safefoldervaultapp.model.walletModels.SocialNetwork;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;

import app.settings.ads.FaceDownDetector;
import app.ads.AdUtils;
import app.ui.listeners.SocialNetworkBannerConfigListener;
import app.wallet.adapter.SocialNetworkAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ViewSocialNetworkDetailActivity extends FaceDownDetector {

    public RecyclerView recyclerView;
    public TextView emptyText;
    public ImageView addButton;
    public Context context;
    public SocialNetworkAdapter adapter;
    /**
     * Null until the first load; the reference obtained then is the one released in onDestroy.
     */
    public DatabaseHelper databaseHelper;
    /**
     * Starts as an empty list, so the size check in loadSocialNetworks has something to test even
     * if the first query throws.
     */
    public List<SocialNetwork> socialNetworks = new ArrayList<>();
    public LinearLayout bannerContainer;
    public FrameLayout admobBanner;
    public FirebaseRemoteConfig adController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_view_detail);
        AdUtils.setupToolbar(ViewSocialNetworkDetailActivity.this,getResources().getString(R.string.title_socialNetwork));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        // Initialize Firebase Remote Config
        adController = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);
        bannerContainer= findViewById(R.id.banner_container);
        // The banner views are assigned before the fetch is started.
        admobBanner=findViewById(R.id.banner_admob);

        // Passing the activity scopes the completion listener to it, so the listener is removed
        // once the activity stops.
        adController.fetchAndActivate().addOnCompleteListener(this, new SocialNetworkBannerConfigListener(this));

        context = this;
        addButton = (ImageView) findViewById(R.id.image_add_item);
        emptyText = (TextView) findViewById(R.id.wallet_empty);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addIntent = new Intent(context, AddEditSocialNetworkDetailActivity.class);
                // This flag stops onUserLeaveHint from being called on this screen as the editor
                // opens.
                addIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // The request code 901 is checked in onActivityResult to refresh the grid.
                startActivityForResult(addIntent, 901);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.item_detail_recycler);
        GridLayoutManager gridLayoutManager;
        // The mdpi bucket gets three columns and every other density gets two.
        if (AdUtils.getDensityBucket(context).equals("mdpi")) {
            gridLayoutManager = new GridLayoutManager(context, 3);
        } else {
            gridLayoutManager = new GridLayoutManager(context, 2);
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        // Loading comes before the adapter is built, because loading replaces the list object that
        // the adapter is given.
        loadSocialNetworks();
        adapter = new SocialNetworkAdapter(socialNetworks, context);
        recyclerView.setAdapter(adapter);

    }
    /**
     * Depends on recyclerView and emptyText already being assigned in onCreate.
     */
    public final void loadSocialNetworks() {
        try {
            if (this.databaseHelper == null) {
                this.databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }
            // Every row is read into a new list that replaces the field.
            this.socialNetworks = this.databaseHelper.getSocialNetworkIntegerDao().queryForAll();
        } catch (SQLException e2) {
            // If the query fails, the previous list stays, so the screen keeps showing what it
            // had, or the empty message on the first load.
            e2.printStackTrace();
        }
        // For example, three rows show the grid and hide the message, while zero rows do the
        // reverse.
        if (this.socialNetworks.size() > 0) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.GONE);

        } else {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.VISIBLE);
            this.emptyText.setText("There is no detail in Social Network.");
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload ignores resultCode, so returning without saving still queries the database
        // again.
        if (requestCode == 901) {
            loadSocialNetworks();
            // The adapter's list field is pointed at the new list before notifying it, because
            // loading created a different list object.
            adapter.networks = this.socialNetworks;
            adapter.notifyDataSetChanged();

        }
        // The request code 902 is handled the same way as 901.
        if (requestCode == 902) {
            loadSocialNetworks();
            adapter.networks = this.socialNetworks;
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onDestroy() {
        // The backup is asked for before super.onDestroy runs.
        SafeFolderBackupService.startBackup(ViewSocialNetworkDetailActivity.this);
        super.onDestroy();
        if (databaseHelper != null) {
            // This balances the single getHelper call in loadSocialNetworks, because
            // OpenHelperManager counts references.
            OpenHelperManager.releaseHelper();
            databaseHelper = null;

        }


    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this screen and the category screen is then started explicitly.
        startActivity(new Intent(ViewSocialNetworkDetailActivity.this, WalletCategoryActivity.class));

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vault_switch_menu, menu);
        // The delete action from the shared menu resource is hidden here.
        menu.findItem(R.id.action_delete).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up in the toolbar acts as back, and super still receives the item.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
