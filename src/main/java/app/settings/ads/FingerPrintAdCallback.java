/*
 * Full-screen callbacks for an AdMob interstitial shown on the fingerprint authentication screen.
 * Dismissing the ad moves on to the main activity, a failure to show clears the activity's stored
 * interstitial, and a successful show is only logged.
 */
package app.settings.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.garvelor.safefoldervaultapp.settings.AuthByFingerPrint;

public class FingerPrintAdCallback extends FullScreenContentCallback {

    /**
     * The load callback whose activity field gives access to the authentication screen.
     */
    public final AuthByFingerPrint.InterstitialLoadCallback owner;

    public FingerPrintAdCallback(AuthByFingerPrint.InterstitialLoadCallback interstitialLoadCallback) {
        this.owner = interstitialLoadCallback;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG1", "The ad was dismissed.");
        AuthByFingerPrint authByFingerPrint = this.owner.activity;
        authByFingerPrint.openMainActivity();
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Unlike dismissal, this path does not call openMainActivity; it only drops the activity's
        // reference to the ad.
        this.owner.activity.admobInterstitial = null;
        Log.d("TAG1", "The ad failed to show.");
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdShowedFullScreenContent() {
        Log.d("TAG1", "The ad was shown.");
    }
}
