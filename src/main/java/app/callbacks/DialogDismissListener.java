/*
 * Click handler that closes the main activity's premiumDialog, if one exists and the activity is
 * not finishing.
 */
package app.callbacks;

import android.view.View;

import com.garvelor.safefoldervaultapp.MainActivity;

public class DialogDismissListener implements View.OnClickListener {

    public final MainActivity activity;

    public DialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A finishing activity is skipped so its dialog is not touched while it closes, and a null
        // premiumDialog means there is nothing to dismiss.
        if (!activity.isFinishing() && activity.premiumDialog != null) {
            activity.premiumDialog.dismiss();
        }
    }
}
