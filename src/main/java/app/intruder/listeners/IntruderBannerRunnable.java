package app.intruder.listeners;

import com.garvelor.safefoldervaultapp.intruder.IntruderActivity;

import app.ads.AdUtils;

/**
 * Loads the adaptive banner into the intruder screen's admobBanner when the "admob" banner
 * type is configured.
 */
public class IntruderBannerRunnable implements Runnable {

    public final IntruderActivity activity;

    public IntruderBannerRunnable(IntruderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBanner);
    }
}
