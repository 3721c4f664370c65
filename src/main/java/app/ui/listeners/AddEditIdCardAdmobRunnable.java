/*
 * Runnable that AddEditIdCardBannerListener posts for the "admob" setting; when run it passes the
 * ID-card activity and its bannerAdmob view to AdUtils.loadAdaptiveBannerAd.
 */
package app.ui.listeners;

import app.ads.AdUtils;

import com.garvelor.safefoldervaultapp.wallet.AddEditIdCardDetailActivity;

public class AddEditIdCardAdmobRunnable implements Runnable {
    public final AddEditIdCardDetailActivity activity;

    public AddEditIdCardAdmobRunnable(AddEditIdCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.bannerAdmob);
    }
}
