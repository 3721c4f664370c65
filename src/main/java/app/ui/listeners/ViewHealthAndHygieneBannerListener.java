/*
 * Completion listener for a Boolean task that decides which banner the health-and-hygiene detail
 * screen shows. It logs the result only if the task succeeded, then reads the "banner" string from
 * the activity's adManager in every case. Each branch makes one of bannerAdmobContainer and
 * bannerContainer visible and the other gone, then starts a load into the visible one.
 */
package app.ui.listeners;

import android.view.View;

import app.ads.AdUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.wallet.ViewHealthAndHygieneDetailActivity;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class ViewHealthAndHygieneBannerListener implements OnCompleteListener<Boolean> {
    public final ViewHealthAndHygieneDetailActivity activity;

    public ViewHealthAndHygieneBannerListener(ViewHealthAndHygieneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Only the log depends on success; the banner choice below runs even when the task failed.
        if (task.isSuccessful()) {
            AppUtils.logBoolean("Config params updated: ", task.getResult().booleanValue(), "TAG");
        }

        String adNetwork = activity.adManager.getString("banner");

        // Exact, case-sensitive match against "admob" and "fb"; anything else, such as "" or
        // "AdMob", takes the else branch with the same AdMob view and load.
        if (adNetwork.equals("admob")) {
            activity.bannerAdmobContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);

            // View.post queues the runnable for a later pass of the UI thread, so the load happens
            // after this callback returns.
            activity.bannerAdmobContainer.post(new ViewHealthAndHygieneAdmobRunnable(activity));
        } else if (adNetwork.equals("fb")) {
            activity.bannerAdmobContainer.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);

            AdUtils.loadFacebookBanner(activity, activity.bannerContainer);
        } else {
            activity.bannerAdmobContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);

            activity.bannerAdmobContainer.post(new ViewHealthAndHygieneFallbackRunnable(activity));
        }
    }
}
