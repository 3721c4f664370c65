package app.settings.ads;

import com.garvelor.safefoldervaultapp.settings.SettingNextActivity;

import java.util.Objects;

import app.ads.AdUtils;

/**
 * Loads the square banner into admobBannerFrame once dequeued; requireNonNull fails fast if the
 * activity reference is null.
 */
public class SettingBannerRunnable implements Runnable {

    public final SettingNextActivity activity;

    public SettingBannerRunnable(SettingNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Objects.requireNonNull(this.activity);
        AdUtils.loadSquareBannerAd(this.activity, null, this.activity.admobBannerFrame);
    }
}
