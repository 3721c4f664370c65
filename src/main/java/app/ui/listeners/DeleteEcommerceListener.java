/*
 * Click handler for the e-commerce delete confirmation: it dismisses the dialog, calls
 * fillEcommerce, deletes activity.ecommerce through ecommerceDao, clears the fields, and finishes
 * with RESULT_OK and an "action_delete_credit_card" extra set to true.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditEcommerceDetailActivity;

import java.sql.SQLException;

public class DeleteEcommerceListener implements View.OnClickListener {
    public final AddEditEcommerceDetailActivity activity;

    public DeleteEcommerceListener(AddEditEcommerceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();

        // Called ahead of the delete, so activity.ecommerce carries what fillEcommerce sets before
        // ecommerceDao gets it.
        activity.fillEcommerce();
        try {
            activity.ecommerceDao.delete(activity.ecommerce);
        } catch (SQLException e) {
            e.printStackTrace();
            // If the delete throws, the handler stops here: the fields are not cleared, no result
            // is set, and the activity is not finished.
            return;
        }
        activity.clearFields();

        Intent returnIntent = new Intent();
        returnIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        returnIntent.putExtra("action_delete_credit_card", true);
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }
}
