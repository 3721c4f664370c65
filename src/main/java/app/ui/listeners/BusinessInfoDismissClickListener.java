/*
 * Click handler that only dismisses activity.alertDialog on the business info edit screen; it
 * neither reads the form nor deletes anything.
 */
package app.ui.listeners;

import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditBusinessInfoDetailActivity;

public class BusinessInfoDismissClickListener implements View.OnClickListener {

    public final AddEditBusinessInfoDetailActivity activity;

    public BusinessInfoDismissClickListener(AddEditBusinessInfoDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.alertDialog.dismiss();
    }
}
