/*
 * Runnable that, once posted to bannerAdmob, loads an adaptive banner into it on the trash contact
 * list, with null as the second argument.
 */
package app.ads.contact;

import com.garvelor.safefoldervaultapp.contact.TrashContactListActivity;

import app.ads.AdUtils;

public class TrashContactAdmobBannerRunnable implements Runnable {

    public final TrashContactListActivity activity;

    public TrashContactAdmobBannerRunnable(TrashContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.bannerAdmob);
    }
}
