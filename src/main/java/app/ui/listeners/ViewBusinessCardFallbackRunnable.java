/*
 * Posted by the business card view listener for any banner value other than "admob" or "fb"; it
 * makes the same adaptive-banner call into admobBannerContainer.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.ViewBusinessCardDetailActivity;

import app.ads.AdUtils;

public class ViewBusinessCardFallbackRunnable implements Runnable {
    public final ViewBusinessCardDetailActivity activity;

    public ViewBusinessCardFallbackRunnable(ViewBusinessCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBannerContainer);
    }
}
