// Stand-in for Play In-App Updates (com.google.android.play.core.appupdate.AppUpdateManager), shaped as Play
// app-update 2.x: its task is the real com.google.android.gms.tasks one.
package com.google.android.play.core.appupdate;

import com.google.android.gms.tasks.Task;

public interface AppUpdateManager {
    Task<AppUpdateInfo> getAppUpdateInfo();
}
