/*
 * Handles a click that deletes the activity's business card. It closes the alert dialog, copies
 * the form into the held card and deletes it through the DAO, then clears the form and finishes
 * with an OK result.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditBusinessCardDetailsActivity;

public class AddEditBusinessCardDeleteClickListener implements View.OnClickListener {
    public final AddEditBusinessCardDetailsActivity activity;

    public AddEditBusinessCardDeleteClickListener(AddEditBusinessCardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddEditBusinessCardDetailsActivity mActivity = activity;

        mActivity.alertDialog.dismiss();
        mActivity.readFieldsIntoCard();

        // If the delete throws, the trace is printed and the method returns early, so the form
        // stays filled and the activity stays open without a result.
        try {
            mActivity.businessCardDao.delete(mActivity.businessCard);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
            return;
        }

        mActivity.clearFields();

        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        i.putExtra("action_delete_business_card", true);
        mActivity.setResult(Activity.RESULT_OK, i);
        mActivity.finish();
    }
}
