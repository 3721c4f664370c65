/*
 * Starts the splash config fetch. Because the listener is registered against the activity, it is
 * removed if the activity stops before completion, and then the interstitial choice is not made.
 */
package app.callbacks;

import com.garvelor.safefoldervaultapp.SplashActivity;

/**
 * Passes the activity and a new SplashInterstitialListener to activity.prefs.fetchAndActivate().addOnCompleteListener.
 */
public class SplashConfigFetcher implements Runnable {

    public final SplashActivity activity;

    public SplashConfigFetcher(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.prefs.fetchAndActivate().addOnCompleteListener(activity, new SplashInterstitialListener(activity));
    }
}
