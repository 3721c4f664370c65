/*
 * Completes the splash config fetch started by SplashConfigFetcher and chooses the app-loading
 * interstitial from interstitial_app_loading. The admob value and any unrecognised value call
 * activity.showInterstitialAd, while fb creates a Facebook InterstitialAd, stores it on the
 * activity and loads it with a SplashAdListener.
 */
package app.callbacks;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.SplashActivity;

import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class SplashInterstitialListener implements OnCompleteListener<Boolean> {

    public final SplashActivity activity;

    public SplashInterstitialListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Only logging depends on this check. The interstitial choice below runs even when
        // task.isSuccessful() is false.
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            AppUtils.logConfig("Config params updated: ", updated, "TAG");
        }

        String whichInter = activity.prefs.getString("interstitial_app_loading");
        if (whichInter.equals("admob")) {
            activity.showInterstitialAd();
        } else if (whichInter.equals("fb")) {
            // The ad is stored in activity.facebookInterstitialAd before loading, so the activity
            // holds the ad being loaded; a repeated call replaces the earlier reference.
            activity.facebookInterstitialAd = new InterstitialAd(activity, activity.getResources().getString(R.string.facebook_interstitial_app_loading));
            SplashAdListener interstitialAdListener = new SplashAdListener(activity);
            // The SplashAdListener is attached through buildLoadAdConfig, so it receives this
            // load's events.
            activity.facebookInterstitialAd.loadAd(activity.facebookInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } else {
            // The fallback matches admob, so a value such as "none" still calls
            // showInterstitialAd.
            activity.showInterstitialAd();
        }
    }
}
