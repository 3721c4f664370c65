/*
 * Runnable for the fallback branch of AddEditPassportBannerConfigListener; it loads an AdMob
 * banner into bannerAdmobContainer with the same call AddEditPassportAdmobBannerRunnable makes.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.AddEditPassportDetailActivity;

import app.ads.AdUtils;

public class AddEditPassportDefaultBannerRunnable implements Runnable {
    public final AddEditPassportDetailActivity activity;

    public AddEditPassportDefaultBannerRunnable(AddEditPassportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AddEditPassportDetailActivity mActivity = activity;

        AdUtils.loadAdmobBanner(mActivity, null, mActivity.bannerAdmobContainer);
    }
}
