/*
 * Shows the splash layout, loads remote config through AdUtils, reads the installed version name
 * into versionNumber, and starts a counter thread that ticks 30 times at 100 ms each. When the
 * network is reachable, navigation is left to a SplashEventListener registered on the "user"
 * database node, which receives this activity. Otherwise a runnable on the shared handler opens
 * IndexActivity after three seconds. showInterstitialAd loads an AdMob interstitial and shows it
 * as soon as it loads. A failed load goes straight to openIndexActivity. onDestroy clears the
 * handler so no queued navigation runs after the splash is gone.
 */
package com.garvelor.safefoldervaultapp;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tuyenmonkey.mkloader.MKLoader;

import app.ads.AdUtils;
import app.callbacks.SplashFullScreenCallback;
import app.callbacks.SplashEventListener;

public class SplashActivity extends AppCompatActivity  {


    public InterstitialAd interstitialAd;
    public FirebaseRemoteConfig prefs;

    public DatabaseReference dbReference;

    public double versionNumber;
    public String unusedTextJ, unusedTextK, unusedTextL;
    public double unusedValueG, unusedValueH;

    /**
     * Built during construction on the main thread, so its runnables run there. It carries both
     * the delayed offline navigation and the counter thread's posts.
     */
    public final Handler handler = new Handler();

    /**
     * Written only by the counter thread in onCreate, which stops once it reaches 30, about three
     * seconds of 100 ms steps.
     */
    public int progress = 0;
    public AlertDialog database;

    public com.facebook.ads.InterstitialAd facebookInterstitialAd;


    /**
     * finish() drops the splash from the back stack, so pressing back in IndexActivity does not
     * return here. FLAG_ACTIVITY_NO_USER_ACTION marks the switch as not user-initiated, so the
     * outgoing activity gets no onUserLeaveHint.
     */
    public void openIndexActivity() {
        Intent intent = new Intent(SplashActivity.this, IndexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(intent);
        finish();
    }


    /**
     * The load callback of showInterstitialAd, holding this activity for SplashFullScreenCallback.
     */
    public abstract class AdCallback extends InterstitialAdLoadCallback {
        /**
         * Inside onAdLoaded, "this" is the callback object and not the activity, so this field is
         * how SplashFullScreenCallback reaches the activity it was passed with.
         */
        public final SplashActivity activity = SplashActivity.this;
    }

    public void showInterstitialAd() {

        AdUtils.md5(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
        Bundle extras = new Bundle();
        // AdMob network extra "rdp" set to 1 asks for restricted data processing on this request.
        extras.putInt("rdp", 1);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        InterstitialAd.load(this, this.getResources().getString(R.string.interstitial_app_loading), adRequest, new AdCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {

                // The interstitialAd reference will be null until
                // an ad is loaded.

                SplashActivity.this.interstitialAd = interstitialAd;
                // The full-screen callback is attached before show() so that every dismiss or
                // show-failure event from this ad goes to SplashFullScreenCallback.
                SplashActivity.this.interstitialAd.setFullScreenContentCallback(new SplashFullScreenCallback(this));

                SplashActivity.this.interstitialAd.show(SplashActivity.this);

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                // Handle the error

                interstitialAd = null;
                openIndexActivity();
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_in_middle);
        prefs = AdUtils.initRemoteConfig();

        TextView loading = (TextView) findViewById(R.id.txtLoadingValue);
        MKLoader progressBar = (MKLoader) findViewById(R.id.progressBar);


        // Resolve the Firebase database instance and a reference to the "user" node.
        dbReference = FirebaseDatabase.getInstance().getReference("user");

        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Parses the version name as a number, so a name such as "1.5" gives 1.5.
        versionNumber = Double.parseDouble(pInfo.versionName);
        // Online, the "user" listener decides what happens next. Offline, the splash simply waits
        // 3000 ms and then opens IndexActivity.
        if (AdUtils.isNetworkConnected(SplashActivity.this)) {


            // Register a value listener on the "user" node.
            dbReference.addValueEventListener(new SplashEventListener(this));
        } else {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openIndexActivity();
                }
            }, 3000);
        }


        // Runs off the main thread so the sleeps do not block the UI. Each step posts to the
        // main-thread handler, and onDestroy's removeCallbacksAndMessages discards any posts still
        // queued.
        new Thread(new Runnable() {
            @Override public void run () {
                while (progress < 30) {
                    // Update the progress status
                    progress += 1;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {


                        }
                    });
                    try {
                        // Sleep the thread for 100 milliseconds
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }


    @Override
    public void onDestroy() {
        // Removing every callback stops the offline three-second runnable from starting
        // IndexActivity after this activity has been destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
