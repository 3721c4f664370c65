/*
 * Runnable that ViewHealthAndHygieneBannerListener posts for "admob"; when run it passes the
 * health-and-hygiene activity and its bannerAdmobContainer to AdUtils.loadAdaptiveBannerAd with a
 * null second argument.
 */
package app.ui.listeners;

import app.ads.AdUtils;

import com.garvelor.safefoldervaultapp.wallet.ViewHealthAndHygieneDetailActivity;

public class ViewHealthAndHygieneAdmobRunnable implements Runnable {
    public final ViewHealthAndHygieneDetailActivity activity;

    public ViewHealthAndHygieneAdmobRunnable(ViewHealthAndHygieneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.bannerAdmobContainer);
    }
}
