package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditBankAccountDetailActivity;

import java.sql.SQLException;

/**
 * Handles the confirm button of the bank account delete dialog: deletes the record, then closes
 * the screen with RESULT_OK.
 */
public class BankAccountDeleteClickListener implements View.OnClickListener {
    public final AddEditBankAccountDetailActivity activity;

    public BankAccountDeleteClickListener(AddEditBankAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();

        activity.populateBankAccountFromFields();

        try {
            // ✅ Delete from database
            activity.bankAccountDao.delete(activity.bankAccount);
        } catch (SQLException e) {
            // A failed delete is logged and the screen stays open with its fields; no result
            // is returned to the caller.
            e.printStackTrace();
            return;
        }

        activity.clearFields();

        // ✅ Return result to the calling activity
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action_delete_bank_account", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
