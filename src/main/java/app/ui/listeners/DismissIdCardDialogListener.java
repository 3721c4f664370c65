package app.ui.listeners;

import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditIdCardDetailActivity;

/**
 * Click handler that only dismisses the ID-card activity's dialog, the same dialog
 * DeleteIdCardListener closes before deleting, so nothing is removed.
 */
public class DismissIdCardDialogListener implements View.OnClickListener {
    public final AddEditIdCardDetailActivity activity;

    public DismissIdCardDialogListener(AddEditIdCardDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
