/*
 * Posted by the ATM listener for any banner value other than "admob" or "fb"; it makes the same
 * adaptive-banner call as AtmAdmobRunnable.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.AddEditAtmDetailsActivity;

import app.ads.AdUtils;

public class AtmFallbackRunnable implements Runnable {
    public final AddEditAtmDetailsActivity activity;

    public AtmFallbackRunnable(AddEditAtmDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.adMobBannerContainer);
    }
}
