/*
 * Handles delete confirmation on the health and hygiene edit screen. It closes activity.dialog and
 * copies the inputs into activity.healthAndHygiene. It then deletes that record through
 * activity.dao, and only on success clears the inputs, returns an OK result and finishes.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditHealthAndHygieneDetailActivity;

import java.sql.SQLException;

public class HealthHygieneDeleteClickListener implements View.OnClickListener {

    public final AddEditHealthAndHygieneDetailActivity activity;

    public HealthHygieneDeleteClickListener(AddEditHealthAndHygieneDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();

        // Filling the model from the inputs first means delete receives the current form values.
        activity.fillModelFromInputs();

        // then delete from DB
        try {
            activity.dao.delete(activity.healthAndHygiene);
        }
        catch (SQLException e) {
            e.printStackTrace();
            // On SQLException the trace is printed and the method returns, so the screen stays
            // open with inputs intact and no result set.
            return;
        }

        activity.clearInputs();
        Intent returnIntent = new Intent();
        returnIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // The result carries "action_delete_health_hygiene" = true alongside RESULT_OK.
        returnIntent.putExtra("action_delete_health_hygiene", true);
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }
}
