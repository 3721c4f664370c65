/*
 * Completion listener for a Boolean task that chooses which banner the credit-card screen shows.
 * It logs the result only when the task succeeded, then always reads the "banner" string from the
 * activity's adLoader. Each branch makes one of the two banner views visible and the other gone,
 * then loads into the visible one.
 */
package app.ui.listeners;

import android.view.View;

import app.ads.AdUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.wallet.AddEditCreditCardDetailActivity;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class AddEditCreditCardBannerListener implements OnCompleteListener<Boolean> {
    public final AddEditCreditCardDetailActivity activity;

    public AddEditCreditCardBannerListener(AddEditCreditCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // A failed task is not logged, and the banner choice below still runs on whatever adLoader
        // returns.
        if (task.isSuccessful()) {
            AppUtils.logBoolean("Config params updated: ", task.getResult().booleanValue(), "TAG");
        }

        String adNetwork = activity.adLoader.getString("banner");

        // The match is exact and case-sensitive; "Admob" or an empty string falls to the else
        // branch, which shows and loads the same bannerAdmob view.
        if (adNetwork.equals("admob")) {
            activity.bannerAdmob.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);

            // View.post queues the runnable on the UI thread, so the load runs after this callback
            // returns rather than inside it.
            activity.bannerAdmob.post(new AddEditCreditCardAdmobRunnable(activity));
        } else if (adNetwork.equals("fb")) {
            activity.bannerAdmob.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);

            AdUtils.loadFacebookBanner(activity, activity.bannerContainer);
        } else {
            activity.bannerAdmob.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);

            activity.bannerAdmob.post(new AddEditCreditCardFallbackRunnable(activity));
        }
    }
}
