/*
 * Posted by TrashIntruderAdListener when the "banner" value is neither "admob" nor "fb"; loads the
 * adaptive banner into the trash screen's admobBanner.
 */
package app.intruder.listeners;

import com.garvelor.safefoldervaultapp.intruder.TrashIntruderActivity;

import app.ads.AdUtils;

public class TrashIntruderDefaultBannerRunnable implements Runnable {

    public final TrashIntruderActivity activity;

    public TrashIntruderDefaultBannerRunnable(TrashIntruderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBanner);
    }
}
