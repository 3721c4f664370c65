/*
 * Runnable that loads an AdMob banner into the license edit activity's bannerAdmob view, reading
 * that view through the held activity at the moment it runs.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.AddEditLicenseDetailActivity;

import app.ads.AdUtils;

public class AddEditLicenseAdRunnable implements Runnable {
    public final AddEditLicenseDetailActivity activity;

    public AddEditLicenseAdRunnable(AddEditLicenseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AddEditLicenseDetailActivity mActivity = activity;

        AdUtils.loadAdmobBanner(mActivity, null, activity.bannerAdmob);
    }
}
