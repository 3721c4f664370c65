/*
 * Runnable for the fallback branch of EmailBannerConfigListener; it loads an AdMob banner into
 * admobBannerFrame with the same call EmailAdmobBannerRunnable makes.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.AddEditEmailAccountDetailActivity;

import app.ads.AdUtils;

public class EmailDefaultBannerRunnable implements Runnable {
    public final AddEditEmailAccountDetailActivity activity;

    public EmailDefaultBannerRunnable(AddEditEmailAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AddEditEmailAccountDetailActivity mActivity = activity;

        AdUtils.loadAdmobBanner(mActivity, null, mActivity.admobBannerFrame);
    }
}
