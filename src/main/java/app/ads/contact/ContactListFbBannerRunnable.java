/*
 * Posted from the listener's fallback branch; it repeats ContactListAdmobBannerRunnable's
 * adaptive-banner call into adBannerFrame.
 */
package app.ads.contact;

import com.garvelor.safefoldervaultapp.contact.ContactListActivity;

import app.ads.AdUtils;

public class ContactListFbBannerRunnable implements Runnable {

    public final ContactListActivity activity;

    public ContactListFbBannerRunnable(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.adBannerFrame);
    }
}
