/*
 * Runnable that loads an AdMob banner into the email account activity's admobBannerFrame.
 * EmailBannerConfigListener posts it on that frame when the banner setting is admob.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.AddEditEmailAccountDetailActivity;

import app.ads.AdUtils;

public class EmailAdmobBannerRunnable implements Runnable {
    public final AddEditEmailAccountDetailActivity activity;

    public EmailAdmobBannerRunnable(AddEditEmailAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AddEditEmailAccountDetailActivity mActivity = activity;

        AdUtils.loadAdmobBanner(mActivity, null, mActivity.admobBannerFrame);
    }
}
