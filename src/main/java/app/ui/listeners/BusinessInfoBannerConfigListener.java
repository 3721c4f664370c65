/*
 * Completion callback for a config fetch that chooses the banner on the business info screen. A
 * successful task's Boolean result is logged; on failure the choice still uses adController's
 * current "banner" value. Each branch shows one of admobBanner and bannerContainer and hides the
 * other before its loader starts.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.wallet.ViewBusinessInfoDetailActivity;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class BusinessInfoBannerConfigListener implements OnCompleteListener<Boolean> {
    public final ViewBusinessInfoDetailActivity activity;

    public BusinessInfoBannerConfigListener(ViewBusinessInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            Boolean updated = task.getResult();
            AppUtils.logBoolean("Config params updated: ", updated, "TAG");
        }
        ViewBusinessInfoDetailActivity mActivity = activity;

        // Show the banner of the network named by the "banner" setting
        String adNetworkName = mActivity.adController.getString("banner");
        if (adNetworkName.equals("admob")) {
            mActivity.admobBanner.setVisibility(View.VISIBLE);
            mActivity.bannerContainer.setVisibility(View.GONE);
            // post queues the AdMob load on admobBanner's message queue to run after this callback
            // returns.
            mActivity.admobBanner.post(new BusinessInfoAdmobBannerRunnable(mActivity));
        } else if (adNetworkName.equals("fb")) {
            mActivity.admobBanner.setVisibility(View.GONE);
            mActivity.bannerContainer.setVisibility(View.VISIBLE);
            // The fb branch loads immediately instead of posting.
            AdUtils.loadFacebookBanner(mActivity, mActivity.bannerContainer);
        } else {
            // Any other value falls back to AdMob through BusinessInfoDefaultBannerRunnable, which
            // makes the same load as the admob branch.
            mActivity.admobBanner.setVisibility(View.VISIBLE);
            mActivity.bannerContainer.setVisibility(View.GONE);
            mActivity.admobBanner.post(new BusinessInfoDefaultBannerRunnable(mActivity));
        }
    }
}
