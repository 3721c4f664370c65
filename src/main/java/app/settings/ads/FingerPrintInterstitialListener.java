/*
 * Facebook interstitial listener for the fingerprint authentication screen. Only dismissal acts,
 * by calling openMainActivity on the activity; every other callback, including a load error, only
 * writes a log line.
 */
package app.settings.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.garvelor.safefoldervaultapp.settings.AuthByFingerPrint;

public class FingerPrintInterstitialListener implements InterstitialAdListener {
    public final AuthByFingerPrint activity;

    public FingerPrintInterstitialListener(AuthByFingerPrint authByFingerPrint) {
        this.activity = authByFingerPrint;
    }

    @Override // com.facebook.ads.AdListener
    public void onAdClicked(Ad ad) {
        Log.d("TAG", "Interstitial ad clicked!");
    }

    @Override // com.facebook.ads.AdListener
    public void onAdLoaded(Ad ad) {
        Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override // com.facebook.ads.AdListener
    public void onError(Ad ad, AdError adError) {
        // A load failure is only logged, because this listener opens the main activity only from
        // onInterstitialDismissed.
        Log.e("TAG", new StringBuilder("Interstitial ad failed to load: ").append(adError.getErrorMessage()).toString());
    }

    @Override // com.facebook.ads.InterstitialAdListener
    public void onInterstitialDismissed(Ad ad) {
        // Navigation runs first, once the user closes the ad, and logging follows.
        this.activity.openMainActivity();
        Log.e("TAG", "Interstitial ad dismissed.");
    }

    @Override // com.facebook.ads.InterstitialAdListener
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("TAG", "Interstitial ad displayed.");
    }

    @Override // com.facebook.ads.AdListener
    public void onLoggingImpression(Ad ad) {
        Log.d("TAG", "Interstitial ad impression logged!");
    }
}
