package app.vault.gallery;

import com.garvelor.safefoldervaultapp.photoMovieVault.PhotoActivity;

import java.util.Objects;

import app.ads.AdUtils;

/**
 * Same load as PhotoAdShowRunnable. It is posted when the "banner" config value is neither "admob"
 * nor "fb".
 */
public class PhotoAdFallbackRunnable implements Runnable {

    public final PhotoActivity activity;

    public PhotoAdFallbackRunnable(PhotoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        Objects.requireNonNull(this.activity);
        AdUtils.loadAdaptiveBannerAd(this.activity, null, this.activity.bannerAdmobContainer);
    }
}
