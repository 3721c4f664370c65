package com.garvelor.safefoldervaultapp;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.common.internal.Preconditions;
import com.tuyenmonkey.mkloader.MKLoader;

import d.b.c.h_2;
import d.b.c.i_2;

import e.l.e.c0.j_2;
import e.l.e.g_2;
import e.l.e.p.e_2;
import e.l.e.p.f_2;
import e.l.e.p.l_2;
import e.l.e.p.s.q0;
import e.l.e.p.s.u0;
import e.l.e.p.s.w;
import e.l.e.p.s.x0.k_2;
import app.ads.AdUtils;
import app.callbacks.SplashFullScreenCallback;
import app.callbacks.SplashEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Launch screen. Offline, it waits 3 seconds and opens IndexActivity; online, it registers a value
 * listener on the "user" node and leaves the next step to SplashEventListener.
 */
public class SplashActivity extends i_2  {


    public InterstitialAd interstitialAd;
    public j_2 prefs;

    public f_2 dbReference;

    public double versionNumber;
    public String unusedTextJ, unusedTextK, unusedTextL;
    public double unusedValueG, unusedValueH;

    public final Handler handler = new Handler();

    public int progress = 0;
    public h_2 database;

    public com.facebook.ads.InterstitialAd facebookInterstitialAd;


    /**
     * FLAG_ACTIVITY_NO_USER_ACTION stops this hand-off from counting as a user leave (no
     * onUserLeaveHint). finish() takes the splash off the back stack, so Back from IndexActivity
     * does not return here.
     */
    public void openIndexActivity() {
        Intent intent = new Intent(SplashActivity.this, IndexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(intent);
        finish();
    }


    /**
     * The ad is shown as soon as it loads. If loading fails, IndexActivity opens at once so the
     * splash does not wait for an ad.
     */
    public void showInterstitialAd() {

        AdUtils.md5(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
        Bundle extras = new Bundle();
        // This extras bundle is attached only to requests made through the AdMob adapter.
        extras.putInt("rdp", 1);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        InterstitialAd.load(this, this.getResources().getString(R.string.interstitial_app_loading), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {

                // The interstitialAd reference will be null until
                // an ad is loaded.

                SplashActivity.this.interstitialAd = interstitialAd;
                SplashActivity.this.interstitialAd.show(SplashActivity.this);

                SplashActivity.this.interstitialAd.setFullScreenContentCallback(new SplashFullScreenCallback(this));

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
        g_2 firebaseApp = g_2.b();
        firebaseApp.a();
        String databaseUrl = firebaseApp.c.c;
        if (databaseUrl == null) {
            firebaseApp.a();
            if (firebaseApp.c.g == null) {
                throw new e_2("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
            }
            StringBuilder urlBuilder = new StringBuilder().append("https://");
            firebaseApp.a();
            databaseUrl = urlBuilder.append(firebaseApp.c.g).append("-default-rtdb.firebaseio.com").toString();
        }
        e.l.e.p.h_2 firebaseDatabase;
        // The URL must be non-empty and point at the database root. A URL with any path after the
        // host throws e_2 instead of returning an instance.
        synchronized (e.l.e.p.h_2.class) {
            if (TextUtils.isEmpty(databaseUrl)) {
                throw new e_2("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
            }
            Preconditions.j(firebaseApp, "Provided FirebaseApp must not be null.");
            firebaseApp.a();
            e.l.e.p.i_2 databaseComponent = firebaseApp.d.a(e.l.e.p.i_2.class);
            Preconditions.j(databaseComponent, "Firebase Database component is not present.");
            e.l.e.p.s.x0.f_2 parsedUrl = e.l.e.p.s.x0.j_2.c(databaseUrl);
            if (!parsedUrl.b.isEmpty()) {
                throw new e_2("Specified Database URL '" + databaseUrl
                        + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                        + parsedUrl.b.toString());
            }
            firebaseDatabase = databaseComponent.a(parsedUrl.a);
        }
        // c is created lazily and only once per instance, under the instance's own lock.
        synchronized (firebaseDatabase) {
            if (firebaseDatabase.c == null) {
                firebaseDatabase.c = w.a(firebaseDatabase.b, firebaseDatabase.a, firebaseDatabase);
            }
        }
        k_2.b("user");
        e.l.e.p.s.k_2 userPath = new e.l.e.p.s.k_2("user");
        dbReference = new f_2(firebaseDatabase.c, userPath);

        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // versionName must parse as a double, e.g. "2.5" gives 2.5. A name such as "2.5.1" throws
        // NumberFormatException.
        versionNumber = Double.parseDouble(pInfo.versionName);
        if (AdUtils.isNetworkConnected(SplashActivity.this)) {


            // Register a value listener on the "user" node.
            e.l.e.p.m_2 query = dbReference;
            SplashEventListener listener = new SplashEventListener(this);
            // The registration is stored under its own key. When e().b() is false, it is also
            // stored under the key built from the default spec. It must not already belong to a
            // registry; both checks below assert that.
            q0 registration = new q0(query.a_4, listener, new e.l.e.p.s.y0.k_2(query.b, query.c));
            u0 registry = u0.b;
            synchronized (registry.a) {
                List<e.l.e.p.s.i_2> registrations = registry.a.get(registration);
                if (registrations == null) {
                    registrations = new ArrayList<>();
                    registry.a.put(registration, registrations);
                }
                registrations.add(registration);
                if (!registration.e().b()) {
                    e.l.e.p.s.i_2 defaultRegistration = registration.a(e.l.e.p.s.y0.k_2.a(registration.e().a));
                    List<e.l.e.p.s.i_2> defaultRegistrations = registry.a.get(defaultRegistration);
                    if (defaultRegistrations == null) {
                        defaultRegistrations = new ArrayList<>();
                        registry.a.put(defaultRegistration, defaultRegistrations);
                    }
                    defaultRegistrations.add(registration);
                }
                registration.c = true;
                e.l.e.p.s.x0.j_2.b(!registration.g(), "");
                e.l.e.p.s.x0.j_2.b(registration.b == null, "");
                registration.b = registry;
            }
            query.a_4.l(new l_2(query, registration));
        } else {

            // Offline path: no ad and no database read, just a 3000 ms delay before IndexActivity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openIndexActivity();
                }
            }, 3000);
        }


        // Counts progress to 30 in steps of 100 ms, about 3 seconds in total. progress is written
        // from this background thread.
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
