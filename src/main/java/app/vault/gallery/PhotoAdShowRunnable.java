package app.vault.gallery;

import com.garvelor.safefoldervaultapp.photoMovieVault.PhotoActivity;

import java.util.Objects;

import app.ads.AdUtils;

/**
 * Loads an adaptive AdMob banner into the photo screen's container. It is posted when the "banner"
 * config value is "admob".
 */
public class PhotoAdShowRunnable implements Runnable {


    public final PhotoActivity activity;

    public PhotoAdShowRunnable(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Objects.requireNonNull(this.activity);
        AdUtils.loadAdaptiveBannerAd(this.activity, null, this.activity.bannerAdmobContainer);
    }
}
