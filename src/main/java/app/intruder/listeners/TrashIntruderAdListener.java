package app.intruder.listeners;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.intruder.TrashIntruderActivity;
import com.garvelor.safefoldervaultapp.trash.TrashActivity;

import app.ads.AdUtils;
import app.ads.InterPrefs;
import support.AppUtils;

/**
 * Picks the banner and interstitial providers for the intruder trash screen once the remote config
 * task completes.
 */
public class TrashIntruderAdListener implements OnCompleteListener<Boolean> {

    public final TrashIntruderActivity activity;

    public TrashIntruderAdListener(TrashIntruderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Only the log depends on this check; both providers are chosen either way.
        if (task.o()) {
            AppUtils.logValue("Config params updated: ", task.k().booleanValue(), "TAG");
        }

        // Banner provider is chosen by the remote config
        String bannerType = activity.remoteConfig.b("banner");
        // Values other than "admob" or "fb" take the else branch, which behaves like "admob".
        if (bannerType.equals("admob")) {
            activity.bannerContainer.setVisibility(View.VISIBLE);
            activity.facebookBannerContainer.setVisibility(View.GONE);
            activity.bannerContainer.post(new TrashIntruderBannerRunnable(activity));
        } else if (bannerType.equals("fb")) {
            activity.bannerContainer.setVisibility(View.GONE);
            activity.facebookBannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(activity, activity.facebookBannerContainer);
        } else {
            activity.bannerContainer.setVisibility(View.VISIBLE);
            activity.facebookBannerContainer.setVisibility(View.GONE);
            activity.bannerContainer.post(new TrashIntruderBannerRunnable2(activity));
        }

        // Interstitial provider is chosen by the remote config
        String interstitialType = activity.remoteConfig.b("interstitial");
        // The raw type is saved before any load, unknown values included.
        InterPrefs.setInterstitialType(activity, interstitialType);
        if (interstitialType.equals("admob")) {
            // The admob interstitial is tied to TrashActivity here and is also the fallback for
            // unknown types.
            AdUtils.loadAdmobInterstitial(activity, TrashActivity.class);
        } else if (interstitialType.equals("fb")) {
            activity.facebookInterstitialAd = AdUtils.createFacebookInterstitial(activity, activity.facebookInterstitialAd);
            AdUtils.loadFacebookInterstitial(activity, activity.facebookInterstitialAd);
        } else {
            AdUtils.loadAdmobInterstitial(activity, TrashActivity.class);
        }
    }
}
