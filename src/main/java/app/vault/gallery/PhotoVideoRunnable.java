/*
 * When run, loads an adaptive banner ad into the activity's bannerAdmobContainer, passing null as
 * the second argument of AdUtils.loadAdaptiveBannerAd.
 */
package app.vault.gallery;

import com.garvelor.safefoldervaultapp.photoMovieVault.PhotoVideoActivity;

import app.ads.AdUtils;

public class PhotoVideoRunnable implements Runnable{

    public final PhotoVideoActivity activity;

    public PhotoVideoRunnable(PhotoVideoActivity activity) {

        this.activity = activity;

    }

    @Override
    public void run(){

        AdUtils.loadAdaptiveBannerAd(activity, null, activity.bannerAdmobContainer);

    }
}
