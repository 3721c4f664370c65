/*
 * Completion callback for a config fetch that chooses the banner on the general-purpose screen. A
 * successful task's Boolean result is logged; a failed task skips only the log, and the choice
 * still reads adManager's current "banner" value. Each branch leaves exactly one of
 * admobBannerFrame and bannerContainer visible before starting its loader.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.wallet.AddEditGeneralPurposeDetailActivity;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class GeneralPurposeBannerConfigListener implements OnCompleteListener<Boolean> {
    public final AddEditGeneralPurposeDetailActivity activity;

    public GeneralPurposeBannerConfigListener(AddEditGeneralPurposeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            Boolean updated = task.getResult();
            AppUtils.logBoolean("Config params updated: ", updated, "TAG");
        }

        // Show the banner of the network named by the "banner" setting
        String adNetworkName = this.activity.adManager.getString("banner");
        if (adNetworkName.equals("admob")) {
            this.activity.admobBannerFrame.setVisibility(View.VISIBLE);
            this.activity.bannerContainer.setVisibility(View.GONE);
            // post defers AddEditGeneralPurposeAdRunnable's AdMob load to the frame's message
            // queue, after this callback returns.
            this.activity.admobBannerFrame.post(new AddEditGeneralPurposeAdRunnable(this.activity));
        } else if (adNetworkName.equals("fb")) {
            this.activity.admobBannerFrame.setVisibility(View.GONE);
            this.activity.bannerContainer.setVisibility(View.VISIBLE);
            // The fb banner is loaded at once here, not posted.
            AdUtils.loadFacebookBanner(this.activity, this.activity.bannerContainer);
        } else {
            // Any other value shows admobBannerFrame, hides bannerContainer and posts a
            // GeneralPurposeBannerLoader on the frame.
            this.activity.admobBannerFrame.setVisibility(View.VISIBLE);
            this.activity.bannerContainer.setVisibility(View.GONE);
            this.activity.admobBannerFrame.post(new GeneralPurposeBannerLoader(this.activity));
        }
    }
}
