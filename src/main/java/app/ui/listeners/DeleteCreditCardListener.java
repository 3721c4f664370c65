/*
 * Click handler for the credit-card delete confirmation: it dismisses the dialog, calls
 * fillCreditCard, deletes activity.creditCard through creditCardDao, clears the fields, and
 * finishes with RESULT_OK and an "action_delete_credit_card" extra set to true.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditCreditCardDetailActivity;

import java.sql.SQLException;

public class DeleteCreditCardListener implements View.OnClickListener {
    public final AddEditCreditCardDetailActivity activity;

    public DeleteCreditCardListener(AddEditCreditCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();

        // Runs before the delete, so whatever it sets on activity.creditCard is in place when the
        // DAO receives it.
        activity.fillCreditCard();
        try {
            activity.creditCardDao.delete(activity.creditCard);
        } catch (SQLException e) {
            e.printStackTrace();
            // On SQLException the dialog is already closed, but the fields stay filled, this
            // handler sets no result and the activity stays open.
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
