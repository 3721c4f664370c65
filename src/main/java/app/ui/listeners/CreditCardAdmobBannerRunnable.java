/*
 * Runnable that loads an AdMob banner into the credit card activity's admobBanner.
 * CreditCardBannerConfigListener posts it on that view when the banner setting is admob.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.ViewCreditCardDetailActivity;

import app.ads.AdUtils;

public class CreditCardAdmobBannerRunnable implements Runnable {
    public final ViewCreditCardDetailActivity activity;

    public CreditCardAdmobBannerRunnable(ViewCreditCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewCreditCardDetailActivity mActivity = activity;

        AdUtils.loadAdmobBanner(mActivity, null, mActivity.admobBanner);
    }
}
