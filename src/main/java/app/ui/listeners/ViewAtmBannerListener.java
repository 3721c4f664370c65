/*
 * Completion listener for a Boolean task that chooses the banner on the ATM detail screen. It logs
 * the result only when the task succeeded, then reads "banner" from the activity's adManager
 * regardless. Each branch shows one of admobBannerContainer and bannerContainer, hides the other
 * with GONE, and then loads into the visible one.
 */
package app.ui.listeners;

import android.view.View;

import app.ads.AdUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.wallet.ViewAtmDetailActivity;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class ViewAtmBannerListener implements OnCompleteListener<Boolean> {
    public final ViewAtmDetailActivity activity;

    public ViewAtmBannerListener(ViewAtmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Failure skips only the log; the selection below runs either way.
        if (task.isSuccessful()) {
            AppUtils.logBoolean("Config params updated: ", task.getResult().booleanValue(), "TAG");
        }

        String adNetwork = activity.adManager.getString("banner");

        // Exact, case-sensitive match; any other string, empty included, goes to the else branch,
        // which shows and loads the AdMob container just like "admob".
        if (adNetwork.equals("admob")) {
            activity.admobBannerContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);

            // View.post defers the load to a later UI-thread message, so it runs after this
            // callback finishes.
            activity.admobBannerContainer.post(new ViewAtmAdmobRunnable(activity));
        } else if (adNetwork.equals("fb")) {
            activity.admobBannerContainer.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);

            AdUtils.loadFacebookBanner(activity, activity.bannerContainer);
        } else {
            activity.admobBannerContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);

            activity.admobBannerContainer.post(new ViewAtmFallbackRunnable(activity));
        }
    }
}
