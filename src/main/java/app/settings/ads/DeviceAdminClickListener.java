/*
 * Handles the confirm button of the uninstall-protection permission dialog. It closes the dialog,
 * then opens the system screen that asks the user to activate the activity's device-admin
 * component, showing the app's info string as the explanation; the outcome returns to the
 * activity's onActivityResult tagged with request code 1.
 */
package app.settings.ads;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.settings.UninstallProtectionActivity;

public class DeviceAdminClickListener implements View.OnClickListener {

    public final UninstallProtectionActivity activity;

    public DeviceAdminClickListener(UninstallProtectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.permissionDialog.dismiss();
        Intent intent = new Intent(android.app.admin.DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, activity.adminComponent);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, activity.getString(R.string.info));
        activity.startActivityForResult(intent, 1);
    }
}
