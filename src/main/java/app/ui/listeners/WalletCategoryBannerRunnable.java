package app.ui.listeners;

import app.ads.AdUtils;

import com.garvelor.safefoldervaultapp.wallet.WalletCategoryActivity;

/**
 * Loads an adaptive banner into the activity's admobBanner each time it runs.
 */
public class WalletCategoryBannerRunnable implements Runnable{
    public final WalletCategoryActivity activity;

    public WalletCategoryBannerRunnable(WalletCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBanner);
    }
}
