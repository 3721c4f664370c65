/*
 * Runs when the remote-config fetch for MusicActivity2 completes, whether it succeeded or failed.
 * It reads the "banner" key to decide which ad container is visible and which banner loads there.
 * It then reads the "interstitial" key, stores it through InterPrefs, and preloads the matching
 * interstitial.
 */
package music.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.music.MusicActivity2;

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import app.ads.AdUtils;
import app.ads.InterPrefs;

public class MusicConfigListener implements OnCompleteListener<Boolean> {
    public final MusicActivity2 activity;

    public MusicConfigListener(MusicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        // Only the log depends on success; the ad choice below runs either way.
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            AppUtils.logValue("Config params updated: ", updated, "TAG");
        }

        // After a failed fetch this reads whatever values remoteConfig already holds.
        String bannerType = activity.remoteConfig.getString("banner");
        if (bannerType.equals("admob")) {
            activity.admobContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            // Posting defers the load to the UI thread's queue for that view, after the visibility
            // change is queued.
            activity.admobContainer.post(new MusicBannerLoader(activity));
        } else if (bannerType.equals("fb")) {
            activity.admobContainer.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(activity, activity.bannerContainer);
        } else {
            activity.admobContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.admobContainer.post(new MusicBannerReloader(activity));
        }



        String interstitialType = activity.remoteConfig.getString("interstitial");
        // Saved before loading so other screens can read the same interstitial choice.
        InterPrefs.setInterValue(activity, interstitialType);

        if (interstitialType.equals("admob")) {
            AdUtils.loadAdmobInterstitial(activity, MainActivity.class);
        } else if (interstitialType.equals("fb")) {
            // The returned ad object replaces the activity's field before it is loaded.
            activity.interstitialAd = AdUtils.loadFacebookInterstitial(activity, activity.interstitialAd);
            AdUtils.loadFacebookInterstitialAd(activity, activity.interstitialAd);
        } else {
            AdUtils.loadAdmobInterstitial(activity, MainActivity.class);
        }
    }
}
