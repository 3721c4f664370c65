/*
 * Receives the result of an interstitial load and stores it in the shared AdUtils.interstitialAd
 * slot, or stores null on failure. A loaded ad gets an InterstitialDismissCallback that reuses
 * this object's activity and movie flag.
 */
package app.vault.gallery;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.AdUtils;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final Activity activity;
    public final boolean isMovie;

    public InterstitialLoadCallback(Activity activity2, boolean z) {
        this.activity = activity2;
        this.isMovie = z;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdUtils.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        AdUtils.interstitialAd = interstitialAd;

        // The dismiss callback reads activity and isMovie back from this object.
        AdUtils.interstitialAd.setFullScreenContentCallback(new InterstitialDismissCallback(this));
    }
}
