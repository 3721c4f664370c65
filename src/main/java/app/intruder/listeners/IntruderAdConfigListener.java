package app.intruder.listeners;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.intruder.IntruderActivity;

import app.ads.AdUtils;
import app.ads.InterPrefs;
import support.AppUtils;

/**
 * Runs when the remote config task completes and picks the banner and interstitial providers from
 * its values.
 */
public class IntruderAdConfigListener implements OnCompleteListener<Boolean> {

    public final IntruderActivity activity;

    public IntruderAdConfigListener(IntruderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Only the log depends on this check; the provider choice below runs whatever the task
        // result.
        if (task.o()) {
            AppUtils.logValue("Config params updated: ", task.k().booleanValue(), "TAG");
        }

        // Banner provider is chosen by the remote config
        String bannerType = activity.remoteConfig.b("banner");
        // Any value other than "admob" or "fb" takes the else branch, which shows bannerContainer
        // just as "admob" does.
        if (bannerType.equals("admob")) {
            activity.bannerContainer.setVisibility(View.VISIBLE);
            activity.facebookBannerContainer.setVisibility(View.GONE);
            // Posted so the load runs later on the UI thread, after this visibility change.
            activity.bannerContainer.post(new IntruderBannerRunnable(activity));
        } else if (bannerType.equals("fb")) {
            activity.bannerContainer.setVisibility(View.GONE);
            activity.facebookBannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(activity, activity.facebookBannerContainer);
        } else {
            activity.bannerContainer.setVisibility(View.VISIBLE);
            activity.facebookBannerContainer.setVisibility(View.GONE);
            activity.bannerContainer.post(new IntruderBannerRunnable2(activity));
        }

        // Interstitial provider is chosen by the remote config
        String interstitialType = activity.remoteConfig.b("interstitial");
        // The raw type is stored before any load, unknown values included.
        InterPrefs.setInterstitialType(activity, interstitialType);
        if (interstitialType.equals("admob")) {
            AdUtils.loadAdmobInterstitial(activity, MainActivity.class);
        } else if (interstitialType.equals("fb")) {
            // The returned ad replaces the activity's field before it is loaded.
            activity.facebookInterstitialAd = AdUtils.createFacebookInterstitial(activity, activity.facebookInterstitialAd);
            AdUtils.loadFacebookInterstitial(activity, activity.facebookInterstitialAd);
        } else {
            AdUtils.loadAdmobInterstitial(activity, MainActivity.class);
        }
    }
}
