/*
 * Click handler for the index screen's rate dialog. It opens the app's store page through a
 * market: URI, falls back to the web store page when no activity handles that URI, and then
 * dismisses the dialog.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garvelor.safefoldervaultapp.IndexActivity;

import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class RateAppClickListener implements View.OnClickListener {

    public final IndexActivity activity;
    public final Dialog dialog;

    public RateAppClickListener(IndexActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The package name comes from the Application, so the link points to this app's own
        // listing.
        final Uri marketUri = Uri.parse("market://details?id=" + activity.getApplication().getPackageName());
        final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);


        // NO_HISTORY keeps the store screen out of the history once the user leaves it, and
        // NEW_DOCUMENT together with MULTIPLE_TASK opens it in a new task each time.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            // The web fallback intent carries none of the flags set above.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(AppUtils.newBuilder("http://play.google.com/store/apps/details?id=").append(activity.getApplication().getPackageName()).toString())));
        }
        
        // This is reached after either path, but not if the fallback startActivity also throws
        // ActivityNotFoundException.
        dialog.dismiss();
    }
}
