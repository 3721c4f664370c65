/*
 * Opens AddEditIdCardDetailActivity for a tapped IdCard, sending the card and its id as extras and
 * starting the screen for a result from the adapter's context.
 */
package app.wallet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.model.walletModels.IdCard;
import com.garvelor.safefoldervaultapp.wallet.AddEditIdCardDetailActivity;

public class IdCardClickListener implements View.OnClickListener {
    public final IdCardAdapter adapter;
    public final IdCard idCard;

    public IdCardClickListener(IdCardAdapter idCardAdapter, IdCard idCard) {
        this.adapter = idCardAdapter;
        this.idCard = idCard;
    }

    /**
     * The adapter's context is cast to Activity, so it has to be one; the result returns to its
     * onActivityResult with request code 402.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, AddEditIdCardDetailActivity.class);
        // Stops the launching activity from getting onUserLeaveHint for this switch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // The card goes whole into the intent, so its class must be Parcelable or Serializable.
        intent.putExtra("action_get_id_card_detail", this.idCard);
        intent.putExtra("action_getid_id_card", this.idCard.getId());
        ((Activity) this.adapter.context).startActivityForResult(intent, 402);
    }
}
