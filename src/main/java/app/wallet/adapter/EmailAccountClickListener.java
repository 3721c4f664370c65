/*
 * Opens AddEditEmailAccountDetailActivity for a tapped EmailAccount, sending the account and its
 * id as extras and starting the screen for a result through the adapter's context.
 */
package app.wallet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.model.walletModels.EmailAccount;
import com.garvelor.safefoldervaultapp.wallet.AddEditEmailAccountDetailActivity;

public class EmailAccountClickListener implements View.OnClickListener {
    public final EmailAccountAdapter adapter;
    public final EmailAccount emailAccount;

    public EmailAccountClickListener(EmailAccountAdapter emailAccountAdapter, EmailAccount emailAccount) {
        this.adapter = emailAccountAdapter;
        this.emailAccount = emailAccount;
    }

    /**
     * The adapter's context is cast to Activity, so it must be one; the result comes back to its
     * onActivityResult under request code 802.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, AddEditEmailAccountDetailActivity.class);
        // With this flag the launching activity does not get onUserLeaveHint when this screen
        // opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // The account travels as an extra, so its class has to be Parcelable or Serializable;
        // readers must use this exact key.
        intent.putExtra("action_get_email_account_detail", this.emailAccount);
        intent.putExtra("action_getid_email_account", this.emailAccount.getId());
        ((Activity) this.adapter.context).startActivityForResult(intent, 802);
    }
}
