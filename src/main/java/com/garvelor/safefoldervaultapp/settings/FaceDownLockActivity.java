/*
 * Settings screen for the face-down lock, with a switch that turns it on or off and three radio
 * buttons that pick what it does, the type being read back as 0, 1 or 2 from pref_face_down_type.
 * The on/off state is written to the app preferences and to the default shared preference
 * "pref_intru", copied into the static faceDownActive, and decides whether sensorListener is
 * registered for the accelerometer. Choosing type 1 or 2 opens a dialog, either an installed-app
 * picker or a URL entry, whose listeners handle the choice. Ad views are wired after a
 * remote-config fetch, and an interstitial is shown on leaving.
 */
package com.garvelor.safefoldervaultapp.settings;

import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.garvelor.safefoldervaultapp.R;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.ui.adapters.PackageListAdapter;
import app.settings.ads.FaceDownAdsListener;
import app.settings.ads.FaceDownDetector;
import app.settings.ads.FaceDownTypeCancelListener;
import app.settings.ads.FaceDownTypeDialogListener;
import app.settings.ads.FaceDownUrlDialogListener;
import app.ads.AdUtils;
import app.ads.InterPrefs;
import app.ads.PrefsAndAds;

import java.util.ArrayList;
import java.util.List;

import soup.neumorphism.NeumorphCardView;

public class FaceDownLockActivity extends FaceDownDetector {

    public PrefsAndAds prefs;
    public AlertDialog dialog;
    /**
     * Static, so it is shared by every instance and outlives this screen; it is set from the
     * switch and again at the end of every radio click.
     */
    public static boolean faceDownActive;
    public SensorManager sensorManager2;
    public RadioButton radioButton1, radioButton2, radioButton3;
    public CardView admobNativeCard;
    public FrameLayout admobBanner;
    public LinearLayout fbBanner;
    public CardView fbNativeCard;
    public InterstitialAd interstitialAd;
    public NativeAdLayout nativeAdContainer;
    public FirebaseRemoteConfig remoteConfig;
    public FrameLayout commonFrame;

    @Override
    public void onBackPressed() {
        // The superclass handles the back press first; the radio resync and the interstitial run
        // after it.
        super.onBackPressed();

        // Puts the radios back in line with the stored type, so a radio left checked by an
        // unfinished dialog shows the saved choice; a stored value outside 0–2 leaves them as they
        // are.
        if (settingsHelper.getIntOrDefault(R.string.pref_face_down_type, 0) == 0) {
            radioButton1.setChecked(true);
        } else if (settingsHelper.getIntOrDefault(R.string.pref_face_down_type, 0) == 1) {
            radioButton2.setChecked(true);
        } else if (settingsHelper.getIntOrDefault(R.string.pref_face_down_type, 0) == 2) {
            radioButton3.setChecked(true);
        }
        // "admob" and any unrecognised value both show the AdMob interstitial; "fb" shows the
        // Facebook one only if it has already loaded, otherwise nothing is shown.
        if (InterPrefs.getInterValue(this).equals("admob")) {
            AdUtils.showAdmobInterstitial(FaceDownLockActivity.this);
        } else if (InterPrefs.getInterValue(this).equals("fb")) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                AdUtils.showFacebookInterstitial(interstitialAd);
            }
        } else {
            AdUtils.showAdmobInterstitial(FaceDownLockActivity.this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_down);
        remoteConfig = AdUtils.initRemoteConfig();
        AdUtils.setupToolbar(this, "Facedown Lock");
        prefs = new PrefsAndAds(this);
        fbNativeCard = findViewById(R.id.card_square_fb_native);
        admobNativeCard = findViewById(R.id.card_square_admob_native);
        admobBanner = findViewById(R.id.banner_square_admob);
        fbBanner = findViewById(R.id.banner_square_fb);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        commonFrame = findViewById(R.id.framcommon);
        NeumorphCardView mFaceCard = findViewById(R.id.card_face);
        // FaceDownAdsListener receives the fetch result and handles the ad views looked up above;
        // the listener is bound to this activity, so it is dropped if the activity stops before
        // the fetch completes.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new FaceDownAdsListener(this));
        LinearLayout faceDownAction = findViewById(R.id.faceDownAction);
        SwitchCompat faceDownLock = findViewById(R.id.faceDownLock);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.question);
        radioButton1 = findViewById(R.id.button1);
        radioButton2 = findViewById(R.id.button2);
        radioButton3 = findViewById(R.id.button3);

        // Same stored-type-to-radio mapping as in onBackPressed, applied once when the screen is
        // built.
        if (settingsHelper.getIntOrDefault(R.string.pref_face_down_type, 0) == 0) {
            radioButton1.setChecked(true);
        } else if (settingsHelper.getIntOrDefault(R.string.pref_face_down_type, 0) == 1) {
            radioButton2.setChecked(true);
        } else if (settingsHelper.getIntOrDefault(R.string.pref_face_down_type, 0) == 2) {
            radioButton3.setChecked(true);
        }
        faceDownAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        sensorManager2 = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The initial state is set before the listener is attached, so this call does not write
        // anything back.
        faceDownLock.setChecked(prefs.getBooleanOrDefault(R.string.pref_is_face_down_enable, false));
        faceDownLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only changes made by the user's own touch are acted on; programmatic setChecked
                // calls pass through without writing preferences or touching the sensor.
                if (buttonView.isPressed()) {
                    prefs.putValue(R.string.pref_is_face_down_enable, isChecked).commit();
                    // The "pref_intru" copy is what onRadioButtonClickeds reads later to re-apply
                    // the enabled state.
                    PreferenceManager.getDefaultSharedPreferences(FaceDownLockActivity.this).edit().putBoolean("pref_intru", isChecked).commit();

                    faceDownActive = isChecked;
                    if (isChecked) {
                        // A device with no accelerometer only gets a log entry; registration below
                        // runs regardless.
                        if (sensorManager2.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
                            Log.d("TAG", "TYPE_ACCELEROMETER not available");
                        }
                        sensorManager2.registerListener(sensorListener, sensorManager2.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
                    } else {
                        sensorManager2.unregisterListener(sensorListener);
                    }

                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The toolbar Up arrow goes through the same back path, including the
                // interstitial, before the event is also passed to the superclass.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        // Closes whichever dialog a radio click opened last, so it is not left showing over a
        // paused screen.
        if (dialog != null) {
            dialog.dismiss();
        }

        super.onPause();
    }


    /**
     * Handles a radio click by branching on the clicked button's id, then re-applies the enabled
     * state from "pref_intru" whatever button was clicked. Only button1 stores a type directly
     * here; button2 and button3 open dialogs and leave the stored type unchanged.
     */
    public void onRadioButtonClickeds(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        Log.d("CHECKED==>>0", "onRadioButtonClicked: " + checked);
        switch (view.getId()) {

            case R.id.button1:
                if (checked) {
                    Log.d("CHECKED==>>1", "onRadioButtonClicked--1: ");
                }
                // Type 0 needs no extra input, so it is committed immediately.
                prefs.putValue(R.string.pref_face_down_type, 0).commit();
                break;

            case R.id.button2:
                if (checked) {
                    Log.d("CHECKED==>>2", "onRadioButtonClicked--2: ");
                }
                // Flag 0 asks only for basic package information.
                List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);

                // Only apps that can be launched are offered in the list
                ArrayList<PackageInfo> launchableApps = new ArrayList<>();

                for (int i = 0; i < packs.size(); i++) {
                    PackageInfo p = packs.get(i);
                    // A package is offered only when the package manager returns a launch intent
                    // for it. For example, with 120 packages installed and 40 of them launchable,
                    // the dialog lists 40 entries.
                    if (getPackageManager().getLaunchIntentForPackage(p.packageName) != null) {
                        launchableApps.add(p);
                    }
                }

                PackageListAdapter adapter = new PackageListAdapter(FaceDownLockActivity.this, launchableApps);

                AlertDialog.Builder materialDialog = new AlertDialog.Builder(FaceDownLockActivity.this, R.style.CustomDialogTheme);

                materialDialog.setCancelable(false);
                View view1 = getLayoutInflater().inflate(R.layout.layout_dialog, null);
                materialDialog.setView(view1);
                NeumorphCardView text_exit = view1.findViewById(R.id.txt_update);
                TextView app = view1.findViewById(R.id.app);
                TextView update_msz = view1.findViewById(R.id.update_msz);
                NeumorphCardView text_cancel = view1.findViewById(R.id.txt_exit);
                app.setText(getResources().getString(R.string.security_q));
                update_msz.setText(getResources().getString(R.string.forgot_password_not_set_email_msg));
                text_cancel.setVisibility(View.GONE);
                // The listener gets the same launchableApps list that the adapter displays.
                FaceDownTypeDialogListener listener = new FaceDownTypeDialogListener(this, launchableApps);
                materialDialog.setAdapter(adapter, listener);

                // Storing the dialog in the field lets onPause dismiss it.
                dialog = materialDialog.create();
                dialog.setCanceledOnTouchOutside(false);

                dialog.show();

                // The radios are reset right after the dialog opens. With 0 stored, tapping
                // button2 shows the app list while button1 becomes checked again, and it stays
                // that way until a new type is saved.
                if (settingsHelper.getIntOrDefault(R.string.pref_face_down_type, 0) == 0) {
                    radioButton1.setChecked(true);
                } else if (settingsHelper.getIntOrDefault(R.string.pref_face_down_type, 0) == 1) {
                    radioButton2.setChecked(true);
                } else if (settingsHelper.getIntOrDefault(R.string.pref_face_down_type, 0) == 2) {
                    radioButton3.setChecked(true);
                }
                break;

            case R.id.button3:
                if (checked) {
                    Log.d("CHECKED==>>3", "onRadioButtonClicked--3: ");
                }

                // The URL dialog sends its confirm card to FaceDownUrlDialogListener, which gets
                // the edit text, and its exit card to FaceDownTypeCancelListener. Like the app
                // picker, it cannot be cancelled by back or by an outside touch.
                AlertDialog.Builder materialDialog2 = new AlertDialog.Builder(FaceDownLockActivity.this, R.style.CustomDialogTheme);

                materialDialog2.setCancelable(false);
                View view2 = getLayoutInflater().inflate(R.layout.add_todolist_dialog, null);
                materialDialog2.setView(view2);
                NeumorphCardView text_exit2 = view2.findViewById(R.id.txt_update);

                TextView text_edit = view2.findViewById(R.id.text_ok);
                TextView text_cancel2 = view2.findViewById(R.id.text_cancel);
                TextView app2 = view2.findViewById(R.id.app);
                EditText ed_title = view2.findViewById(R.id.edit_txt_title);
                ed_title.setHint("Enter URL");
                NeumorphCardView text_exit1 = view2.findViewById(R.id.txt_exit);
                app2.setText("URL");
                text_exit1.setVisibility(View.VISIBLE);
                text_cancel2.setText("Cancel");
                FaceDownUrlDialogListener listener1 = new FaceDownUrlDialogListener(this, ed_title);

                text_exit2.setOnClickListener(listener1);
                text_exit1.setOnClickListener(new FaceDownTypeCancelListener(FaceDownLockActivity.this));


                dialog = materialDialog2.create();
                dialog.setCanceledOnTouchOutside(false);

                dialog.show();

                break;
        }
        Log.d("CHECKED==>>", "onRadioButtonClicked: " + checked);
        // Copies the "pref_intru" flag back into the app preference and the static field, then
        // registers or unregisters the accelerometer listener to match. Each radio click therefore
        // re-applies the switch state.
        prefs.putValue(R.string.pref_is_face_down_enable, PreferenceManager.getDefaultSharedPreferences(FaceDownLockActivity.this).getBoolean("pref_intru", false)).commit();

        faceDownActive = PreferenceManager.getDefaultSharedPreferences(FaceDownLockActivity.this).getBoolean("pref_intru", false);
        if (PreferenceManager.getDefaultSharedPreferences(FaceDownLockActivity.this).getBoolean("pref_intru", false)) {
            if (sensorManager2.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
                Log.d("TAG", "TYPE_ACCELEROMETER not available");
            }
            sensorManager2.registerListener(sensorListener, sensorManager2.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            sensorManager2.unregisterListener(sensorListener);
        }

    }
}
