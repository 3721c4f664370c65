/*
 * Applies remote ad settings to SettingNextActivity once a configuration fetch task completes. The
 * update flag is logged only on success, yet the "square_ads" and "interstitial" values are read
 * from adHelper either way, so a failed fetch still lays out ads from its current values.
 * "square_ads" chooses which of four ad containers is shown and filled; "interstitial" is saved
 * through InterPrefs and chooses which interstitial to preload.
 */
package app.settings.ads;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.settings.SettingNextActivity;

import app.ads.AdUtils;
import app.ads.InterPrefs;
import app.ads.PrefsAndAds;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class SettingConfigCompleteListener implements OnCompleteListener<Boolean> {

    public final SettingNextActivity activity;

    public SettingConfigCompleteListener(SettingNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            AppUtils.logBoolean("Config params updated: ", updated, "TAG");
        }

        // Handle square_ads configuration
        String socialBanner = this.activity.adHelper.getString("square_ads");

        // Each branch sets all four containers so exactly one ends VISIBLE, regardless of prior
        // state; a new container needs handling in every branch. Posting the banner runnable to
        // the frame delays the load to a later UI-thread turn, after this visibility change.
        if (socialBanner.equals("admob_banner")) {
            this.activity.fbNativeCard.setVisibility(View.GONE);
            this.activity.admobNativeCard.setVisibility(View.GONE);
            this.activity.admobBannerFrame.setVisibility(View.VISIBLE);
            this.activity.fbBannerLayout.setVisibility(View.GONE);
            this.activity.admobBannerFrame.post(new SettingBannerRunnable(this.activity));
        } else if (socialBanner.equals("admob_native")) {
            this.activity.fbNativeCard.setVisibility(View.GONE);
            this.activity.admobNativeCard.setVisibility(View.VISIBLE);
            this.activity.admobBannerFrame.setVisibility(View.GONE);
            this.activity.fbBannerLayout.setVisibility(View.GONE);
            PrefsAndAds.loadCommonNativeAd(this.activity, this.activity.admobNativeCard);
        } else if (socialBanner.equals("fb_banner")) {
            this.activity.fbNativeCard.setVisibility(View.GONE);
            this.activity.admobNativeCard.setVisibility(View.GONE);
            this.activity.admobBannerFrame.setVisibility(View.GONE);
            this.activity.fbBannerLayout.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookRectangleBanner(this.activity, this.activity.fbBannerLayout);
        } else if (socialBanner.equals("fb_native")) {
            this.activity.fbNativeCard.setVisibility(View.VISIBLE);
            this.activity.admobNativeCard.setVisibility(View.GONE);
            this.activity.admobBannerFrame.setVisibility(View.GONE);
            this.activity.fbBannerLayout.setVisibility(View.GONE);
            AdUtils.loadNativeAd(this.activity, this.activity.nativeAdContainer);
        } else {
            // Unrecognized values show the same frame as "admob_banner", and
            // SettingFallbackBannerRunnable does the same square-banner load as
            // SettingBannerRunnable.
            this.activity.fbNativeCard.setVisibility(View.GONE);
            this.activity.admobNativeCard.setVisibility(View.GONE);
            this.activity.admobBannerFrame.setVisibility(View.VISIBLE);
            this.activity.fbBannerLayout.setVisibility(View.GONE);
            this.activity.admobBannerFrame.post(new SettingFallbackBannerRunnable(this.activity));
        }

        // Handle interstitial configuration
        String interstitialad = this.activity.adHelper.getString("interstitial");
        // The raw value is saved before loading starts, even when it matches neither branch below.
        InterPrefs.setInterValue(this.activity, interstitialad);
        if (interstitialad.equals("admob")) {
            AdUtils.loadAdmobInterstitial(this.activity, MainActivity.class);
        } else if (interstitialad.equals("fb")) {
            // The returned ad object is stored in the activity field first because the next call
            // receives that stored object to load.
            this.activity.interstitialAd = AdUtils.loadFacebookInterstitial(this.activity, this.activity.interstitialAd);
            AdUtils.loadFacebookInterstitialAd(this.activity, this.activity.interstitialAd);
        } else {
            // Anything other than "admob" or "fb" gets the same interstitial preload as "admob".
            AdUtils.loadAdmobInterstitial(this.activity, MainActivity.class);
        }
    }
}
