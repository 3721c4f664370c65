/*
 * Click handler that closes the permission dialog if it is showing, then opens the system folder
 * picker for a result. The request code is 8, so the activity's result handling must match that
 * code.
 */
package music.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.music.SelectMusicActivity;


public class OpenTreeClickListener implements View.OnClickListener {
    public final SelectMusicActivity activity;

    public OpenTreeClickListener(SelectMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.permissionDialog != null && activity.permissionDialog.isShowing()) {
            activity.permissionDialog.dismiss();
        }

        SelectMusicActivity selectMusicActivity = activity;

        try {
            // The activity receives the picked tree in its result callback under request code 8.
            selectMusicActivity.startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), 8);
        } catch (ActivityNotFoundException activityNotFoundException) {
            // No app can pick a folder; ignored
        }
    }
}
