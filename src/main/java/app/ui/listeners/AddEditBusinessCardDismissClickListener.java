/*
 * Click handler that only dismisses the business card activity's alert dialog, leaving the card,
 * the form and the activity's result untouched.
 */
package app.ui.listeners;

import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditBusinessCardDetailsActivity;

public class AddEditBusinessCardDismissClickListener implements View.OnClickListener {
    /**
     * Activity whose alertDialog is closed, fixed at construction.
     */
    public final AddEditBusinessCardDetailsActivity activity;

    public AddEditBusinessCardDismissClickListener(AddEditBusinessCardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddEditBusinessCardDetailsActivity mActivity = activity;

        mActivity.alertDialog.dismiss();
    }
}
