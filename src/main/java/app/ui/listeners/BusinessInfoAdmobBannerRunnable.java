/*
 * Runnable that loads an AdMob banner into the business info activity's admobBanner.
 * BusinessInfoBannerConfigListener posts it there when the banner setting is admob.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.ViewBusinessInfoDetailActivity;

import app.ads.AdUtils;

public class BusinessInfoAdmobBannerRunnable implements Runnable {

    public final ViewBusinessInfoDetailActivity activity;

    public BusinessInfoAdmobBannerRunnable(ViewBusinessInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        AdUtils.loadAdmobBanner(this.activity, null, this.activity.admobBanner);
    }
}
