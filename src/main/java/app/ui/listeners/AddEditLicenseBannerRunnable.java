/*
 * Runnable that loads an AdMob banner into the license edit activity's bannerAdmob view; its run
 * makes the same call as AddEditLicenseAdRunnable.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.AddEditLicenseDetailActivity;

import app.ads.AdUtils;

public class AddEditLicenseBannerRunnable implements Runnable {
    public final AddEditLicenseDetailActivity activity;

    public AddEditLicenseBannerRunnable(AddEditLicenseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        AdUtils.loadAdmobBanner(this.activity, null, this.activity.bannerAdmob);
    }
}
