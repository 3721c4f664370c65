/*
 * Runnable that AddEditCreditCardBannerListener posts for the "admob" setting; when run it passes
 * the credit-card activity and its bannerAdmob view to AdUtils.loadAdaptiveBannerAd, second
 * argument null.
 */
package app.ui.listeners;

import app.ads.AdUtils;

import com.garvelor.safefoldervaultapp.wallet.AddEditCreditCardDetailActivity;

public class AddEditCreditCardAdmobRunnable implements Runnable {
    public final AddEditCreditCardDetailActivity activity;

    public AddEditCreditCardAdmobRunnable(AddEditCreditCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.bannerAdmob);
    }
}
