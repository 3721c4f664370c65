/*
 * Runnable for the ID-card edit screen's else branch; it makes the same bannerAdmob load call as
 * AddEditIdCardAdmobRunnable.
 */
package app.ui.listeners;

import app.ads.AdUtils;

import com.garvelor.safefoldervaultapp.wallet.AddEditIdCardDetailActivity;

public class AddEditIdCardFallbackRunnable implements Runnable {
    public final AddEditIdCardDetailActivity activity;

    public AddEditIdCardFallbackRunnable(AddEditIdCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.bannerAdmob);
    }
}
