/*
 * Click handler that dismisses the activity's current dialog and, while the activity is not
 * finishing and a builder was supplied, stores pref_show_info as true in default shared
 * preferences.
 */
package app.callbacks;

import android.preference.PreferenceManager;
import android.view.View;

import com.garvelor.safefoldervaultapp.MainActivity;

import androidx.appcompat.app.AlertDialog;

public class ShowInfoClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog.Builder listener;
    public ShowInfoClickListener(MainActivity mainActivity, AlertDialog.Builder listener) {
        this.activity = mainActivity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        activity.currentDialog.dismiss();
        if (!activity.isFinishing() && listener != null) {
            // commit writes synchronously, so the flag is on disk before onClick returns.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_show_info", true).commit();
            activity.currentDialog.dismiss();
        }
    }
}
