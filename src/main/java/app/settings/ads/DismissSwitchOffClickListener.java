/*
 * Handles the cancel button of MagicActivity's dialog: it closes the dialog and turns the
 * dial-launch option off both on screen (customCallSwitch) and in the stored preference, so the
 * two stay in agreement.
 */
package app.settings.ads;

import android.view.View;

import com.garvelor.safefoldervaultapp.settings.MagicActivity;

import app.ads.PrefsAndAds;

public class DismissSwitchOffClickListener implements View.OnClickListener {

    public final MagicActivity activity;

    public DismissSwitchOffClickListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.customCallSwitch.setChecked(false);
        PrefsAndAds.setDialLaunch(activity, false);
    }
}
