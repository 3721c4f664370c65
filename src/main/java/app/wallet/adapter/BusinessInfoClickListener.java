/*
 * Starts the add/edit business info screen for the tapped record, with the record and its id as
 * extras, using request code 1302 so the host activity can recognise the result. The adapter's
 * context is cast to Activity, which fails with a ClassCastException for any other kind of
 * context.
 */
package app.wallet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.model.walletModels.BusinessInfo;
import com.garvelor.safefoldervaultapp.wallet.AddEditBusinessInfoDetailActivity;

public class BusinessInfoClickListener implements View.OnClickListener {
    public final BusinessInfo info;
    public final BusinessInfoAdapter adapter;

    public BusinessInfoClickListener(BusinessInfoAdapter businessInfoAdapter, BusinessInfo businessInfo) {
        this.adapter = businessInfoAdapter;
        this.info = businessInfo;
    }

    @Override
    public void onClick(View view) {
        Intent businessInfoIntent = new Intent(adapter.context, AddEditBusinessInfoDetailActivity.class);
        // Stops the current activity from receiving onUserLeaveHint during this switch.
        businessInfoIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        businessInfoIntent.putExtra("action_get_business_info_detail", info);
        businessInfoIntent.putExtra("action_getid_business_info", info.getId());
        ((Activity) adapter.context).startActivityForResult(businessInfoIntent, 1302);
    }
}
