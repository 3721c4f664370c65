/*
 * Drives the Security settings screen: four switches choose among password, PIN and pattern locks
 * and toggle fingerprint unlock, with their state read from and written back through PrefsAndAds.
 * Turning on one of the three lock types launches its setup screen for a result and turns the
 * other two off locally. onResume and onActivityResult then re-read the stored flags, so the
 * switches show whatever the setup screen saved. The fingerprint switch shows a dialog whose
 * buttons either launch password setup or turn the switch back off. onCreate also starts a
 * remote-config fetch whose listener receives this activity, and Back either returns to
 * MainActivity or shows an interstitial.
 */
package com.garvelor.safefoldervaultapp.settings;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.R;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.settings.ads.FaceDownDetector;
import app.settings.ads.SettingConfigCompleteListener;
import app.ads.InterPrefs;
import app.ads.AdUtils;
import app.ads.PrefsAndAds;

import soup.neumorphism.NeumorphCardView;

public class SettingNextActivity extends FaceDownDetector {

    /**
     * Remote-config instance from AdUtils; its fetch is started once in onCreate.
     */
    public FirebaseRemoteConfig adHelper;
    /**
     * Ad containers looked up from the layout in onCreate; they are assigned before the
     * remote-config fetch starts and are public.
     */
    public CardView admobNativeCard,fbNativeCard;
    public FrameLayout admobBannerFrame,commonFrame;
    public LinearLayout fbBannerLayout;
    public NativeAdLayout nativeAdContainer;
    /**
     * Value of the "qa" extra, or null when the launch intent had none; onBackPressed treats null
     * and "back" differently.
     */
    public String origin;
    /**
     * Interstitial shown on Back when the stored ad network value is "fb"; it is only used when
     * non-null and loaded.
     */
    public InterstitialAd interstitialAd;


    /**
     * Re-reads the three lock-type flags whenever a launched setup screen returns, whatever the
     * request or result code. This replaces the local on/off states the listeners set before
     * launching with what was actually saved. Fingerprint is not refreshed here; onResume, which
     * follows on return, refreshes it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switchPassword.setChecked(PrefsAndAds.isPasswordSwitchOn(SettingNextActivity.this));
        switchPin.setChecked(PrefsAndAds.isPinSwitchOn(SettingNextActivity.this));
        switchPattern.setChecked(PrefsAndAds.isPatternSwitchOn(SettingNextActivity.this));
    }
    /**
     * Brings all four switches back in line with the stored flags each time the screen comes to
     * the foreground. setChecked only notifies listeners when the state changes, and the three
     * lock listeners ignore these calls through their isPressed check. A changed fingerprint value
     * does run the fingerprint listener and its dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        switchPassword.setChecked(PrefsAndAds.isPasswordSwitchOn(this));
        switchPin.setChecked(PrefsAndAds.isPinSwitchOn(this));
        switchPattern.setChecked(PrefsAndAds.isPatternSwitchOn(this));
        switchFingerprint.setChecked(PrefsAndAds.isFingerPrintSwitchOn(this));
        switchPassword.setChecked(PrefsAndAds.isPasswordSwitchOn(this));
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The three lock switches behave as a single choice because each listener turns the other two
     * off. switchFingerprint is not cleared by them and can stay on alongside any of them.
     */
    public SwitchCompat switchPassword, switchPin, switchPattern, switchFingerprint;
    /**
     * Card wrapping the fingerprint switch; it is hidden together with the switch when no
     * fingerprint hardware is available.
     */
    public NeumorphCardView neuSwitchCard;

    /**
     * Set only on API 23 and above, where FingerprintManager exists; otherwise it stays null and
     * the fingerprint switch is hidden.
     */
    public FingerprintManager fingerprintManager;
    /**
     * Shared handle to the most recently built fingerprint dialog. The button handlers dismiss
     * through this field, which is assigned before show, so it refers to the dialog they belong
     * to.
     */
    public AlertDialog dialog;

    /**
     * Builds the screen in a fixed order: layout and toolbar, the remote-config fetch, view
     * lookups, fingerprint visibility, then each switch's initial state followed by its listener.
     * Setting the state before attaching the listener keeps the initial setChecked from running
     * that listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_setting_next);
         adHelper = AdUtils.initRemoteConfig();

        AdUtils.setupToolbar(SettingNextActivity.this,"Security");

        getIntent().getIntExtra("category", 0);
        // origin is only overwritten when the extra is present and otherwise stays null.
        if (getIntent().getStringExtra("qa") != null) {
            origin = getIntent().getStringExtra("qa");
        }



        fbNativeCard=findViewById(R.id.card_square_fb_native);
        admobNativeCard=findViewById(R.id.card_square_admob_native);
        admobBannerFrame=findViewById(R.id.banner_square_admob);
        fbBannerLayout=findViewById(R.id.banner_square_fb);
        nativeAdContainer=findViewById(R.id.native_ad_container);
        commonFrame=findViewById(R.id.framcommon);

        // The Activity overload of addOnCompleteListener ties the callback to this activity's
        // lifecycle, so it is removed when the activity stops. SettingConfigCompleteListener is
        // given this activity to act on when the fetch completes.
        adHelper.fetchAndActivate().addOnCompleteListener(this, new SettingConfigCompleteListener(this));


        PreferenceManager.getDefaultSharedPreferences(SettingNextActivity.this);




        switchPassword = findViewById(R.id.switch_password);
        switchPin = findViewById(R.id.switch_pin);
        switchPattern = findViewById(R.id.switch_pattern);
        switchFingerprint = findViewById(R.id.switch_fingure_lock);
        neuSwitchCard = findViewById(R.id.neu_switch);
        TextView securityText = findViewById(R.id.text_view_security);
        CardView magic = findViewById(R.id.relative_layout_magics);
        TextView privacy = findViewById(R.id.text_view_privacy_policy);
        TextView faceDownLock = findViewById(R.id.faceDownLock);


        /// hide fingerPrint if fingerprint is not supported
        if (Build.VERSION.SDK_INT >= 23) {
            // FINGERPRINT_SERVICE exists only from API 23, so older devices take the outer else
            // branch. A null manager or a missing sensor hides both the switch and its card, so
            // fingerprint unlock cannot be enabled from this screen.
            fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                switchFingerprint.setVisibility(View.VISIBLE);
                neuSwitchCard.setVisibility(View.VISIBLE);
            } else {
                switchFingerprint.setVisibility(View.GONE);
                neuSwitchCard.setVisibility(View.GONE);
            }
        } else {
            switchFingerprint.setVisibility(View.GONE);
            neuSwitchCard.setVisibility(View.GONE);
        }



        // Password switch: its initial state comes from prefs, then a listener that reacts only to
        // real taps is attached.
        switchPassword.setChecked(PrefsAndAds.isPasswordSwitchOn(this));
        switchPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // isPressed is true only while the user is touching the switch. setChecked calls
                // made from code, here, in the other listeners, in onResume and in
                // onActivityResult, pass through without reacting.
                if (buttonView.isPressed()) {

                    // Forces the switch back on whatever was tapped, so a lock type cannot be
                    // switched off directly; isChecked still holds the tapped value and picks the
                    // branch. Example: tapping a switch that is on gives isChecked false, the
                    // switch stays on, and with fingerprint off nothing else happens.
                    switchPassword.setChecked(true);
                    // Tapped on: open password setup for request 100 and clear PIN and pattern
                    // locally; onActivityResult later replaces these states with the saved ones.
                    // The fingerprint-off branch does the same when isChecked is true.
                    if (switchFingerprint.isChecked() && isChecked) {
                        Intent intentSetPassword = new Intent(SettingNextActivity.this, SetPasswordActivity.class);
                        intentSetPassword.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intentSetPassword.putExtra("no_action_bar", true);
                        startActivityForResult(intentSetPassword, 100);
                        switchPin.setChecked(false);
                        switchPattern.setChecked(false);
                    } else if (switchFingerprint.isChecked()) {
                        switchPassword.setChecked(true);
                        switchPin.setChecked(false);
                        switchPattern.setChecked(false);
                    } else {
                        if (isChecked) {
                            Intent intentSetPassword = new Intent(SettingNextActivity.this, SetPasswordActivity.class);
                            intentSetPassword.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            intentSetPassword.putExtra("no_action_bar", true);
                            startActivityForResult(intentSetPassword, 100);

                            switchPin.setChecked(false);
                            switchPattern.setChecked(false);
                        }
                    }
                }
            }
        });


        // The PIN switch follows the password switch's logic but launches PinPasswordActivity in
        // update mode for request code 200.
        switchPin.setChecked(PrefsAndAds.isPinSwitchOn(this));
        switchPin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {

                    Log.d("PINPASSOWD_PIN", "switch_pattern: ");
                    switchPin.setChecked(true);
                    if (switchFingerprint.isChecked() && isChecked) {

                        Intent intentSetPassword = new Intent(SettingNextActivity.this, PinPasswordActivity.class);
                        intentSetPassword.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intentSetPassword.putExtra("ACTION", "ACTION_UPDATE_PASSWORD");
                        startActivityForResult(intentSetPassword, 200);
                        switchPattern.setChecked(false);
                        switchPassword.setChecked(false);
                    } else if (switchFingerprint.isChecked()) {

                        switchPassword.setChecked(false);
                        switchPin.setChecked(true);
                        switchPattern.setChecked(false);
                    } else {
                        if (isChecked) {
                            Intent intentSetPassword = new Intent(SettingNextActivity.this, PinPasswordActivity.class);
                            intentSetPassword.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            intentSetPassword.putExtra("ACTION", "ACTION_UPDATE_PASSWORD");
                            startActivityForResult(intentSetPassword, 200);
                            switchPattern.setChecked(false);
                            switchPassword.setChecked(false);
                        } else {
                            if (switchPin.isChecked()) {
                                switchPin.setChecked(true);

                            }
                        }
                    }
                }
            }
        });

        // The pattern switch follows the same logic but launches PatternPasswordActivity in
        // pattern-update mode for request code 300.
        switchPattern.setChecked(PrefsAndAds.isPatternSwitchOn(this));
        switchPattern.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (buttonView.isPressed()) {

                    Log.d("PINPASSOWD_PATTERN", "switch_pattern: ");
                    switchPattern.setChecked(true);
                    if (switchFingerprint.isChecked() && isChecked) {

                        Intent intentSetPassword = new Intent(SettingNextActivity.this, PatternPasswordActivity.class);
                        intentSetPassword.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intentSetPassword.putExtra("from", "changepassword");
                        intentSetPassword.putExtra("ACTION", "ACTION_UPDATE_PATTERN_PASSWORD");
                        startActivityForResult(intentSetPassword, 300);
                        switchPin.setChecked(false);
                        switchPassword.setChecked(false);
                    } else if (switchFingerprint.isChecked()) {

                        switchPassword.setChecked(false);
                        switchPin.setChecked(false);
                        switchPattern.setChecked(true);
                    } else {
                        if (isChecked) {
                            Intent intentSetPassword = new Intent(SettingNextActivity.this, PatternPasswordActivity.class);
                            intentSetPassword.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            intentSetPassword.putExtra("from", "changepassword");
                            intentSetPassword.putExtra("ACTION", "ACTION_UPDATE_PATTERN_PASSWORD");
                            startActivityForResult(intentSetPassword, 300);
                            switchPin.setChecked(false);
                            switchPassword.setChecked(false);
                        } else {
                            if (switchPattern.isChecked()) {
                                switchPattern.setChecked(true);

                            }
                        }
                    }
                }
            }
        });

        // Fingerprint state is set before its listener is attached, so start-up does not open the
        // dialog.
        switchFingerprint.setChecked(PrefsAndAds.isFingerPrintSwitchOn(this));
        switchPassword.setChecked(PrefsAndAds.isPasswordSwitchOn(this));
        // Unlike the lock switches, this listener has no isPressed check. It therefore also runs
        // for state changes made from code, including the setChecked(false) calls from its own
        // dialog buttons and any change restored in onResume.
        switchFingerprint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only turning the switch on shows a dialog; turning it off falls straight through
                // to saving.
                if (isChecked) {

                    // The warning path runs when either check fails. Hardware that is present
                    // but has no enrolled prints takes this dialog too.
                    if (!fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints()) {

                        // Warning dialog: it cannot be cancelled by Back or an outside touch, and
                        // it has no heading and no exit button, so its single button is the only
                        // way out.
                        AlertDialog.Builder builder = new AlertDialog.Builder(SettingNextActivity.this, R.style.CustomDialogTheme);
                        builder.setCancelable(false);

                        LayoutInflater inflater = getLayoutInflater();
                        View dialogView = inflater.inflate(R.layout.layout_dialog, null);
                        builder.setView(dialogView);

                        NeumorphCardView buttonUpdate = (NeumorphCardView) dialogView.findViewById(R.id.txt_update);
                        TextView textHeading = (TextView) dialogView.findViewById(R.id.app);
                        TextView textMessage = (TextView) dialogView.findViewById(R.id.update_msz);
                        NeumorphCardView buttonExit = (NeumorphCardView) dialogView.findViewById(R.id.txt_exit);

                        textHeading.setVisibility(View.GONE);
                        textMessage.setText(getResources().getString(R.string.fingerprint_on_off_message));
                        buttonExit.setVisibility(View.GONE);

                        // Dismissing and unchecking re-runs this listener with false, which stores
                        // the off state.
                        buttonUpdate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                switchFingerprint.setChecked(false);
                            }
                        });

                        dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        PrefsAndAds.setFingerPrintSwitch(SettingNextActivity.this, false);

                    } else {

                        // Confirmation dialog: same layout, with the exit button shown and
                        // labelled Cancel.
                        AlertDialog.Builder builder = new AlertDialog.Builder(SettingNextActivity.this, R.style.CustomDialogTheme);
                        builder.setCancelable(false);
                        LayoutInflater inflater = getLayoutInflater();
                        View dialogView = inflater.inflate(R.layout.layout_dialog, null);
                        builder.setView(dialogView);

                        NeumorphCardView buttonUpdate = (NeumorphCardView) dialogView.findViewById(R.id.txt_update);
                        TextView textHeading = (TextView) dialogView.findViewById(R.id.app);
                        TextView textCancel = (TextView) dialogView.findViewById(R.id.text_cancel);
                        TextView textMessage = (TextView) dialogView.findViewById(R.id.update_msz);
                        NeumorphCardView buttonExit = (NeumorphCardView) dialogView.findViewById(R.id.txt_exit);

                        textHeading.setVisibility(View.GONE);
                        textMessage.setText(getResources().getString(R.string.use_fingerprint));
                        buttonExit.setVisibility(View.VISIBLE);
                        textCancel.setText("Cancel");

                        // Confirming keeps fingerprint on and sends the user to password setup for
                        // request 100. PIN and pattern are cleared locally until onActivityResult
                        // reloads them.
                        buttonUpdate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent intentSetPassword = new Intent(SettingNextActivity.this, SetPasswordActivity.class);
                                intentSetPassword.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                startActivityForResult(intentSetPassword, 100);
                                switchPin.setChecked(false);
                                switchPattern.setChecked(false);
                            }
                        });

                        // Cancel unchecks the switch, which re-enters this listener with false and
                        // stores off.
                        buttonExit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                switchFingerprint.setChecked(false);
                            }
                        });

                        dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();

                    }
                }

                // Runs for both states after either dialog is shown, so the stored flag follows
                // the switch. The off path from either dialog reaches here through the re-entered
                // listener.
                PrefsAndAds.setFingerPrintSwitch(SettingNextActivity.this, isChecked);

            }
        });
    }


    /**
     * super runs first and finishes the activity; the rest decides what opens next. With origin
     * "back", MainActivity is started with qa="back", and any other non-null origin adds nothing.
     * With no origin, the stored ad network value picks the interstitial: "fb" shows the Facebook
     * ad only when one is loaded, and every other value, including "admob", shows the AdMob one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (origin != null) {
            if(origin.equals("back")) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("qa", "back");
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        } else {
            if(InterPrefs.getInterValue( this).equals("admob")) {
                AdUtils.showAdmobInterstitial (this);

            }else if(InterPrefs.getInterValue( this).equals("fb")) {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    AdUtils.showFacebookInterstitial(interstitialAd);
                }
            }else {
                AdUtils.showAdmobInterstitial (this);
            }

        }

    }

    /**
     * The toolbar home button goes through the same Back logic before the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
