/*
 * Click handler that only dismisses the passport edit activity's dialog; the passport, the form
 * and the activity result stay unchanged.
 */
package app.ui.listeners;

import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditPassportDetailActivity;

public class AddEditPassportDismissClickListener implements View.OnClickListener {
    /**
     * Activity whose dialog this listener closes.
     */
    public final AddEditPassportDetailActivity activity;

    public AddEditPassportDismissClickListener(AddEditPassportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddEditPassportDetailActivity mActivity = activity;

        mActivity.dialog.dismiss();
    }
}
