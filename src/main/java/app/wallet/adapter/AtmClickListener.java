/*
 * Opens the add/edit ATM screen when an ATM row is tapped, passing the bound record and its id as
 * extras and starting it for a result with request code 102, which reaches the host activity's
 * onActivityResult. The adapter's context must be an Activity, because it is cast to one to start
 * the screen.
 */
package app.wallet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.model.walletModels.ATM;
import com.garvelor.safefoldervaultapp.wallet.AddEditAtmDetailsActivity;

public class AtmClickListener implements View.OnClickListener {
    public final ATM atm;
    public final AtmAdapter adapter;

    public AtmClickListener(AtmAdapter adapter, ATM atm) {
        this.adapter = adapter;
        this.atm = atm;
    }

    @Override
    public void onClick(View view) {
        Intent atmDetailIntent= new Intent(adapter.context, AddEditAtmDetailsActivity.class);
        atmDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        atmDetailIntent.putExtra("action_get_atm_detail",atm);
        atmDetailIntent.putExtra("action_getid_atm",atm.getId());
        ((Activity)adapter.context).startActivityForResult(atmDetailIntent, 102);
    }
}
