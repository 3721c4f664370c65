/*
 * Runnable that loads an AdMob banner into the bank account activity's adMobBannerContainer.
 * BankAccountBannerConfigListener posts it on that container when the banner setting is admob.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.AddEditBankAccountDetailActivity;

import app.ads.AdUtils;

public class BankAccountAdmobBannerRunnable implements Runnable {
    public final AddEditBankAccountDetailActivity activity;

    public BankAccountAdmobBannerRunnable(AddEditBankAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AddEditBankAccountDetailActivity mActivity = activity;

        AdUtils.loadAdmobBanner(mActivity, null, mActivity.adMobBannerContainer);
    }
}
