/*
 * Completion listener for a config fetch that sets up both the banner and the interstitial for
 * PhotoVideoActivity. For the "banner" value, "fb" loads the alternate container directly, while
 * "admob" and any other value post a runnable that fills the adaptive banner container. The
 * "interstitial" value is saved through InterPrefs. Then "fb" builds and loads the alternate
 * interstitial, and every other value calls the activity's loadInterstitialAd.
 */
package app.vault.gallery;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.photoMovieVault.PhotoVideoActivity;

import app.ads.AdUtils;
import app.ads.InterPrefs;

public class PhotoVideoBannerListener implements OnCompleteListener<Boolean> {


    public final PhotoVideoActivity activity;


    public PhotoVideoBannerListener(PhotoVideoActivity photoVideoActivity) {
        this.activity = photoVideoActivity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            Log.d("TAG", "Config params updated: " + task.getResult().booleanValue());
        }
        String c = this.activity.adManager.getString("banner");
        if (c.equals("admob")) {
            this.activity.bannerAdmobContainer.setVisibility(View.VISIBLE);
            this.activity.bannerContainer.setVisibility(View.GONE);
            this.activity.bannerAdmobContainer.post(new VideoAdShowRunnable(this.activity));
        } else if (c.equals("fb")) {
            this.activity.bannerAdmobContainer.setVisibility(View.GONE);
            this.activity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(this.activity, this.activity.bannerContainer);
        } else {
            this.activity.bannerAdmobContainer.setVisibility(View.VISIBLE);
            this.activity.bannerContainer.setVisibility(View.GONE);
            this.activity.bannerAdmobContainer.post(new PhotoVideoRunnable(this.activity));
        }
        String c2 = this.activity.adManager.getString("interstitial");
        // The value is stored before any load starts, whatever it is.
        InterPrefs.setInterValue(this.activity, c2);
        if (c2.equals("admob")) {
            this.activity.loadInterstitialAd();
        } else if (c2.equals("fb")) {
            // The activity's field is replaced with what loadFacebookInterstitial returns, and
            // that object is what gets loaded next.
            this.activity.facebookInterstitial = AdUtils.loadFacebookInterstitial(this.activity, this.activity.facebookInterstitial);
            AdUtils.loadFacebookInterstitialAd(this.activity, this.activity.facebookInterstitial);
        } else {
            this.activity.loadInterstitialAd();
        }
    }
}
