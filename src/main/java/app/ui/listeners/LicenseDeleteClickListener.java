/*
 * Handles a confirmed delete on the license add/edit screen. It closes the dialog, copies the form
 * into activity.license and deletes it through licenseDao. On success it clears the fields, sets
 * RESULT_OK with the "action_edit_license" extra true and finishes.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditLicenseDetailActivity;

import java.sql.SQLException;

public class LicenseDeleteClickListener implements View.OnClickListener {
    public final AddEditLicenseDetailActivity activity;

    public LicenseDeleteClickListener(AddEditLicenseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        // Runs before the DAO call, so whatever it sets on activity.license is in place for the
        // delete.
        activity.populateLicenseFromFields();
        try {
            activity.licenseDao.delete(activity.license);
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }
        activity.clearFields();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action_edit_license", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
