/*
 * Click listener that closes the activity's permissionDialog. The dialog must already exist when
 * the click arrives.
 */
package app.ads.lock;

import android.view.View;

import com.garvelor.safefoldervaultapp.appLock.DefaultAppLockActivity;

public class DefaultAppLockDismissListener implements View.OnClickListener {

    public final DefaultAppLockActivity activity;

    public DefaultAppLockDismissListener(DefaultAppLockActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.permissionDialog.dismiss();
    }
}
