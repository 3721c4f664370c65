/*
 * Runs when a remote config fetch-and-activate on the privacy policy screen finishes: it logs
 * whether parameters changed, passes the "interstitial" value to InterPrefs.setInterValue, and
 * preloads the interstitial that value selects.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.PrivacyPolicyActivity;

import app.ads.AdUtils;
import app.ads.InterPrefs;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class RemoteConfigCompleteListener implements OnCompleteListener<Boolean> {
    public final PrivacyPolicyActivity activity;
    public RemoteConfigCompleteListener(PrivacyPolicyActivity privacyPolicyActivity) {
        this.activity = privacyPolicyActivity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // getResult is read only on success, because a failed task throws from it.
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            AppUtils.logBoolean("Config params updated: ", updated, "TAG");
        }

        // Read even when the fetch failed, so the previously active or default config value still
        // decides the ad type.
        String adValue = activity.adManager.getString("interstitial");
        InterPrefs.setInterValue(activity, adValue);
        // Only "fb" takes the Facebook path; "admob" and every other value load the same
        // interstitial.
        if (adValue.equals("admob")) {
            AdUtils.loadAdmobInterstitial(activity, MainActivity.class);
        } else if (adValue.equals("fb")) {
            // The ad object is created and stored on the activity first, then that same stored
            // instance is loaded.
            activity.interstitialAd = AdUtils.loadFacebookInterstitial(activity, activity.interstitialAd);
            AdUtils.loadFacebookInterstitialAd(activity, activity.interstitialAd);
        } else {
            AdUtils.loadAdmobInterstitial(activity, MainActivity.class);
        }
    }
}
