/*
 * Click handler that dismisses the main activity's current dialog first and then calls the
 * activity's checkRestoreBackup, so the dialog is gone before that next step runs.
 */
package app.callbacks;

import android.view.View;

import com.garvelor.safefoldervaultapp.MainActivity;

public class AdmobInterstitialCallback implements View.OnClickListener {
    public final MainActivity activity;
    public AdmobInterstitialCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.currentDialog.dismiss();
        activity.checkRestoreBackup();
    }
}
