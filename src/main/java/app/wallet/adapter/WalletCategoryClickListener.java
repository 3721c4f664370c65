/*
 * Routes a tap on a wallet category row to that category's list screen. The listener holds only
 * the row position it was bound with and, in onClick, maps positions 0 to 14 to fixed
 * View...DetailActivity screens, starting each for a result so the host activity can react in
 * onActivityResult by request code. Because the mapping is by index, reordering, inserting or
 * removing categories in the adapter's list changes which screen a row opens. The adapter's
 * context must be an Activity, since every case casts it to one to start the screen.
 */
package app.wallet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.wallet.ViewAtmDetailActivity;
import com.garvelor.safefoldervaultapp.wallet.ViewBankAccountDetailActivity;
import com.garvelor.safefoldervaultapp.wallet.ViewBusinessCardDetailActivity;
import com.garvelor.safefoldervaultapp.wallet.ViewBusinessInfoDetailActivity;
import com.garvelor.safefoldervaultapp.wallet.ViewCreditCardDetailActivity;
import com.garvelor.safefoldervaultapp.wallet.ViewEcommerceDetailActivity;
import com.garvelor.safefoldervaultapp.wallet.ViewEmailAccountDetailActivity;
import com.garvelor.safefoldervaultapp.wallet.ViewGeneralPurposeDetailActivity;
import com.garvelor.safefoldervaultapp.wallet.ViewHealthAndHygieneDetailActivity;
import com.garvelor.safefoldervaultapp.wallet.ViewIdCardDetailActivity;
import com.garvelor.safefoldervaultapp.wallet.ViewInsuranceDetailActivity;
import com.garvelor.safefoldervaultapp.wallet.ViewLicenseDetailActivity;
import com.garvelor.safefoldervaultapp.wallet.ViewPassportDetailActivity;
import com.garvelor.safefoldervaultapp.wallet.ViewSocialNetworkDetailActivity;
import com.garvelor.safefoldervaultapp.wallet.ViewWebAccountDetailActivity;

import app.ads.AdUtils;

public class WalletCategoryClickListener implements View.OnClickListener {
    /**
     * Fixed when the row is bound; it points to the right screen only while the category list
     * order matches the cases in onClick.
     */
    public final int position;
    public final WalletCategoryAdapter adapter;

    public WalletCategoryClickListener(WalletCategoryAdapter walletCategoryAdapter, int position) {
        this.adapter = walletCategoryAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Activity activity = (Activity) this.adapter.context;
        // Called before the switch, so it runs on every tap, including a tap whose position
        // reaches the default branch and opens no screen.
        AdUtils.showProgressDialog(this.adapter.context);
        // Example: tapping the row at position 5 builds an intent for ViewPassportDetailActivity
        // and starts it with request code 1006; position 8 opens ViewSocialNetworkDetailActivity
        // with code 1009.
        switch (position) {
            case 0:
                // Intent(Context, Class) uses the context only to name the target component, so
                // building from the adapter's context here or from the view's context in the other
                // cases gives the same target when both belong to the same app package.
                Intent atmIntent = new Intent(this.adapter.context, ViewAtmDetailActivity.class);
                // Keeps the category screen from getting onUserLeaveHint as the new screen is
                // brought to the front; every case adds this flag.
                atmIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                ((Activity) this.adapter.context).startActivityForResult(atmIntent, 1002);
                break;
            case 1:
                // From here on the intent is built from the tapped view's context, but the start
                // call still goes through the adapter's context cast to Activity, so the result
                // returns to that activity.
                Intent bankIntent = new Intent(view.getContext(), ViewBankAccountDetailActivity.class);
                bankIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                ((Activity) this.adapter.context).startActivityForResult(bankIntent, 1003);
                break;
            case 2:
                Intent creditCardIntent = new Intent(view.getContext(), ViewCreditCardDetailActivity.class);
                creditCardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                ((Activity) this.adapter.context).startActivityForResult(creditCardIntent, 1003);
                break;
            case 3:
                Intent idCardIntent = new Intent(view.getContext(), ViewIdCardDetailActivity.class);
                idCardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                ((Activity) this.adapter.context).startActivityForResult(idCardIntent, 1004);
                break;
            case 4:
                Intent licenseCardIntent = new Intent(view.getContext(), ViewLicenseDetailActivity.class);
                licenseCardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                ((Activity) this.adapter.context).startActivityForResult(licenseCardIntent, 1005);
                break;
            case 5:
                Intent passportIntent = new Intent(view.getContext(), ViewPassportDetailActivity.class);
                passportIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                ((Activity) this.adapter.context).startActivityForResult(passportIntent, 1006);
                break;
            case 6:
                Intent insuranceIntent = new Intent(view.getContext(), ViewInsuranceDetailActivity.class);
                insuranceIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                ((Activity) this.adapter.context).startActivityForResult(insuranceIntent, 1007);
                break;
            case 7:
                Intent emailIntent = new Intent(view.getContext(), ViewEmailAccountDetailActivity.class);
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                ((Activity) this.adapter.context).startActivityForResult(emailIntent, 1008);
                break;
            case 8:
                Intent socialNetworkIntent = new Intent(view.getContext(), ViewSocialNetworkDetailActivity.class);
                socialNetworkIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                ((Activity) this.adapter.context).startActivityForResult(socialNetworkIntent, 1009);
                break;
            case 9:
                Intent businessCardIntent = new Intent(view.getContext(), ViewBusinessCardDetailActivity.class);
                businessCardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                ((Activity) this.adapter.context).startActivityForResult(businessCardIntent, 1010);
                break;
            case 10:
                Intent eCommerceIntent = new Intent(view.getContext(), ViewEcommerceDetailActivity.class);
                eCommerceIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                 ((Activity) this.adapter.context).startActivityForResult(eCommerceIntent, 1011);
                break;

            case 11:
                Intent webAccountCardIntent = new Intent(view.getContext(), ViewWebAccountDetailActivity.class);
                webAccountCardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                ((Activity) this.adapter.context).startActivityForResult(webAccountCardIntent, 1012);
                break;
            case 12:
                Intent bufferIntent = new Intent(view.getContext(), ViewBusinessInfoDetailActivity.class);
                bufferIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                ((Activity) this.adapter.context).startActivityForResult(bufferIntent, 1014);
                break;
            case 13:
                Intent generalPurposeIntent = new Intent(view.getContext(), ViewGeneralPurposeDetailActivity.class);
                generalPurposeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                 ((Activity) this.adapter.context).startActivityForResult(generalPurposeIntent, 1015);
                break;
            // Position 14 is the highest handled index, so in a category list with more than 15
            // entries the extra rows open nothing.
            case 14:
                Intent healthAndHygiene = new Intent(view.getContext(), ViewHealthAndHygieneDetailActivity.class);
                healthAndHygiene.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                 ((Activity) this.adapter.context).startActivityForResult(healthAndHygiene, 1016);
                break;
            // Any position outside 0 to 14 lands here and starts no screen.
            default:
                return;
        }
    }
}
