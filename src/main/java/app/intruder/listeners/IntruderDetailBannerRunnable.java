package app.intruder.listeners;

import com.garvelor.safefoldervaultapp.intruder.IntruderDetailActivity;

import app.ads.AdUtils;

/**
 * Loads the adaptive banner into the detail screen's admobBanner when the "admob" banner type
 * is configured.
 */
public class IntruderDetailBannerRunnable implements Runnable {

    public final IntruderDetailActivity activity;

    public IntruderDetailBannerRunnable(IntruderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBanner);
    }
}
