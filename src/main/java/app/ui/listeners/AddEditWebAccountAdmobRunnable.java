/*
 * Runnable that AddEditWebAccountBannerListener posts for "admob"; when run it passes the
 * web-account activity and its admobBannerContainer to AdUtils.loadAdaptiveBannerAd, second
 * argument null.
 */
package app.ui.listeners;

import app.ads.AdUtils;

import com.garvelor.safefoldervaultapp.wallet.AddEditWebAccountDetailActivity;

public class AddEditWebAccountAdmobRunnable implements Runnable {
    public final AddEditWebAccountDetailActivity activity;

    public AddEditWebAccountAdmobRunnable(AddEditWebAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBannerContainer);
    }
}
