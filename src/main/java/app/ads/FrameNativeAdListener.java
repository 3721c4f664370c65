/*
 * Shows a loaded native ad inside a given FrameLayout. The ad is destroyed straight away when the
 * activity is ending. Otherwise it replaces the ad kept in PrefsAndAds.nativeAd, is bound to an
 * inflated ad view and ends up as the frame's only child.
 */
package app.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.garvelor.safefoldervaultapp.R;

public class FrameNativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final Activity activity;
    public final FrameLayout frameLayout;

    public FrameNativeAdListener(Activity activity, FrameLayout frameLayout) {
        this.activity = activity;
        this.frameLayout = frameLayout;
    }
    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        // An activity that is destroyed, finishing or being recreated cannot show the ad, so the
        // ad is freed instead.
        if (activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations()) {
            nativeAd.destroy();
            return;
        }

        // The previous shared ad is destroyed so that only one native ad is held at a time.
        NativeAd previousAd = PrefsAndAds.nativeAd;
        if (previousAd != null) {
            previousAd.destroy();
        }
        PrefsAndAds.nativeAd = nativeAd;

        NativeAdView adView = (NativeAdView) activity
                .getLayoutInflater()
                .inflate(
                        R.layout.layout_native_ads, null);
        PrefsAndAds.populateNativeAdView(nativeAd, adView);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);

    }
}
