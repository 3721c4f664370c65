/*
 * Opens the add/edit web account screen for the tapped account, passing the account and its id as
 * extras and starting it for a result with request code 1202, which reaches the host activity's
 * onActivityResult. The adapter's context is cast to Activity, so it must be one.
 */
package app.wallet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.model.walletModels.WebAccount;
import com.garvelor.safefoldervaultapp.wallet.AddEditWebAccountDetailActivity;

public class WebAccountClickListener implements View.OnClickListener {
    public final WebAccount account;
    public final WebAccountAdapter adapter;

    public WebAccountClickListener(WebAccountAdapter webAccountAdapter, WebAccount webAccount) {
        this.adapter = webAccountAdapter;
        this.account = webAccount;
    }

    @Override
    public void onClick(View view) {
        Intent accountIntent = new Intent(adapter.context, AddEditWebAccountDetailActivity.class);
        accountIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // The receiving screen must read the account under this exact key string.
        accountIntent.putExtra("action_get_web_account_detail", account);
        accountIntent.putExtra("action_getid_web_account", account.getId());
        ((Activity) adapter.context).startActivityForResult(accountIntent, 1202);
    }
}
