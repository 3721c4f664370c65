/*
 * Posted from the listener's fallback branch; it makes the same square-banner call into
 * admobBanner as ContactAdmobBannerRunnable.
 */
package app.ads.contact;

import com.garvelor.safefoldervaultapp.contact.AddEditContactDetailsActivity;

import app.ads.AdUtils;

public class ContactFbBannerRunnable implements Runnable {

    public final AddEditContactDetailsActivity activity;

    public ContactFbBannerRunnable(AddEditContactDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadSquareBannerAd(activity, null, activity.admobBanner);
    }
}
