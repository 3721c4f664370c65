/*
 * Posted by the bank account view listener for any banner value other than "admob" or "fb"; it
 * makes the same adaptive-banner call into admobBannerContainer.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.ViewBankAccountDetailActivity;

import app.ads.AdUtils;

public class ViewBankAccountFallbackRunnable implements Runnable {
    public final ViewBankAccountDetailActivity activity;

    public ViewBankAccountFallbackRunnable(ViewBankAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBannerContainer);
    }
}
