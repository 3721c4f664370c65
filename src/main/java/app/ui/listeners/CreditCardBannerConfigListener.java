package app.ui.listeners;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.wallet.ViewCreditCardDetailActivity;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

/**
 * When the config task completes, shows one of the two banner containers and starts loading that
 * network's banner.
 */
public class CreditCardBannerConfigListener implements OnCompleteListener<Boolean> {
    public final ViewCreditCardDetailActivity activity;

    public CreditCardBannerConfigListener(ViewCreditCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // This check affects only the log; banner selection always follows.
        if (task.isSuccessful()) {
            Boolean updated = task.getResult();
            AppUtils.logBoolean("Config params updated: ", updated, "TAG");
        }
        ViewCreditCardDetailActivity mActivity = this.activity;

        // Show the banner of the network named by the "banner" setting
        String adNetworkName = mActivity.adController.getString("banner");
        // Exact, case-sensitive match. Any other value, empty included, uses the AdMob frame.
        if (adNetworkName.equals("admob")) {
            mActivity.admobBanner.setVisibility(View.VISIBLE);
            mActivity.bannerContainer.setVisibility(View.GONE);
            // Posted, so the load runs after this callback returns.
            mActivity.admobBanner.post(new CreditCardAdmobBannerRunnable(mActivity));
        } else if (adNetworkName.equals("fb")) {
            mActivity.admobBanner.setVisibility(View.GONE);
            mActivity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(mActivity, mActivity.bannerContainer);
        } else {
            mActivity.admobBanner.setVisibility(View.VISIBLE);
            mActivity.bannerContainer.setVisibility(View.GONE);
            mActivity.admobBanner.post(new CreditCardDefaultBannerRunnable(mActivity));
        }
    }
}
