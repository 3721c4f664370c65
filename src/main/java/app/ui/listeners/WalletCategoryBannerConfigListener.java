/*
 * Once an ad configuration task completes, sets up both the banner and the interstitial for the
 * wallet category screen from values read through activity.adController. The banner follows the
 * same "admob"/"fb"/other split as the other config listeners. Next, the "interstitial" value is
 * stored with InterPrefs and selects which interstitial loader to call. Both steps run whether or
 * not the task succeeded.
 */
package app.ui.listeners;

import android.view.View;

import app.ads.AdUtils;
import app.ads.InterPrefs;
import com.garvelor.safefoldervaultapp.utils.AppUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.wallet.WalletCategoryActivity;

public class WalletCategoryBannerConfigListener implements OnCompleteListener<Boolean> {

    public final WalletCategoryActivity activity;

    public WalletCategoryBannerConfigListener(WalletCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Failure only skips this log; banner and interstitial setup below still run.
        if (task.isSuccessful()) {
            AppUtils.logValue("Config params updated: ", task.getResult(), "TAG");
        }

        // equals is called on both read values, so each must be non-null.
        String bannerVal = activity.adController.getString("banner");
        if(bannerVal.equals("admob")) {
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.admobBanner.post(new WalletCategoryAdmobBannerLoader(activity));
        }
        else if(bannerVal.equals("fb")){
            activity.admobBanner.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(activity,activity.bannerContainer);
        }
        else {
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.admobBanner.post(new WalletCategoryBannerRunnable(activity));
        }

        String interstitialVal = activity.adController.getString("interstitial");
        // The interstitial value is saved before any loading, so it is stored even when it matches
        // no branch.
        InterPrefs.setInterValue(activity, interstitialVal);

        if(interstitialVal.equals("admob")) {
            // "admob" and any unrecognised value make the same call, passing MainActivity.class
            // along with the activity.
            AdUtils.loadAdmobInterstitial(activity, MainActivity.class);
        }
        else if(interstitialVal.equals("fb")){
            // The object returned here replaces activity.interstitialAd before the next call, so
            // loadFacebookInterstitialAd receives that returned object rather than the previous
            // field value.
            activity.interstitialAd = AdUtils.loadFacebookInterstitial(activity,activity.interstitialAd);
            AdUtils.loadFacebookInterstitialAd(activity,activity.interstitialAd);
        }
        else {
            AdUtils.loadAdmobInterstitial(activity, MainActivity.class);
        }
    }
}
