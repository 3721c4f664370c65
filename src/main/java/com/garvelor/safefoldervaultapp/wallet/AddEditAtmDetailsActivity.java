/*
 * Lets the user add a new ATM card record, or edit or delete one passed in, through thirteen text
 * fields backed by an ORMLite DAO. onCreate opens the shared database helper and binds the fields.
 * It also starts a remote-config fetch for the banner ads and, when a serialized ATM arrives in
 * the intent, fills the form from it. onCreateOptionsMenu checks the same extra to switch the menu
 * to edit and delete. The done and edit actions run validateFields, copy the form into the single
 * atm field, then create or update the row and finish with a RESULT_OK intent. Delete only builds
 * a confirmation dialog and leaves the work to listener objects that receive this activity.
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
import app.ui.listeners.AtmAdLoadListener;
import app.ui.listeners.AtmDeleteClickListener;
import app.ui.listeners.AtmDismissClickListener;
import com.garvelor.safefoldervaultapp.model.walletModels.ATM;
import app.ads.AdUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.sql.SQLException;

import soup.neumorphism.NeumorphCardView;

public class AddEditAtmDetailsActivity extends FaceDownDetector {

    /**
     * Form inputs bound from the layout in onCreate; clearFields, populateAtmFromFields and
     * validateFields all need onCreate to have run first.
     */
    public EditText cardNameField;
    public EditText bankNameField;
    public EditText pinField;
    public EditText holderNameField;
    public EditText cardNumberField;
    public EditText accountNumberField;
    public EditText phoneNumberField;
    public EditText urlField;
    /**
     * The five custom fields are saved and cleared with the rest, but validateFields never checks
     * them, so they may be saved empty.
     */
    public EditText custom1Field;
    public EditText custom2Field;
    public EditText custom3Field;
    public EditText custom4Field;
    public EditText custom5Field;

    /**
     * Created anew on each delete selection and kept in this public field, where the click
     * listeners handed this activity can reach it.
     */
    public AlertDialog dialog;
    /**
     * The one record instance that the done and edit actions fill and pass to the DAO; being
     * final, it is reused and overwritten rather than replaced.
     */
    public final ATM atm = new ATM();
    /**
     * Acquired through OpenHelperManager in onCreate and released in onDestroy; reset to null
     * after release so the release pairs with a single acquire.
     */
    public DatabaseHelper databaseHelper = null;
    public Dao<ATM, Integer> atmDao;
    public LinearLayout bannerContainer;
    public FirebaseRemoteConfig adHelper;
    public FrameLayout adMobBannerContainer;

    /**
     * Empties every form field, custom ones included; it is called only after a successful create
     * or update, just before finish().
     */
    public final void clearFields() {
        cardNameField.setText("");
        bankNameField.setText("");
        pinField.setText("");
        holderNameField.setText("");
        cardNumberField.setText("");
        accountNumberField.setText("");
        phoneNumberField.setText("");
        urlField.setText("");
        custom1Field.setText("");
        custom2Field.setText("");
        custom3Field.setText("");
        custom4Field.setText("");
        custom5Field.setText("");
    }

    /**
     * Used by the edit action: copies the form into atm through its setters and takes the row id
     * from the action_getid_atm extra, which is how update finds the existing row. With no such
     * extra the id becomes 0.
     */
    public final void populateAtmFromFields() {
        Intent intent = getIntent();
        atm.setId(intent.getIntExtra("action_getid_atm", 0));
        atm.setCardName(cardNameField.getText().toString());
        atm.setBankName(bankNameField.getText().toString());
        atm.setPin(pinField.getText().toString());
        atm.setHolderName(holderNameField.getText().toString());
        atm.setCardNumber(cardNumberField.getText().toString());
        atm.setAccountNumber(accountNumberField.getText().toString());
        atm.setPhoneNumber(phoneNumberField.getText().toString());
        atm.setUrl(urlField.getText().toString());
        atm.setCustom1(custom1Field.getText().toString());
        atm.setCustom2(custom2Field.getText().toString());
        atm.setCustom3(custom3Field.getText().toString());
        atm.setCustom4(custom4Field.getText().toString());
        atm.setCustom5(custom5Field.getText().toString());
    }

    /**
     * Checks the required fields one at a time in this order and stops at the first failure, which
     * gets an error message and focus before false is returned. Because of trim(), a field holding
     * only spaces counts as empty. For example, with card name filled and bank name blank, the
     * bank name field is flagged and the PIN and later fields are not checked.
     */
    public final boolean validateFields() {
        if (cardNameField.getText().toString().trim().isEmpty()) {
            cardNameField.setError(getString(R.string.err_msg_cardName));
            cardNameField.requestFocus();
            return false;
        }

        if (bankNameField.getText().toString().trim().isEmpty()) {
            bankNameField.setError(getString(R.string.err_msg_bankName));
            bankNameField.requestFocus();
            return false;
        }

        if (pinField.getText().toString().trim().isEmpty()) {
            pinField.setError(getString(R.string.err_msg_pin));
            pinField.requestFocus();
            return false;
        }

        if (holderNameField.getText().toString().trim().isEmpty()) {
            holderNameField.setError(getString(R.string.err_msg_holderName));
            holderNameField.requestFocus();
            return false;
        }

        if (cardNumberField.getText().toString().trim().isEmpty()) {
            cardNumberField.setError(getString(R.string.err_msg_cardNumber));
            cardNumberField.requestFocus();
            return false;
        }

        if (accountNumberField.getText().toString().trim().isEmpty()) {
            accountNumberField.setError(getString(R.string.err_msg_accountNumber));
            accountNumberField.requestFocus();
            return false;
        }

        if (phoneNumberField.getText().toString().trim().isEmpty()) {
            phoneNumberField.setError(getString(R.string.err_msg_phoneNumber));
            phoneNumberField.requestFocus();
            return false;
        }

        if (urlField.getText().toString().trim().isEmpty()) {
            urlField.setError(getString(R.string.err_msg_url));
            urlField.requestFocus();
            return false;
        }

        // Runs after the empty check: Patterns.WEB_URL must match the whole untrimmed text, so a
        // value that passes the trim test can still be rejected here with the same message.
        if (!Patterns.WEB_URL.matcher(urlField.getText().toString()).matches()) {
            urlField.setError(getString(R.string.err_msg_url));
            urlField.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field starts null, so a new activity always takes this branch. The helper has to
        // exist before the DAO is read on the next line.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(AddEditAtmDetailsActivity.this, DatabaseHelper.class);
        }
        atmDao = databaseHelper.getAtmIntegerDao();
        setContentView(R.layout.activity_add_edit_atm_details);

        AdUtils.setupToolbar(this, getResources().getString(R.string.title_atm));

        // The banner containers are found before the fetch callback is registered. The listener is
        // tied to this activity, so the Tasks API drops it once the activity stops.
        adHelper = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);
        bannerContainer = findViewById(R.id.banner_container);
        adMobBannerContainer = findViewById(R.id.banner_admob);
        adHelper.fetchAndActivate().addOnCompleteListener(this, new AtmAdLoadListener(this));

        cardNameField = findViewById(R.id.editText_cardname);
        bankNameField = findViewById(R.id.editText_bankname);
        pinField = findViewById(R.id.editText_pin);
        holderNameField = findViewById(R.id.editText_holdername);
        cardNumberField = findViewById(R.id.editText_cardnumber);
        accountNumberField = findViewById(R.id.editText_accountnumber);
        phoneNumberField = findViewById(R.id.editText_phonenumber);
        urlField = findViewById(R.id.editText_url);
        custom1Field = findViewById(R.id.editText_custom1);
        custom2Field = findViewById(R.id.editText_custom2);
        custom3Field = findViewById(R.id.editText_custom3);
        custom4Field = findViewById(R.id.editText_custom4);
        custom5Field = findViewById(R.id.editText_custom5);

        // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the window ignores the status bar colour set
        // on the next line.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        // Keeps the soft keyboard hidden when the screen gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // An existing card passed in means the screen edits it instead of adding a new one
        if (getIntent().getSerializableExtra("action_get_atm_detail") != null) {
            // This local copy shadows the atm field and only fills the form; the field stays empty
            // until the edit action rebuilds it from the form and the id extra.
            ATM atm = (ATM) getIntent().getSerializableExtra("action_get_atm_detail");
            cardNameField.setText(atm.cardName);
            bankNameField.setText(atm.bankName);
            pinField.setText(atm.pin);
            holderNameField.setText(atm.holderName);
            cardNumberField.setText(atm.cardNumber);
            accountNumberField.setText(atm.accountNumber);
            phoneNumberField.setText(atm.phoneNumber);
            urlField.setText(atm.url);
            custom1Field.setText(atm.custom1);
            custom2Field.setText(atm.custom2);
            custom3Field.setText(atm.custom3);
            custom4Field.setText(atm.custom4);
            custom5Field.setText(atm.custom5);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);
        // Same extra test as in onCreate: in edit mode done is hidden and edit and delete are
        // shown; in add mode the menu keeps the resource's own visibility.
        if (getIntent().getSerializableExtra("action_get_atm_detail") != null) {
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

        // Add path. The fields are assigned directly here instead of through
        // populateAtmFromFields, so no id is read from the intent before create.
        if (id == R.id.done) {
            if (validateFields()) {
                atm.cardName = cardNameField.getText().toString();
                atm.bankName = bankNameField.getText().toString();
                atm.pin = pinField.getText().toString();
                atm.holderName = holderNameField.getText().toString();
                atm.cardNumber = cardNumberField.getText().toString();
                atm.accountNumber = accountNumberField.getText().toString();
                atm.phoneNumber = phoneNumberField.getText().toString();
                atm.url = urlField.getText().toString();
                atm.custom1 = custom1Field.getText().toString();
                atm.custom2 = custom2Field.getText().toString();
                atm.custom3 = custom3Field.getText().toString();
                atm.custom4 = custom4Field.getText().toString();
                atm.custom5 = custom5Field.getText().toString();

                try {
                    // If create throws, clearFields, the result and finish() are skipped; the
                    // exception is only printed and the input stays on screen.
                    atmDao.create(atm);
                    clearFields();
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    // The boolean extra tells the receiver of the result which action happened.
                    intent.putExtra("action_add_atm", true);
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
                populateAtmFromFields();
                try {
                    // Clearing, the result and finish() happen only if update succeeds. On
                    // SQLException the input stays on screen.
                    atmDao.update(atm);
                    clearFields();
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    intent.putExtra("action_edit_atm", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else if (id == R.id.delete) {
            // Reuses the shared layout_dialog view and rewrites its texts for deletion. Together
            // with setCanceledOnTouchOutside(false) below, neither back nor an outside tap closes
            // it, so only the two card listeners act.
            AlertDialog.Builder b = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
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
            // The confirm card; the deletion itself happens in AtmDeleteClickListener, which is
            // given this activity.
            updateLayout.setOnClickListener(new AtmDeleteClickListener(this));

            // The exit card, made visible above, acts as the No choice.
            exitLayout.setOnClickListener(new AtmDismissClickListener(this));

            dialog = b.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds nothing to the parent's pause handling.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

}
