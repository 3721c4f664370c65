/*
 * Shows a freshly loaded native ad inside a given CardView. If the activity is going away the ad
 * is destroyed at once. Otherwise it replaces the ad held in the shared PrefsAndAds.nativeAd slot,
 * is bound to a newly inflated ad view and becomes the card's only child.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.garvelor.safefoldervaultapp.R;

public class CardNativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final Activity activity;
    public final CardView cardView;

    public CardNativeAdListener(Activity activity, CardView cardView) {
        this.activity = activity;
        this.cardView = cardView;
    }

    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        // A destroyed, finishing or recreating activity has no screen to show the ad on, so the ad
        // is released instead of displayed.
        if (activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations()) {
            nativeAd.destroy();
            return;
        }

        // The shared slot holds one ad at a time, so the old ad is destroyed before being
        // overwritten.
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
        cardView.removeAllViews();
        cardView.addView(adView);
    }



}
