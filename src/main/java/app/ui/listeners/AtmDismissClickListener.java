/*
 * Click handler for the ATM screen's dialog that only dismisses activity.dialog, leaving the
 * fields, the record and the result untouched.
 */
package app.ui.listeners;

import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditAtmDetailsActivity;

public class AtmDismissClickListener implements View.OnClickListener {
    public final AddEditAtmDetailsActivity activity;

    public AtmDismissClickListener(AddEditAtmDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
