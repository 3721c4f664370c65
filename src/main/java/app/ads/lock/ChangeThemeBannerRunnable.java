/*
 * Runnable posted onto the theme screen's admobBannerContainer that, when the UI thread runs it,
 * loads a square banner into that container with null as the second argument.
 */
package app.ads.lock;

import com.garvelor.safefoldervaultapp.appLock.ChangeThemeActivity;

import app.ads.AdUtils;

public class ChangeThemeBannerRunnable implements Runnable {
    public final ChangeThemeActivity activity;

    public ChangeThemeBannerRunnable(ChangeThemeActivity decryptActivity) {
        this.activity = decryptActivity;
    }

    @Override
    public void run() {
        AdUtils.loadSquareBannerAd(this.activity, null, this.activity.admobBannerContainer);
    }
}
