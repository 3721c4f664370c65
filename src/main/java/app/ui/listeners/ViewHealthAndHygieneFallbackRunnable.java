/*
 * Runnable posted by ViewHealthAndHygieneBannerListener for any "banner" value other than "admob"
 * or "fb"; it makes the same bannerAdmobContainer load call as ViewHealthAndHygieneAdmobRunnable.
 */
package app.ui.listeners;

import app.ads.AdUtils;

import com.garvelor.safefoldervaultapp.wallet.ViewHealthAndHygieneDetailActivity;

public class ViewHealthAndHygieneFallbackRunnable implements Runnable {
    public final ViewHealthAndHygieneDetailActivity activity;

    public ViewHealthAndHygieneFallbackRunnable(ViewHealthAndHygieneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.bannerAdmobContainer);
    }
}
