/*
 * Handles delete confirmation on the social network edit screen. It closes activity.dialog and
 * copies the form into activity.socialNetwork. It then deletes that record through
 * socialNetworkDao, and only on success clears the fields, returns an OK result and finishes.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditSocialNetworkDetailActivity;

import java.sql.SQLException;

public class SocialNetworkDeleteClickListener implements View.OnClickListener {

    public final AddEditSocialNetworkDetailActivity activity;

    public SocialNetworkDeleteClickListener(AddEditSocialNetworkDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.dialog.dismiss();

        // Reading the form first means delete receives the current field values.
        activity.readFormIntoSocialNetwork();
        // then delete from DB
        try {
            activity.socialNetworkDao.delete(activity.socialNetwork);
        } catch (SQLException e) {
            e.printStackTrace();
            // On SQLException the trace is printed and the method returns, leaving the screen
            // open, fields intact and no result set.
            return;
        }

        activity.clearFields();
        Intent returnIntent = new Intent();
        returnIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // The result carries "action_delete_social_network" = true alongside RESULT_OK.
        returnIntent.putExtra("action_delete_social_network", true);
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }
}
