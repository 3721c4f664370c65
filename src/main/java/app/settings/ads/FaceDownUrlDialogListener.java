/*
 * Save handler for the face-down URL dialog. It closes the dialog, validates the typed text as a
 * web address and, when the text is valid, stores action type 2 together with that text, which
 * FaceDownDetector opens when the device is turned face down.
 */
package app.settings.ads;

import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.settings.FaceDownLockActivity;

public class FaceDownUrlDialogListener implements View.OnClickListener {
    public final FaceDownLockActivity activity;
    public final EditText urlInput;

    public FaceDownUrlDialogListener(FaceDownLockActivity faceDownLockActivity, EditText editText) {
        this.activity = faceDownLockActivity;
        this.urlInput = editText;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The dialog is dismissed before validation, so invalid input is dropped and has to be
        // typed again.
        this.activity.dialog.dismiss();
        if (TextUtils.isEmpty(this.urlInput.getText()) || !Patterns.WEB_URL.matcher(this.urlInput.getText()).matches()) {
            Toast.makeText(this.activity, "Please enter valid URL", 0).show();
            return;
        }
        this.activity.prefs.putValue(R.string.pref_face_down_type, 2).commit();
        Log.d("PREFERENCE", "onClick:2 " + this.activity.prefs);
        // The text is stored exactly as typed, with no scheme added.
        this.activity.prefs.putValue(R.string.pref_face_down_string, this.urlInput.getText().toString()).commit();
    }
}
