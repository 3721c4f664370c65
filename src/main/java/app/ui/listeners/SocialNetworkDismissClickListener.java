/*
 * Click handler that only dismisses activity.dialog on the social network edit screen; it neither
 * reads the form nor deletes anything.
 */
package app.ui.listeners;

import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditSocialNetworkDetailActivity;

public class SocialNetworkDismissClickListener implements View.OnClickListener {

    public final AddEditSocialNetworkDetailActivity activity;

    public SocialNetworkDismissClickListener(AddEditSocialNetworkDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
