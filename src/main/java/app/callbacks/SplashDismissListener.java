package app.callbacks;

import android.view.View;

import com.garvelor.safefoldervaultapp.SplashActivity;

public class SplashDismissListener implements View.OnClickListener {

    public final SplashActivity activity;

    public SplashDismissListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only dismisses the dialog. Unlike SplashExitListener, the activity stays open.
        activity.database.dismiss();
    }
}
