/*
 * Picks the banner and interstitial ad networks for the browser screen once a config task
 * completes, reading the keys "banner" and "interstitial" from activity.adProvider. For the
 * banner, it shows one of two containers, hides the other and loads into the shown one. That load
 * runs directly for "fb" and through a runnable posted to admobBannerContainer otherwise. Any
 * value other than "admob" or "fb", for example "none", takes the AdMob-style path for both ads.
 */
package app.ads.browser;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.browser.BrowserActivity;

import app.ads.AdUtils;
import app.ads.InterPrefs;

public class BrowserAdConfigListener implements OnCompleteListener<Boolean> {

    public final BrowserActivity activity;

    public BrowserAdConfigListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // The log is the only thing gated on task.isSuccessful(). Ad setup always follows.
        if (task.isSuccessful()) {
            Log.d("TAG", "Config params updated: " + task.getResult());
        }
        String bannerType = activity.adProvider.getString("banner");
        if (bannerType.equals("admob")) {
            activity.admobBannerContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            // View.post queues the load on the UI thread's message queue, so it runs after the
            // visibility change above has been handled.
            activity.admobBannerContainer.post(new BrowserAdmobBannerRunnable(activity));
        } else if (bannerType.equals("fb")) {
            activity.admobBannerContainer.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(activity, activity.bannerContainer);
        } else {
            activity.admobBannerContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.admobBannerContainer.post(new BrowserFbBannerRunnable(activity));
        }
        String interstitialType = activity.adProvider.getString("interstitial");
        // The interstitial type is recorded through InterPrefs before any load starts, whichever
        // branch follows.
        InterPrefs.setInterValue(activity, interstitialType);
        if (interstitialType.equals("admob")) {
            AdUtils.loadAdmobInterstitial(activity, MainActivity.class);
        } else if (interstitialType.equals("fb")) {
            // The Facebook interstitial is created and stored on the activity first, and that
            // stored instance is what the next call loads.
            activity.interstitialAd = AdUtils.loadFacebookInterstitial(activity, activity.interstitialAd);
            AdUtils.loadFacebookInterstitialAd(activity, activity.interstitialAd);
        } else {
            AdUtils.loadAdmobInterstitial(activity, MainActivity.class);
        }
    }
}
