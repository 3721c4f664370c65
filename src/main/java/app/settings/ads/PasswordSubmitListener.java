package app.settings.ads;

import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.settings.AuthByFingerPrint;

import app.ads.PrefsAndAds;

public class PasswordSubmitListener implements View.OnClickListener {
    public final AuthByFingerPrint activity;

    public PasswordSubmitListener(AuthByFingerPrint authByFingerPrint) {
        this.activity = authByFingerPrint;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.activity.passwordInput.getText().toString().equals(PreferenceManager.getDefaultSharedPreferences(this.activity).getString("pref_password", ""))) {
            AuthByFingerPrint authByFingerPrint = this.activity;
            authByFingerPrint.showInterstitialThenFinish(authByFingerPrint);
        } else {
            if (PrefsAndAds.isIntruderSwitchOn(this.activity)) {
                // Photograph whoever entered the wrong password
                AuthByFingerPrint authByFingerPrint = this.activity;
                try {
                    Camera camera = authByFingerPrint.camera;
                    if (camera != null) {
                        camera.takePicture(null, null, authByFingerPrint.pictureCallback);
                    }
                } catch (Exception ignored) {
                }
            }
            AuthByFingerPrint authByFingerPrint2 = this.activity;
            int i = authByFingerPrint2.failedAttempts + 1;
            authByFingerPrint2.failedAttempts = i;
            if (i > 1) {
                authByFingerPrint2.failedAttempts = 0;
            }
            Toast.makeText(authByFingerPrint2, R.string.enter_correct_password, 0).show();
        }
    }
}
