/*
 * Posted by MagicConfigCompleteListener for unrecognized "square_ads" values; it does the same
 * square-banner load into admobBanner as MagicBannerRunnable, with null as the second argument.
 */
package app.settings.ads;

import com.garvelor.safefoldervaultapp.settings.MagicActivity;


import app.ads.AdUtils;

public class MagicFallbackBannerRunnable implements Runnable {

    public final MagicActivity activity;

    public MagicFallbackBannerRunnable(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadSquareBannerAd(this.activity, null, this.activity.admobBanner);
    }
}
