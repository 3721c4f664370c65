/*
 * Runnable posted by AddEditWebAccountBannerListener when "banner" is neither "admob" nor "fb"; it
 * makes the same admobBannerContainer load call as AddEditWebAccountAdmobRunnable.
 */
package app.ui.listeners;

import app.ads.AdUtils;

import com.garvelor.safefoldervaultapp.wallet.AddEditWebAccountDetailActivity;

public class AddEditWebAccountFallbackRunnable implements Runnable {
    public final AddEditWebAccountDetailActivity activity;

    public AddEditWebAccountFallbackRunnable(AddEditWebAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBannerContainer);
    }
}
