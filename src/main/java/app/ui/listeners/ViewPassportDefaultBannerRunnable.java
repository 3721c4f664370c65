/*
 * Runnable for the fallback branch of ViewPassportBannerConfigListener; it loads an AdMob banner
 * into admobBanner exactly as ViewPassportAdmobBannerRunnable does.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.ViewPassportDetailActivity;

import app.ads.AdUtils;

public class ViewPassportDefaultBannerRunnable implements Runnable {
    public final ViewPassportDetailActivity activity;

    public ViewPassportDefaultBannerRunnable(ViewPassportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        AdUtils.loadAdmobBanner(this.activity, null, this.activity.admobBanner);
    }
}
