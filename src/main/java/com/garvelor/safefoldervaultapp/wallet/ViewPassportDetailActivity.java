/*
 * Shows the stored passport records in a grid, with an add button that opens the passport editor
 * and a message in place of the grid when there are none. onCreate sets up the toolbar, status bar
 * colour and banner views, starts a remote-config fetch, builds the grid and loads the records.
 * loadPassports gets the ORMLite database helper the first time it runs, replaces the passports
 * list with a fresh query and switches between grid and empty text. When the editor returns,
 * onActivityResult reloads and gives the adapter the new list. onDestroy asks for a backup and
 * gives back the database helper.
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
import com.garvelor.safefoldervaultapp.model.walletModels.Passport;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;

import app.settings.ads.FaceDownDetector;
import app.ads.AdUtils;
import app.ui.listeners.ViewPassportBannerConfigListener;
import app.wallet.adapter.PassportAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ViewPassportDetailActivity extends FaceDownDetector {
    
    public RecyclerView recyclerView;
    public Context context;
    public TextView emptyText;
    public ImageView addButton;
    public PassportAdapter adapter;
    /**
     * Taken from OpenHelperManager the first time loadPassports runs and given back in onDestroy;
     * null means this screen holds no helper reference.
     */
    public DatabaseHelper databaseHelper;
    /**
     * loadPassports swaps in a new list rather than filling this one, so anything holding the old
     * reference, such as the adapter, must be pointed at the new list.
     */
    public List<Passport> passports = new ArrayList<>();
    public LinearLayout bannerContainer;
    public FrameLayout admobBanner;
    public FirebaseRemoteConfig adController;
    
    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // The backup is asked for before super.onDestroy, while the activity is still a usable
        // Context.
        SafeFolderBackupService.startBackup(ViewPassportDetailActivity.this);
        super.onDestroy();
        if (databaseHelper != null) {
            // OpenHelperManager counts references, so the one getHelper call made in loadPassports
            // is matched by this one release.
            OpenHelperManager.releaseHelper();
            databaseHelper = null;

        }


    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already finished this screen; starting the category screen explicitly makes
        // back land there.
        startActivity(new Intent(ViewPassportDetailActivity.this, WalletCategoryActivity.class));

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vault_switch_menu, menu);
        // The menu resource is shared, and its delete action is hidden on this screen.
        menu.findItem(R.id.action_delete).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's Up arrow behaves like back, and the item still goes on to super.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_view_detail);
        AdUtils.setupToolbar(ViewPassportDetailActivity.this,getResources().getString(R.string.title_passportCard));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        // Initialize Firebase Remote Config
        adController = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);
        bannerContainer= findViewById(R.id.banner_container);
        // Both banner views are looked up before the remote-config fetch is started.
        admobBanner=findViewById(R.id.banner_admob);
        
        // The listener is tied to this activity, so the Tasks API drops it when the activity
        // stops.
        adController.fetchAndActivate().addOnCompleteListener(this, new ViewPassportBannerConfigListener(this));
        context = this;
        addButton = (ImageView) findViewById(R.id.image_add_item);
        emptyText = (TextView) findViewById(R.id.wallet_empty);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addIntent = new Intent(context, AddEditPassportDetailActivity.class);
                // This flag keeps onUserLeaveHint from being called on this screen when the editor
                // opens.
                addIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // The request code 601 is checked in onActivityResult to trigger a reload.
                startActivityForResult(addIntent, 601);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.item_detail_recycler);
        GridLayoutManager gridLayoutManager;
        // Screens in the mdpi density bucket get three columns and all other buckets get two.
        if (AdUtils.getDensityBucket(context).equals("mdpi")) {
            gridLayoutManager = new GridLayoutManager(context, 3);
        } else {
            gridLayoutManager = new GridLayoutManager(context, 2);
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new PassportAdapter(passports, context);
        loadPassports();
        // Built after loading, so the adapter wraps the list the query returned.
        adapter = new PassportAdapter(passports, context);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Must run after recyclerView and emptyText are assigned, because it changes their visibility
     * at the end.
     */
    public final void loadPassports() {
        try {
            if (this.databaseHelper == null) {
                this.databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }
            // queryForAll returns every passport row as a new list, which replaces the field.
            this.passports = this.databaseHelper.getPassportIntegerDao().queryForAll();
        } catch (SQLException e2) {
            // If the query fails, the earlier list stays in place. On the first load that list is
            // the empty initial one, so the empty message is shown.
            e2.printStackTrace();
        }

        // For example, zero rows hides the grid and shows the message, while one or more rows
        // shows the grid and hides the message.
        if (this.passports.size() > 0) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.GONE);

        } else {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.VISIBLE);
            this.emptyText.setText("There is no detail in Passport.");
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload happens whatever the resultCode is, so a cancelled edit still queries the
        // database again.
        if (requestCode == 601) {
            loadPassports();
            // The adapter must be given the newly queried list before notifyDataSetChanged, or it
            // would redraw the list it had before.
            adapter.passports = passports;
            adapter.notifyDataSetChanged();
        }
        // The request code 602 leads to the same reload and adapter refresh as 601.
        if (requestCode == 602) {
            loadPassports();
            adapter.passports = passports;
            adapter.notifyDataSetChanged();
        }

    }

}
