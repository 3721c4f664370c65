/*
 * Completion callback for a config fetch that chooses the banner on the email account screen. A
 * successful task's Boolean result is logged; on failure the choice still goes ahead using
 * adManager's current "banner" value. Each branch shows one of admobBannerFrame and
 * bannerContainer and hides the other before its loader starts.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.wallet.AddEditEmailAccountDetailActivity;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class EmailBannerConfigListener implements OnCompleteListener<Boolean> {
    public final AddEditEmailAccountDetailActivity activity;

    public EmailBannerConfigListener(AddEditEmailAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            Boolean updated = task.getResult();
            AppUtils.logBoolean("Config params updated: ", updated, "TAG");
        }
        AddEditEmailAccountDetailActivity mActivity = activity;

        // Show the banner of the network named by the "banner" setting
        String adNetworkName = mActivity.adManager.getString("banner");
        if (adNetworkName.equals("admob")) {
            mActivity.admobBannerFrame.setVisibility(View.VISIBLE);
            mActivity.bannerContainer.setVisibility(View.GONE);
            // post queues the AdMob load on the frame's message queue, so it runs after this
            // callback returns.
            mActivity.admobBannerFrame.post(new EmailAdmobBannerRunnable(mActivity));
        } else if (adNetworkName.equals("fb")) {
            mActivity.admobBannerFrame.setVisibility(View.GONE);
            mActivity.bannerContainer.setVisibility(View.VISIBLE);
            // The fb branch loads immediately rather than posting.
            AdUtils.loadFacebookBanner(mActivity, mActivity.bannerContainer);
        } else {
            // Any other value falls back to AdMob through EmailDefaultBannerRunnable, whose load
            // is the same as the admob branch.
            mActivity.admobBannerFrame.setVisibility(View.VISIBLE);
            mActivity.bannerContainer.setVisibility(View.GONE);
            mActivity.admobBannerFrame.post(new EmailDefaultBannerRunnable(mActivity));
        }
    }
}
