/*
 * Shows the wallet's category tiles in a two-column grid and sets up the toolbar, status bar
 * colour and banner views like the list screens. onCreate builds fifteen label and icon pairs in a
 * fixed order, starts a remote-config fetch whose listener receives this activity, and gives the
 * pairs to the category adapter. Back and the toolbar's Up arrow both lead to the main screen.
 * onStop closes the progress dialog left open by a tile tap once another screen covers this one.
 */
package com.garvelor.safefoldervaultapp.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.walletModels.WalletTypes;

import app.settings.ads.FaceDownDetector;
import app.ads.AdUtils;
import app.ui.listeners.WalletCategoryBannerConfigListener;
import app.wallet.adapter.WalletCategoryAdapter;

import java.util.ArrayList;

public class WalletCategoryActivity extends FaceDownDetector {

    public WalletCategoryAdapter adapter;
    public FirebaseRemoteConfig adController;
    public LinearLayout bannerContainer;
    public FrameLayout admobBanner;
    public InterstitialAd interstitialAd;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this screen, and the main screen is then started explicitly.
        startActivity(new Intent(WalletCategoryActivity.this, MainActivity.class));

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource has an info item and a delete item, and both are hidden here.
        getMenuInflater().inflate(R.menu.setting_info, menu);
        MenuItem infoSettings = menu.findItem(R.id.info_settings);
        MenuItem infoDelete = menu.findItem(R.id.info_delete);
        infoDelete.setVisible(false);
        infoSettings.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up in the toolbar is handled as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returning true without calling super marks every menu item as handled here.
        return true;
    }
    @Override
    public void onStop() {
        super.onStop();
        // The list screen opened by a tile tap now covers this one: close the tap's progress dialog.
        AdUtils.dismissProgressDialog();
    }
    @Override
    public void onResume() {
        super.onResume();
        if(adapter!=null){
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_category);
        // The fifteen categories are passed to the adapter in this order, each as a label paired
        // with a drawable.
        ArrayList<WalletTypes> walletTypes = new ArrayList<>();
        walletTypes.add(new WalletTypes("ATM", R.drawable.ic_atm));
        walletTypes.add(new WalletTypes("BANK ACCOUNT", R.drawable.ic_bank));
        walletTypes.add(new WalletTypes("CREDIT CARD", R.drawable.ic_credit_card));
        walletTypes.add(new WalletTypes("ID CARD", R.drawable.ic_id_card));
        walletTypes.add(new WalletTypes("LICENSE", R.drawable.ic_lisence));
        walletTypes.add(new WalletTypes("PASSPORT CARD", R.drawable.ic_passport));
        walletTypes.add(new WalletTypes("INSURANCE", R.drawable.ic_insurance));
        walletTypes.add(new WalletTypes("EMAIL ACCOUNT", R.drawable.ic_e_mail));
        walletTypes.add(new WalletTypes("SOCIAL NETWORK", R.drawable.ic_social));
        walletTypes.add(new WalletTypes("BUSINESS CARD", R.drawable.ic_business_card));
        walletTypes.add(new WalletTypes("E-COMMERCE", R.drawable.ic_e_commerce));
        walletTypes.add(new WalletTypes("WEB ACCOUNT", R.drawable.ic_web_account));
        walletTypes.add(new WalletTypes("BUSINESS INFO", R.drawable.ic_business_info));
        walletTypes.add(new WalletTypes("GENERAL PURPOSE", R.drawable.ic_general_purpose));
        walletTypes.add(new WalletTypes("HEALTH AND HYGIENE", R.drawable.ic_health_purpose));

        AdUtils.setupToolbar(WalletCategoryActivity.this,getResources().getString(R.string.title_wallet));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        // Initialize Firebase Remote Config
        adController = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);
        // The banner views are assigned before the fetch is started.
        bannerContainer= findViewById(R.id.banner_container);
        admobBanner=findViewById(R.id.banner_admob);

        // The listener is scoped to this activity, so the Tasks API removes it when the activity
        // stops.
        adController.fetchAndActivate().addOnCompleteListener(this, new WalletCategoryBannerConfigListener(this));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.WalletRecycler);
        // The category grid uses two columns at every screen density, unlike the list screens,
        // which use three on mdpi.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new WalletCategoryAdapter(this, walletTypes);
        recyclerView.setAdapter(adapter);

    }

}
