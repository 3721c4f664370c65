/*
 * Runnable for the fallback branch of BankAccountBannerConfigListener; it loads an AdMob banner
 * into adMobBannerContainer with the same call BankAccountAdmobBannerRunnable makes.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.AddEditBankAccountDetailActivity;

import app.ads.AdUtils;

public class BankAccountDefaultBannerRunnable implements Runnable {
    public final AddEditBankAccountDetailActivity activity;

    public BankAccountDefaultBannerRunnable(AddEditBankAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AddEditBankAccountDetailActivity mActivity = activity;

        AdUtils.loadAdmobBanner(mActivity, null, mActivity.adMobBannerContainer);
    }
}
