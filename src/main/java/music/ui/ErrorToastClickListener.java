/*
 * Click handler that closes the activity's permission dialog if it is open, then shows a short
 * "Error" toast.
 */
package music.ui;

import android.view.View;
import android.widget.Toast;

import com.garvelor.safefoldervaultapp.music.SelectMusicActivity;

public class ErrorToastClickListener implements View.OnClickListener {
    public final SelectMusicActivity activity;

    public ErrorToastClickListener(SelectMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The null check covers an activity whose dialog was never created.
        if (activity.permissionDialog != null && activity.permissionDialog.isShowing()) {
            activity.permissionDialog.dismiss();
        }

        Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
    }
}
