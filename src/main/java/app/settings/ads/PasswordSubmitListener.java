/*
 * Checks the typed password against "pref_password" in the default shared preferences. A match
 * hands off to showInterstitialThenFinish. A mismatch may take a photo through the activity's
 * camera when the intruder switch is on, then updates the failed-attempt counter and shows an
 * error toast.
 */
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
            this.activity.showInterstitialThenFinish(this.activity);
        } else {
            if (PrefsAndAds.isIntruderSwitchOn(this.activity)) {
                // Photograph whoever entered the wrong password
                try {
                    Camera camera = this.activity.camera;
                    // A photo is taken only when the activity holds a camera. The image goes to
                    // pictureCallback, and any exception from the camera is swallowed, so the
                    // wrong-password path continues.
                    if (camera != null) {
                        camera.takePicture(null, null, this.activity.pictureCallback);
                    }
                } catch (Exception ignored) {
                }
            }
            int i = this.activity.failedAttempts + 1;
            this.activity.failedAttempts = i;
            // Starting from 0, the counter becomes 1 on the first miss and wraps back to 0 on the
            // second, so it never stays above 1.
            if (i > 1) {
                this.activity.failedAttempts = 0;
            }
            Toast.makeText(this.activity, R.string.enter_correct_password, 0).show();
        }
    }
}
