package app.settings.ads;

import com.garvelor.safefoldervaultapp.settings.FaceDownLockActivity;

import app.ads.AdUtils;

public class FaceDownBannerLoaderFallback implements Runnable {
    public final FaceDownLockActivity activity;

    public FaceDownBannerLoaderFallback(FaceDownLockActivity faceDownLockActivity) {
        this.activity = faceDownLockActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        FaceDownLockActivity faceDownLockActivity = this.activity;
        AdUtils.loadSquareBannerAd(faceDownLockActivity, null, this.activity.admobBanner);
    }
}
