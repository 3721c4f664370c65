/*
 * Click handler that only closes the general-purpose activity's dialog; the record, the inputs and
 * the activity result are left as they were.
 */
package app.ui.listeners;

import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditGeneralPurposeDetailActivity;

public class AddEditGeneralPurposeDismissClickListener implements View.OnClickListener {
    /**
     * Activity holding the dialog to close.
     */
    public final AddEditGeneralPurposeDetailActivity activity;

    public AddEditGeneralPurposeDismissClickListener(AddEditGeneralPurposeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
