/*
 * Click handler for the e-commerce screen's dialog that only dismisses activity.dialog, changing
 * no fields, stored data or activity result.
 */
package app.ui.listeners;

import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.AddEditEcommerceDetailActivity;

public class EcommerceDismissClickListener implements View.OnClickListener {
    public final AddEditEcommerceDetailActivity activity;

    public EcommerceDismissClickListener(AddEditEcommerceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
