/*
 * Runnable that loads an AdMob banner into the passport edit activity's bannerAdmobContainer.
 * AddEditPassportBannerConfigListener posts it on that container when the banner setting is admob.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.AddEditPassportDetailActivity;

import app.ads.AdUtils;

public class AddEditPassportAdmobBannerRunnable implements Runnable {
    public final AddEditPassportDetailActivity activity;

    public AddEditPassportAdmobBannerRunnable(AddEditPassportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AddEditPassportDetailActivity mActivity = activity;

        AdUtils.loadAdmobBanner(mActivity, null, mActivity.bannerAdmobContainer);
    }
}
