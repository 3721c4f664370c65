package app.settings.ads;

import com.garvelor.safefoldervaultapp.settings.UninstallProtectionActivity;

import app.ads.AdUtils;

public class UninstallAdLoaderFallback implements Runnable {
    public final UninstallProtectionActivity activity;

    public UninstallAdLoaderFallback(UninstallProtectionActivity uninstallProtectionActivity) {
        this.activity = uninstallProtectionActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        UninstallProtectionActivity uninstallProtectionActivity = this.activity;
        AdUtils.loadSquareBannerAd(uninstallProtectionActivity, null, this.activity.admobBanner);
    }
}
