/*
 * Handles the cancel button of the uninstall-protection permission dialog: it closes the shared
 * permissionDialog and unchecks the given switch, so the switch does not stay on when the user
 * declines device-admin activation.
 */
package app.settings.ads;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.garvelor.safefoldervaultapp.settings.UninstallProtectionActivity;

public class UninstallSwitchOffClickListener implements View.OnClickListener {

    public final UninstallProtectionActivity activity;
    public final SwitchCompat switchView;

    public UninstallSwitchOffClickListener(UninstallProtectionActivity activity, SwitchCompat switchView) {
        this.activity = activity;
        this.switchView = switchView;
    }

    @Override
    public void onClick(View v) {
        activity.permissionDialog.dismiss();
        switchView.setChecked(false);
    }
}
