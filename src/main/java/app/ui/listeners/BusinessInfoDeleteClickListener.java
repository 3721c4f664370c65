/*
 * Handles the delete confirmation on the business info edit screen. It closes the dialog and
 * copies the form into activity.businessInfo. It then deletes that record through businessInfoDao,
 * and only on success clears the form, returns an OK result and finishes the activity.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditBusinessInfoDetailActivity;

import java.sql.SQLException;

public class BusinessInfoDeleteClickListener implements View.OnClickListener {

    public final AddEditBusinessInfoDetailActivity activity;

    public BusinessInfoDeleteClickListener(AddEditBusinessInfoDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialog.dismiss();

        // Filling the model first means delete receives the current field values.
        activity.readFieldsIntoInfo();
        // then delete from DB
        try {
            activity.businessInfoDao.delete(activity.businessInfo);
        } catch (SQLException e) {
            e.printStackTrace();
            // On SQLException the stack trace is printed and the method returns, so the screen
            // stays open with its fields intact and no result set.
            return;
        }

        activity.clearFields();
        Intent returnIntent = new Intent();
        returnIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // The result carries "action_delete_business_info" = true alongside RESULT_OK.
        returnIntent.putExtra("action_delete_business_info", true);
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }
}
