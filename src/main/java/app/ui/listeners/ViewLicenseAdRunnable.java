/*
 * Runnable that loads an AdMob banner into the license view activity's bannerAdmobContainer,
 * reading that container through the held activity when it runs.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.ViewLicenseDetailActivity;

import app.ads.AdUtils;

public class ViewLicenseAdRunnable implements Runnable {
    public final ViewLicenseDetailActivity activity;

    public ViewLicenseAdRunnable(ViewLicenseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        AdUtils.loadAdmobBanner(this.activity, null, this.activity.bannerAdmobContainer);
    }
}
