/*
 * Opens AddEditLicenseDetailActivity for a tapped License, sending the license and its id as
 * extras and starting the screen for a result from the adapter's context.
 */
package app.wallet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.model.walletModels.License;
import com.garvelor.safefoldervaultapp.wallet.AddEditLicenseDetailActivity;

public class LicenseClickListener implements View.OnClickListener {
    public final LicenseAdapter adapter;
    public final License license;

    public LicenseClickListener(LicenseAdapter licenseAdapter, License license) {
        this.adapter = licenseAdapter;
        this.license = license;
    }

    /**
     * The adapter's context is cast to Activity and must be one; its onActivityResult later
     * receives request code 502.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, AddEditLicenseDetailActivity.class);
        // Prevents onUserLeaveHint on the launching activity for this switch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // The license is sent whole, so its class must be Parcelable or Serializable.
        intent.putExtra("action_get_license_detail", this.license);
        intent.putExtra("action_getid_license", this.license.getId());
        ((Activity) this.adapter.context).startActivityForResult(intent, 502);
    }
}
