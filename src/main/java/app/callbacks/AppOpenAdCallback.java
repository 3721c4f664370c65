/*
 * Full-screen callback for the app-open ad. It keeps the static AppOpenManager.isAdShowing flag in
 * step with the ad: showing sets it, and dismissal clears it and starts the next load.
 */
package app.callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.garvelor.safefoldervaultapp.AppOpenManager;

public class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The used ad is dropped and the flag reset before loadAd, so the next load starts with an
        // empty slot and no ad marked as showing.
        manager.appOpenAd = null;
        AppOpenManager.isAdShowing = false;
        manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isAdShowing = true;
    }
}
