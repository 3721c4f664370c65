/*
 * Run from the business card view listener's "admob" branch; it loads an adaptive banner into
 * admobBannerContainer, passing null as the second argument.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.ViewBusinessCardDetailActivity;

import app.ads.AdUtils;

public class ViewBusinessCardAdmobRunnable implements Runnable {
    public final ViewBusinessCardDetailActivity activity;

    public ViewBusinessCardAdmobRunnable(ViewBusinessCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBannerContainer);
    }
}
