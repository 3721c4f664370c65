/*
 * Run from the insurance view listener's "admob" branch; it loads an adaptive banner into
 * bannerAdmobContainer, passing null as the second argument.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.ViewInsuranceDetailActivity;

import app.ads.AdUtils;

public class ViewInsuranceAdmobRunnable implements Runnable {
    public final ViewInsuranceDetailActivity activity;

    public ViewInsuranceAdmobRunnable(ViewInsuranceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.bannerAdmobContainer);
    }
}
