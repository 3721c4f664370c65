/*
 * Runnable that, when run, hands the business-info activity and its admobContainer to
 * AdUtils.loadAdaptiveBannerAd with a null second argument; it keeps no state besides the
 * activity.
 */
package app.ui.listeners;

import app.ads.AdUtils;

import com.garvelor.safefoldervaultapp.wallet.AddEditBusinessInfoDetailActivity;

public class AddEditBusinessInfoBannerRunnable implements Runnable {
    public final AddEditBusinessInfoDetailActivity activity;

    public AddEditBusinessInfoBannerRunnable(AddEditBusinessInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobContainer);
    }
}
