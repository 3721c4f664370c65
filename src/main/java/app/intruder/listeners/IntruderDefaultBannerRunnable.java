/*
 * Posted by IntruderAdConfigListener when the "banner" value is neither "admob" nor "fb"; loads
 * the adaptive banner into the intruder screen's admobBanner.
 */
package app.intruder.listeners;

import com.garvelor.safefoldervaultapp.intruder.IntruderActivity;

import app.ads.AdUtils;

public class IntruderDefaultBannerRunnable implements Runnable {

    public final IntruderActivity activity;

    public IntruderDefaultBannerRunnable(IntruderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBanner);
    }
}
