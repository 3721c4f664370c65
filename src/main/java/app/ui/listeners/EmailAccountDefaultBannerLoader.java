/*
 * A Runnable posted by EmailAccountBannerConfigListener when "banner" matches neither "admob" nor
 * "fb". It makes the same loadAdaptiveBannerAd call into admobBanner as the admob loader.
 */
package app.ui.listeners;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.wallet.ViewEmailAccountDetailActivity;


public class EmailAccountDefaultBannerLoader implements Runnable {

    public final ViewEmailAccountDetailActivity activity;

    public EmailAccountDefaultBannerLoader(ViewEmailAccountDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity,null,
                activity.admobBanner);
    }
}
