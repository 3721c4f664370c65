package app.ui.listeners;

import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditWebAccountDetailActivity;

/**
 * Click handler that only dismisses the web-account activity's deleteDialog, the one
 * DeleteWebAccountListener also closes, so nothing is deleted.
 */
public class DismissWebAccountDialogListener implements View.OnClickListener {
    public final AddEditWebAccountDetailActivity activity;

    public DismissWebAccountDialogListener(AddEditWebAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
    }
}
