/*
 * A Runnable posted by EcommerceBannerConfigListener when "banner" is neither "admob" nor "fb". It
 * makes the same loadAdaptiveBannerAd call into admobBanner as EcommerceAdmobBannerLoader.
 */
package app.ui.listeners;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.wallet.ViewEcommerceDetailActivity;


public class EcommerceDefaultBannerLoader implements Runnable {

    public final ViewEcommerceDetailActivity activity;

    public EcommerceDefaultBannerLoader(ViewEcommerceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity,null,
                activity.admobBanner);
    }
}
