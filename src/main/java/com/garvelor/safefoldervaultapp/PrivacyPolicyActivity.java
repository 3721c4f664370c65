/*
 * Displays the privacy policy text under a toolbar and fetches remote config, with
 * RemoteConfigCompleteListener handling completion. On back press the superclass call runs first,
 * and then an interstitial is chosen from the InterPrefs value. AdMob is used for "admob" or any
 * unrecognized value, and the Audience Network interstitial is used for "fb".
 */
package com.garvelor.safefoldervaultapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import net.fendanex.imagepicker.ui.BaseActivity;
import app.ads.InterPrefs;
import app.ads.AdUtils;
import app.callbacks.RemoteConfigCompleteListener;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class PrivacyPolicyActivity extends BaseActivity {
    public TextView policyTextView;
    public FirebaseRemoteConfig adManager;
    public InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (InterPrefs.getInterValue(PrivacyPolicyActivity.this).equals("admob")) {
            AdUtils.showAdmobInterstitial(PrivacyPolicyActivity.this);
        } else if (InterPrefs.getInterValue(PrivacyPolicyActivity.this).equals("fb")) {
            // For "fb" an ad is shown only when interstitialAd is non-null and already loaded;
            // otherwise nothing further happens on back press.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                Log.d("TAG", "showInterstitialModule: 111");
                if (interstitialAd.isAdLoaded()) {
                    Log.d("TAG", "showInterstitialModule: 222");
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(PrivacyPolicyActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivity(intent);
                }
            }
        } else {
            AdUtils.showAdmobInterstitial(PrivacyPolicyActivity.this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        adManager = AdUtils.initRemoteConfig();
        // The toolbar title here is a fixed English string, unlike the FAQ screen, which reads its
        // title from resources.
        AdUtils.setupToolbar(this, "Privacy Policy");
        adManager.fetchAndActivate().addOnCompleteListener(this, new RemoteConfigCompleteListener(this));

        policyTextView = findViewById(R.id.text_view_privacy_policy);
        policyTextView.setText(R.string.info_privacy_policy);

    }

    @Override
    public void onPause() {
        super.onPause();

    }

}
