/*
 * Used for the fallback ad type: when run on the UI thread, it loads a square banner into the
 * theme screen's admobBannerContainer with null as the second argument.
 */
package app.ads.lock;

import com.garvelor.safefoldervaultapp.appLock.ChangeThemeActivity;

import app.ads.AdUtils;

public class ChangeThemeDefaultBannerRunnable implements Runnable {
    public final ChangeThemeActivity activity;

    public ChangeThemeDefaultBannerRunnable(ChangeThemeActivity decryptActivity) {
        this.activity = decryptActivity;
    }

    @Override
    public void run() {
        AdUtils.loadSquareBannerAd(this.activity, null, this.activity.admobBannerContainer);
    }
}
