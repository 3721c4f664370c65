/*
 * Run from the ATM listener's "admob" branch; it loads an adaptive banner into
 * adMobBannerContainer, passing null as the second argument.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.AddEditAtmDetailsActivity;

import app.ads.AdUtils;

public class AtmAdmobRunnable implements Runnable {
    public final AddEditAtmDetailsActivity activity;

    public AtmAdmobRunnable(AddEditAtmDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.adMobBannerContainer);
    }
}
