/*
 * Picks which banner container the business info edit screen shows once an ad configuration task
 * completes, then starts loading into it. The "banner" value read from activity.adHelper decides
 * the path. "admob" and any unrecognised value show admobContainer and post a runnable to it. "fb"
 * shows bannerContainer and calls AdUtils.loadFacebookBanner directly.
 */
package app.ui.listeners;

import android.view.View;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.utils.AppUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.wallet.AddEditBusinessInfoDetailActivity;

public class AddEditBusinessInfoBannerConfigListener implements OnCompleteListener<Boolean> {

    public final AddEditBusinessInfoDetailActivity activity;

    public AddEditBusinessInfoBannerConfigListener(AddEditBusinessInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // A failed task only skips this log line; the banner choice below still runs with whatever
        // adHelper returns.
        if (task.isSuccessful()) {
            AppUtils.logValue("Config params updated: ", task.getResult(), "TAG");
        }
        // equals is called on this value, so it must not be null; any value other than "admob" or
        // "fb" takes the last branch.
        String bannerVal = activity.adHelper.getString("banner");

        if(bannerVal.equals("admob")) {
            activity.admobContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);

            // Posting queues the load on the container's UI-thread message queue, so it runs after
            // the visibility change above has been applied.
            activity.admobContainer.post(new BusinessInfoAdmobBannerLoader(activity));
        }
        else if(bannerVal.equals("fb")){
            activity.admobContainer.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(activity,activity.bannerContainer);
        }
        else {
            activity.admobContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);

            activity.admobContainer.post(new AddEditBusinessInfoBannerRunnable(activity));
        }
    }
}
