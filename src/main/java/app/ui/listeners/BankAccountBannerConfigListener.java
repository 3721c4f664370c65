/*
 * Completion callback for a config fetch that chooses the banner on the bank account screen. A
 * successful task's Boolean result is logged; a failed task skips only the log, and the choice
 * still reads adHelper's current "banner" value. Each branch leaves exactly one of
 * adMobBannerContainer and bannerContainer visible before starting its loader.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.wallet.AddEditBankAccountDetailActivity;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class BankAccountBannerConfigListener implements OnCompleteListener<Boolean> {
    public final AddEditBankAccountDetailActivity activity;

    public BankAccountBannerConfigListener(AddEditBankAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            Boolean updated = task.getResult();
            AppUtils.logBoolean("Config params updated: ", updated, "TAG");
        }

        // Show the banner of the network named by the "banner" setting
        String adNetworkName = this.activity.adHelper.getString("banner");
        if (adNetworkName.equals("admob")) {
            this.activity.adMobBannerContainer.setVisibility(View.VISIBLE);
            this.activity.bannerContainer.setVisibility(View.GONE);
            // post defers the AdMob load to the container's message queue, so it runs after this
            // callback returns.
            this.activity.adMobBannerContainer.post(new BankAccountAdmobBannerRunnable(this.activity));
        } else if (adNetworkName.equals("fb")) {
            this.activity.adMobBannerContainer.setVisibility(View.GONE);
            this.activity.bannerContainer.setVisibility(View.VISIBLE);
            // The fb banner is loaded at once here rather than posted.
            AdUtils.loadFacebookBanner(this.activity, this.activity.bannerContainer);
        } else {
            // Any other value falls back to AdMob through BankAccountDefaultBannerRunnable, whose
            // load is the same as the admob branch.
            this.activity.adMobBannerContainer.setVisibility(View.VISIBLE);
            this.activity.bannerContainer.setVisibility(View.GONE);
            this.activity.adMobBannerContainer.post(new BankAccountDefaultBannerRunnable(this.activity));
        }
    }
}
