/*
 * Runnable that, once posted to admobBanner, loads a square banner into it on the add/edit contact
 * screen, with null as the second argument.
 */
package app.ads.contact;

import com.garvelor.safefoldervaultapp.contact.AddEditContactDetailsActivity;

import app.ads.AdUtils;

public class ContactAdmobBannerRunnable implements Runnable {

    public final AddEditContactDetailsActivity activity;

    public ContactAdmobBannerRunnable(AddEditContactDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadSquareBannerAd(activity, null, activity.admobBanner);
    }
}
