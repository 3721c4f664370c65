/*
 * Opens AddEditPassportDetailActivity for a tapped Passport, putting the passport and its id into
 * the intent and starting the screen for a result from the adapter's context.
 */
package app.wallet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.model.walletModels.Passport;
import com.garvelor.safefoldervaultapp.wallet.AddEditPassportDetailActivity;

public class PassportClickListener implements View.OnClickListener {
    public final PassportAdapter adapter;
    public final Passport passport;

    public PassportClickListener(PassportAdapter passportAdapter, Passport passport) {
        this.adapter = passportAdapter;
        this.passport = passport;
    }

    /**
     * The adapter's context must be an Activity, since it is cast to one; the result returns to
     * its onActivityResult with request code 602.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, AddEditPassportDetailActivity.class);
        // Keeps the launching activity from getting onUserLeaveHint for this transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // The passport goes whole into an extra, so its class must be Parcelable or Serializable.
        intent.putExtra("action_get_passport_detail", this.passport);
        intent.putExtra("action_getid_passport", this.passport.getId());
        ((Activity) this.adapter.context).startActivityForResult(intent, 602);
    }
}
