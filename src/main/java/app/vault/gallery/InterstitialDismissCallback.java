/*
 * Full-screen callbacks for a loaded interstitial ad. Each failure or dismissal clears the shared
 * AdUtils.interstitialAd slot. A dismissal then opens MainActivity, passing along the movie flag
 * held by the load callback that created this object.
 */
package app.vault.gallery;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.R;

import app.ads.AdUtils;

public class InterstitialDismissCallback extends FullScreenContentCallback {

    public final InterstitialLoadCallback launcher;

    public InterstitialDismissCallback(InterstitialLoadCallback interstitialLoadCallback) {
        this.launcher = interstitialLoadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        // An interstitial can be shown only once, so the shared slot is cleared before moving on.
        AdUtils.interstitialAd = null;


        Intent intent = new Intent(this.launcher.activity, MainActivity.class);
        // The extra key comes from a string resource, and the value is the isMovie flag given to
        // the load callback.
        intent.putExtra(this.launcher.activity.getString(R.string.is_media_type_Movie), this.launcher.isMovie);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        this.launcher.activity.startActivity(intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdUtils.interstitialAd = null;
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("TAG", "The ad was shown.");
    }
}
