/*
 * Runs when the uninstall protection screen's config fetch completes, whether or not it succeeded,
 * and reads two strings from the activity's adManager. The "square_ads" value decides which one of
 * four ad views is visible and started loading, with the AdMob banner as the fallback. The
 * "interstitial" value is saved through InterPrefs and then picks an AdMob or Facebook
 * interstitial to preload, with AdMob used for any unrecognised value.
 */
package app.settings.ads;

import android.view.View;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.settings.UninstallProtectionActivity;

import app.ads.AdUtils;
import app.ads.InterPrefs;
import app.ads.PrefsAndAds;

public class UninstallConfigListener implements OnCompleteListener<Boolean> {
    /**
     * The activity whose adManager, ad views and interstitialAd field this listener reads and
     * writes.
     */
    public final UninstallProtectionActivity activity;

    public UninstallConfigListener(UninstallProtectionActivity uninstallProtectionActivity) {
        this.activity = uninstallProtectionActivity;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task<Boolean> task) {
        // A failed fetch only skips this log line; the ad choices below are still made from
        // whatever adManager returns.
        if (task.isSuccessful()) {
            StringBuilder sbH = new StringBuilder("Config params updated: ");
            sbH.append(task.getResult().booleanValue());
            Log.d("TAG", sbH.toString());
        }
        // Each branch makes exactly one of the four ad views VISIBLE and the other three GONE.
        String squareAdType = this.activity.adManager.getString("square_ads");
        if (squareAdType.equals("admob_banner")) {
            this.activity.fbNativeCard.setVisibility(View.GONE);
            this.activity.admobNativeCard.setVisibility(View.GONE);
            this.activity.admobBanner.setVisibility(View.VISIBLE);
            this.activity.fbBanner.setVisibility(View.GONE);
            // The banner load is queued on the view rather than run directly, so it runs after
            // this callback has set the visibility.
            this.activity.admobBanner.post(new UninstallAdLoader(this.activity));
        } else if (squareAdType.equals("admob_native")) {
            this.activity.fbNativeCard.setVisibility(View.GONE);
            this.activity.admobNativeCard.setVisibility(View.VISIBLE);
            this.activity.admobBanner.setVisibility(View.GONE);
            this.activity.fbBanner.setVisibility(View.GONE);
            PrefsAndAds.loadCommonNativeAd(this.activity, this.activity.admobNativeCard);
        } else if (squareAdType.equals("fb_banner")) {
            this.activity.fbNativeCard.setVisibility(View.GONE);
            this.activity.admobNativeCard.setVisibility(View.GONE);
            this.activity.admobBanner.setVisibility(View.GONE);
            this.activity.fbBanner.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookRectangleBanner(this.activity, this.activity.fbBanner);
        } else if (squareAdType.equals("fb_native")) {
            this.activity.fbNativeCard.setVisibility(View.VISIBLE);
            this.activity.admobNativeCard.setVisibility(View.GONE);
            this.activity.admobBanner.setVisibility(View.GONE);
            this.activity.fbBanner.setVisibility(View.GONE);
            AdUtils.loadNativeAd(this.activity, this.activity.nativeAdContainer);
        } else {
            this.activity.fbNativeCard.setVisibility(View.GONE);
            this.activity.admobNativeCard.setVisibility(View.GONE);
            this.activity.admobBanner.setVisibility(View.VISIBLE);
            this.activity.fbBanner.setVisibility(View.GONE);
            this.activity.admobBanner.post(new UninstallAdLoaderFallback(this.activity));
        }
        String interstitialType = this.activity.adManager.getString("interstitial");
        // The raw value is saved before any interstitial load starts, whichever branch follows.
        InterPrefs.setInterValue(this.activity, interstitialType);
        if (interstitialType.equals("admob")) {
            AdUtils.loadAdmobInterstitial(this.activity, MainActivity.class);
        } else if (interstitialType.equals("fb")) {
            // The returned object replaces the activity's interstitialAd before loading, so the
            // load and any later display use the same instance.
            this.activity.interstitialAd = AdUtils.loadFacebookInterstitial(this.activity, this.activity.interstitialAd);
            AdUtils.loadFacebookInterstitialAd(this.activity, this.activity.interstitialAd);
        } else {
            AdUtils.loadAdmobInterstitial(this.activity, MainActivity.class);
        }
    }
}
