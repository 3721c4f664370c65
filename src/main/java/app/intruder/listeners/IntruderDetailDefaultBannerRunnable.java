/*
 * Posted by IntruderDetailAdListener when the "banner" value is neither "admob" nor "fb"; loads
 * the adaptive banner into the detail screen's admobBanner.
 */
package app.intruder.listeners;

import com.garvelor.safefoldervaultapp.intruder.IntruderDetailActivity;

import app.ads.AdUtils;

public class IntruderDetailDefaultBannerRunnable implements Runnable {

    public final IntruderDetailActivity activity;

    public IntruderDetailDefaultBannerRunnable(IntruderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBanner);
    }
}
