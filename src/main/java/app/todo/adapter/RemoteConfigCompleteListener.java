/*
 * Applies the remote ad settings once a config task completes. The "banner" value picks which
 * banner container is shown and loaded. The "interstitial" value is saved to InterPrefs and picks
 * which interstitial loader runs.
 */
package app.todo.adapter;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.toDoList.ToDoListActivity;

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import app.ads.AdUtils;
import app.ads.InterPrefs;

public class RemoteConfigCompleteListener implements OnCompleteListener<Boolean> {
    public final ToDoListActivity activity;

    public RemoteConfigCompleteListener(ToDoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Success only affects logging; the values below are read whether or not the task
        // succeeded.
        if (task.isSuccessful()) {
            boolean newConfig = task.getResult();
            AppUtils.logBoolean("Config params updated: ", newConfig, "TAG");
        }

        String bannerValue = activity.adManager.getString("banner");
        // The comparison is exact, so any value other than "admob" or "fb" takes the AdMob
        // fallback branch. AdMob loads are posted to the layout so they run on the UI thread after
        // the current work, once the visibility change has been made.
        if (bannerValue.equals("admob")) {
            activity.admobBannerLayout.setVisibility(View.VISIBLE);
            activity.fbBannerLayout.setVisibility(View.GONE);
            activity.admobBannerLayout.post(new AdmobBannerRunnable(activity));
        } else if (bannerValue.equals("fb")) {
            activity.admobBannerLayout.setVisibility(View.GONE);
            activity.fbBannerLayout.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(activity, activity.fbBannerLayout);
        } else {
            activity.admobBannerLayout.setVisibility(View.VISIBLE);
            activity.fbBannerLayout.setVisibility(View.GONE);
            activity.admobBannerLayout.post(new FallbackBannerRunnable(activity));
        }
        String interValue = activity.adManager.getString("interstitial");
        // The value is saved before loading, whatever it is, and unknown values also load AdMob.
        // The Facebook path stores the created ad on the activity and then loads that same object.
        InterPrefs.setInterValue(activity, interValue);
        if (interValue.equals("admob")) {
            AdUtils.loadAdmobInterstitial(activity, MainActivity.class);
        } else if (interValue.equals("fb")) {
            activity.interstitialAd = AdUtils.loadFacebookInterstitial(activity, activity.interstitialAd);
            AdUtils.loadFacebookInterstitialAd(activity, activity.interstitialAd);
        } else {
            AdUtils.loadAdmobInterstitial(activity, MainActivity.class);
        }
    }
}
