/*
 * Reads SBrowserActivity's adContainer only when run and loads an adaptive banner there with null
 * as the second argument; SocialBannerCompleteListener posts it for the "admob" banner setting.
 */
package app.social.ads;

import com.garvelor.safefoldervaultapp.socialMedia.SBrowserActivity;

import app.ads.AdUtils;


/**
 * Loads the adaptive banner into adContainer once dequeued.
 */
public class SBrowserBannerRunnable implements Runnable {

    public final SBrowserActivity activity;

    public SBrowserBannerRunnable(SBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(this.activity, null, this.activity.adContainer);
    }
}
