/*
 * Sets up the contact list screen's banner and interstitial after a config task completes, using
 * the "banner" and "interstitial" values from activity.adManager. The banner branch toggles
 * adBannerFrame against bannerContainer and loads into whichever is shown. That load is posted to
 * adBannerFrame for the AdMob and fallback cases and called directly for "fb". The interstitial
 * type is saved through InterPrefs, then loaded. Every value but "fb", for example an empty
 * string, loads the AdMob interstitial with MainActivity.class.
 */
package app.ads.contact;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.contact.ContactListActivity;

import app.ads.AdUtils;
import app.ads.InterPrefs;

//ContactList Interstitial and Banner Ads
public class ContactListAdConfigListener implements OnCompleteListener<Boolean> {

    public final ContactListActivity activity;

    public ContactListAdConfigListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Only the log depends on task.isSuccessful(). Banner and interstitial setup run regardless.
        if (task.isSuccessful()) {
            Log.d("TAG", "Config params updated: " + task.getResult());
        }
        String bannerType = activity.adManager.getString("banner");
        if (bannerType.equals("admob")) {
            activity.adBannerFrame.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            // Posting defers the load until the UI queue has processed the visibility change made
            // just above.
            activity.adBannerFrame.post(new ContactListAdmobBannerRunnable(activity));
        } else if (bannerType.equals("fb")) {
            activity.adBannerFrame.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(activity, activity.bannerContainer);
        } else {
            activity.adBannerFrame.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.adBannerFrame.post(new ContactListFbBannerRunnable(activity));
        }
        String interstitialType = activity.adManager.getString("interstitial");
        InterPrefs.setInterValue(activity, interstitialType);
        if (interstitialType.equals("admob")) {
            AdUtils.loadAdmobInterstitial(activity, MainActivity.class);
        } else if (interstitialType.equals("fb")) {
            // The new Facebook interstitial replaces activity.interstitialAd before that same
            // object is handed to the load call.
            activity.interstitialAd = AdUtils.loadFacebookInterstitial(activity, activity.interstitialAd);
            AdUtils.loadFacebookInterstitialAd(activity, activity.interstitialAd);
        } else {
            AdUtils.loadAdmobInterstitial(activity, MainActivity.class);
        }
    }
}
