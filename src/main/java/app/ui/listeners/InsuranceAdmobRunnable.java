/*
 * Run from the insurance listener's "admob" branch; it loads an adaptive banner into
 * activity.bannerAdmob, passing null as the second argument.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.AddEditInsuranceDetailActivity;

import app.ads.AdUtils;

public class InsuranceAdmobRunnable implements Runnable {
    public final AddEditInsuranceDetailActivity activity;

    public InsuranceAdmobRunnable(AddEditInsuranceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.bannerAdmob);
    }
}
