package app.ui.listeners;

import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditCreditCardDetailActivity;

/**
 * Click handler that only dismisses the credit-card activity's dialog, the same one
 * DeleteCreditCardListener closes before deleting, so no record or field changes.
 */
public class DismissCreditCardDialogListener implements View.OnClickListener {
    public final AddEditCreditCardDetailActivity activity;

    public DismissCreditCardDialogListener(AddEditCreditCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
