/*
 * Configures the banner and interstitial on the trash contact list once a config task completes,
 * reading "banner" and "interstitial" from activity.adManager. One of bannerAdmob and
 * bannerContainer is shown and the other hidden, and then the matching banner is loaded. That load
 * is posted to bannerAdmob for the AdMob and fallback cases and called directly for "fb". The
 * interstitial value is stored via InterPrefs. Every value except "fb" loads the AdMob
 * interstitial with TrashActivity.class.
 */
package app.ads.contact;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.contact.TrashContactListActivity;
import com.garvelor.safefoldervaultapp.trash.TrashActivity;

import app.ads.AdUtils;
import app.ads.InterPrefs;

//Trash ContactList Banner and Interstitial Ads
public class TrashContactAdConfigListener implements OnCompleteListener<Boolean> {

    public final TrashContactListActivity activity;

    public TrashContactAdConfigListener(TrashContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // The log is the only step gated on task.isSuccessful(). Ad setup always runs.
        if (task.isSuccessful()) {
            Log.d("TAG", "Config params updated: " + task.getResult());
        }
        String bannerType = activity.adManager.getString("banner");
        if (bannerType.equals("admob")) {
            activity.bannerAdmob.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            // View.post runs the runnable on a later pass of the UI message queue, after
            // bannerAdmob's visibility change above.
            activity.bannerAdmob.post(new TrashContactAdmobBannerRunnable(activity));
        } else if (bannerType.equals("fb")) {
            activity.bannerAdmob.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(activity, activity.bannerContainer);
        } else {
            activity.bannerAdmob.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.bannerAdmob.post(new TrashContactFbBannerRunnable(activity));
        }
        String interstitialType = activity.adManager.getString("interstitial");
        InterPrefs.setInterValue(activity, interstitialType);
        if (interstitialType.equals("admob")) {
            AdUtils.loadAdmobInterstitial(activity, TrashActivity.class);
        } else if (interstitialType.equals("fb")) {
            // The Facebook interstitial is built and stored on the activity first, so the load
            // call and later code see the same instance.
            activity.interstitialAd = AdUtils.loadFacebookInterstitial(activity, activity.interstitialAd);
            AdUtils.loadFacebookInterstitialAd(activity, activity.interstitialAd);
        } else {
            AdUtils.loadAdmobInterstitial(activity, TrashActivity.class);
        }
    }
}
