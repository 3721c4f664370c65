/*
 * Runs when TrashMusicActivity's remote-config fetch completes, whether it succeeded or failed. It
 * reads the "banner" key to pick which ad container is shown and loaded. It then reads the
 * "interstitial" key, saves it through InterPrefs, and preloads that interstitial. The AdMob path
 * is given TrashActivity.class.
 */
package music.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.music.TrashMusicActivity;
import com.garvelor.safefoldervaultapp.trash.TrashActivity;

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import app.ads.AdUtils;
import app.ads.InterPrefs;

public class TrashMusicConfigListener implements OnCompleteListener<Boolean> {
    public final TrashMusicActivity activity;

    public TrashMusicConfigListener(TrashMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        // Only the log depends on success; ad setup below uses the current config values
        // regardless.
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            AppUtils.logValue("Config params updated: ", updated, "TAG");
        }

        String bannerType = activity.remoteConfig.getString("banner");
        if (bannerType.equals("admob")) {
            activity.admobContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.admobContainer.post(new TrashMusicBannerLoader(activity));
        } else if (bannerType.equals("fb")) {
            activity.admobContainer.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(activity, activity.bannerContainer);
        } else {
            activity.admobContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.admobContainer.post(new TrashMusicBannerReloader(activity));
        }


        String interstitialType = activity.remoteConfig.getString("interstitial");
        // Stored before loading so other screens read the same interstitial choice.
        InterPrefs.setInterValue(activity, interstitialType);

        if (interstitialType.equals("admob")) {
            AdUtils.loadAdmobInterstitial(activity, TrashActivity.class);
        } else if (interstitialType.equals("fb")) {
            // The returned ad object replaces the activity's field before it is loaded.
            activity.interstitialAd = AdUtils.loadFacebookInterstitial(activity, activity.interstitialAd);
            AdUtils.loadFacebookInterstitialAd(activity, activity.interstitialAd);
        } else {
            AdUtils.loadAdmobInterstitial(activity, TrashActivity.class);
        }
    }
}
