/*
 * Handles a click that deletes the activity's general-purpose record. It closes the dialog, fills
 * the record from the inputs and deletes it through the DAO, then clears the form and finishes
 * with an OK result carrying a delete flag.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditGeneralPurposeDetailActivity;

public class AddEditGeneralPurposeDeleteClickListener implements View.OnClickListener {
    public final AddEditGeneralPurposeDetailActivity activity;

    public AddEditGeneralPurposeDeleteClickListener(AddEditGeneralPurposeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddEditGeneralPurposeDetailActivity mActivity = activity;

        mActivity.dialog.dismiss();
        mActivity.fillGeneralPurposeFromInputs();

        // A failed delete prints the trace and returns, so nothing is cleared and no result is
        // set.
        try {
            mActivity.generalPurposeDao.delete(mActivity.generalPurpose);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
            return;
        }

        mActivity.clearFields();

        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        i.putExtra("action_delete_general_purpose", true);
        mActivity.setResult(Activity.RESULT_OK, i);

        mActivity.finish();
    }
}
