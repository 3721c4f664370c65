/*
 * Shows a form of twenty text inputs for one ID card record, and inserts a new row or updates an
 * existing one through an ORMLite DAO, while deletion is handed to dialog listeners. onCreate
 * opens the shared database helper and DAO first, then builds the form. When the launching intent
 * carries a serialized card, onCreate copies its values into the inputs, and onCreateOptionsMenu
 * uses the same extra to show edit and delete in place of done. Both save actions run
 * validateInputs, copy the inputs into one reused model field, write it, clear the form and finish
 * with RESULT_OK and a boolean extra that names the action. A Firebase Remote Config fetch started
 * in onCreate reports to a banner listener that is given this activity.
 */
package com.garvelor.safefoldervaultapp.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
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
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.walletModels.IdCard;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.settings.ads.FaceDownDetector;
import app.ads.AdUtils;
import app.ui.listeners.DeleteIdCardListener;
import app.ui.listeners.DismissIdCardDialogListener;
import app.ui.listeners.AddEditIdCardBannerListener;

import com.garvelor.safefoldervaultapp.utils.AppUtils;

import java.sql.SQLException;

public class AddEditIdCardDetailActivity extends FaceDownDetector {

    /**
     * Each input matches a same-named string field on IdCard, for example eyesColorInput to
     * eyesColor. All are public, are assigned in onCreate and are null before it.
     */
    public EditText cardNameInput;
    public EditText countryOrgInput;
    public EditText emailInput;
    public EditText idNumberInput;
    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText dateOfBirthInput;
    public EditText dateOfIssueInput;
    public EditText expiryDateInput;
    public EditText addressInput;
    public EditText sexInput;
    public EditText eyesColorInput;
    public EditText hairColorInput;
    public EditText heightInput;
    public EditText weightInput;
    public EditText custom1Input;
    public EditText custom2Input;
    public EditText custom3Input;
    public EditText custom4Input;
    public EditText custom5Input;

    public LinearLayout bannerContainer;
    public FrameLayout bannerAdmob;

    /**
     * A single model instance serves both create and update. It is filled from the inputs at save
     * time, not from the serialized card the intent carries.
     */
    public final IdCard idCard = new IdCard();
    /**
     * The helper and DAO are set at the very start of onCreate, before the layout is inflated. The
     * helper is released and nulled in onDestroy.
     */
    public DatabaseHelper databaseHelper;
    public Dao<IdCard, Integer> dao;

    /**
     * Public and replaced each time delete is tapped, so it holds the most recent confirmation
     * dialog.
     */
    public AlertDialog dialog;
    public FirebaseRemoteConfig adManager;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is null on a new instance, so the helper is always fetched here.
        // OpenHelperManager counts each getHelper, and the one releaseHelper in onDestroy balances
        // it.
        if (databaseHelper == null) {
            this.databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        // The DAO is ready before setContentView, so it is set before any menu action can run.
        dao = databaseHelper.getIdCardIntegerDao();

        setContentView(R.layout.activity_add_edit_id_card_detail);
        AdUtils.setupToolbar(this, getResources().getString(R.string.title_idCard));

        adManager = AdUtils.initRemoteConfig();
        // Initialize Facebook SDKs...
        AudienceNetworkAds.initialize(this);

        //Banner Container...
        bannerContainer = findViewById(R.id.banner_container);
        bannerAdmob = findViewById(R.id.banner_admob);
        // A listener added with an Activity scope is dropped when this activity stops. Both banner
        // views are found before the fetch starts, so they are assigned before the listener, which
        // is handed this activity, can run.
        adManager.fetchAndActivate().addOnCompleteListener(AddEditIdCardDetailActivity.this, new AddEditIdCardBannerListener(this));
        cardNameInput = findViewById(R.id.editText_card_name);
        countryOrgInput = findViewById(R.id.editText_country_org);
        emailInput = findViewById(R.id.editText_email);
        idNumberInput = findViewById(R.id.editText_id_number);
        firstNameInput = findViewById(R.id.editText_first_name);
        lastNameInput = findViewById(R.id.editText_last_name);
        dateOfBirthInput = findViewById(R.id.editText_date_of_birth);
        dateOfIssueInput = findViewById(R.id.editText_date_of_issue);
        expiryDateInput = findViewById(R.id.editText_expiry_date);
        addressInput = findViewById(R.id.editText_address);
        sexInput = findViewById(R.id.editText_sex);
        eyesColorInput = findViewById(R.id.editText_eye_color);
        hairColorInput = findViewById(R.id.editText_hair_color);
        heightInput = findViewById(R.id.editText_height);
        weightInput = findViewById(R.id.editText_weight);
        custom1Input = findViewById(R.id.editText_custom1);
        custom2Input = findViewById(R.id.editText_custom2);
        custom3Input = findViewById(R.id.editText_custom3);
        custom4Input = findViewById(R.id.editText_custom4);
        custom5Input = findViewById(R.id.editText_custom5);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the status bar colour set next take effect. The
        // soft input mode keeps the keyboard hidden when the window gains focus.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(
                ResourcesCompat.getColor(getResources(), R.color.background, null));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // A non-null serialized card selects viewing and editing of an existing record; without it
        // the form opens empty for a new card. The same key is checked again in
        // onCreateOptionsMenu, so the two checks have to stay in step.
        if (getIntent().getSerializableExtra("action_get_id_card_detail") != null) {
            // This local shadows the model field and only fills the inputs. Its id is not used,
            // because the edit path reads the id from the separate action_getid_id_card int extra.
            IdCard idCard = (IdCard) getIntent().getSerializableExtra("action_get_id_card_detail");
            cardNameInput.setText(idCard.cardName);
            countryOrgInput.setText(idCard.countryOrg);
            emailInput.setText(idCard.email);
            idNumberInput.setText(idCard.idNumber);
            firstNameInput.setText(idCard.firstName);
            lastNameInput.setText(idCard.lastName);
            dateOfBirthInput.setText(idCard.dateOfBirth);
            dateOfIssueInput.setText(idCard.dateOfIssue);
            expiryDateInput.setText(idCard.expiryDate);
            addressInput.setText(idCard.address);
            sexInput.setText(idCard.sex);
            eyesColorInput.setText(idCard.eyesColor);
            hairColorInput.setText(idCard.hairColor);
            heightInput.setText(idCard.height);
            weightInput.setText(idCard.weight);
            custom1Input.setText(idCard.custom1);
            custom2Input.setText(idCard.custom2);
            custom3Input.setText(idCard.custom3);
            custom4Input.setText(idCard.custom4);
            custom5Input.setText(idCard.custom5);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);

        // With a card present, done is hidden and edit and delete are shown. Otherwise the item
        // visibility declared in wallet_menu is kept.
        if (getIntent().getSerializableExtra("action_get_id_card_detail") != null) {
            menu.findItem(R.id.done).setVisible(false);
            menu.findItem(R.id.edit).setVisible(true);
            menu.findItem(R.id.delete).setVisible(true);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the getHelper from onCreate, and nulling the field marks the helper as
        // released.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.done:
                // Add path. Validation stops at the first bad field and leaves the activity open.
                // No id is set here, so dao.create inserts a new row.
                if (validateInputs()) {
                    // create new model
                    idCard.cardName = cardNameInput.getText().toString();
                    idCard.countryOrg = countryOrgInput.getText().toString();
                    idCard.email = emailInput.getText().toString();
                    idCard.idNumber = idNumberInput.getText().toString();
                    idCard.firstName = firstNameInput.getText().toString();
                    idCard.lastName = lastNameInput.getText().toString();
                    idCard.dateOfBirth = dateOfBirthInput.getText().toString();
                    idCard.dateOfIssue = dateOfIssueInput.getText().toString();
                    idCard.expiryDate = expiryDateInput.getText().toString();
                    idCard.address = addressInput.getText().toString();
                    idCard.sex = sexInput.getText().toString();
                    idCard.eyesColor = eyesColorInput.getText().toString();
                    idCard.hairColor = hairColorInput.getText().toString();
                    idCard.height = heightInput.getText().toString();
                    idCard.weight = weightInput.getText().toString();
                    idCard.custom1 = custom1Input.getText().toString();
                    idCard.custom2 = custom2Input.getText().toString();
                    idCard.custom3 = custom3Input.getText().toString();
                    idCard.custom4 = custom4Input.getText().toString();
                    idCard.custom5 = custom5Input.getText().toString();
                    // Clearing, the RESULT_OK intent and finish run only when create returns. A
                    // SQLException prints its trace, sets no result and leaves the form filled, so
                    // the user can try again with the same model object.
                    try {
                        dao.create(idCard);
                        clearInputs();
                        Intent backIntent = new Intent();
                        backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        // action_add_id_card marks an insert for the caller; the edit path sends
                        // action_edit_id_card instead.
                        backIntent.putExtra("action_add_id_card", true);
                        setResult(RESULT_OK, backIntent);
                        finish();

                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            case R.id.edit:
                // Update path. fillModelFromInputs sets the id from the action_getid_id_card int
                // extra, which is 0 when the extra is missing, and dao.update selects the row by
                // that id.
                if (validateInputs()) {
                    fillModelFromInputs();
                    try {
                        dao.update(idCard);
                    } catch (SQLException throwable) {
                        throwable.printStackTrace();
                        // Returning from the catch skips the clear, result and finish below. A
                        // failed update therefore keeps the activity open with the inputs intact.
                        return true;
                    }
                    clearInputs();
                    Intent backIntent = new Intent();
                    backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    backIntent.putExtra("action_edit_id_card", true);
                    setResult(RESULT_OK, backIntent);
                    finish();
                }
                return true;
            case R.id.delete:
                    // Builds the confirmation from the shared layout_dialog, replacing its title,
                    // message and button texts with the delete strings and making the exit target
                    // visible.
                    AlertDialog.Builder hashDialogBuilder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
                    hashDialogBuilder.setCancelable(false);
                    View hashCustomDialog = getLayoutInflater().inflate(R.layout.layout_dialog, null);
                    hashDialogBuilder.setView(hashCustomDialog);
                    FrameLayout txtAlert = hashCustomDialog.findViewById(R.id.txt_update);
                    TextView tvTxtOk = hashCustomDialog.findViewById(R.id.text_ok);
                    TextView tvTxtCancel = hashCustomDialog.findViewById(R.id.text_cancel);
                    TextView tvApp = hashCustomDialog.findViewById(R.id.app);
                    TextView tvAlertText = hashCustomDialog.findViewById(R.id.update_msz);
                    FrameLayout txtDismiss = hashCustomDialog.findViewById(R.id.txt_exit);
                    tvApp.setText(getResources().getString(R.string.delete_info));
                    tvAlertText.setText(getResources().getString(R.string.delete_msg));
                    txtDismiss.setVisibility(View.VISIBLE);
                    tvTxtCancel.setText(getResources().getString(R.string.no_d));
                    tvTxtOk.setText(getResources().getString(R.string.yes_d));
                    // The yes target gets the delete listener and the no target the dismiss
                    // listener, and each is constructed with this activity.
                    txtAlert.setOnClickListener(new DeleteIdCardListener(this));
                    txtDismiss.setOnClickListener(new DismissIdCardDialogListener(this));
                    // Because of setCancelable(false) and setCanceledOnTouchOutside(false), back
                    // presses and taps outside do not close the dialog. The dialog is kept in the
                    // public field before it is shown.
                    dialog = hashDialogBuilder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                // Nothing is deleted in this method; it returns as soon as the dialog is shown.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Empties all twenty inputs. In this class it is called only after a successful create or
     * update, right before finish.
     */
    public final void clearInputs() {
        cardNameInput.setText("");
        countryOrgInput.setText("");
        emailInput.setText("");
        idNumberInput.setText("");
        firstNameInput.setText("");
        lastNameInput.setText("");
        dateOfBirthInput.setText("");
        dateOfIssueInput.setText("");
        expiryDateInput.setText("");
        addressInput.setText("");
        sexInput.setText("");
        eyesColorInput.setText("");
        hairColorInput.setText("");
        heightInput.setText("");
        weightInput.setText("");
        custom1Input.setText("");
        custom2Input.setText("");
        custom3Input.setText("");
        custom4Input.setText("");
        custom5Input.setText("");
    }

    /**
     * Unlike the add path, which writes the fields directly, this goes through setters and also
     * sets the id. Example: an intent with action_getid_id_card = 12 sends the update to row 12,
     * and without the extra the id is 0.
     */
    public final void fillModelFromInputs() {
        Intent intent = getIntent();
        idCard.setId(intent.getIntExtra("action_getid_id_card", 0));
        idCard.setCardName(cardNameInput.getText().toString());
        idCard.setCountryOrg(countryOrgInput.getText().toString());
        idCard.setEmail(emailInput.getText().toString());
        idCard.setIdNumber(idNumberInput.getText().toString());
        idCard.setFirstName(firstNameInput.getText().toString());
        idCard.setLastName(lastNameInput.getText().toString());
        idCard.setDateOfBirth(dateOfBirthInput.getText().toString());
        idCard.setDateOfIssue(dateOfIssueInput.getText().toString());
        idCard.setExpiryDate(expiryDateInput.getText().toString());
        idCard.setAddress(addressInput.getText().toString());
        idCard.setSex(sexInput.getText().toString());
        idCard.setEyesColor(eyesColorInput.getText().toString());
        idCard.setHairColor(hairColorInput.getText().toString());
        idCard.setHeight(heightInput.getText().toString());
        idCard.setWeight(weightInput.getText().toString());
        idCard.setCustom1(custom1Input.getText().toString());
        idCard.setCustom2(custom2Input.getText().toString());
        idCard.setCustom3(custom3Input.getText().toString());
        idCard.setCustom4(custom4Input.getText().toString());
        idCard.setCustom5(custom5Input.getText().toString());

    }

    /**
     * Checks the required inputs in a fixed order and stops at the first failure, which gets the
     * error message and the focus, and then returns false. The email must be non-empty and must
     * also match Patterns.EMAIL_ADDRESS as a whole. The five custom inputs are never checked, so
     * true is returned only when the other fifteen inputs all pass.
     */
    public final boolean validateInputs() {
        if (AppUtils.isEmpty(cardNameInput)) {
            cardNameInput.setError(getString(R.string.err_msg_cardName));
            cardNameInput.requestFocus();
        } else if (AppUtils.isEmpty(countryOrgInput)) {
            countryOrgInput.setError(getString(R.string.err_msg_countryOrg));
            countryOrgInput.requestFocus();
        } else if (AppUtils.isEmpty(emailInput)) {
            emailInput.setError(getString(R.string.err_msg_email));
            emailInput.requestFocus();
        } else if (!emailInput.getText().toString().matches(Patterns.EMAIL_ADDRESS.toString())) {
            emailInput.setError(getString(R.string.err_msg_email));
            emailInput.requestFocus();
        } else if (AppUtils.isEmpty(idNumberInput)) {
            idNumberInput.setError(getString(R.string.err_msg_idNumber));
            idNumberInput.requestFocus();
        } else if (AppUtils.isEmpty(firstNameInput)) {
            firstNameInput.setError(getString(R.string.err_msg_firstName));
            firstNameInput.requestFocus();
        } else if (AppUtils.isEmpty(lastNameInput)) {
            lastNameInput.setError(getString(R.string.err_msg_lastName));
            lastNameInput.requestFocus();
        } else if (AppUtils.isEmpty(dateOfBirthInput)) {
            dateOfBirthInput.setError(getString(R.string.err_msg_dateOfBirth));
            dateOfBirthInput.requestFocus();
        } else if (AppUtils.isEmpty(dateOfIssueInput)) {
            dateOfIssueInput.setError(getString(R.string.err_msg_issuingDate));
            dateOfIssueInput.requestFocus();
        } else if (AppUtils.isEmpty(expiryDateInput)) {
            expiryDateInput.setError(getString(R.string.err_msg_expirationDate));
            expiryDateInput.requestFocus();
        } else if (AppUtils.isEmpty(addressInput)) {
            addressInput.setError(getString(R.string.err_msg_address));
            addressInput.requestFocus();
        } else if (AppUtils.isEmpty(sexInput)) {
            sexInput.setError(getString(R.string.err_msg_sex));
            sexInput.requestFocus();
        } else if (AppUtils.isEmpty(hairColorInput)) {
            hairColorInput.setError(getString(R.string.err_msg_hairColor));
            hairColorInput.requestFocus();
        } else if (AppUtils.isEmpty(eyesColorInput)) {
            eyesColorInput.setError(getString(R.string.err_msg_eyesColor));
            eyesColorInput.requestFocus();
        } else if (AppUtils.isEmpty(heightInput)) {
            heightInput.setError(getString(R.string.err_msg_height));
            heightInput.requestFocus();
        } else if (AppUtils.isEmpty(weightInput)) {
            weightInput.setError(getString(R.string.err_msg_weight));
            weightInput.requestFocus();

        } else {
            return true;
        }
        // Every failing branch ends here after marking exactly one input.
        return false;
    }

    /**
     * Only defers to the superclass; nothing is saved on pause.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
