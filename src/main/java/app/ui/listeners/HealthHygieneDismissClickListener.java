/*
 * Click handler that only dismisses activity.dialog on the health and hygiene edit screen; it
 * neither reads the form nor deletes anything.
 */
package app.ui.listeners;

import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditHealthAndHygieneDetailActivity;

public class HealthHygieneDismissClickListener implements View.OnClickListener {

    public final AddEditHealthAndHygieneDetailActivity activity;

    public HealthHygieneDismissClickListener(AddEditHealthAndHygieneDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
