package app.settings.ads;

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
        UninstallProtectionActivity uninstallProtectionActivity = this.activity;
        String strB = uninstallProtectionActivity.adManager.getString("square_ads");
        if (strB.equals("admob_banner")) {
            uninstallProtectionActivity.fbNativeCard.setVisibility(8);
            uninstallProtectionActivity.admobNativeCard.setVisibility(8);
            uninstallProtectionActivity.admobBanner.setVisibility(0);
            uninstallProtectionActivity.fbBanner.setVisibility(8);
            uninstallProtectionActivity.admobBanner.post(new UninstallAdLoader(uninstallProtectionActivity));
        } else if (strB.equals("admob_native")) {
            uninstallProtectionActivity.fbNativeCard.setVisibility(8);
            uninstallProtectionActivity.admobNativeCard.setVisibility(0);
            uninstallProtectionActivity.admobBanner.setVisibility(8);
            uninstallProtectionActivity.fbBanner.setVisibility(8);
            PrefsAndAds.loadCommonNativeAd(uninstallProtectionActivity, uninstallProtectionActivity.admobNativeCard);
        } else if (strB.equals("fb_banner")) {
            uninstallProtectionActivity.fbNativeCard.setVisibility(8);
            uninstallProtectionActivity.admobNativeCard.setVisibility(8);
            uninstallProtectionActivity.admobBanner.setVisibility(8);
            uninstallProtectionActivity.fbBanner.setVisibility(0);
            AdUtils.loadFacebookRectangleBanner(uninstallProtectionActivity, uninstallProtectionActivity.fbBanner);
        } else if (strB.equals("fb_native")) {
            uninstallProtectionActivity.fbNativeCard.setVisibility(0);
            uninstallProtectionActivity.admobNativeCard.setVisibility(8);
            uninstallProtectionActivity.admobBanner.setVisibility(8);
            uninstallProtectionActivity.fbBanner.setVisibility(8);
            AdUtils.loadNativeAd(uninstallProtectionActivity, uninstallProtectionActivity.nativeAdContainer);
        } else {
            uninstallProtectionActivity.fbNativeCard.setVisibility(8);
            uninstallProtectionActivity.admobNativeCard.setVisibility(8);
            uninstallProtectionActivity.admobBanner.setVisibility(0);
            uninstallProtectionActivity.fbBanner.setVisibility(8);
            uninstallProtectionActivity.admobBanner.post(new UninstallAdLoaderFallback(uninstallProtectionActivity));
        }
        UninstallProtectionActivity uninstallProtectionActivity2 = this.activity;
        String strB2 = uninstallProtectionActivity2.adManager.getString("interstitial");
        InterPrefs.setInterValue(uninstallProtectionActivity2, strB2);
        if (strB2.equals("admob")) {
            AdUtils.loadAdmobInterstitial(uninstallProtectionActivity2, MainActivity.class);
        } else if (strB2.equals("fb")) {
            uninstallProtectionActivity2.interstitialAd = AdUtils.loadFacebookInterstitial(uninstallProtectionActivity2, uninstallProtectionActivity2.interstitialAd);
            AdUtils.loadFacebookInterstitialAd(uninstallProtectionActivity2, uninstallProtectionActivity2.interstitialAd);
        } else {
            AdUtils.loadAdmobInterstitial(uninstallProtectionActivity2, MainActivity.class);
        }
    }
}
