/*
 * Runnable that makes the same loadAdmobBanner call as FaqBannerLoader. FaqConfigListener posts it
 * onto bannerAdmobFrame for banner values other than admob or fb.
 */
package app.callbacks;

import com.garvelor.safefoldervaultapp.FAQActivity;

import app.ads.AdUtils;

public class FaqBannerRunnable implements Runnable{

    public final FAQActivity activity;

    public FaqBannerRunnable(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdmobBanner(activity, null, activity.bannerAdmobFrame);
    }
}
