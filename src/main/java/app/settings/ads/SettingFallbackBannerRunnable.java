/*
 * Posted by SettingConfigCompleteListener for unrecognized "square_ads" values; it does the same
 * square-banner load into admobBannerFrame as SettingBannerRunnable, with null second.
 */
package app.settings.ads;

import com.garvelor.safefoldervaultapp.settings.SettingNextActivity;


import app.ads.AdUtils;

public class SettingFallbackBannerRunnable implements Runnable {

    public final SettingNextActivity activity;

    public SettingFallbackBannerRunnable(SettingNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadSquareBannerAd(this.activity, null, this.activity.admobBannerFrame);
    }
}
