/*
 * Runnable that calls AdUtils.loadHomeBannerAd on the main activity's admobBanner, with null as
 * the second argument. MainConfigListener posts it for the admob_banner value.
 */
package app.callbacks;

import com.garvelor.safefoldervaultapp.MainActivity;

import app.ads.AdUtils;

public class MainBannerLoader implements Runnable {

    public final MainActivity activity;

    public MainBannerLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadHomeBannerAd(activity, null, activity.admobBanner);
    }
}
