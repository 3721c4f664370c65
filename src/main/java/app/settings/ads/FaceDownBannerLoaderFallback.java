/*
 * Runnable that is posted to the face-down lock screen's AdMob banner when the square ad type is
 * unrecognised; it makes the same square banner load call as FaceDownBannerLoader.
 */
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
        AdUtils.loadSquareBannerAd(this.activity, null, this.activity.admobBanner);
    }
}
