/*
 * Completion callback for a config fetch that chooses the banner on the passport edit screen. If
 * the task succeeded, its Boolean result is logged; on failure the choice still goes ahead using
 * adHelper's current "banner" value. Each branch shows one of the two banner containers and hides
 * the other before its loader starts.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.wallet.AddEditPassportDetailActivity;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class AddEditPassportBannerConfigListener implements OnCompleteListener<Boolean> {
    public final AddEditPassportDetailActivity activity;

    public AddEditPassportBannerConfigListener(AddEditPassportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            Boolean updated = task.getResult();
            AppUtils.logBoolean("Config params updated: ", updated, "TAG");
        }
        AddEditPassportDetailActivity mActivity = activity;

        // Show the banner of the network named by the "banner" setting
        String adNetworkName = mActivity.adHelper.getString("banner");
        if (adNetworkName.equals("admob")) {
            mActivity.bannerAdmobContainer.setVisibility(View.VISIBLE);
            mActivity.bannerContainer.setVisibility(View.GONE);
            // post queues the AdMob load on the container's message queue, so it runs after this
            // callback returns rather than inside it.
            mActivity.bannerAdmobContainer.post(new AddEditPassportAdmobBannerRunnable(mActivity));
        } else if (adNetworkName.equals("fb")) {
            mActivity.bannerAdmobContainer.setVisibility(View.GONE);
            mActivity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(mActivity, mActivity.bannerContainer);
        } else {
            mActivity.bannerAdmobContainer.setVisibility(View.VISIBLE);
            mActivity.bannerContainer.setVisibility(View.GONE);
            mActivity.bannerAdmobContainer.post(new AddEditPassportDefaultBannerRunnable(mActivity));
        }
    }
}
