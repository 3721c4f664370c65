/*
 * Click handler for the email account screen's dialog that only dismisses activity.dialog, leaving
 * the account, the fields and the activity result as they were.
 */
package app.ui.listeners;

import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditEmailAccountDetailActivity;

public class EmailAccountDismissClickListener implements View.OnClickListener {
    public final AddEditEmailAccountDetailActivity activity;

    public EmailAccountDismissClickListener(AddEditEmailAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
