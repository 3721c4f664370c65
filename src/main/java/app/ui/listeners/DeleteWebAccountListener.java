/*
 * Click handler for the web-account delete confirmation: it dismisses deleteDialog, calls
 * fillAccountFromFields, deletes activity.webAccount through webAccountDao, clears the fields, and
 * finishes with RESULT_OK and "action_delete_web_account" set to true.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditWebAccountDetailActivity;

import java.sql.SQLException;

public class DeleteWebAccountListener implements View.OnClickListener {
    public final AddEditWebAccountDetailActivity activity;

    public DeleteWebAccountListener(AddEditWebAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
        // Runs before the delete, so activity.webAccount carries what fillAccountFromFields sets
        // when webAccountDao gets it.
        activity.fillAccountFromFields();
        try {
            activity.webAccountDao.delete(activity.webAccount);
        } catch (SQLException e) {
            e.printStackTrace();
            // On SQLException the dialog is closed but nothing else happens: the fields keep their
            // values and the activity neither sets a result nor finishes.
            return;
        }
        activity.clearFields();

        Intent returnIntent = new Intent();
        returnIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        returnIntent.putExtra("action_delete_web_account", true);
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }

}
