/*
 * A Runnable that AddEditBusinessInfoBannerConfigListener posts onto admobContainer for the
 * "admob" value. When run, it passes the activity, null and admobContainer to
 * AdUtils.loadAdaptiveBannerAd.
 */
package app.ui.listeners;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.wallet.AddEditBusinessInfoDetailActivity;


public class BusinessInfoAdmobBannerLoader implements Runnable {

    public final AddEditBusinessInfoDetailActivity activity;

    public BusinessInfoAdmobBannerLoader(AddEditBusinessInfoDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity,null,
                activity.admobContainer);
    }
}
