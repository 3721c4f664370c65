/*
 * Click handler that only closes the bank account activity's dialog and leaves the rest of its
 * state as it was.
 */
package app.ui.listeners;

import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditBankAccountDetailActivity;

public class AddEditBankAccountDismissClickListener implements View.OnClickListener {
    /**
     * Activity whose dialog this listener closes, set once in the constructor.
     */
    public final AddEditBankAccountDetailActivity activity;

    public AddEditBankAccountDismissClickListener(AddEditBankAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
