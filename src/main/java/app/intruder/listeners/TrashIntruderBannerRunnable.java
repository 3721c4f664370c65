package app.intruder.listeners;

import com.garvelor.safefoldervaultapp.intruder.TrashIntruderActivity;

import app.ads.AdUtils;

/**
 * Loads the adaptive banner into the trash screen's admobBanner when the "admob" banner type
 * is configured.
 */
public class TrashIntruderBannerRunnable implements Runnable {

    public final TrashIntruderActivity activity;

    public TrashIntruderBannerRunnable(TrashIntruderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBanner);
    }
}
