/*
 * Runnable for the fallback branch of BusinessInfoBannerConfigListener; it loads an AdMob banner
 * into admobBanner exactly as BusinessInfoAdmobBannerRunnable does.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.ViewBusinessInfoDetailActivity;

import app.ads.AdUtils;

public class BusinessInfoDefaultBannerRunnable implements Runnable {

    public final ViewBusinessInfoDetailActivity activity;

    public BusinessInfoDefaultBannerRunnable(ViewBusinessInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        AdUtils.loadAdmobBanner(this.activity, null, this.activity.admobBanner);
    }
}
