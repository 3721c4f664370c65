/*
 * Firebase database value listener that gates splash startup on a version check; when it blocks,
 * it builds a dialog whose update and exit buttons are wired to SplashDismissListener and
 * SplashExitListener and keeps it in the activity's database field.
 */
package app.callbacks;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.SplashActivity;
import com.garvelor.safefoldervaultapp.model.ForcedupdateRequestF;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Reads the "user" node: a newer version there than the installed one shows the force-update
 * dialog; otherwise, and when the read is cancelled, the splash goes on to the config fetch.
 */
public class SplashEventListener implements ValueEventListener {
    public final SplashActivity activity;
    public SplashEventListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // getValue returns null when the node holds no data, and the check below treats that like
        // an up-to-date install.
        ForcedupdateRequestF record = snapshot.getValue(ForcedupdateRequestF.class);
        // Strictly greater: a stored version of 12 against an installed 12 goes on to the config
        // fetch.
        if (record != null && record.getVersion() > activity.versionNumber) {
            // Inflated without a parent because the dialog, not a view group, hosts the layout.
            View dialogView = activity.getLayoutInflater().inflate(R.layout.layout_dialog, null);
            ((TextView) dialogView.findViewById(R.id.app)).setText(R.string.force_update_title);
            ((TextView) dialogView.findViewById(R.id.update_msz)).setText(R.string.force_update_msg);
            dialogView.findViewById(R.id.txt_update).setOnClickListener(new SplashDismissListener(activity));
            dialogView.findViewById(R.id.txt_exit).setOnClickListener(new SplashExitListener(activity));
            // setCancelable(false) ignores back presses and outside taps, so the user has to pick
            // one of the two buttons.
            activity.database = new AlertDialog.Builder(activity, R.style.CustomDialogTheme).setCancelable(false).setView(dialogView).create();
            activity.database.show();
        } else {
            new SplashConfigFetcher(activity).run();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        new SplashConfigFetcher(activity).run();
    }
}
