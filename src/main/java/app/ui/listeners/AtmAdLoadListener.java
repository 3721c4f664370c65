/*
 * Picks and loads the banner on the ATM add/edit screen once a Task<Boolean> completes. The result
 * is unboxed and logged only when the task succeeded, but the "banner" string from
 * activity.adHelper is read in every case. "fb" hides adMobBannerContainer, shows bannerContainer
 * and loads a Facebook banner there at once. "admob" and any other value show
 * adMobBannerContainer, hide bannerContainer and post an adaptive-banner runnable to it.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.wallet.AddEditAtmDetailsActivity;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class AtmAdLoadListener implements OnCompleteListener<Boolean> {
    public final AddEditAtmDetailsActivity activity;

    public AtmAdLoadListener(AddEditAtmDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            boolean updated = task.getResult().booleanValue();
            AppUtils.logValue("Config params updated: ", updated, "TAG");
        }
        // Read even after a failed task; equals is called on it, so a null value would throw.
        String adKey = activity.adHelper.getString("banner");
        if (adKey.equals("admob")) {
            activity.adMobBannerContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            // View.post queues the load on the UI thread's message queue, so it runs after this
            // callback returns rather than inside it.
            activity.adMobBannerContainer.post(new AtmAdmobRunnable(activity));
        } else if (adKey.equals("fb")) {
            activity.adMobBannerContainer.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(activity, activity.bannerContainer);
        } else {
            activity.adMobBannerContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.adMobBannerContainer.post(new AtmFallbackRunnable(activity));
        }
    }
}
