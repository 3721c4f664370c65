/*
 * Runs when the detail screen's remote-config fetch completes and, regardless of its success,
 * picks the banner provider from adManager's "banner" string. "fb" shows bannerContainer with a
 * Facebook banner, and any other value shows admobBanner and posts an adaptive banner load. Unlike
 * the list and trash screens, no interstitial is loaded here.
 */
package app.intruder.listeners;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.intruder.IntruderDetailActivity;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class IntruderDetailAdListener implements OnCompleteListener<Boolean> {

    public final IntruderDetailActivity activity;

    public IntruderDetailAdListener(IntruderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            // getResult is read only after isSuccessful, since Task.getResult throws for a failed
            // task.
            AppUtils.logValue("Config params updated: ", task.getResult().booleanValue(), "TAG");
        }

        // Banner provider is chosen by the remote config
        String bannerType = activity.adManager.getString("banner");
        // Values other than "admob" or "fb" fall back to the admobBanner path.
        if (bannerType.equals("admob")) {
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            // The load is posted to the banner view's queue so it runs after this callback
            // returns.
            activity.admobBanner.post(new IntruderDetailBannerRunnable(activity));
        } else if (bannerType.equals("fb")) {
            activity.admobBanner.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(activity, activity.bannerContainer);
        } else {
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.admobBanner.post(new IntruderDetailDefaultBannerRunnable(activity));
        }
    }
}
