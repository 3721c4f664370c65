/*
 * Handles a pick from the installed-app list shown for the face-down action. A non-negative index
 * selects the PackageInfo at that position in items. It saves action type 1 and that package name,
 * then reads the type back and checks the matching radio button.
 */
package app.settings.ads;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.settings.FaceDownLockActivity;

import java.util.ArrayList;

public class FaceDownTypeDialogListener implements DialogInterface.OnClickListener {
    public final FaceDownLockActivity activity;
    /**
     * Raw list whose elements are cast to PackageInfo; positions must line up with the rows of the
     * dialog.
     */
    public final ArrayList items;

    public FaceDownTypeDialogListener(FaceDownLockActivity faceDownLockActivity, ArrayList arrayList) {
        this.activity = faceDownLockActivity;
        this.items = arrayList;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // Negative values are the dialog's button codes (such as BUTTON_POSITIVE, which is -1),
        // not list rows, so they are ignored.
        if (i >= 0) {
            this.activity.prefs.putValue(R.string.pref_face_down_type, 1).commit();
            Log.d("PREFERENCE", "onClick:1 " + this.activity.prefs);
            this.activity.prefs.putValue(R.string.pref_face_down_string, ((PackageInfo) this.items.get(i)).packageName).apply();
            // The type is read back through settingsHelper rather than prefs; after the write
            // above it is 1, which checks the second button.
            if (this.activity.settingsHelper.getIntOrDefault(R.string.pref_face_down_type, 0) == 0) {
                this.activity.radioButton1.setChecked(true);
            } else if (this.activity.settingsHelper.getIntOrDefault(R.string.pref_face_down_type, 0) == 1) {
                this.activity.radioButton2.setChecked(true);
            } else if (this.activity.settingsHelper.getIntOrDefault(R.string.pref_face_down_type, 0) == 2) {
                this.activity.radioButton3.setChecked(true);
            }
        }
    }
}
