/*
 * Handles the end of the index screen's config fetch. It logs the update flag when the task
 * succeeded, then reads native_splash from activity.adManager to choose between five AdMob native
 * slots and five Facebook native slots. The chosen five cards are shown, the other five are
 * hidden, and one native ad load starts per slot, so each call starts five loads. Values other
 * than admob and fb follow the AdMob path.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.IndexActivity;

import app.ads.AdUtils;
import app.ads.PrefsAndAds;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class IndexConfigListener implements OnCompleteListener<Boolean> {

    public final IndexActivity activity;

    public IndexConfigListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {

        // Only the log depends on success, and the slot choice below runs even when the fetch
        // failed, using whatever adManager returns at that point.
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            AppUtils.logConfig("Config params updated: ", updated,"TAG");
        }


        String list = activity.adManager.getString("native_splash");
        // Logs the raw value before it is compared, so a debug log shows which branch was taken.
        Log.d("HOME SQUARE NATIVE==", "displayWelcomeMessage: " + list);

        if (list.equals("admob")) {
            // Each branch sets all ten cards, so the screen always ends with exactly one
            // provider's five cards visible, whatever the earlier state was.
            activity.fbCardViewOne.setVisibility(View.GONE);
            activity.fbCardViewTwo.setVisibility(View.GONE);
            activity.fbCardViewThree.setVisibility(View.GONE);
            activity.fbCardViewFour.setVisibility(View.GONE);
            activity.fbCardViewFive.setVisibility(View.GONE);
            activity.admobCardViewOne.setVisibility(View.VISIBLE);
            activity.admobCardViewTwo.setVisibility(View.VISIBLE);
            activity.admobCardViewThree.setVisibility(View.VISIBLE);
            activity.admobCardViewFour.setVisibility(View.VISIBLE);
            activity.admobCardViewFive.setVisibility(View.VISIBLE);
            // Each of the five common frames gets its own PrefsAndAds.loadSplashNativeAd call, so
            // five separate native ads are requested.
            PrefsAndAds.loadSplashNativeAd(activity, activity.commonFrameOne);
            PrefsAndAds.loadSplashNativeAd(activity, activity.commonFrameTwo);
            PrefsAndAds.loadSplashNativeAd(activity, activity.commonFrameThree);
            PrefsAndAds.loadSplashNativeAd(activity, activity.commonFrameFour);
            PrefsAndAds.loadSplashNativeAd(activity, activity.commonFrameFive);

        } else if (list.equals("fb")) {
            activity.fbCardViewOne.setVisibility(View.VISIBLE);
            activity.fbCardViewTwo.setVisibility(View.VISIBLE);
            activity.fbCardViewThree.setVisibility(View.VISIBLE);
            activity.fbCardViewFour.setVisibility(View.VISIBLE);
            activity.fbCardViewFive.setVisibility(View.VISIBLE);
            activity.admobCardViewOne.setVisibility(View.GONE);
            activity.admobCardViewTwo.setVisibility(View.GONE);
            activity.admobCardViewThree.setVisibility(View.GONE);
            activity.admobCardViewFour.setVisibility(View.GONE);
            activity.admobCardViewFive.setVisibility(View.GONE);
            // The Facebook path calls AdUtils.loadSplashNativeAd on the five nativeAdLayout views
            // instead of calling PrefsAndAds on the common frames.
            AdUtils.loadSplashNativeAd(activity, activity.nativeAdLayoutOne);
            AdUtils.loadSplashNativeAd(activity, activity.nativeAdLayoutTwo);
            AdUtils.loadSplashNativeAd(activity, activity.nativeAdLayoutThree);
            AdUtils.loadSplashNativeAd(activity, activity.nativeAdLayoutFour);
            AdUtils.loadSplashNativeAd(activity, activity.nativeAdLayoutFive);

        } else {
            // This fallback repeats the admob branch line for line, so a value such as "none"
            // still shows the AdMob cards and loads five AdMob natives.
            activity.fbCardViewOne.setVisibility(View.GONE);
            activity.fbCardViewTwo.setVisibility(View.GONE);
            activity.fbCardViewThree.setVisibility(View.GONE);
            activity.fbCardViewFour.setVisibility(View.GONE);
            activity.fbCardViewFive.setVisibility(View.GONE);
            activity.admobCardViewOne.setVisibility(View.VISIBLE);
            activity.admobCardViewTwo.setVisibility(View.VISIBLE);
            activity.admobCardViewThree.setVisibility(View.VISIBLE);
            activity.admobCardViewFour.setVisibility(View.VISIBLE);
            activity.admobCardViewFive.setVisibility(View.VISIBLE);
            PrefsAndAds.loadSplashNativeAd(activity, activity.commonFrameOne);
            PrefsAndAds.loadSplashNativeAd(activity, activity.commonFrameTwo);
            PrefsAndAds.loadSplashNativeAd(activity, activity.commonFrameThree);
            PrefsAndAds.loadSplashNativeAd(activity, activity.commonFrameFour);
            PrefsAndAds.loadSplashNativeAd(activity, activity.commonFrameFive);
        }
    }
}
