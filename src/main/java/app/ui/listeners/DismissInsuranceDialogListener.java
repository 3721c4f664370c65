package app.ui.listeners;

import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditInsuranceDetailActivity;

/**
 * Click handler that only dismisses the insurance activity's dialog, the one
 * DeleteInsuranceListener also closes, leaving the record and fields untouched.
 */
public class DismissInsuranceDialogListener implements View.OnClickListener {
    public final AddEditInsuranceDetailActivity activity;

    public DismissInsuranceDialogListener(AddEditInsuranceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
