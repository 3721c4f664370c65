/*
 * Reacts to the completion of a Boolean task by choosing which square ad container the theme
 * screen shows and which interstitial it preloads. The value under square_ads, read from the
 * activity's adsHelper, makes one of four containers visible, hides the rest and starts loading
 * into the visible one. Values it does not recognise get the admob banner. The value under
 * interstitial is then stored through InterPrefs and selects the fb or admob interstitial loader,
 * with admob as the fallback. The activity's containers, adsHelper and fbInterstitialAd must exist
 * before the task completes.
 */
package app.ads.lock;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.appLock.AppLockSettingActivity;
import com.garvelor.safefoldervaultapp.appLock.ChangeThemeActivity;

import app.ads.AdUtils;
import app.ads.InterPrefs;
import app.ads.PrefsAndAds;

public class ChangeThemeAdsListener implements OnCompleteListener<Boolean> {
    public final ChangeThemeActivity activity;

    public ChangeThemeAdsListener(ChangeThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        // getResult is read only for a successful task, since it throws on a failed one; the ads
        // are set up either way.
        if (task.isSuccessful()) {
            Log.d("TAG", "Config params updated: " + task.getResult().booleanValue());
        }
        // Show the square ad container matching the remotely configured type
        String adType = this.activity.adsHelper.getString("square_ads");
        // equals is called on the returned string, so adsHelper.getString must not return null;
        // each branch leaves exactly one container VISIBLE.
        if (adType.equals("admob_banner")) {
            this.activity.fbNativeCard.setVisibility(View.GONE);
            this.activity.admobNativeCard.setVisibility(View.GONE);
            this.activity.admobBannerContainer.setVisibility(View.VISIBLE);
            this.activity.fbBannerContainer.setVisibility(View.GONE);
            // Posting to the container defers loading to a later UI-thread pass, after the
            // container has become visible.
            activity.admobBannerContainer.post(new ChangeThemeBannerRunnable(activity));
        } else if (adType.equals("admob_native")) {
            this.activity.fbNativeCard.setVisibility(View.GONE);
            this.activity.admobNativeCard.setVisibility(View.VISIBLE);
            this.activity.admobBannerContainer.setVisibility(View.GONE);
            this.activity.fbBannerContainer.setVisibility(View.GONE);
            PrefsAndAds.loadCommonNativeAd(activity, this.activity.admobNativeCard);
        } else if (adType.equals("fb_banner")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerContainer.setVisibility(View.GONE);
            activity.fbBannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookRectangleBanner(activity, activity.fbBannerContainer);
        } else if (adType.equals("fb_native")) {
            activity.fbNativeCard.setVisibility(View.VISIBLE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerContainer.setVisibility(View.GONE);
            activity.fbBannerContainer.setVisibility(View.GONE);
            // The fb_native branch loads into fbNativeAdLayout, a separate view from the
            // fbNativeCard shown above.
            AdUtils.loadNativeAd(activity, activity.fbNativeAdLayout);
        } else {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBannerContainer.setVisibility(View.VISIBLE);
            activity.fbBannerContainer.setVisibility(View.GONE);
            // Any value other than the four names gets the admob banner, loaded through the
            // Default runnable.
            activity.admobBannerContainer.post(new ChangeThemeDefaultBannerRunnable(activity));
        }
        String interstitialType = this.activity.adsHelper.getString("interstitial");
        // The interstitial type is stored before any loader runs.
        InterPrefs.setInterValue(this.activity, interstitialType);
        if (interstitialType.equals("admob")) {
            // The admob loader is given AppLockSettingActivity.class; the admob branch and the
            // fallback branch make the same call.
            AdUtils.loadAdmobInterstitial(this.activity, AppLockSettingActivity.class);
        } else if (interstitialType.equals("fb")) {
            // The returned object is kept in fbInterstitialAd, and the next call reads that same
            // field, so the two calls must stay in this order.
            this.activity.fbInterstitialAd = AdUtils.loadFacebookInterstitial(this.activity, this.activity.fbInterstitialAd);
            AdUtils.loadFacebookInterstitialAd(this.activity, this.activity.fbInterstitialAd);
        } else {
            AdUtils.loadAdmobInterstitial(this.activity, AppLockSettingActivity.class);
        }
    }
}
