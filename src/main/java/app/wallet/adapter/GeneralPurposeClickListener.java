/*
 * Opens AddEditGeneralPurposeDetailActivity for one tapped GeneralPurpose record, passing the
 * record and its id as extras and starting the screen for a result from the adapter's context.
 */
package app.wallet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.model.walletModels.GeneralPurpose;
import com.garvelor.safefoldervaultapp.wallet.AddEditGeneralPurposeDetailActivity;

public class GeneralPurposeClickListener implements View.OnClickListener {
    public final GeneralPurposeAdapter adapter;
    public final GeneralPurpose generalPurpose;

    public GeneralPurposeClickListener(GeneralPurposeAdapter generalPurposeAdapter, GeneralPurpose generalPurpose) {
        this.adapter = generalPurposeAdapter;
        this.generalPurpose = generalPurpose;
    }

    /**
     * Requires the adapter's context to be an Activity, since it is cast to one; the outcome
     * returns to that activity's onActivityResult with request code 1402.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, AddEditGeneralPurposeDetailActivity.class);
        // Keeps the launching activity from receiving onUserLeaveHint for this transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // The record is sent whole as an extra, so its type must be Parcelable or Serializable;
        // the key string must match wherever the extra is read.
        intent.putExtra("action_get_general_purpose_detail", this.generalPurpose);
        intent.putExtra("action_getid_general_purpose", this.generalPurpose.getId());
        ((Activity) this.adapter.context).startActivityForResult(intent, 1402);
    }
}
