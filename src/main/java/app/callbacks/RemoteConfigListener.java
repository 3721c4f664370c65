/*
 * Only the end of the ad has side effects: dismissal and an error each launch AuthByFingerPrint
 * and finish the main activity, while load, click, impression and display only log.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.settings.AuthByFingerPrint;

/*
  Interstitial ad listener that opens fingerprint authentication once the ad is dismissed or fails to load
 */
public class RemoteConfigListener implements InterstitialAdListener {

    /**
     * Serves both as the Context for the Intent and as the activity that gets finished.
     */
    public final MainActivity activity;

    public RemoteConfigListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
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
        Log.e("TAG", "Interstitial ad dismissed.");
        // startActivity comes before finish so the next screen is already requested when this one
        // is torn down.
        activity.startActivity(new Intent(activity, AuthByFingerPrint.class));
        activity.finish();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The error path navigates exactly like dismissal, so an ad that cannot load does not hold
        // the user on the main activity.
        activity.startActivity(new Intent(activity, AuthByFingerPrint.class));
        activity.finish();
        // Logging after finish still runs, because finish only schedules the activity's teardown.
        Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }
}
