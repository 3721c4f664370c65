/*
 * Runnable that loads an AdMob banner into the general-purpose activity's admobBannerFrame.
 * GeneralPurposeBannerConfigListener posts it onto that frame when the banner setting is admob.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.AddEditGeneralPurposeDetailActivity;

import app.ads.AdUtils;

public class AddEditGeneralPurposeAdRunnable implements Runnable {
    public final AddEditGeneralPurposeDetailActivity activity;

    public AddEditGeneralPurposeAdRunnable(AddEditGeneralPurposeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AddEditGeneralPurposeDetailActivity mActivity = activity;

        AdUtils.loadAdmobBanner(mActivity, null, mActivity.admobBannerFrame);
    }
}
