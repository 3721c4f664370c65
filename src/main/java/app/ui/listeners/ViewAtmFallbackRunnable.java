/*
 * Runnable for the ATM screen's else branch; it makes the same admobBannerContainer load call as
 * ViewAtmAdmobRunnable.
 */
package app.ui.listeners;

import app.ads.AdUtils;

import com.garvelor.safefoldervaultapp.wallet.ViewAtmDetailActivity;

public class ViewAtmFallbackRunnable implements Runnable {
    public final ViewAtmDetailActivity activity;

    public ViewAtmFallbackRunnable(ViewAtmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBannerContainer);
    }
}
