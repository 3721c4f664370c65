/*
 * Runnable posted by PhotoBannerListener for the admob setting; it loads an adaptive banner into
 * the activity's AdMob banner container.
 */
package app.vault.gallery;

import com.garvelor.safefoldervaultapp.photoMovieVault.PhotoActivity;


import app.ads.AdUtils;

public class PhotoAdShowRunnable implements Runnable {


    public final PhotoActivity activity;

    public PhotoAdShowRunnable(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(this.activity, null, this.activity.bannerAdmobContainer);
    }
}
