/*
 * Shows an app-open ad when the app as a whole returns to the foreground. The constructor
 * registers this object for per-activity callbacks and for process lifecycle events. The
 * per-activity callbacks keep currentActivity set to the latest started or resumed activity, and
 * the process ON_START event runs onStart. onStart shows the held ad over currentActivity, or
 * calls loadAd when no ad is held. Once an ad is closed or fails to show, it is cleared and the
 * next one is requested.
 */
package com.garvelor.safefoldervaultapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Static, so it is shared by every instance. It turns true once an ad reports it is on screen
     * and false on dismissal or show failure, and while it is true onStart shows nothing.
     */
    public static boolean isAdShowing = false;

    public final Application application;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public Activity currentActivity;



    /**
     * No ad is requested here; the first ON_START finds appOpenAd null and calls loadAd.
     */
    public AppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        // Returns early while an ad is held, so a loaded ad is never replaced.
        if (appOpenAd != null) {
            return ;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    // On failure appOpenAd stays null, so the next foreground start tries again.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                application, "ca-app-pub-0000000000000000/0000000000", request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }
    /**
     * ProcessLifecycleOwner sends ON_START when the app comes to the foreground, not on every
     * activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!isAdShowing && appOpenAd != null) {
            Log.d("AppOpenManager", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the ad must come before loadAd, which returns at once while
                            // appOpenAd is non-null.
                            appOpenAd = null;
                            isAdShowing = false;
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;
                            isAdShowing = false;
                            loadAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isAdShowing = true;
                        }
                    };

            // Over an activity whose simple class name is SplashActivity nothing is shown, and the
            // ad is kept for a later start.
            if (!currentActivity.getClass().getSimpleName().equals("SplashActivity")) {
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

                appOpenAd.show(currentActivity);
            }

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }

        Log.d("AppOpenManager", "onStart");

    }
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;

        // Result is not used
        currentActivity.getClass().getSimpleName().equals("SplashActivity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;

        // Result is not used
        currentActivity.getClass().getSimpleName().equals("SplashActivity");
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, even one other than currentActivity; the next
        // started or resumed activity sets it again.
        currentActivity = null;
    }
}
