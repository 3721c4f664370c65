/*
 * Opens AddEditHealthAndHygieneDetailActivity for a tapped HealthandHygiene record, putting the
 * record and its id into the intent and starting the screen for a result from the adapter's
 * context.
 */
package app.wallet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.model.walletModels.HealthandHygiene;
import com.garvelor.safefoldervaultapp.wallet.AddEditHealthAndHygieneDetailActivity;

public class HealthAndHygieneClickListener implements View.OnClickListener {
    public final HealthAndHygieneAdapter adapter;
    public final HealthandHygiene healthAndHygiene;

    public HealthAndHygieneClickListener(HealthAndHygieneAdapter healthAndHygieneAdapter, HealthandHygiene healthandHygiene) {
        this.adapter = healthAndHygieneAdapter;
        this.healthAndHygiene = healthandHygiene;
    }

    /**
     * The adapter's context is cast to Activity and so must be one; the result comes back to its
     * onActivityResult under request code 1502.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, AddEditHealthAndHygieneDetailActivity.class);
        // The flag suppresses onUserLeaveHint on the launching activity for this switch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // Whoever reads this extra must use the key exactly as written here; the record's type
        // must be Parcelable or Serializable to be sent at all.
        intent.putExtra("action_get_health-and_hygiene_detail", this.healthAndHygiene);
        intent.putExtra("action_getid_health_hygiene", this.healthAndHygiene.getId());
        ((Activity) this.adapter.context).startActivityForResult(intent, 1502);
    }
}
