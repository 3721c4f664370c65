package com.garvelor.safefoldervaultapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.garvelor.safefoldervaultapp.base.BaseActivity;
import com.garvelor.safefoldervaultapp.utils.AdSettings;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

import e.l.e.c0.j_2;

/**
 * Shows the privacy policy text from a string resource.
 */
public class PrivacyPolicyActivity extends BaseActivity {
    public TextView policyTextView;
    public j_2 adManager;
    public InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The same network choice as the FAQ screen. "admob" and unrecognised values show the
        // AdMob interstitial, while "fb" shows the Audience Network interstitial only when one is
        // loaded.
        if (AdSettings.getInterValue(PrivacyPolicyActivity.this).equals("admob")) {
            AppUtils.showAdmobInterstitial(PrivacyPolicyActivity.this);
        } else if (AdSettings.getInterValue(PrivacyPolicyActivity.this).equals("fb")) {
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
            AppUtils.showAdmobInterstitial(PrivacyPolicyActivity.this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        adManager = AppUtils.createAdManager();
        // The title is a literal string, not a resource, so it is not localised.
        AppUtils.setupToolbar(this, "Privacy Policy");
        adManager.a().b(this, new PrivacyPolicyConfigListener(this));

        policyTextView = findViewById(R.id.text_view_privacy_policy);
        policyTextView.setText(R.string.info_privacy_policy);

    }

    @Override
    public void onPause() {
        super.onPause();

    }

}
