/*
 * Runnable that, once posted to adBannerFrame, loads an adaptive banner into it for the contact
 * list screen, passing null as the second argument.
 */
package app.ads.contact;

import com.garvelor.safefoldervaultapp.contact.ContactListActivity;

import app.ads.AdUtils;

public class ContactListAdmobBannerRunnable implements Runnable {

    public final ContactListActivity activity;

    public ContactListAdmobBannerRunnable(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.adBannerFrame);
    }
}
