/*
 * Runs when the fingerprint screen's remote config fetch completes and picks an interstitial
 * network from the "interstitial_home" value. For "fb", it builds a Facebook InterstitialAd with
 * the home-page placement id from resources, stores it on the activity and starts loading it with
 * FingerPrintInterstitialListener attached. For "admob" and any other value, it calls the
 * activity's loadInterstitialAd.
 */
package app.settings.ads;

import android.util.Log;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.settings.AuthByFingerPrint;

public class FingerPrintInterstitialLoader implements OnCompleteListener<Boolean> {
    public final AuthByFingerPrint activity;

    public FingerPrintInterstitialLoader(AuthByFingerPrint authByFingerPrint) {
        this.activity = authByFingerPrint;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task<Boolean> task) {
        // A failed fetch only skips this log line; the config value is still read below.
        if (task.isSuccessful()) {
            StringBuilder sbH = new StringBuilder("Config params updated: ");
            sbH.append(task.getResult().booleanValue());
            Log.d("TAG", sbH.toString());
        }
        String interstitialType = this.activity.remoteConfig.getString("interstitial_home");
        Log.e("TAG111:", "displayWelcomeMessage: " + interstitialType);
        // "admob" returns here, and the final else makes the same call for any unrecognised value.
        if (interstitialType.equals("admob")) {
            this.activity.loadInterstitialAd();
            return;
        }
        if (interstitialType.equals("fb")) {
            // Stored on the activity before loadAd, so the activity holds the same instance that
            // is being loaded.
            this.activity.facebookInterstitial = new InterstitialAd(this.activity, this.activity.getResources().getString(R.string.interstial_fb_home_page));
            InterstitialAdListener fingerPrintInterstitialListener = new FingerPrintInterstitialListener(this.activity);
            // The listener is attached through the load config built from that same ad instance.
            this.activity.facebookInterstitial.loadAd(this.activity.facebookInterstitial.buildLoadAdConfig().withAdListener(fingerPrintInterstitialListener).build());
        } else {
            this.activity.loadInterstitialAd();
        }
    }
}
