/*
 * Posted by the insurance view listener for any banner value other than "admob" or "fb"; it makes
 * the same adaptive-banner call into bannerAdmobContainer.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.ViewInsuranceDetailActivity;

import app.ads.AdUtils;

public class ViewInsuranceFallbackRunnable implements Runnable {
    public final ViewInsuranceDetailActivity activity;

    public ViewInsuranceFallbackRunnable(ViewInsuranceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.bannerAdmobContainer);
    }
}
