package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garvelor.safefoldervaultapp.SplashActivity;

public class SplashDismissListener implements View.OnClickListener {

    public final SplashActivity activity;

    public SplashDismissListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the store listing to update, with the web page when no store app answers, and
        // leaves the splash; the next start asks again.
        activity.database.dismiss();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
        activity.finish();
    }
}
