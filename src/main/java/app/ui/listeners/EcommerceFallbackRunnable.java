/*
 * Posted by the e-commerce listener for any banner value other than "admob" or "fb"; it makes the
 * same adaptive-banner call into bannerAdmob as the "admob" runnable.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.AddEditEcommerceDetailActivity;

import app.ads.AdUtils;

public class EcommerceFallbackRunnable implements Runnable {
    public final AddEditEcommerceDetailActivity activity;

    public EcommerceFallbackRunnable(AddEditEcommerceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.bannerAdmob);
    }
}
