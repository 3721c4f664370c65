/*
 * Used for the fallback ad type: when run on the UI thread, it loads a square banner into the
 * activity's admobBanner with null as the second argument.
 */
package app.ads.lock;

import com.garvelor.safefoldervaultapp.appLock.AppLockSettingActivity;

import app.ads.AdUtils;

public class AppLockSettingDefaultBannerRunnable implements Runnable {
    public final AppLockSettingActivity activity;

    public AppLockSettingDefaultBannerRunnable(AppLockSettingActivity decryptActivity) {
        this.activity = decryptActivity;
    }

    @Override
    public void run() {
        AdUtils.loadSquareBannerAd(this.activity, null, this.activity.admobBanner);
    }
}
