/*
 * Runnable posted by PhotoVideoBannerListener for the admob setting; it loads an adaptive banner
 * into the video activity's banner container.
 */
package app.vault.gallery;

import com.garvelor.safefoldervaultapp.photoMovieVault.PhotoVideoActivity;


import app.ads.AdUtils;

public class VideoAdShowRunnable implements Runnable {

    public final PhotoVideoActivity activity;

    public VideoAdShowRunnable(PhotoVideoActivity photoVideoActivity) {
        this.activity = photoVideoActivity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(this.activity, null, this.activity.bannerAdmobContainer);
    }
}
