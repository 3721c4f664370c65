/*
 * Sets a four-digit PIN by asking for it twice through a PinLockView. The listener keeps the first
 * entry in firstPin. A matching second entry is saved to default shared preferences, PIN becomes
 * the only enabled lock type, and the screen closes. A mismatch clears firstPin and starts over.
 */
package com.garvelor.safefoldervaultapp.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.garvelor.safefoldervaultapp.R;

import app.settings.ads.FaceDownDetector;
import app.ads.PrefsAndAds;

public class PinPasswordActivity extends FaceDownDetector {

    public TextView messageText;
    public PinLockView pinLockView;
    /**
     * First entry awaiting confirmation; when it is null or empty, the next completed PIN counts
     * as a first entry.
     */
    public String firstPin;
    public final PinLockListener pinListener = new PinLockListener() {
        @Override
        public void onPinChange(int length, String intermediatePin) {

        }

        @Override
        public void onComplete(String pin) {

            if (TextUtils.isEmpty(firstPin)) {

                firstPin = pin;
                Log.d("PINPASSOWD222", "onCreate: ");
                messageText.setText(R.string.activity_main_confirm_password);
                pinLockView.resetPinLockView();
            } else {
                if (firstPin.equals(pin)){

                    // commit() stores the PIN synchronously under pref_pin_code_lock before the
                    // switches make PIN the only enabled lock type.
                    PreferenceManager.getDefaultSharedPreferences(PinPasswordActivity.this).edit().putString("pref_pin_code_lock", pin).commit();
                    String vault_pin = PreferenceManager.getDefaultSharedPreferences(PinPasswordActivity.this).getString("pref_pin_code_lock", null);
                    PrefsAndAds.setPinSwitch(PinPasswordActivity.this, true);
                    PrefsAndAds.setPasswordSwitch(PinPasswordActivity.this, false);
                    PrefsAndAds.setPatternSwitch(PinPasswordActivity.this, false);
                    Toast.makeText(PinPasswordActivity.this, R.string.password_changed_successfully, Toast.LENGTH_LONG).show();
                    setResult(RESULT_OK);
                    // When opened from an auth flow, AuthByFingerPrint is brought to the front
                    // with the pin extra false before this screen finishes.
                    if (getIntent().getBooleanExtra("auth_screen", false))
                    {
                        Intent intent = new Intent(PinPasswordActivity.this, AuthByFingerPrint.class);
                        intent.putExtra("pin", false);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        finish();
                    }
                    else {
                        finish();
                    }
                }else {
                    firstPin= null;
                    Toast.makeText(PinPasswordActivity.this, R.string.enter_correct_password, Toast.LENGTH_SHORT).show();
                    messageText.setText(R.string.activity_main_enter_password);
                    pinLockView.resetPinLockView();
                }

            }
        }

        @Override
        public void onEmpty() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_password);
        // A failure during setup is logged, and the remaining setup steps are skipped.
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
            messageText = findViewById(R.id.txt_enter_pwd);
            IndicatorDots indicatorDots = findViewById(R.id.indicator_dots);
            Log.d("PINPASSOWD000", "onCreate: "+firstPin);
            pinLockView = findViewById(R.id.pin_lock_view);
            pinLockView.attachIndicatorDots(indicatorDots);
            // pinListener is initialised when the activity is constructed, so it already exists
            // here.
            pinLockView.setPinLockListener(pinListener);
            pinLockView.setPinLength(4);
            pinLockView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_colour, null));
            Log.d("PINPASSOWD111", "onCreate: "+firstPin);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
