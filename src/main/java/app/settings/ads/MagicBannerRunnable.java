/*
 * The activity is kept and its admobBanner is read only when run() executes, so the load targets
 * whatever view that field holds then; the second argument to the square-banner load is null.
 */
package app.settings.ads;

import com.garvelor.safefoldervaultapp.settings.MagicActivity;


import app.ads.AdUtils;

/**
 * Loads the square banner into admobBanner once dequeued.
 */
public class MagicBannerRunnable implements Runnable {

    public final MagicActivity activity;

    public MagicBannerRunnable(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadSquareBannerAd(this.activity, null, this.activity.admobBanner);
    }
}
