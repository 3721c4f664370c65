package app.settings.ads;

import android.view.View;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.settings.UninstallProtectionActivity;

import app.ads.AdUtils;
import app.ads.InterPrefs;
import app.ads.PrefsAndAds;

public class UninstallConfigListener implements OnCompleteListener<Boolean> {
    public final UninstallProtectionActivity activity;

    public UninstallConfigListener(UninstallProtectionActivity uninstallProtectionActivity) {
        this.activity = uninstallProtectionActivity;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            StringBuilder sbH = new StringBuilder("Config params updated: ");
            sbH.append(task.getResult().booleanValue());
            Log.d("TAG", sbH.toString());
        }
        String strB = this.activity.adManager.getString("square_ads");
        if (strB.equals("admob_banner")) {
            this.activity.fbNativeCard.setVisibility(View.GONE);
            this.activity.admobNativeCard.setVisibility(View.GONE);
            this.activity.admobBanner.setVisibility(View.VISIBLE);
            this.activity.fbBanner.setVisibility(View.GONE);
            this.activity.admobBanner.post(new UninstallAdLoader(this.activity));
        } else if (strB.equals("admob_native")) {
            this.activity.fbNativeCard.setVisibility(View.GONE);
            this.activity.admobNativeCard.setVisibility(View.VISIBLE);
            this.activity.admobBanner.setVisibility(View.GONE);
            this.activity.fbBanner.setVisibility(View.GONE);
            PrefsAndAds.loadCommonNativeAd(this.activity, this.activity.admobNativeCard);
        } else if (strB.equals("fb_banner")) {
            this.activity.fbNativeCard.setVisibility(View.GONE);
            this.activity.admobNativeCard.setVisibility(View.GONE);
            this.activity.admobBanner.setVisibility(View.GONE);
            this.activity.fbBanner.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookRectangleBanner(this.activity, this.activity.fbBanner);
        } else if (strB.equals("fb_native")) {
            this.activity.fbNativeCard.setVisibility(View.VISIBLE);
            this.activity.admobNativeCard.setVisibility(View.GONE);
            this.activity.admobBanner.setVisibility(View.GONE);
            this.activity.fbBanner.setVisibility(View.GONE);
            AdUtils.loadNativeAd(this.activity, this.activity.nativeAdContainer);
        } else {
            this.activity.fbNativeCard.setVisibility(View.GONE);
            this.activity.admobNativeCard.setVisibility(View.GONE);
            this.activity.admobBanner.setVisibility(View.VISIBLE);
            this.activity.fbBanner.setVisibility(View.GONE);
            this.activity.admobBanner.post(new UninstallAdLoaderFallback(this.activity));
        }
        String strB2 = this.activity.adManager.getString("interstitial");
        InterPrefs.setInterValue(this.activity, strB2);
        if (strB2.equals("admob")) {
            AdUtils.loadAdmobInterstitial(this.activity, MainActivity.class);
        } else if (strB2.equals("fb")) {
            this.activity.interstitialAd = AdUtils.loadFacebookInterstitial(this.activity, this.activity.interstitialAd);
            AdUtils.loadFacebookInterstitialAd(this.activity, this.activity.interstitialAd);
        } else {
            AdUtils.loadAdmobInterstitial(this.activity, MainActivity.class);
        }
    }
}
