/*
 * Posted by SocialMediaConfigCompleteListener for unrecognized "banner" values; it does the same
 * adaptive-banner load into adContainer as SocialMediaBannerRunnable.
 */
package app.social.ads;

import com.garvelor.safefoldervaultapp.socialMedia.SocialMediaActivity;

import app.ads.AdUtils;


public class SocialMediaFallbackBannerRunnable implements Runnable {

    public final SocialMediaActivity activity;

    public SocialMediaFallbackBannerRunnable(SocialMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(this.activity, null, this.activity.adContainer);
    }
}
