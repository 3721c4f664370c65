/*
 * Runnable that ViewIdCardBannerListener posts for "admob"; when run it passes the ID-card view
 * activity and its bannerAdmobContainer to AdUtils.loadAdaptiveBannerAd, second argument null.
 */
package app.ui.listeners;

import app.ads.AdUtils;

import com.garvelor.safefoldervaultapp.wallet.ViewIdCardDetailActivity;

public class ViewIdCardAdmobRunnable implements Runnable {
    public final ViewIdCardDetailActivity activity;

    public ViewIdCardAdmobRunnable(ViewIdCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.bannerAdmobContainer);
    }
}
