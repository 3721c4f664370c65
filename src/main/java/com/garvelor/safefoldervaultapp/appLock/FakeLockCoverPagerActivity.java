/*
 * Lets the user browse the three fake cover options in a ViewPager. It opens on the cover saved in
 * pref_is_fake_cover_selected, and a row of dots marks the current page. The covers come from
 * parallel arrays of labels, titles and images, where index i is cover i. Ads are set up
 * alongside: remote config is fetched and handed to FakeLockAdConfigListener. Leaving by back or
 * by the toolbar home button shows an interstitial from the network named by InterPrefs.
 */
package com.garvelor.safefoldervaultapp.appLock;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.garvelor.safefoldervaultapp.R;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.settings.ads.FaceDownDetector;
import app.ui.adapters.FakeCoverPagerAdapter;
import app.ads.InterPrefs;
import app.ads.AdUtils;
import app.ads.lock.FakeLockAdConfigListener;

public class FakeLockCoverPagerActivity extends FaceDownDetector {
    public static final int DEFAULT_INDEX = 0;
    public String[] coverTitles;
    public int[] coverImages;
    public PagerAdapter pagerAdapter;
    public LinearLayout bannerContainer;
    public FrameLayout admobBanner;
    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    public TextView[] dotViews;
    public String[] dotLabels;
    public FirebaseRemoteConfig adsHelper;
    public InterstitialAd interstitialAd;

    /**
     * Rebuilds every dot on each call, one per cover title, so three here. All dots take the
     * inactive colour for the selected page, then the selected dot takes that page's active
     * colour. For example, position 1 gives three dots in inactiveColors[1], and dot 1 in
     * activeColors[1]. Both colour arrays are indexed by page, so each needs at least one entry
     * per page.
     */
    public final void updateDots(int position) {
        this.dotViews = new TextView[this.coverTitles.length];
        int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);

        this.dotsLayout.removeAllViews();

        int index = 0;
        TextView[] dots;
        while (true) {
            dots = this.dotViews;
            if (index >= dots.length) {
                break;
            }
            this.dotViews[index] = new TextView(this);
            this.dotViews[index].setText(Html.fromHtml("&#8226;"));
            this.dotViews[index].setTextSize(35.0f);
            this.dotViews[index].setTextColor(inactiveColors[position]);
            this.dotsLayout.addView(this.dotViews[index]);
            index++;
        }
        if (dots.length > 0) {
            dots[position].setTextColor(activeColors[position]);
        }
    }

    /**
     * Only page selection is handled; each newly selected page redraws the dots.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            updateDots(position);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After any returning activity, the pager adapter is told its data changed so the pager
        // can refresh its pages.
        if (this.pagerAdapter != null) {
            this.pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // "admob" and any unrecognised value both show the AdMob interstitial. "fb" shows the
        // Facebook ad only if one has finished loading.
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
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fake_cover_pager);
        AdUtils.setupToolbar(this, "Fake Cover Protection");
        this.dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        this.dotLabels = new String[]{"1", "2", "3"};
        this.coverTitles = new String[]{"Force Close", "Finger Print", "None"};
        this.coverImages = new int[]{R.drawable.dialog, R.drawable.ic_fingerprint, R.drawable.ic_rectangle_1};

        adsHelper = AdUtils.initRemoteConfig();

        AudienceNetworkAds.initialize(this);
        bannerContainer = findViewById(R.id.banner_container);
        admobBanner = findViewById(R.id.banner_admob);
        // The listener is registered with this activity, so the Tasks API drops it if the activity
        // stops before the fetch completes.
        adsHelper.fetchAndActivate().addOnCompleteListener(this,new FakeLockAdConfigListener(this));

        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        FakeCoverPagerAdapter fakeCoverPagerAdapter = new FakeCoverPagerAdapter(this, this.dotLabels, this.coverTitles, this.coverImages);
        this.pagerAdapter = fakeCoverPagerAdapter;
        this.viewPager.setAdapter(fakeCoverPagerAdapter);
        // Stored values 1 to 3 map to pages 0 to 2 by subtracting 1. The default of 3 opens page
        // 2, "None"; a stored 1 opens "Force Close".
        updateDots(this.settingsHelper.getIntOrDefault(R.string.pref_is_fake_cover_selected, 3) - 1);
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);
        // The page listener is attached first, so moving to another page fires onPageSelected. The
        // explicit updateDots call above covers page 0, which is already current and gets no
        // selection event.
        this.viewPager.setCurrentItem(this.settingsHelper.getIntOrDefault(R.string.pref_is_fake_cover_selected, 3) - 1);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home button goes through onBackPressed, so it shows the same interstitial as
        // the back key.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
