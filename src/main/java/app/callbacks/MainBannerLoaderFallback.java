/*
 * Runnable that makes the same loadHomeBannerAd call as MainBannerLoader. MainConfigListener posts
 * it when home_square holds no recognised value.
 */
package app.callbacks;

import com.garvelor.safefoldervaultapp.MainActivity;

import app.ads.AdUtils;

public class MainBannerLoaderFallback implements Runnable {

    public final MainActivity activity;

    public MainBannerLoaderFallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadHomeBannerAd(activity, null, activity.admobBanner);
    }
}
