package app.social.ads;

import com.garvelor.safefoldervaultapp.socialMedia.SBrowserActivity;

import app.ads.AdUtils;

import java.util.Objects;

/**
 * Loads the adaptive banner into adContainer once dequeued; requireNonNull fails fast if the
 * activity reference is null.
 */
public class SBrowserBannerRunnable implements Runnable {

    public final SBrowserActivity activity;

    public SBrowserBannerRunnable(SBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Objects.requireNonNull(this.activity);
        AdUtils.loadAdaptiveBannerAd(this.activity, null, this.activity.adContainer);
    }
}
