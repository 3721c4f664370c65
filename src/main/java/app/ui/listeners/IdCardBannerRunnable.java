/*
 * When run, loads an adaptive banner into the ID card view screen's bannerAdmobContainer, passing
 * null as the second argument.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.ViewIdCardDetailActivity;

import app.ads.AdUtils;

public class IdCardBannerRunnable implements Runnable {
    public final ViewIdCardDetailActivity activity;

    public IdCardBannerRunnable(ViewIdCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.bannerAdmobContainer);
    }
}
