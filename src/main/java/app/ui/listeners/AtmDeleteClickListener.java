/*
 * Handles a confirmed delete on the ATM add/edit screen. It closes the dialog, copies the form
 * into activity.atm and deletes that record through atmDao. On success it clears the fields, sets
 * RESULT_OK with "action_delete_atm" true and finishes.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditAtmDetailsActivity;

import java.sql.SQLException;

public class AtmDeleteClickListener implements View.OnClickListener {
    public final AddEditAtmDetailsActivity activity;

    public AtmDeleteClickListener(AddEditAtmDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        // Runs before the DAO call, so whatever it sets on activity.atm is in place for the
        // delete.
        activity.populateAtmFromFields();
        try {
            activity.atmDao.delete(activity.atm);
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }
        activity.clearFields();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action_delete_atm", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
