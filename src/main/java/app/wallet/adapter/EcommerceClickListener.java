/*
 * Opens AddEditEcommerceDetailActivity for one tapped Ecommerce record, passing the record and its
 * id as extras and starting the screen for a result from the adapter's context.
 */
package app.wallet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.model.walletModels.Ecommerce;
import com.garvelor.safefoldervaultapp.wallet.AddEditEcommerceDetailActivity;

public class EcommerceClickListener implements View.OnClickListener {
    public final EcommerceAdapter adapter;
    public final Ecommerce ecommerce;

    public EcommerceClickListener(EcommerceAdapter ecommerceAdapter, Ecommerce ecommerce) {
        this.adapter = ecommerceAdapter;
        this.ecommerce = ecommerce;
    }

    /**
     * The adapter's context has to be an Activity, since it is cast to one to start the screen for
     * a result with request code 1102, which returns to that activity's onActivityResult.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, AddEditEcommerceDetailActivity.class);
        // This flag stops the current activity from getting onUserLeaveHint for this switch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // Putting the whole record in an extra requires its type to be Parcelable or Serializable.
        intent.putExtra("action_get_ecommerce_detail", this.ecommerce);
        intent.putExtra("action_getid_ecommerce", this.ecommerce.getId());
        ((Activity) this.adapter.context).startActivityForResult(intent, 1102);
    }
}
