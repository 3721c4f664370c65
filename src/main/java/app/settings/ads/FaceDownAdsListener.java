package app.settings.ads;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.settings.FaceDownLockActivity;

import app.ads.AdUtils;
import app.ads.InterPrefs;
import app.ads.PrefsAndAds;

public class FaceDownAdsListener implements OnCompleteListener<Boolean> {
    public final FaceDownLockActivity activity;

    public FaceDownAdsListener(FaceDownLockActivity faceDownLockActivity) {
        this.activity = faceDownLockActivity;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            StringBuilder sbH = new StringBuilder("Config params updated: ");
            sbH.append(task.getResult().booleanValue());
            Log.d("TAG", sbH.toString());
        }
        FaceDownLockActivity faceDownLockActivity = this.activity;
        String strB = faceDownLockActivity.remoteConfig.getString("square_ads");
        if (strB.equals("admob_banner")) {
            faceDownLockActivity.fbNativeCard.setVisibility(8);
            faceDownLockActivity.admobNativeCard.setVisibility(8);
            faceDownLockActivity.admobBanner.setVisibility(0);
            faceDownLockActivity.fbBanner.setVisibility(8);
            faceDownLockActivity.admobBanner.post(new FaceDownBannerLoader(faceDownLockActivity));
        } else if (strB.equals("admob_native")) {
            faceDownLockActivity.fbNativeCard.setVisibility(8);
            faceDownLockActivity.admobNativeCard.setVisibility(0);
            faceDownLockActivity.admobBanner.setVisibility(8);
            faceDownLockActivity.fbBanner.setVisibility(8);
            PrefsAndAds.loadCommonNativeAd(faceDownLockActivity, faceDownLockActivity.admobNativeCard);
        } else if (strB.equals("fb_banner")) {
            faceDownLockActivity.fbNativeCard.setVisibility(8);
            faceDownLockActivity.admobNativeCard.setVisibility(8);
            faceDownLockActivity.admobBanner.setVisibility(8);
            faceDownLockActivity.fbBanner.setVisibility(0);
            AdUtils.loadFacebookRectangleBanner(faceDownLockActivity, faceDownLockActivity.fbBanner);
        } else if (strB.equals("fb_native")) {
            faceDownLockActivity.fbNativeCard.setVisibility(0);
            faceDownLockActivity.admobNativeCard.setVisibility(8);
            faceDownLockActivity.admobBanner.setVisibility(8);
            faceDownLockActivity.fbBanner.setVisibility(8);
            AdUtils.loadNativeAd(faceDownLockActivity, faceDownLockActivity.nativeAdContainer);
        } else {
            faceDownLockActivity.fbNativeCard.setVisibility(8);
            faceDownLockActivity.admobNativeCard.setVisibility(8);
            faceDownLockActivity.admobBanner.setVisibility(0);
            faceDownLockActivity.fbBanner.setVisibility(8);
            faceDownLockActivity.admobBanner.post(new FaceDownBannerLoaderFallback(faceDownLockActivity));
        }
        FaceDownLockActivity faceDownLockActivity2 = this.activity;
        String strB2 = faceDownLockActivity2.remoteConfig.getString("interstitial");
        InterPrefs.setInterValue(faceDownLockActivity2, strB2);
        if (strB2.equals("admob")) {
            AdUtils.loadAdmobInterstitial(faceDownLockActivity2, MainActivity.class);
        } else {
            if (!strB2.equals("fb")) {
                AdUtils.loadAdmobInterstitial(faceDownLockActivity2, MainActivity.class);
                return;
            }
            faceDownLockActivity2.interstitialAd = AdUtils.loadFacebookInterstitial(faceDownLockActivity2, faceDownLockActivity2.interstitialAd);
            AdUtils.loadFacebookInterstitialAd(faceDownLockActivity2, faceDownLockActivity2.interstitialAd);
        }
    }
}
