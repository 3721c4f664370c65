package app.ui.listeners;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.wallet.ViewSocialNetworkDetailActivity;


/**
 * Runnable, meant to be posted, that loads an adaptive banner into the activity's admobBanner.
 */
public class SocialNetworkBannerLoader implements Runnable {

    public final ViewSocialNetworkDetailActivity activity;

    public SocialNetworkBannerLoader(ViewSocialNetworkDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // Throws NullPointerException if this was built with a null activity.
        AdUtils.loadAdaptiveBannerAd(activity,null,
                activity.admobBanner);
    }
}
