/*
 * Lets the user add a bank account record, or edit or delete one passed in, through eighteen text
 * fields backed by an ORMLite DAO for BankAccount rows. onCreate binds the views first, then opens
 * the shared database helper and starts the remote-config banner fetch. When a serialized account
 * arrives under action_get_bank_account_detail, it also fills the form from it. The done and edit
 * actions validate, copy the form into the single bankAccount field, and create or update its row
 * before finishing with RESULT_OK; edit takes the row id from the action_getid_bank_account extra.
 * Delete builds a confirmation dialog whose buttons are handled by listener objects given this
 * activity.
 */
package com.garvelor.safefoldervaultapp.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.facebook.ads.AudienceNetworkAds;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import app.settings.ads.FaceDownDetector;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import app.ui.listeners.AddEditBankAccountDismissClickListener;
import app.ui.listeners.BankAccountBannerConfigListener;
import app.ui.listeners.BankAccountDeleteClickListener;
import com.garvelor.safefoldervaultapp.model.walletModels.BankAccount;
import app.ads.AdUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.sql.SQLException;

import soup.neumorphism.NeumorphCardView;

public class AddEditBankAccountDetailActivity extends FaceDownDetector {

    /**
     * DAO for BankAccount rows keyed by Integer, read from the helper in onCreate; it is null
     * before that.
     */
    public Dao<BankAccount, Integer> bankAccountDao;
    /**
     * Acquired in onCreate and released in onDestroy, then reset to null so the release pairs with
     * one acquire.
     */
    public DatabaseHelper databaseHelper = null;
    /**
     * Created anew on each delete selection and held in this public field, where the listeners
     * that receive this activity can reach it.
     */
    public AlertDialog dialog;
    /**
     * The one record instance that done and edit fill and hand to the DAO; being final, it is
     * overwritten in place rather than replaced.
     */
    public final BankAccount bankAccount = new BankAccount();
    /**
     * Form inputs bound in onCreate; all three helper methods below read or write them, so they
     * need onCreate to have run.
     */
    public EditText bankNameField;
    public EditText accountNumberField;
    public EditText accountHolderField;
    public EditText accountTypeField;
    public EditText pinField;
    public EditText emailField;
    public EditText motherNameField;
    public EditText surnameField;
    public EditText sortCodeField;
    public EditText swiftCodeField;
    public EditText abaRoutingNumberField;
    public EditText pin2Field;
    public EditText urlField;
    /**
     * The five custom fields are stored and cleared like the others, but validateFields skips
     * them, so they may be empty.
     */
    public EditText custom1Field;
    public EditText custom2Field;
    public EditText custom3Field;
    public EditText custom4Field;
    public EditText custom5Field;
    public LinearLayout bannerContainer;
    public FirebaseRemoteConfig adHelper;
    public FrameLayout adMobBannerContainer;

    /**
     * Empties all eighteen fields; it runs only after a successful create or update, right before
     * finish().
     */
    public final void clearFields() {
        bankNameField.setText("");
        accountNumberField.setText("");
        accountHolderField.setText("");
        accountTypeField.setText("");
        pinField.setText("");
        emailField.setText("");
        motherNameField.setText("");
        surnameField.setText("");
        sortCodeField.setText("");
        swiftCodeField.setText("");
        abaRoutingNumberField.setText("");
        pin2Field.setText("");
        urlField.setText("");
        custom1Field.setText("");
        custom2Field.setText("");
        custom3Field.setText("");
        custom4Field.setText("");
        custom5Field.setText("");
    }

    /**
     * Called by the edit action. It copies each field through the setters and sets the id from the
     * action_getid_bank_account extra so update addresses the existing row. If the extra is
     * absent, the id is 0.
     */
    public final void populateBankAccountFromFields() {
        Intent intent = getIntent();
        bankAccount.setId(intent.getIntExtra("action_getid_bank_account", 0));
        bankAccount.setBankName(bankNameField.getText().toString());
        bankAccount.setAccountNumber(accountNumberField.getText().toString());
        bankAccount.setAccountHolder(accountHolderField.getText().toString());
        bankAccount.setAccountType(accountTypeField.getText().toString());
        bankAccount.setPin(pinField.getText().toString());
        bankAccount.setEmail(emailField.getText().toString());
        bankAccount.setMotherName(motherNameField.getText().toString());
        bankAccount.setSurname(surnameField.getText().toString());
        bankAccount.setSortCode(sortCodeField.getText().toString());
        bankAccount.setSwiftCode(swiftCodeField.getText().toString());
        bankAccount.setAbaRoutingNumber(abaRoutingNumberField.getText().toString());
        bankAccount.setPin2(pin2Field.getText().toString());
        bankAccount.setUrl(urlField.getText().toString());
        bankAccount.setCustom1(custom1Field.getText().toString());
        bankAccount.setCustom2(custom2Field.getText().toString());
        bankAccount.setCustom3(custom3Field.getText().toString());
        bankAccount.setCustom4(custom4Field.getText().toString());
        bankAccount.setCustom5(custom5Field.getText().toString());
    }

    /**
     * Walks the required fields in a fixed order (bank name, account number, holder, type, PIN,
     * email, mother's name, URL, surname, sort code, SWIFT, ABA routing number, second PIN) and
     * stops at the first failure, which gets an error and focus before false is returned. The URL
     * is therefore checked before the surname. For example, with a valid email and a blank surname
     * but an invalid URL, only the URL is flagged. Text made only of spaces counts as empty
     * because of trim().
     */
    public final boolean validateFields() {
        if (bankNameField.getText().toString().trim().isEmpty()) {
            bankNameField.setError(getString(R.string.err_msg_bankName));
            bankNameField.requestFocus();
            return false;
        }
        if (accountNumberField.getText().toString().trim().isEmpty()) {
            accountNumberField.setError(getString(R.string.err_msg_accountNumber));
            accountNumberField.requestFocus();
            return false;
        }
        if (accountHolderField.getText().toString().trim().isEmpty()) {
            accountHolderField.setError(getString(R.string.err_msg_accountHolder));
            accountHolderField.requestFocus();
            return false;
        }
        if (accountTypeField.getText().toString().trim().isEmpty()) {
            accountTypeField.setError(getString(R.string.err_msg_accountType));
            accountTypeField.requestFocus();
            return false;
        }
        if (pinField.getText().toString().trim().isEmpty()) {
            pinField.setError(getString(R.string.err_msg_pin));
            pinField.requestFocus();
            return false;
        } else if (emailField.getText().toString().trim().isEmpty()) {
            emailField.setError(getString(R.string.err_msg_email));
            emailField.requestFocus();
            return false;
        } else if (!emailField.getText().toString().matches(Patterns.EMAIL_ADDRESS.toString())) {
            emailField.setError(getString(R.string.err_msg_email));
            emailField.requestFocus();
            return false;
        }
        if (motherNameField.getText().toString().trim().isEmpty()) {
            motherNameField.setError(getString(R.string.err_msg_motherName));
            motherNameField.requestFocus();
            return false;
        }
        if (urlField.getText().toString().trim().isEmpty()) {
            urlField.setError(getString(R.string.err_msg_url));
            urlField.requestFocus();
            return false;
        }
        // After the emptiness check, Patterns.WEB_URL must match the full untrimmed text; a
        // failure shows the same URL message.
        if (!Patterns.WEB_URL.matcher(urlField.getText().toString()).matches()) {
            urlField.setError(getString(R.string.err_msg_url));
            urlField.requestFocus();
            return false;
        }
        if (surnameField.getText().toString().trim().isEmpty()) {
            surnameField.setError(getString(R.string.err_msg_surname));
            surnameField.requestFocus();
            return false;
        }
        if (sortCodeField.getText().toString().trim().isEmpty()) {
            sortCodeField.setError(getString(R.string.err_msg_sortCode));
            sortCodeField.requestFocus();
            return false;
        }
        if (swiftCodeField.getText().toString().trim().isEmpty()) {
            swiftCodeField.setError(getString(R.string.err_msg_swiftCode));
            swiftCodeField.requestFocus();
            return false;
        }
        if (abaRoutingNumberField.getText().toString().trim().isEmpty()) {
            abaRoutingNumberField.setError(getString(R.string.err_msg_abaRoutingNumber));
            abaRoutingNumberField.requestFocus();
            return false;
        }
        // The last required field; all earlier checks must pass before this one is reached.
        if (pin2Field.getText().toString().trim().isEmpty()) {
            pin2Field.setError(getString(R.string.err_msg_pin2));
            pin2Field.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the ATM screen, the layout is set and all views are bound before the database
        // helper is acquired; the DAO is still ready before any menu action can use it.
        setContentView(R.layout.activity_add_edit_bank_account_details);

        AdUtils.setupToolbar(this, getResources().getString(R.string.title_bankAccount));

        bankNameField = findViewById(R.id.editText_bank_name);
        accountNumberField = findViewById(R.id.editText_account_number);
        accountHolderField = findViewById(R.id.editText_account_holder);
        accountTypeField = findViewById(R.id.editText_account_type);
        pinField = findViewById(R.id.editText_pin);
        emailField = findViewById(R.id.editText_email);
        motherNameField = findViewById(R.id.editText_mother_name);
        surnameField = findViewById(R.id.editText_surname);
        sortCodeField = findViewById(R.id.editText_sort_code);
        swiftCodeField = findViewById(R.id.editText_swift_code);
        abaRoutingNumberField = findViewById(R.id.editText_aba_routing_number);
        pin2Field = findViewById(R.id.editText_pin2);
        urlField = findViewById(R.id.editText_url);
        custom1Field = findViewById(R.id.editText_custom1);
        custom2Field = findViewById(R.id.editText_custom2);
        custom3Field = findViewById(R.id.editText_custom3);
        custom4Field = findViewById(R.id.editText_custom4);
        custom5Field = findViewById(R.id.editText_custom5);

        // The field starts null, so a new activity always takes this branch, and the helper must
        // exist before the DAO is read below.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(AddEditBankAccountDetailActivity.this, DatabaseHelper.class);
        }

        bankAccountDao = databaseHelper.getBankAccountIntegerDao();

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the status bar colour set on the next
        // line to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        // The banner containers are found before the fetch callback is registered. The listener is
        // scoped to this activity, so the Tasks API removes it when the activity stops.
        adHelper = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);
        bannerContainer = findViewById(R.id.banner_container);
        adMobBannerContainer = findViewById(R.id.banner_admob);
        adHelper.fetchAndActivate().addOnCompleteListener(this, new BankAccountBannerConfigListener(this));

        // Keeps the soft keyboard hidden when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // An existing account passed in means the screen edits it instead of adding a new one
        if (getIntent().getSerializableExtra("action_get_bank_account_detail") != null) {
            // The local copy shadows the bankAccount field and is used only to fill the form. The
            // field is built from the form and the id extra only when edit is chosen.
            BankAccount bankAccount = (BankAccount) getIntent().getSerializableExtra("action_get_bank_account_detail");
            bankNameField.setText(bankAccount.bankName);
            accountNumberField.setText(bankAccount.accountNumber);
            accountHolderField.setText(bankAccount.accountHolder);
            accountTypeField.setText(bankAccount.accountType);
            pinField.setText(bankAccount.pin);
            emailField.setText(bankAccount.email);
            motherNameField.setText(bankAccount.motherName);
            surnameField.setText(bankAccount.surname);
            sortCodeField.setText(bankAccount.sortCode);
            swiftCodeField.setText(bankAccount.swiftCode);
            abaRoutingNumberField.setText(bankAccount.abaRoutingNumber);
            pin2Field.setText(bankAccount.pin2);
            urlField.setText(bankAccount.url);
            custom1Field.setText(bankAccount.custom1);
            custom2Field.setText(bankAccount.custom2);
            custom3Field.setText(bankAccount.custom3);
            custom4Field.setText(bankAccount.custom4);
            custom5Field.setText(bankAccount.custom5);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);
        // Same extra test as in onCreate: in edit mode done is hidden and edit and delete are
        // shown; add mode keeps the menu resource's visibility.
        if (getIntent().getSerializableExtra("action_get_bank_account_detail") != null) {
            menu.findItem(R.id.done).setVisible(false);
            menu.findItem(R.id.edit).setVisible(true);
            menu.findItem(R.id.delete).setVisible(true);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the getHelper call in onCreate.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Add path. The fields are set directly rather than through populateBankAccountFromFields,
        // so no id is taken from the intent before create.
        if (id == R.id.done) {
            if (validateFields()) {
                bankAccount.bankName = bankNameField.getText().toString();
                bankAccount.accountNumber = accountNumberField.getText().toString();
                bankAccount.accountHolder = accountHolderField.getText().toString();
                bankAccount.accountType = accountTypeField.getText().toString();
                bankAccount.pin = pinField.getText().toString();
                bankAccount.email = emailField.getText().toString();
                bankAccount.motherName = motherNameField.getText().toString();
                bankAccount.surname = surnameField.getText().toString();
                bankAccount.sortCode = sortCodeField.getText().toString();
                bankAccount.swiftCode = swiftCodeField.getText().toString();
                bankAccount.abaRoutingNumber = abaRoutingNumberField.getText().toString();
                bankAccount.pin2 = pin2Field.getText().toString();
                bankAccount.url = urlField.getText().toString();
                bankAccount.custom1 = custom1Field.getText().toString();
                bankAccount.custom2 = custom2Field.getText().toString();
                bankAccount.custom3 = custom3Field.getText().toString();
                bankAccount.custom4 = custom4Field.getText().toString();
                bankAccount.custom5 = custom5Field.getText().toString();

                try {
                    // If create throws, the exception is printed, the form keeps its input, and no
                    // result is set.
                    bankAccountDao.create(bankAccount);
                    clearFields();
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    // The boolean extra tells the receiver of the result that a record was added.
                    intent.putExtra("action_add_bank_account", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            // Returns true whether or not validation passed, so the menu event is always consumed.
            return true;
        } else if (id == R.id.edit) {
            if (validateFields()) {
                // Runs only after validation has passed.
                populateBankAccountFromFields();
                try {
                    // An SQLException here is logged and the form stays open with its input.
                    bankAccountDao.update(bankAccount);
                } catch (SQLException e) {
                    e.printStackTrace();
                    // Returning here skips clearFields, setResult and finish().
                    return true;
                }
                clearFields();
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // Marks the result as an edit, as opposed to the add extra used above.
                intent.putExtra("action_edit_bank_account", true);
                setResult(RESULT_OK, intent);
                finish();
            }
            return true;
        } else if (id == R.id.delete) {
            // The shared layout_dialog view is reused with its texts replaced for deletion.
            // setCancelable(false) and setCanceledOnTouchOutside(false) below stop back and
            // outside taps from closing it, so only the two cards respond.
            AlertDialog.Builder b = new AlertDialog.Builder(AddEditBankAccountDetailActivity.this, R.style.CustomDialogTheme);
            b.setCancelable(false);
            LayoutInflater inflater = this.getLayoutInflater();
            View convertView = inflater.inflate(R.layout.layout_dialog, null);
            b.setView(convertView);

            NeumorphCardView updateLayout = convertView.findViewById(R.id.txt_update);
            TextView txtOk = convertView.findViewById(R.id.text_ok);
            TextView txtCancel = convertView.findViewById(R.id.text_cancel);

            TextView txtApp = convertView.findViewById(R.id.app);
            TextView txtUpdateMsg = convertView.findViewById(R.id.update_msz);
            NeumorphCardView exitLayout = convertView.findViewById(R.id.txt_exit);

            txtApp.setText(getResources().getString(R.string.delete_info));
            txtUpdateMsg.setText(getResources().getString(R.string.delete_msg));
            exitLayout.setVisibility(View.VISIBLE);
            txtCancel.setText(getResources().getString(R.string.no_d));
            txtOk.setText(getResources().getString(R.string.yes_d));

            // The confirm card hands deletion to BankAccountDeleteClickListener; the exit card,
            // made visible above, acts as the No choice through the dismiss listener.
            updateLayout.setOnClickListener(new BankAccountDeleteClickListener(this));
            exitLayout.setOnClickListener(new AddEditBankAccountDismissClickListener(this));

            dialog = b.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
