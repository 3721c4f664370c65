/*
 * Run from the bank account view listener's "admob" branch; it loads an adaptive banner into
 * admobBannerContainer, passing null as the second argument.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.ViewBankAccountDetailActivity;

import app.ads.AdUtils;

public class ViewBankAccountAdmobRunnable implements Runnable {
    public final ViewBankAccountDetailActivity activity;

    public ViewBankAccountAdmobRunnable(ViewBankAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBannerContainer);
    }
}
