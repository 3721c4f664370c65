/*
 * Handles a confirmed delete on the email account add/edit screen. It closes the dialog, copies
 * the inputs into activity.emailAccount and deletes it through emailAccountDao. On success it
 * clears the fields, sets RESULT_OK with "action_delete_email_account" true and finishes.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditEmailAccountDetailActivity;

import java.sql.SQLException;

public class EmailAccountDeleteClickListener implements View.OnClickListener {
    public final AddEditEmailAccountDetailActivity activity;

    public EmailAccountDeleteClickListener(AddEditEmailAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        // Runs before the DAO call, so whatever it sets on activity.emailAccount is in place for
        // the delete.
        activity.fillAccountFromInputs();
        try {
            activity.emailAccountDao.delete(activity.emailAccount);
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }
        activity.clearFields();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action_delete_email_account", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
