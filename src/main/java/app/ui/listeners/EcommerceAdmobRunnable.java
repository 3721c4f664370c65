/*
 * Run from the e-commerce listener's "admob" branch; it loads an adaptive banner into
 * activity.bannerAdmob, passing null as the second argument.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.AddEditEcommerceDetailActivity;

import app.ads.AdUtils;

public class EcommerceAdmobRunnable implements Runnable {
    public final AddEditEcommerceDetailActivity activity;

    public EcommerceAdmobRunnable(AddEditEcommerceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.bannerAdmob);
    }
}
