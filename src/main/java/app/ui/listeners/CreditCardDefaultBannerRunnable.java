/*
 * Runnable for the fallback branch of CreditCardBannerConfigListener; it loads an AdMob banner
 * into admobBanner with the same call CreditCardAdmobBannerRunnable makes.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.ViewCreditCardDetailActivity;

import app.ads.AdUtils;

public class CreditCardDefaultBannerRunnable implements Runnable {
    public final ViewCreditCardDetailActivity activity;

    public CreditCardDefaultBannerRunnable(ViewCreditCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewCreditCardDetailActivity mActivity = activity;

        AdUtils.loadAdmobBanner(mActivity, null, mActivity.admobBanner);
    }
}
