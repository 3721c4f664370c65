/*
 * Runnable for the fallback case: it loads the same AdMob banner into the trash screen's
 * bannerContainer, with null as the second argument.
 */
package app.trash.ads;

import com.garvelor.safefoldervaultapp.trash.TrashActivity;

import app.ads.AdUtils;


public class FallbackBannerRunnable implements Runnable {
    public final TrashActivity activity;

    public FallbackBannerRunnable(TrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Access the activity within the Runnable class
        AdUtils.loadAdmobBanner(activity, null, activity.bannerContainer);
    }
}
