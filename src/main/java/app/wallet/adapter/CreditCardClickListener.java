/*
 * Opens the add/edit credit card screen when a credit card row is tapped, sending the card and its
 * id as extras and starting it for a result with request code 302, which arrives in the host
 * activity's onActivityResult. The adapter's context must be an Activity for the cast to succeed.
 */
package app.wallet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.model.walletModels.CreditCard;
import com.garvelor.safefoldervaultapp.wallet.AddEditCreditCardDetailActivity;

public class CreditCardClickListener implements View.OnClickListener {
    public final CreditCard card;
    public final CreditCardAdapter adapter;

    public CreditCardClickListener(CreditCardAdapter creditCardAdapter, CreditCard creditCard) {
        this.adapter = creditCardAdapter;
        this.card = creditCard;
    }

    @Override
    public void onClick(View view) {
        Intent creditCardIntent= new Intent(adapter.context, AddEditCreditCardDetailActivity.class);
        creditCardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // The card object itself goes in as an extra, so its type must be one putExtra accepts,
        // such as Serializable or Parcelable.
        creditCardIntent.putExtra("action_get_credit_card_detail",card);
        creditCardIntent.putExtra("action_getid_credit_card",card.getId());
        ((Activity)adapter.context).startActivityForResult(creditCardIntent, 302);
    }
}
