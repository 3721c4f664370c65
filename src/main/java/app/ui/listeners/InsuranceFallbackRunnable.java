/*
 * Posted by the insurance listener for any banner value other than "admob" or "fb"; it makes the
 * same adaptive-banner call into bannerAdmob as the "admob" runnable.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.AddEditInsuranceDetailActivity;

import app.ads.AdUtils;

public class InsuranceFallbackRunnable implements Runnable {
    public final AddEditInsuranceDetailActivity activity;

    public InsuranceFallbackRunnable(AddEditInsuranceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.bannerAdmob);
    }
}
