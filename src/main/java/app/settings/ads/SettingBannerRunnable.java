/*
 * Holds SettingNextActivity and reads its admobBannerFrame only when run, then loads a square
 * banner there with null as the second argument; SettingConfigCompleteListener posts it for the
 * "admob_banner" choice.
 */
package app.settings.ads;

import com.garvelor.safefoldervaultapp.settings.SettingNextActivity;


import app.ads.AdUtils;

/**
 * Loads the square banner into admobBannerFrame once dequeued.
 */
public class SettingBannerRunnable implements Runnable {

    public final SettingNextActivity activity;

    public SettingBannerRunnable(SettingNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadSquareBannerAd(this.activity, null, this.activity.admobBannerFrame);
    }
}
