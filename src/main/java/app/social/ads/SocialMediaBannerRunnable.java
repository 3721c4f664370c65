/*
 * Reads SocialMediaActivity's adContainer only when run and loads an adaptive banner there with
 * null as the second argument; SocialMediaConfigCompleteListener posts it when the "banner"
 * setting is "admob".
 */
package app.social.ads;

import com.garvelor.safefoldervaultapp.socialMedia.SocialMediaActivity;

import app.ads.AdUtils;


/**
 * Loads the adaptive banner into adContainer once dequeued.
 */
public class SocialMediaBannerRunnable implements Runnable {

    public final SocialMediaActivity activity;

    public SocialMediaBannerRunnable(SocialMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(this.activity, null, this.activity.adContainer);
    }
}
