/*
 * Run from the license view listener's "admob" branch; it loads an adaptive banner into
 * bannerAdmobContainer, passing null as the second argument.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.ViewLicenseDetailActivity;

import app.ads.AdUtils;

public class ViewLicenseAdmobRunnable implements Runnable {
    public final ViewLicenseDetailActivity activity;

    public ViewLicenseAdmobRunnable(ViewLicenseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.bannerAdmobContainer);
    }
}
