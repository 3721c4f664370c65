/*
 * Click handler tied to one dialog: it calls the main activity's openPlayStoreListing and then
 * dismisses the dialog it was constructed with.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.garvelor.safefoldervaultapp.MainActivity;

public class DialogCloseClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;
    public DialogCloseClickListener(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listing call runs before dismissal, so if it throws the dialog is left on screen.
        activity.openPlayStoreListing();
        dialog.dismiss();
    }
}
