/*
 * Shows the available lock themes in a three-column grid and handles ads around that screen.
 * onCreate looks up the ad containers, starts a remote-config fetch whose completion goes to
 * ChangeThemeAdsListener, and sets up the grid. onResume rebuilds the theme list on every visit
 * and binds a new ThemeAdapter. Leaving the screen through back or the toolbar's home shows an
 * interstitial chosen by InterPrefs.
 */
package com.garvelor.safefoldervaultapp.appLock;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.Theme;

import app.ui.adapters.ThemeAdapter;
import app.ads.AdUtils;
import app.ads.InterPrefs;
import app.ads.PrefsAndAds;
import app.ads.lock.ChangeThemeAdsListener;
import app.ads.lock.ThemeListTypeToken;
import app.ads.lock.ThemeListTypeTokenAlt;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.fendanex.imagepicker.ui.BaseActivity;

public class ChangeThemeActivity extends BaseActivity {


    public RecyclerView themeRecycler;
    public GridLayoutManager gridLayoutManager;

    public FrameLayout admobBannerContainer;
    public CardView admobNativeCard, fbNativeCard;
    public LinearLayout fbBannerContainer;
    public NativeAdLayout fbNativeAdLayout;
    public InterstitialAd fbInterstitialAd;
    public FirebaseRemoteConfig adsHelper;
    public FrameLayout commonAdContainer;
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // "fb" shows the Facebook interstitial only if one is loaded; "admob", like any other
        // value, shows the AdMob interstitial.
        String value = InterPrefs.getInterValue(this);

        if (value.equals("admob")) {
            AdUtils.showAdmobInterstitial(this);


        } else if (value.equals("fb")) {

            if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                AdUtils.showFacebookInterstitial(fbInterstitialAd);
            }


        }  else {
            AdUtils.showAdmobInterstitial(this);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_theme);
        adsHelper= AdUtils.initRemoteConfig();

        AdUtils.setupToolbar(this,getResources().getString(R.string.change_theme));

        fbNativeCard = findViewById(R.id.card_square_fb_native);
        admobNativeCard = findViewById(R.id.card_square_admob_native);
        admobBannerContainer = findViewById(R.id.banner_square_admob);
        fbBannerContainer = findViewById(R.id.banner_square_fb);
        fbNativeAdLayout = findViewById(R.id.native_ad_container);
        commonAdContainer = findViewById(R.id.framcommon);
        // The ad containers are looked up before the fetch starts; the listener is given this
        // activity and runs when the fetch completes.
        adsHelper.fetchAndActivate().addOnCompleteListener(this,new ChangeThemeAdsListener(this));

        themeRecycler = findViewById(R.id.theme_recycler_view);
        themeRecycler.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(this, 3);
        themeRecycler.setLayoutManager(gridLayoutManager);
        themeRecycler.setVisibility(View.VISIBLE);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow takes the same path as the back key, including the
        // interstitial.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        PrefsAndAds prefsAndAds = new PrefsAndAds(this);
        Gson gson = new Gson();
        final ArrayList<Theme> themeList;

        // On the first visit no cached list exists, so themes are read from
        // AdUtils.readThemeResource and saved as JSON under pref_themes; later visits read that
        // cached copy.
        if (prefsAndAds.getStoredString(R.string.pref_themes) != null) {
            themeList = gson.fromJson(prefsAndAds.getStoredString(R.string.pref_themes), new ThemeListTypeToken(this).getType());
        } else {
            themeList = gson.fromJson(AdUtils.readThemeResource(this), new ThemeListTypeTokenAlt(this).getType());
            prefsAndAds.putValue(R.string.pref_themes, gson.toJson(themeList));
            prefsAndAds.applyEdits();
        }
        // If no active theme is stored, Gson returns null and the loop leaves every selection flag
        // as it was saved.
        Theme activeTheme = new Gson().fromJson(prefsAndAds.getStoredString(R.string.pref_theme), Theme.class);
        for (Theme theme : themeList) {
            if (activeTheme != null) {
                // Exactly the themes equal to the active one are marked selected and every other
                // is cleared, so the adapter can highlight the current choice.
                if (activeTheme.equals(theme)) {
                    theme.setSelected(true);

                    continue;
                }
                theme.setSelected(false);
            }
        }
        ThemeAdapter themeAdapter = new ThemeAdapter(this, themeList);
        themeRecycler.setAdapter(themeAdapter);
        themeAdapter.notifyDataSetChanged();
        super.onResume();
    }

}
