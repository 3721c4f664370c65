package app.intruder.listeners;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.intruder.IntruderDetailActivity;

import app.ads.AdUtils;
import support.AppUtils;

/**
 * Chooses the banner provider for the detail screen from remote config; unlike the list screen, no
 * interstitial is loaded.
 */
public class IntruderDetailAdListener implements OnCompleteListener<Boolean> {

    public final IntruderDetailActivity activity;

    public IntruderDetailAdListener(IntruderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Only the log depends on this check; the banner choice below runs regardless.
        if (task.o()) {
            AppUtils.logValue("Config params updated: ", task.k().booleanValue(), "TAG");
        }

        // Banner provider is chosen by the remote config
        String bannerType = activity.remoteConfig.b("banner");
        // Values other than "admob" or "fb" fall back to the bannerContainer path.
        if (bannerType.equals("admob")) {
            activity.bannerContainer.setVisibility(View.VISIBLE);
            activity.facebookBannerContainer.setVisibility(View.GONE);
            activity.bannerContainer.post(new IntruderDetailBannerRunnable(activity));
        } else if (bannerType.equals("fb")) {
            activity.bannerContainer.setVisibility(View.GONE);
            activity.facebookBannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(activity, activity.facebookBannerContainer);
        } else {
            activity.bannerContainer.setVisibility(View.VISIBLE);
            activity.facebookBannerContainer.setVisibility(View.GONE);
            activity.bannerContainer.post(new IntruderDetailBannerRunnable2(activity));
        }
    }
}
