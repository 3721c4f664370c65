/*
 * A Runnable posted by HealthHygieneBannerConfigListener when "banner" is neither "admob" nor
 * "fb". When run, it makes the same loadAdaptiveBannerAd call into bannerAdmob as
 * HealthHygieneAdmobBannerLoader.
 */
package app.ui.listeners;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.wallet.AddEditHealthAndHygieneDetailActivity;


public class HealthHygieneDefaultBannerLoader implements Runnable {

    public final AddEditHealthAndHygieneDetailActivity activity;

    public HealthHygieneDefaultBannerLoader(AddEditHealthAndHygieneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity,null,
                activity.bannerAdmob);
    }
}
