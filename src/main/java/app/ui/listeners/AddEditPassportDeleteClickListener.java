/*
 * Handles a click that deletes the activity's passport. It closes the dialog, reads the form into
 * the held passport and deletes it through the DAO, then clears the form and finishes with an OK
 * result carrying a delete flag.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditPassportDetailActivity;

public class AddEditPassportDeleteClickListener implements View.OnClickListener {
    public final AddEditPassportDetailActivity activity;

    public AddEditPassportDeleteClickListener(AddEditPassportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddEditPassportDetailActivity mActivity = activity;

        mActivity.dialog.dismiss();
        mActivity.readFormIntoPassport();

        // If the delete throws, the trace is printed and the method returns, leaving the form and
        // the activity as they were.
        try {
            mActivity.passportDao.delete(mActivity.passport);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
            return;
        }

        mActivity.clearFields();

        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        i.putExtra("action_delete_passport", true);
        mActivity.setResult(Activity.RESULT_OK, i);
        mActivity.finish();
    }
}
