/*
 * Runnable posted onto the settings screen's admobBanner view that, when the UI thread runs it,
 * loads a square banner into that view with null as the second argument.
 */
package app.ads.lock;

import com.garvelor.safefoldervaultapp.appLock.AppLockSettingActivity;

import app.ads.AdUtils;

public class AppLockSettingBannerRunnable implements Runnable {
    public final AppLockSettingActivity activity;

    public AppLockSettingBannerRunnable(AppLockSettingActivity decryptActivity) {
        this.activity = decryptActivity;
    }

    @Override
    public void run() {
        AdUtils.loadSquareBannerAd(this.activity, null, this.activity.admobBanner);
    }
}
