/*
 * Runnable that ViewGeneralPurposeBannerListener posts for "admob"; when run it passes the
 * general-purpose activity and its admobBanner view to AdUtils.loadAdaptiveBannerAd, second
 * argument null.
 */
package app.ui.listeners;

import app.ads.AdUtils;

import com.garvelor.safefoldervaultapp.wallet.ViewGeneralPurposeDetailActivity;

public class ViewGeneralPurposeAdmobRunnable implements Runnable {
    public final ViewGeneralPurposeDetailActivity activity;

    public ViewGeneralPurposeAdmobRunnable(ViewGeneralPurposeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBanner);
    }
}
