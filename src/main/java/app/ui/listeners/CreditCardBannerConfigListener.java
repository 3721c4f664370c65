/*
 * Completion callback for a config fetch that chooses the banner on the credit card screen. A
 * successful task's Boolean result is logged; a failed task still reaches the choice, which reads
 * adController's current "banner" value. Each branch makes one of admobBanner and bannerContainer
 * visible and the other gone before loading.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.wallet.ViewCreditCardDetailActivity;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class CreditCardBannerConfigListener implements OnCompleteListener<Boolean> {
    public final ViewCreditCardDetailActivity activity;

    public CreditCardBannerConfigListener(ViewCreditCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            Boolean updated = task.getResult();
            AppUtils.logBoolean("Config params updated: ", updated, "TAG");
        }

        // Show the banner of the network named by the "banner" setting
        String adNetworkName = this.activity.adController.getString("banner");
        if (adNetworkName.equals("admob")) {
            this.activity.admobBanner.setVisibility(View.VISIBLE);
            this.activity.bannerContainer.setVisibility(View.GONE);
            // post runs the AdMob load later from admobBanner's message queue, after this callback
            // returns.
            this.activity.admobBanner.post(new CreditCardAdmobBannerRunnable(this.activity));
        } else if (adNetworkName.equals("fb")) {
            this.activity.admobBanner.setVisibility(View.GONE);
            this.activity.bannerContainer.setVisibility(View.VISIBLE);
            // The fb banner loads at once rather than being posted.
            AdUtils.loadFacebookBanner(this.activity, this.activity.bannerContainer);
        } else {
            // Any other value falls back to AdMob through CreditCardDefaultBannerRunnable, with
            // the same load as the admob branch.
            this.activity.admobBanner.setVisibility(View.VISIBLE);
            this.activity.bannerContainer.setVisibility(View.GONE);
            this.activity.admobBanner.post(new CreditCardDefaultBannerRunnable(this.activity));
        }
    }
}
