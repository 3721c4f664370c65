/*
 * Runs when the intruder screen's remote-config fetch task completes. It logs the result on
 * success and then, whether or not the fetch succeeded, reads the "banner" and "interstitial"
 * strings from the activity's adManager. The banner value decides which of admobBanner and
 * bannerContainer is visible and which loader fills it. The interstitial value is saved through
 * InterPrefs and then picks the admob or Facebook interstitial loader.
 */
package app.intruder.listeners;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.intruder.IntruderActivity;

import app.ads.AdUtils;
import app.ads.InterPrefs;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class IntruderAdConfigListener implements OnCompleteListener<Boolean> {

    public final IntruderActivity activity;

    public IntruderAdConfigListener(IntruderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            // getResult is read only on the success path because Task.getResult throws when the
            // task did not succeed.
            AppUtils.logValue("Config params updated: ", task.getResult().booleanValue(), "TAG");
        }

        // Banner provider is chosen by the remote config
        String bannerType = activity.adManager.getString("banner");
        // Any value other than "admob" or "fb" takes the else branch, which shows admobBanner
        // just as "admob" does.
        if (bannerType.equals("admob")) {
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            // post queues the load on the banner view's message queue, so it runs after this
            // callback returns and after the visibility change above.
            activity.admobBanner.post(new IntruderBannerRunnable(activity));
        } else if (bannerType.equals("fb")) {
            activity.admobBanner.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(activity, activity.bannerContainer);
        } else {
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.admobBanner.post(new IntruderDefaultBannerRunnable(activity));
        }

        // Interstitial provider is chosen by the remote config
        String interstitialType = activity.adManager.getString("interstitial");
        // The value is stored before any loading, so later reads through InterPrefs match the
        // provider loaded here.
        InterPrefs.setInterValue(activity, interstitialType);
        if (interstitialType.equals("admob")) {
            AdUtils.loadAdmobInterstitial(activity, MainActivity.class);
        } else if (interstitialType.equals("fb")) {
            // The returned instance replaces the activity's field and is the one passed to the
            // load call next.
            activity.interstitialAd = AdUtils.loadFacebookInterstitial(activity, activity.interstitialAd);
            AdUtils.loadFacebookInterstitialAd(activity, activity.interstitialAd);
        } else {
            AdUtils.loadAdmobInterstitial(activity, MainActivity.class);
        }
    }
}
