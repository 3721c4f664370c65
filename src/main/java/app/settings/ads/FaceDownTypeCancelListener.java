/*
 * Cancel handler for the face-down action dialog. It dismisses the dialog and checks the radio
 * button that matches the stored action type, so the radio group shows the saved choice again.
 */
package app.settings.ads;

import android.view.View;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.settings.FaceDownLockActivity;

public class FaceDownTypeCancelListener implements View.OnClickListener {
    public final FaceDownLockActivity activity;

    public FaceDownTypeCancelListener(FaceDownLockActivity faceDownLockActivity) {
        this.activity = faceDownLockActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.dialog.dismiss();
        // A stored type of 0 checks the first button, 1 the second and 2 the third; 0 is also used
        // when nothing is stored, and any other value leaves the buttons unchanged.
        if (this.activity.settingsHelper.getIntOrDefault(R.string.pref_face_down_type, 0) == 0) {
            this.activity.radioButton1.setChecked(true);
        } else if (this.activity.settingsHelper.getIntOrDefault(R.string.pref_face_down_type, 0) == 1) {
            this.activity.radioButton2.setChecked(true);
        } else if (this.activity.settingsHelper.getIntOrDefault(R.string.pref_face_down_type, 0) == 2) {
            this.activity.radioButton3.setChecked(true);
        }
    }
}
