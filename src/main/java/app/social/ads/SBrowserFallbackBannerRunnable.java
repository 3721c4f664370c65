/*
 * Posted by SocialBannerCompleteListener for unrecognized "banner" values; it does the same
 * adaptive-banner load into adContainer as SBrowserBannerRunnable.
 */
package app.social.ads;

import com.garvelor.safefoldervaultapp.socialMedia.SBrowserActivity;

import app.ads.AdUtils;


public class SBrowserFallbackBannerRunnable implements Runnable {

    public final SBrowserActivity activity;

    public SBrowserFallbackBannerRunnable(SBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(this.activity, null, this.activity.adContainer);
    }
}
