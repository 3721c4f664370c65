package app.ads;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.config.RemoteConfigSnapshot;
import app.util.AppUtils;

public class InstallationTokenListener implements OnCompleteListener<RemoteConfigSnapshot> {
  @Override
  public void onComplete(Task<RemoteConfigSnapshot> task) {
    // Either condition logs an error and returns. This keeps getToken from being called on a null
    // result below.
    if (!task.o() || task.k() == null) {
      Log.e("Installations", "Unable to get Installation auth token");
      return;
    }
    Log.d("Installations", AppUtils.newStringBuilder("Installation auth token: ").append(task.k().getToken()).toString());
  }
}
