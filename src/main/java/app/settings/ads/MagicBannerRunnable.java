package app.settings.ads;

import com.garvelor.safefoldervaultapp.settings.MagicActivity;

import java.util.Objects;

import app.ads.AdUtils;

/**
 * Loads the square banner into admobBanner once dequeued; requireNonNull fails fast if the
 * activity reference is null.
 */
public class MagicBannerRunnable implements Runnable {

    public final MagicActivity activity;

    public MagicBannerRunnable(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Objects.requireNonNull(this.activity);
        AdUtils.loadSquareBannerAd(this.activity, null, this.activity.admobBanner);
    }
}
