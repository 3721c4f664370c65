/*
 * Runnable that is posted to the face-down lock screen's AdMob banner view; when it runs, it loads
 * a square banner ad into that view, passing null as the second argument.
 */
package app.settings.ads;

import com.garvelor.safefoldervaultapp.settings.FaceDownLockActivity;

import app.ads.AdUtils;

public class FaceDownBannerLoader implements Runnable {
    public final FaceDownLockActivity activity;

    public FaceDownBannerLoader(FaceDownLockActivity faceDownLockActivity) {
        this.activity = faceDownLockActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        AdUtils.loadSquareBannerAd(this.activity, null, this.activity.admobBanner);
    }
}
