/*
 * Click handler for the license screen's dialog that only dismisses activity.dialog, leaving the
 * fields, the record and the result untouched.
 */
package app.ui.listeners;

import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditLicenseDetailActivity;

public class LicenseDismissClickListener implements View.OnClickListener {
    public final AddEditLicenseDetailActivity activity;

    public LicenseDismissClickListener(AddEditLicenseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
