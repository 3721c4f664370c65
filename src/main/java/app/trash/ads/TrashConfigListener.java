/*
 * Picks the ad shown on the trash screen once a remote config task completes. The square_ads value
 * selects one of four containers, makes it the only visible one and starts loading that ad. Any
 * other value falls back to the AdMob banner. The choice runs whether or not the task succeeded,
 * so it reads whatever values remote config holds at that moment.
 */
package app.trash.ads;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.trash.TrashActivity;

import app.ads.AdUtils;
import app.ads.PrefsAndAds;

public class TrashConfigListener implements OnCompleteListener<Boolean> {

    public final TrashActivity activity;

    public TrashConfigListener(TrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        if (task.isSuccessful()) {
            // The Boolean result only feeds the log line; it does not affect which ad is shown.
            boolean updated = task.getResult();
            Log.d("TAG", "Config params updated: " + updated);
        }
        TrashActivity activity = this.activity; // Get the activity reference

        // Example: the value fb_native shows fbNativeContainer, hides the other three and loads
        // the native ad into fbNativeAdLayout.
        String homeAd = activity.remoteConfig.getString("square_ads");
        if (homeAd.equals("admob_banner")) {
            activity.fbNativeContainer.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            activity.fbBannerContainer.setVisibility(View.GONE);
            // The banner load is queued on the container's message queue rather than run
            // immediately.
            activity.bannerContainer.post(new BannerLoadRunnable(activity));
        } else if (homeAd.equals("admob_native")) {
            activity.fbNativeContainer.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.fbBannerContainer.setVisibility(View.GONE);
            PrefsAndAds.loadCommonNativeAd(activity, activity.admobNativeCard);
        } else if (homeAd.equals("fb_banner")) {
            activity.fbNativeContainer.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.fbBannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookRectangleBanner(activity, activity.fbBannerContainer);
        } else if (homeAd.equals("fb_native")) {
            activity.fbNativeContainer.setVisibility(View.VISIBLE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.fbBannerContainer.setVisibility(View.GONE);
            AdUtils.loadNativeAd(activity, activity.fbNativeAdLayout);
        } else {
            activity.fbNativeContainer.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            activity.fbBannerContainer.setVisibility(View.GONE);
            activity.bannerContainer.post(new FallbackBannerRunnable(activity));
        }
    }
}
