/*
 * A Runnable that passes the general purpose edit activity, null and its admobBannerFrame to
 * AdUtils.loadAdaptiveBannerAd. Posting it to a view runs that call on the UI thread.
 */
package app.ui.listeners;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.wallet.AddEditGeneralPurposeDetailActivity;


public class GeneralPurposeBannerLoader implements Runnable {

    public final AddEditGeneralPurposeDetailActivity activity;

    public GeneralPurposeBannerLoader(AddEditGeneralPurposeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity,null,
                activity.admobBannerFrame);
    }
}
