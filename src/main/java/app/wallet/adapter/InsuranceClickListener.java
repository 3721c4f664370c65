/*
 * Opens AddEditInsuranceDetailActivity for a tapped Insurance record, passing the record and its
 * id as extras and starting the screen for a result from the adapter's context.
 */
package app.wallet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.model.walletModels.Insurance;
import com.garvelor.safefoldervaultapp.wallet.AddEditInsuranceDetailActivity;

public class InsuranceClickListener implements View.OnClickListener {
    public final InsuranceAdapter adapter;
    public final Insurance insurance;

    public InsuranceClickListener(InsuranceAdapter insuranceAdapter, Insurance insurance) {
        this.adapter = insuranceAdapter;
        this.insurance = insurance;
    }

    /**
     * The adapter's context must be an Activity, as it is cast to one; the result comes back to
     * its onActivityResult with request code 702.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, AddEditInsuranceDetailActivity.class);
        // The launching activity does not get onUserLeaveHint for this transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // Sending the record whole needs its type to be Parcelable or Serializable; readers must
        // use this key.
        intent.putExtra("action_get_insurance_detail", this.insurance);
        intent.putExtra("action_getid_insurance", this.insurance.getId());
        ((Activity) this.adapter.context).startActivityForResult(intent, 702);
    }
}
