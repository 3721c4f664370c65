/*
 * Click handler that dismisses activity.database, then calls finishAffinity to close this activity
 * and the activities below it in the task that share its affinity.
 */
package app.callbacks;

import android.view.View;

import com.garvelor.safefoldervaultapp.SplashActivity;

public class SplashExitListener implements View.OnClickListener {

    public final SplashActivity activity;

    public SplashExitListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.database.dismiss();
        activity.finishAffinity();
    }
}
