/*
 * Decides the fake lock cover screen's banner and interstitial networks after a config task
 * completes, using "banner" and "interstitial" from activity.adsHelper. One of admobBanner and
 * bannerContainer is made visible and the matching banner loaded into it. That load is posted to
 * admobBanner for the AdMob and fallback cases and called directly for "fb". The interstitial type
 * is saved through InterPrefs and then loaded. Every value but "fb" loads the AdMob interstitial
 * with AppLockSettingActivity.class.
 */
package app.ads.lock;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.appLock.AppLockSettingActivity;
import com.garvelor.safefoldervaultapp.appLock.FakeLockCoverPagerActivity;

import app.ads.AdUtils;
import app.ads.InterPrefs;

//Banner and interstitial ads
public class FakeLockAdConfigListener implements OnCompleteListener<Boolean> {

    public final FakeLockCoverPagerActivity activity;

    public FakeLockAdConfigListener(FakeLockCoverPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Only the log line depends on task.isSuccessful(). The banner and interstitial setup
        // below runs whatever the task's outcome.
        if (task.isSuccessful()) {
            Log.d("TAG", "Config params updated: " + task.getResult());
        }
        String bannerType = activity.adsHelper.getString("banner");
        if (bannerType.equals("admob")) {
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            // The load is queued with View.post, so it runs after the UI thread has handled the
            // visibility change just made.
            activity.admobBanner.post(new FakeLockAdmobBannerRunnable(activity));
        } else if (bannerType.equals("fb")) {
            activity.admobBanner.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(activity, activity.bannerContainer);
        } else {
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.admobBanner.post(new FakeLockFbBannerRunnable(activity));
        }
        String interstitialType = activity.adsHelper.getString("interstitial");
        InterPrefs.setInterValue(activity, interstitialType);
        if (interstitialType.equals("admob")) {
            AdUtils.loadAdmobInterstitial(activity, AppLockSettingActivity.class);
        } else if (interstitialType.equals("fb")) {
            // The created Facebook interstitial is stored on the activity before that same
            // instance is passed to the load call.
            activity.interstitialAd = AdUtils.loadFacebookInterstitial(activity, activity.interstitialAd);
            AdUtils.loadFacebookInterstitialAd(activity, activity.interstitialAd);
        } else {
            AdUtils.loadAdmobInterstitial(activity, AppLockSettingActivity.class);
        }
    }
}
