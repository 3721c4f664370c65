/*
 * Selects and loads the banner for the email account detail view after an ad configuration task
 * completes, based on the "banner" value from activity.adController. "admob" and unrecognised
 * values show admobBanner and post a loader to it. "fb" shows bannerContainer and loads through
 * AdUtils.loadFacebookBanner.
 */
package app.ui.listeners;

import android.view.View;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.utils.AppUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.wallet.ViewEmailAccountDetailActivity;

public class EmailAccountBannerConfigListener implements OnCompleteListener<Boolean> {

    public final ViewEmailAccountDetailActivity activity;

    public EmailAccountBannerConfigListener(ViewEmailAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Success only controls logging; the banner is chosen either way.
        if (task.isSuccessful()) {
            AppUtils.logValue("Config params updated: ", task.getResult(), "TAG");
        }

        // The value must be non-null for equals.
        String bannerVal = activity.adController.getString("banner");
        if(bannerVal.equals("admob")) {
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);

            activity.admobBanner.post(new EmailAccountAdmobBannerLoader(activity));
        }
        else if(bannerVal.equals("fb")){
            activity.admobBanner.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);

            AdUtils.loadFacebookBanner(activity,activity.bannerContainer);
        }
        else {
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);

            // The default loader makes the same call as EmailAccountAdmobBannerLoader, so unknown
            // values end up like "admob".
            activity.admobBanner.post(new EmailAccountDefaultBannerLoader(activity));
        }
    }
}
