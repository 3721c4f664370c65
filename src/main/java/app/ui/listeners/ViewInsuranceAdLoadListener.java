/*
 * Picks and loads the banner on the insurance view screen once a Task<Boolean> completes. The
 * result is unboxed and logged only on success, but the "banner" string from activity.adManager is
 * read in every case. "fb" hides bannerAdmobContainer, shows bannerContainer and loads a Facebook
 * banner there at once. "admob" and any other value show bannerAdmobContainer, hide
 * bannerContainer and post an adaptive-banner runnable to it.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.wallet.ViewInsuranceDetailActivity;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class ViewInsuranceAdLoadListener implements OnCompleteListener<Boolean> {
    public final ViewInsuranceDetailActivity activity;

    public ViewInsuranceAdLoadListener(ViewInsuranceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            boolean updated = task.getResult().booleanValue();
            AppUtils.logValue("Config params updated: ", updated, "TAG");
        }
        // Read even after a failed task; equals is called on it, so a null value would throw.
        String adKey = activity.adManager.getString("banner");
        if (adKey.equals("admob")) {
            activity.bannerAdmobContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            // View.post queues the load on the UI thread, so it runs after this callback returns
            // rather than inside it.
            activity.bannerAdmobContainer.post(new ViewInsuranceAdmobRunnable(activity));
        } else if (adKey.equals("fb")) {
            activity.bannerAdmobContainer.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(activity, activity.bannerContainer);
        } else {
            activity.bannerAdmobContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.bannerAdmobContainer.post(new ViewInsuranceFallbackRunnable(activity));
        }
    }
}
