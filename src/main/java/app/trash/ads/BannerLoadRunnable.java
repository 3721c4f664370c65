/*
 * Runnable that loads an AdMob banner into the trash screen's bannerContainer, passing null as the
 * second argument to AdUtils.loadAdmobBanner.
 */
package app.trash.ads;

import com.garvelor.safefoldervaultapp.trash.TrashActivity;

import app.ads.AdUtils;


public class BannerLoadRunnable implements Runnable {
    public final TrashActivity activity;

    public BannerLoadRunnable(TrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Access the activity within the Runnable class
        AdUtils.loadAdmobBanner(activity, null, activity.bannerContainer);
    }
}
