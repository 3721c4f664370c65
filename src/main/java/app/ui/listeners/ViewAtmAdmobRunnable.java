package app.ui.listeners;

import app.ads.AdUtils;

import com.garvelor.safefoldervaultapp.wallet.ViewAtmDetailActivity;

/**
 * Runnable that ViewAtmBannerListener posts for "admob"; when run it hands the ATM activity and
 * its admobBannerContainer to AdUtils.loadAdaptiveBannerAd.
 */
public class ViewAtmAdmobRunnable implements Runnable {
    public final ViewAtmDetailActivity activity;

    public ViewAtmAdmobRunnable(ViewAtmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBannerContainer);
    }
}
