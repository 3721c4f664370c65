/*
 * Opens the add/edit business card screen for the tapped card, passing the card and its id as
 * extras and starting it for a result with request code 1002 for the host activity's
 * onActivityResult. The receiving screen must read the extras under exactly the key strings used
 * here.
 */
package app.wallet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.model.walletModels.BusinessCard;
import com.garvelor.safefoldervaultapp.wallet.AddEditBusinessCardDetailsActivity;

public class BusinessCardClickListener implements View.OnClickListener {
    public final BusinessCard card;
    public final BusinessCardAdapter adapter;

    public BusinessCardClickListener(BusinessCardAdapter adapter, BusinessCard card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        Intent businessCardDetailActivity= new Intent(adapter.context, AddEditBusinessCardDetailsActivity.class);
        // Prevents onUserLeaveHint on the current activity while the new screen is brought to the
        // front.
        businessCardDetailActivity.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        businessCardDetailActivity.putExtra("action_get_business_card_detail",card);
        businessCardDetailActivity.putExtra("action_getid_business_card",card.getId());
        ((Activity)adapter.context).startActivityForResult(businessCardDetailActivity,1002);
    }
}
