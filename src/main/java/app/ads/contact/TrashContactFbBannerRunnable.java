/*
 * Posted from the listener's fallback branch; it makes the same adaptive-banner call into
 * bannerAdmob as TrashContactAdmobBannerRunnable.
 */
package app.ads.contact;

import com.garvelor.safefoldervaultapp.contact.TrashContactListActivity;

import app.ads.AdUtils;

public class TrashContactFbBannerRunnable implements Runnable {

    public final TrashContactListActivity activity;

    public TrashContactFbBannerRunnable(TrashContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.bannerAdmob);
    }
}
