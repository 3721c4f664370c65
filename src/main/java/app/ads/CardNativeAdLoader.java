/*
 * Shows a loaded native ad in a CardView, in the same steps as the card listener. The ad is
 * dropped when the activity is ending. Otherwise it takes the place of the ad in
 * PrefsAndAds.nativeAd, fills an inflated ad view and replaces whatever the card held.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.garvelor.safefoldervaultapp.R;

public class CardNativeAdLoader implements NativeAd.OnNativeAdLoadedListener{
    public final Activity activity;
    public final CardView cardView;

    public CardNativeAdLoader(Activity activity, CardView cardView) {
        this.activity = activity;
        this.cardView = cardView;
    }

    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        // Skips display and frees the ad when the activity is destroyed, finishing or changing
        // configuration.
        if (activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations()) {
            nativeAd.destroy();
            return;
        }

        // Any ad already in the shared slot is destroyed first, leaving only the newest one held.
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
