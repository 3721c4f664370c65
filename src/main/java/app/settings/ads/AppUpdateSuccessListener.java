/*
 * Handles the result of a Play in-app update query. When the update is reported as available, it
 * checks whether the immediate update type is allowed for it.
 */
package app.settings.ads;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    /**
     * Holds no state, so one shared instance can be passed wherever this listener is needed.
     */
    public static final AppUpdateSuccessListener instance = new AppUpdateSuccessListener();

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(AppUpdateInfo aVar) {
        if (aVar.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            aVar.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE);
        }
    }
}
