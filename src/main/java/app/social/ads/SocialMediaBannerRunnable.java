package app.social.ads;

import com.garvelor.safefoldervaultapp.socialMedia.SocialMediaActivity;

import app.ads.AdUtils;

import java.util.Objects;

/**
 * Loads the adaptive banner into adContainer once dequeued; requireNonNull fails fast if the
 * activity reference is null.
 */
public class SocialMediaBannerRunnable implements Runnable {

    public final SocialMediaActivity activity;

    public SocialMediaBannerRunnable(SocialMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Objects.requireNonNull(this.activity);
        AdUtils.loadAdaptiveBannerAd(this.activity, null, this.activity.adContainer);
    }
}
