/*
 * Runnable posted by PhotoBannerListener when the banner setting is neither admob nor fb; it loads
 * an adaptive banner into the activity's banner container.
 */
package app.vault.gallery;

import com.garvelor.safefoldervaultapp.photoMovieVault.PhotoActivity;


import app.ads.AdUtils;

public class PhotoAdFallbackRunnable implements Runnable {

    public final PhotoActivity activity;

    public PhotoAdFallbackRunnable(PhotoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(this.activity, null, this.activity.bannerAdmobContainer);
    }
}
