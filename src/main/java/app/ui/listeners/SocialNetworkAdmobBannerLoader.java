/*
 * A Runnable posted onto bannerAdmobContainer by AddEditSocialNetworkBannerConfigListener for the
 * "admob" value. When run, it passes the activity, null and that container to
 * AdUtils.loadAdaptiveBannerAd.
 */
package app.ui.listeners;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.wallet.AddEditSocialNetworkDetailActivity;


public class SocialNetworkAdmobBannerLoader implements Runnable {

    public final AddEditSocialNetworkDetailActivity activity;

    public SocialNetworkAdmobBannerLoader(AddEditSocialNetworkDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity,null,
                activity.bannerAdmobContainer);
    }
}
