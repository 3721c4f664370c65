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
        if (task.isSuccessful()) {
            StringBuilder sbH = new StringBuilder("Config params updated: ");
            sbH.append(task.getResult().booleanValue());
            Log.d("TAG", sbH.toString());
        }
        AuthByFingerPrint authByFingerPrint = this.activity;
        String strB = authByFingerPrint.remoteConfig.getString("interstitial_home");
        Log.e("TAG111:", "displayWelcomeMessage: " + strB);
        if (strB.equals("admob")) {
            authByFingerPrint.loadInterstitialAd();
            return;
        }
        if (strB.equals("fb")) {
            authByFingerPrint.facebookInterstitial = new InterstitialAd(authByFingerPrint, authByFingerPrint.getResources().getString(R.string.interstial_fb_home_page));
            InterstitialAdListener fingerPrintInterstitialListener = new FingerPrintInterstitialListener(authByFingerPrint);
            authByFingerPrint.facebookInterstitial.loadAd(authByFingerPrint.facebookInterstitial.buildLoadAdConfig().withAdListener(fingerPrintInterstitialListener).build());
        } else {
            authByFingerPrint.loadInterstitialAd();
        }
    }
}
