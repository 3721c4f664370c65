/*
 * Logs the Firebase Installations auth token when the token task completes, or logs an error line
 * if the task failed or returned no result.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.installations.InstallationTokenResult;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class InstallationTokenListener implements OnCompleteListener<InstallationTokenResult> {
  @Override
  public void onComplete(Task<InstallationTokenResult> task) {
    // Success is checked first because getResult throws on a failed task.
    if (!task.isSuccessful() || task.getResult() == null) {
      Log.e("Installations", "Unable to get Installation auth token");
      return;
    }
    Log.d("Installations", AppUtils.newStringBuilder("Installation auth token: ").append(task.getResult().getToken()).toString());
  }
}
