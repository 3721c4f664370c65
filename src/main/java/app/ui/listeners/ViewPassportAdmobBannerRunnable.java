/*
 * Runnable that loads an AdMob banner into the passport view activity's admobBanner.
 * ViewPassportBannerConfigListener posts it there when the banner setting is admob.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.ViewPassportDetailActivity;

import app.ads.AdUtils;

public class ViewPassportAdmobBannerRunnable implements Runnable {
    public final ViewPassportDetailActivity activity;

    public ViewPassportAdmobBannerRunnable(ViewPassportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        AdUtils.loadAdmobBanner(this.activity, null, this.activity.admobBanner);
    }
}
