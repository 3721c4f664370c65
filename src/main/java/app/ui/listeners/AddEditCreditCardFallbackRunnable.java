/*
 * Runnable that AddEditCreditCardBannerListener posts when "banner" is neither "admob" nor "fb";
 * it makes the same bannerAdmob load call as AddEditCreditCardAdmobRunnable.
 */
package app.ui.listeners;

import app.ads.AdUtils;

import com.garvelor.safefoldervaultapp.wallet.AddEditCreditCardDetailActivity;

public class AddEditCreditCardFallbackRunnable implements Runnable {
    public final AddEditCreditCardDetailActivity activity;

    public AddEditCreditCardFallbackRunnable(AddEditCreditCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.bannerAdmob);
    }
}
