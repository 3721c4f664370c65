package app.ui.listeners;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.wallet.AddEditGeneralPurposeDetailActivity;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

/**
 * Once the config task completes, makes one banner container visible, hides the other, and starts
 * that network's load.
 */
public class GeneralPurposeBannerConfigListener implements OnCompleteListener<Boolean> {
    public final AddEditGeneralPurposeDetailActivity activity;

    public GeneralPurposeBannerConfigListener(AddEditGeneralPurposeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Only the log depends on this check; the banner is set up either way.
        if (task.isSuccessful()) {
            Boolean updated = task.getResult();
            AppUtils.logBoolean("Config params updated: ", updated, "TAG");
        }
        AddEditGeneralPurposeDetailActivity mActivity = this.activity;

        // Show the banner of the network named by the "banner" setting
        String adNetworkName = mActivity.adManager.getString("banner");
        // Case-sensitive comparison. Any other value, empty included, gets the AdMob frame and a
        // different posted runnable.
        if (adNetworkName.equals("admob")) {
            mActivity.admobBannerFrame.setVisibility(View.VISIBLE);
            mActivity.bannerContainer.setVisibility(View.GONE);
            // Posting defers the load until after this callback returns.
            mActivity.admobBannerFrame.post(new AddEditGeneralPurposeAdRunnable(mActivity));
        } else if (adNetworkName.equals("fb")) {
            mActivity.admobBannerFrame.setVisibility(View.GONE);
            mActivity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(mActivity, mActivity.bannerContainer);
        } else {
            mActivity.admobBannerFrame.setVisibility(View.VISIBLE);
            mActivity.bannerContainer.setVisibility(View.GONE);
            mActivity.admobBannerFrame.post(new GeneralPurposeBannerLoader(mActivity));
        }
    }
}
