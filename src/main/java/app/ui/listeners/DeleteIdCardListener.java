/*
 * Click handler for the ID-card delete confirmation: it dismisses the dialog, calls
 * fillModelFromInputs, deletes activity.idCard through dao, clears the inputs, then finishes with
 * RESULT_OK and "action_delete_id_card" set to true.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditIdCardDetailActivity;

import java.sql.SQLException;

public class DeleteIdCardListener implements View.OnClickListener {
    public final AddEditIdCardDetailActivity activity;

    public DeleteIdCardListener(AddEditIdCardDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();

        // Called ahead of the delete, so activity.idCard reflects whatever fillModelFromInputs
        // writes before dao.delete sees it.
        activity.fillModelFromInputs();
        try {
            activity.dao.delete(activity.idCard);
        } catch (SQLException e) {
            e.printStackTrace();
            // A failing delete leaves the inputs filled and the activity open with no result from
            // this handler; only the dialog is gone.
            return;
        }
        activity.clearInputs();

        Intent returnIntent = new Intent();
        returnIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        returnIntent.putExtra("action_delete_id_card", true);
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }
}
