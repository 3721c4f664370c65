/*
 * Facebook interstitial listener for the splash screen: it shows the ad as soon as it loads, and
 * both dismissal and a load error call openIndexActivity, so either outcome reaches the same next
 * screen.
 */
package app.callbacks;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.garvelor.safefoldervaultapp.SplashActivity;

public class SplashAdListener implements InterstitialAdListener {

    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
            // Showing from onAdLoaded only works if the activity's facebookInterstitialAd field
            // holds the same ad this listener was attached to.
            Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
            // Show the ad
            activity.facebookInterstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("TAG", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("TAG", "Interstitial ad impression logged!");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("TAG", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Navigation is triggered first; the log line follows it.
        activity.openIndexActivity();
        Log.e("TAG", "Interstitial ad dismissed.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Without this call the splash would stay on screen whenever no ad can be loaded.
        activity.openIndexActivity();
        Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }
}
