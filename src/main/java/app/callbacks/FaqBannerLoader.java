/*
 * Runnable that calls AdUtils.loadAdmobBanner on the FAQ activity's bannerAdmobFrame, with null as
 * the second argument. FaqConfigListener posts it for the admob value.
 */
package app.callbacks;

import com.garvelor.safefoldervaultapp.FAQActivity;

import app.ads.AdUtils;

public class FaqBannerLoader implements Runnable {

    public final FAQActivity activity;

    public FaqBannerLoader(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdmobBanner(activity, null, activity.bannerAdmobFrame);
    }
}
