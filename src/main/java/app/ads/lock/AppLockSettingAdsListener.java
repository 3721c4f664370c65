/*
 * Reacts to the completion of a Boolean task by choosing which square ad container the app-lock
 * settings screen shows and which interstitial it preloads. The value under square_ads selects one
 * of four containers on the activity, hides the other three and starts loading into the visible
 * one. Any unrecognised value takes the same visible path as admob_banner. The value under
 * interstitial is then stored through InterPrefs and selects the interstitial loader, again
 * falling back to admob. The activity's views, viewModel and interstitialAd field must be set up
 * before the task completes, because this listener reads all of them.
 */
package app.ads.lock;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.appLock.AppLockSettingActivity;
import com.garvelor.safefoldervaultapp.appLock.ApplicationListActivity;

import app.ads.AdUtils;
import app.ads.InterPrefs;
import app.ads.PrefsAndAds;

/**
 * Holds only the activity; onComplete reads and writes that activity's public fields directly.
 */
public class AppLockSettingAdsListener implements OnCompleteListener<Boolean> {
    public final AppLockSettingActivity activity;

    public AppLockSettingAdsListener(AppLockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        // getResult is read only for a successful task, since reading it on a failed task throws;
        // a failure skips the log but still sets up the ads below from whatever the viewModel
        // returns.
        if (task.isSuccessful()) {
            Log.d("TAG", "Config params updated: " + task.getResult().booleanValue());
        }
        // Show the square ad container matching the remotely configured type
        String adType = this.activity.viewModel.getString("square_ads");
        // equals is called on the returned string, so getString must not return null here; in
        // every branch exactly one of the four containers ends up VISIBLE.
        if (adType.equals("admob_banner")) {
            this.activity.fbNativeCard.setVisibility(View.GONE);
            this.activity.admobNativeCard.setVisibility(View.GONE);
            this.activity.admobBanner.setVisibility(View.VISIBLE);
            this.activity.fbBanner.setVisibility(View.GONE);
            // Loading is posted to the banner view's queue, so it runs on a later pass of the UI
            // thread, after this visibility change has taken effect.
            activity.admobBanner.post(new AppLockSettingBannerRunnable(activity));
        } else if (adType.equals("admob_native")) {
            this.activity.fbNativeCard.setVisibility(View.GONE);
            this.activity.admobNativeCard.setVisibility(View.VISIBLE);
            this.activity.admobBanner.setVisibility(View.GONE);
            this.activity.fbBanner.setVisibility(View.GONE);
            PrefsAndAds.loadCommonNativeAd(activity, this.activity.admobNativeCard);
        } else if (adType.equals("fb_banner")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBanner.setVisibility(View.GONE);
            activity.fbBanner.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookRectangleBanner(activity, activity.fbBanner);
        } else if (adType.equals("fb_native")) {
            activity.fbNativeCard.setVisibility(View.VISIBLE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBanner.setVisibility(View.GONE);
            activity.fbBanner.setVisibility(View.GONE);
            // The fb_native branch loads into nativeAdContainer, a separate view from the
            // fbNativeCard made visible above.
            AdUtils.loadNativeAd(activity, activity.nativeAdContainer);
        } else {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.fbBanner.setVisibility(View.GONE);
            // Any value other than the four names gets the admob banner, loaded through the
            // Default runnable.
            activity.admobBanner.post(new AppLockSettingDefaultBannerRunnable(activity));
        }
        AppLockSettingActivity appLockSettingActivity = activity;
        String interstitialType = this.activity.viewModel.getString("interstitial");
        // The chosen interstitial type is stored through InterPrefs before any loading starts.
        InterPrefs.setInterValue((Context) appLockSettingActivity, interstitialType);
        if (interstitialType.equals("admob")) {
            // The admob loader is given ApplicationListActivity.class; the admob branch and the
            // fallback branch make the same call.
            AdUtils.loadAdmobInterstitial((Activity) appLockSettingActivity, ApplicationListActivity.class);
        } else if (interstitialType.equals("fb")) {
            // The object returned by loadFacebookInterstitial is kept in the activity's
            // interstitialAd field, and the next call reads that same field, so these two calls
            // must stay in this order.
            appLockSettingActivity.interstitialAd = AdUtils.loadFacebookInterstitial(appLockSettingActivity, appLockSettingActivity.interstitialAd);
            AdUtils.loadFacebookInterstitialAd(appLockSettingActivity, appLockSettingActivity.interstitialAd);
        } else {
            AdUtils.loadAdmobInterstitial((Activity) appLockSettingActivity, ApplicationListActivity.class);
        }
    }
}
