/*
 * Full-screen callback for an interstitial that the main activity holds through AdHost. On
 * dismissal it clears the stored interstitial, opens AuthByFingerPrint and finishes the main
 * activity, while a shown ad or a failure to show is only logged.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.garvelor.safefoldervaultapp.MainActivity.AdHost;
import com.garvelor.safefoldervaultapp.settings.AuthByFingerPrint;

public class InterstitialDismissCallback extends FullScreenContentCallback {

    public final AdHost owner;

    public InterstitialDismissCallback(AdHost owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        owner.mainActivity.admobInterstitialAd = null;
        // The ad reference is cleared before navigating. Calling finish() after startActivity
        // takes the main activity off the back stack, so Back from AuthByFingerPrint does not
        // return to it.
        Intent intent = new Intent(owner.mainActivity, AuthByFingerPrint.class);
        owner.mainActivity.startActivity(intent);
        owner.mainActivity.finish();
    }


    /**
     * A failure to show starts no navigation, so the user stays on the main activity.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Log.d("TAG", "The ad was shown.");
    }
}
