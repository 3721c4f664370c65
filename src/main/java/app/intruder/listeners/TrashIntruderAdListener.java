/*
 * Runs when the trash screen's remote-config fetch completes and, whether or not it succeeded,
 * reads adManager's "banner" and "interstitial" strings. A "fb" banner value shows bannerContainer
 * with a Facebook banner; any other value shows admobBanner and posts an adaptive banner load. The
 * interstitial value is saved through InterPrefs. Then "fb" loads a Facebook interstitial into the
 * activity's field, while any other value loads the admob interstitial with TrashActivity.class.
 */
package app.intruder.listeners;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.intruder.TrashIntruderActivity;
import com.garvelor.safefoldervaultapp.trash.TrashActivity;

import app.ads.AdUtils;
import app.ads.InterPrefs;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class TrashIntruderAdListener implements OnCompleteListener<Boolean> {

    public final TrashIntruderActivity activity;

    public TrashIntruderAdListener(TrashIntruderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            // getResult runs only on success because Task.getResult throws for a failed task.
            AppUtils.logValue("Config params updated: ", task.getResult().booleanValue(), "TAG");
        }

        // Banner provider is chosen by the remote config
        String bannerType = activity.adManager.getString("banner");
        if (bannerType.equals("admob")) {
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.admobBanner.post(new TrashIntruderBannerRunnable(activity));
        } else if (bannerType.equals("fb")) {
            activity.admobBanner.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(activity, activity.bannerContainer);
        } else {
            // Any value besides "admob" and "fb" also lands on admobBanner.
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.admobBanner.post(new TrashIntruderDefaultBannerRunnable(activity));
        }

        // Interstitial provider is chosen by the remote config
        String interstitialType = activity.adManager.getString("interstitial");
        InterPrefs.setInterValue(activity, interstitialType);
        if (interstitialType.equals("admob")) {
            AdUtils.loadAdmobInterstitial(activity, TrashActivity.class);
        } else if (interstitialType.equals("fb")) {
            // The returned instance replaces activity.interstitialAd before that same field is
            // passed to the load call.
            activity.interstitialAd = AdUtils.loadFacebookInterstitial(activity, activity.interstitialAd);
            AdUtils.loadFacebookInterstitialAd(activity, activity.interstitialAd);
        } else {
            AdUtils.loadAdmobInterstitial(activity, TrashActivity.class);
        }
    }
}
