/*
 * Completion listener for a Boolean task that selects the banner on the general-purpose detail
 * screen. It logs the task result on success, then always reads the "banner" string from the
 * activity's adController. Each branch sets one of admobBanner and bannerContainer visible and the
 * other gone, then loads into the view it just showed.
 */
package app.ui.listeners;

import android.view.View;

import app.ads.AdUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.wallet.ViewGeneralPurposeDetailActivity;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class ViewGeneralPurposeBannerListener implements OnCompleteListener<Boolean> {
    public final ViewGeneralPurposeDetailActivity activity;

    public ViewGeneralPurposeBannerListener(ViewGeneralPurposeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // An unsuccessful task is only left unlogged; the banner is still chosen from
        // adController's value.
        if (task.isSuccessful()) {
            AppUtils.logBoolean("Config params updated: ", task.getResult().booleanValue(), "TAG");
        }

        String adNetwork = activity.adController.getString("banner");

        // Comparison is exact and case-sensitive; for example "Fb" matches neither branch and ends
        // in the else case, which shows and loads admobBanner.
        if (adNetwork.equals("admob")) {
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);

            // Posting queues the load on the UI thread so it runs after this callback rather than
            // during it.
            activity.admobBanner.post(new ViewGeneralPurposeAdmobRunnable(activity));
        } else if (adNetwork.equals("fb")) {
            activity.admobBanner.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);

            AdUtils.loadFacebookBanner(activity, activity.bannerContainer);
        } else {
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);

            activity.admobBanner.post(new ViewGeneralPurposeFallbackRunnable(activity));
        }
    }
}
