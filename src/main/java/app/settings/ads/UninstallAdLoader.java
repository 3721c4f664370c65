/*
 * Runnable that is posted to the uninstall protection screen's AdMob banner view; when it runs, it
 * loads a square banner ad into that view, passing null as the second argument.
 */
package app.settings.ads;

import com.garvelor.safefoldervaultapp.settings.UninstallProtectionActivity;

import app.ads.AdUtils;

public class UninstallAdLoader implements Runnable {
    public final UninstallProtectionActivity activity;

    public UninstallAdLoader(UninstallProtectionActivity uninstallProtectionActivity) {
        this.activity = uninstallProtectionActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        AdUtils.loadSquareBannerAd(this.activity, null, this.activity.admobBanner);
    }
}
