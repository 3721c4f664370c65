/*
 * Completion listener for a Boolean task that decides which banner the web-account edit screen
 * shows. It logs the task result only on success, then reads the "banner" string from the
 * activity's adManager in every case. Each branch sets one of admobBannerContainer and
 * bannerContainer visible and the other gone, then starts a load into the one it showed.
 */
package app.ui.listeners;

import android.view.View;

import app.ads.AdUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.wallet.AddEditWebAccountDetailActivity;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class AddEditWebAccountBannerListener implements OnCompleteListener<Boolean> {
    public final AddEditWebAccountDetailActivity activity;

    public AddEditWebAccountBannerListener(AddEditWebAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // A failed task just skips this log; the banner choice still runs on adManager's current
        // value.
        if (task.isSuccessful()) {
            AppUtils.logBoolean("Config params updated: ", task.getResult().booleanValue(), "TAG");
        }

        String adNetwork = activity.adManager.getString("banner");

        // Exact, case-sensitive comparison; for example "fb " with a trailing space does not match
        // "fb" and ends in the else branch, which behaves like "admob".
        if (adNetwork.equals("admob")) {
            activity.admobBannerContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);

            // View.post runs the runnable later on the UI thread, after this callback has
            // returned.
            activity.admobBannerContainer.post(new AddEditWebAccountAdmobRunnable(activity));
        } else if (adNetwork.equals("fb")) {
            activity.admobBannerContainer.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);

            AdUtils.loadFacebookBanner(activity, activity.bannerContainer);
        } else {
            activity.admobBannerContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);

            activity.admobBannerContainer.post(new AddEditWebAccountFallbackRunnable(activity));
        }
    }
}
