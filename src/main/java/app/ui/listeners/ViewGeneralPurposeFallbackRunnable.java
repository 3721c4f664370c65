/*
 * Runnable posted by ViewGeneralPurposeBannerListener when "banner" is neither "admob" nor "fb";
 * it makes the same admobBanner load call as ViewGeneralPurposeAdmobRunnable.
 */
package app.ui.listeners;

import app.ads.AdUtils;

import com.garvelor.safefoldervaultapp.wallet.ViewGeneralPurposeDetailActivity;

public class ViewGeneralPurposeFallbackRunnable implements Runnable {
    public final ViewGeneralPurposeDetailActivity activity;

    public ViewGeneralPurposeFallbackRunnable(ViewGeneralPurposeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBanner);
    }
}
