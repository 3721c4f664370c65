/*
 * Starts the add/edit bank account screen for the tapped account, with the account and its id as
 * extras, and waits for its result under request code 202. The adapter's context is cast to
 * Activity, so the adapter must have been built with an Activity.
 */
package app.wallet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.model.walletModels.BankAccount;
import com.garvelor.safefoldervaultapp.wallet.AddEditBankAccountDetailActivity;

public class BankAccountClickListener implements View.OnClickListener {
    public final BankAccount account;
    public final BankAccountAdapter adapter;

    public BankAccountClickListener(BankAccountAdapter adapter, BankAccount bankAccount) {
        this.adapter = adapter;
        this.account = bankAccount;
    }

    @Override
    public void onClick(View view) {
        Intent bankAccountIntent= new Intent(adapter.context, AddEditBankAccountDetailActivity.class);
        // This flag stops the current activity from getting onUserLeaveHint as the detail screen
        // comes to the front.
        bankAccountIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        bankAccountIntent.putExtra("action_get_bank_account_detail",account);
        bankAccountIntent.putExtra("action_getid_bank_account",account.getId());
        ((Activity)adapter.context).startActivityForResult(bankAccountIntent, 202);
    }
}
