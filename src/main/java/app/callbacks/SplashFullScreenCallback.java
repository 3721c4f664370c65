package app.callbacks;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.garvelor.safefoldervaultapp.SplashActivity;

public class SplashFullScreenCallback extends FullScreenContentCallback {
    public final SplashActivity.AdCallback owner;
    public SplashFullScreenCallback(SplashActivity.AdCallback adCallback) {
        this.owner = adCallback;
    }

    /**
     * Both dismissal and a failed show drop the ad reference and move on to the index screen.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        owner.activity.interstitialAd = null;
        owner.activity.openIndexActivity();
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        owner.activity.interstitialAd = null;
        owner.activity.openIndexActivity();
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Log.d("TAG", "The ad was shown.");
    }
}
