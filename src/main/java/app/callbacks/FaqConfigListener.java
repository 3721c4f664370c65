/*
 * Runs when the FAQ screen's config fetch completes. It picks a banner from the banner string in
 * activity.adManager: admob and any unrecognised value show bannerAdmobFrame and post an AdMob
 * load onto it, while fb shows bannerContainer and loads a Facebook banner there. After any banner
 * branch it saves the interstitial value through InterPrefs and starts an AdMob interstitial load
 * that names MainActivity.class.
 */
package app.callbacks;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.FAQActivity;
import com.garvelor.safefoldervaultapp.MainActivity;

import app.ads.AdUtils;
import app.ads.InterPrefs;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class FaqConfigListener implements OnCompleteListener<Boolean> {

    public final FAQActivity activity;

    public FaqConfigListener(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {

        // Only logging depends on this check. The banners below load whether or not task.isSuccessful()
        // holds.
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            AppUtils.logConfig("Config params updated: ", updated,"TAG");
        }

        String whichBanner = activity.adManager.getString("banner");
        if (whichBanner.equals("admob")) {
            activity.bannerAdmobFrame.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            // View.post queues the load on the UI thread to run after this callback returns, once
            // the frame's visibility has already changed.
            activity.bannerAdmobFrame.post(new FaqBannerLoader(activity));
        } else if (whichBanner.equals("fb")) {
            activity.bannerAdmobFrame.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(activity,activity.bannerContainer);
        } else {
            // An unrecognised value, for example "unity", gets the same visibility as admob and
            // posts FaqBannerRunnable instead of FaqBannerLoader.
            activity.bannerAdmobFrame.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.bannerAdmobFrame.post(new FaqBannerRunnable(activity));
        }


        // This runs after whichever banner branch ran, so the interstitial setting is saved and
        // its load begins whatever the banner choice or fetch result was.
        InterPrefs.setInterValue(activity,activity.adManager.getString("interstitial"));
        AdUtils.loadAdmobInterstitial(activity, MainActivity.class);
    }
}
