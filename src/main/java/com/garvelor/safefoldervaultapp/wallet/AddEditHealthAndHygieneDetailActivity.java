/*
 * Shows a form of sixteen text inputs for one health and hygiene record, and inserts a new row or
 * updates an existing one through an ORMLite DAO. onCreate builds the form and opens the shared
 * database helper. When the launching intent carries a serialized record, onCreate also copies its
 * values into the inputs, and onCreateOptionsMenu then shows edit and delete in place of done.
 * Both save actions run validateInputs, copy every input into the one reused model field, write
 * it, clear the form and finish with RESULT_OK and a boolean extra that names the action. Delete
 * only builds a confirmation dialog whose click listeners are handed this activity, and a Firebase
 * Remote Config fetch started in onCreate reports to a banner listener.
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
import com.garvelor.safefoldervaultapp.model.walletModels.HealthandHygiene;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.settings.ads.FaceDownDetector;
import app.ads.AdUtils;
import app.ui.listeners.HealthHygieneDeleteClickListener;
import app.ui.listeners.HealthHygieneDismissClickListener;
import app.ui.listeners.HealthHygieneBannerConfigListener;

import com.garvelor.safefoldervaultapp.utils.AppUtils;

import java.sql.SQLException;

public class AddEditHealthAndHygieneDetailActivity extends FaceDownDetector {

    /**
     * Each input matches a same-named string field of HealthandHygiene, for example urlInput to
     * url. All are public, are assigned in onCreate and are null before it.
     */
    public EditText cardTitleInput;
    public EditText idNumberInput;
    public EditText bloodGroupInput;
    public EditText planInput;
    public EditText telephoneInput;
    public EditText infectionAllergyInput;
    public EditText healthNumberInput;
    public EditText emergencyNumberInput;
    public EditText urlInput;
    public EditText usernameInput;
    public EditText passwordInput;
    public EditText custom1Input;
    public EditText custom2Input;
    public EditText custom3Input;
    public EditText custom4Input;
    public EditText custom5Input;

    public LinearLayout bannerContainer;
    public FrameLayout bannerAdmob;

    /**
     * One model instance serves both create and update. It is filled from the inputs only at save
     * time, never from the serialized record the intent carries.
     */
    public final HealthandHygiene healthAndHygiene = new HealthandHygiene();
    /**
     * Obtained from OpenHelperManager in onCreate and released and nulled in onDestroy.
     */
    public DatabaseHelper databaseHelper;
    public Dao<HealthandHygiene, Integer> dao;

    public AlertDialog dialog;
    public FirebaseRemoteConfig adManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_health_and_hygiene_detail);
        AdUtils.setupToolbar(this, getResources().getString(R.string.title_healthAndHygiene));
        adManager = AdUtils.initRemoteConfig();
        // Initialize Facebook SDKs...
        AudienceNetworkAds.initialize(this);
        //Banner Container...
        bannerContainer = findViewById(R.id.banner_container);
        bannerAdmob = findViewById(R.id.banner_admob);
        // A listener added with an Activity scope is removed when this activity stops, so a fetch
        // that completes later does not call it. The banner views are looked up before the fetch
        // starts, so they are assigned before the listener, which receives this activity, can run.
        adManager.fetchAndActivate().addOnCompleteListener(AddEditHealthAndHygieneDetailActivity.this, new HealthHygieneBannerConfigListener(this));
        cardTitleInput = findViewById(R.id.editText_card_title);
        idNumberInput = findViewById(R.id.editText_id_number);
        bloodGroupInput = findViewById(R.id.editText_blood_group);
        planInput = findViewById(R.id.editText_plan);
        telephoneInput = findViewById(R.id.editText_telephone);
        infectionAllergyInput = findViewById(R.id.editText_infection_allergy);
        healthNumberInput = findViewById(R.id.editText_health_number);
        emergencyNumberInput = findViewById(R.id.editText_emergency_number);
        urlInput = findViewById(R.id.editText_url);
        usernameInput = findViewById(R.id.editText_username);
        passwordInput = findViewById(R.id.editText_password);
        custom1Input = findViewById(R.id.editText_custom1);
        custom2Input = findViewById(R.id.editText_custom2);
        custom3Input = findViewById(R.id.editText_custom3);
        custom4Input = findViewById(R.id.editText_custom4);
        custom5Input = findViewById(R.id.editText_custom5);
        // The field is null on a new instance, so the helper is always fetched here. This
        // getHelper is balanced by the single releaseHelper in onDestroy.
        if (databaseHelper == null) {
            this.databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        // The DAO is set during onCreate, so the done and edit actions always find it ready.
        dao = databaseHelper.getHealthAndHygieneIntegerDao();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the status bar colour set next to take
        // effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(
                ResourcesCompat.getColor(getResources(), R.color.background, null));
        // Keeps the soft keyboard hidden when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // A non-null serialized extra means an existing record is shown; without it the form opens
        // empty for a new record. onCreateOptionsMenu tests the same key to pick the menu items,
        // so both checks have to use the same string.
        if (getIntent().getSerializableExtra("action_get_health-and_hygiene_detail") != null) {
            // This local shadows the model field and is used only to fill the inputs. Its id is
            // not carried over, because the edit path reads the id from a separate int extra.
            HealthandHygiene healthAndHygiene = (HealthandHygiene) getIntent().getSerializableExtra("action_get_health-and_hygiene_detail");
            cardTitleInput.setText(healthAndHygiene.cardTitle);
            idNumberInput.setText(healthAndHygiene.idNumber);
            bloodGroupInput.setText(healthAndHygiene.bloodGroup);
            planInput.setText(healthAndHygiene.plan);
            telephoneInput.setText(healthAndHygiene.telephone);
            infectionAllergyInput.setText(healthAndHygiene.infectionAllergy);
            healthNumberInput.setText(healthAndHygiene.healthNumber);
            emergencyNumberInput.setText(healthAndHygiene.emergencyNumber);
            urlInput.setText(healthAndHygiene.url);
            usernameInput.setText(healthAndHygiene.username);
            passwordInput.setText(healthAndHygiene.password);
            custom1Input.setText(healthAndHygiene.custom1);
            custom2Input.setText(healthAndHygiene.custom2);
            custom3Input.setText(healthAndHygiene.custom3);
            custom4Input.setText(healthAndHygiene.custom4);
            custom5Input.setText(healthAndHygiene.custom5);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);

        // With a record present, done is hidden and edit and delete are shown. Without one, the
        // visibility declared in the wallet_menu resource is kept.
        if (getIntent().getSerializableExtra("action_get_health-and_hygiene_detail") != null) {
            menu.findItem(R.id.done).setVisible(false);
            menu.findItem(R.id.edit).setVisible(true);
            menu.findItem(R.id.delete).setVisible(true);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the getHelper from onCreate. OpenHelperManager counts its users and closes the
        // helper when the count drops to zero.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.done:
                // Add path. If validation fails, the activity stays open with the error on the
                // first bad field. No id is set on the model, so dao.create inserts it as a new
                // row.
                if (validateInputs()) {
                    // create new model
                    healthAndHygiene.cardTitle = cardTitleInput.getText().toString();
                    healthAndHygiene.idNumber = idNumberInput.getText().toString();
                    healthAndHygiene.bloodGroup = bloodGroupInput.getText().toString();
                    healthAndHygiene.plan = planInput.getText().toString();
                    healthAndHygiene.telephone = telephoneInput.getText().toString();
                    healthAndHygiene.infectionAllergy = infectionAllergyInput.getText().toString();
                    healthAndHygiene.healthNumber = healthNumberInput.getText().toString();
                    healthAndHygiene.emergencyNumber = emergencyNumberInput.getText().toString();
                    healthAndHygiene.url = urlInput.getText().toString();
                    healthAndHygiene.username = usernameInput.getText().toString();
                    healthAndHygiene.password = passwordInput.getText().toString();
                    healthAndHygiene.custom1 = custom1Input.getText().toString();
                    healthAndHygiene.custom2 = custom2Input.getText().toString();
                    healthAndHygiene.custom3 = custom3Input.getText().toString();
                    healthAndHygiene.custom4 = custom4Input.getText().toString();
                    healthAndHygiene.custom5 = custom5Input.getText().toString();
                    // Clearing, the result and finish run only if create returns. On SQLException
                    // the trace is printed, no result is set and the form stays filled, and a
                    // later tap refills the same model object and tries again.
                    try {
                        dao.create(healthAndHygiene);
                        clearInputs();
                        Intent backIntent = new Intent();
                        backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        // The caller can tell an insert from an update by which boolean extra is
                        // present; the edit path sends action_edit_health_hygiene instead.
                        backIntent.putExtra("action_add_health_hygiene", true);
                        setResult(RESULT_OK, backIntent);
                        finish();

                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            case R.id.edit:
                // Update path. fillModelFromInputs sets the id from the
                // action_getid_health_hygiene int extra, which is 0 when that extra is missing,
                // and dao.update picks the row by that id. A failed update prints its trace and
                // leaves the activity open with the inputs unchanged.
                if (validateInputs()) {
                    fillModelFromInputs();
                    try {
                        dao.update(healthAndHygiene);
                        clearInputs();
                        Intent backIntent = new Intent();
                        backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        backIntent.putExtra("action_edit_health_hygiene", true);
                        setResult(RESULT_OK, backIntent);
                        finish();
                    } catch (SQLException throwable) {
                        throwable.printStackTrace();
                    }
                }
                return true;
            case R.id.delete:
                    // Builds the confirmation from layout_dialog, replacing its title, message and
                    // button texts with the delete strings and making the exit target visible.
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
                    txtAlert.setOnClickListener(new HealthHygieneDeleteClickListener(this));
                    txtDismiss.setOnClickListener(new HealthHygieneDismissClickListener(this));
                    // Because of setCancelable(false) on the builder and
                    // setCanceledOnTouchOutside(false) here, back presses and taps outside do not
                    // close the dialog. The dialog is stored in the public field before it is
                    // shown.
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
     * Empties every input, the custom ones included. In this class it is called only after a
     * successful create or update, just before finish.
     */
    public final void clearInputs() {
        cardTitleInput.setText("");
        idNumberInput.setText("");
        bloodGroupInput.setText("");
        planInput.setText("");
        telephoneInput.setText("");
        infectionAllergyInput.setText("");
        healthNumberInput.setText("");
        emergencyNumberInput.setText("");
        urlInput.setText("");
        usernameInput.setText("");
        passwordInput.setText("");
        custom1Input.setText("");
        custom2Input.setText("");
        custom3Input.setText("");
        custom4Input.setText("");
        custom5Input.setText("");
    }

    /**
     * Unlike the add path, which assigns the fields directly, this goes through setters and also
     * sets the id. Example: an intent with action_getid_health_hygiene = 7 sends the update to row
     * 7, and without that extra the id is 0.
     */
    public final void fillModelFromInputs() {
        Intent intent = getIntent();
        healthAndHygiene.setId(intent.getIntExtra("action_getid_health_hygiene", 0));
        healthAndHygiene.setCardTitle(cardTitleInput.getText().toString());
        healthAndHygiene.setIdNumber(idNumberInput.getText().toString());
        healthAndHygiene.setBloodGroup(bloodGroupInput.getText().toString());
        healthAndHygiene.setPlan(planInput.getText().toString());
        healthAndHygiene.setTelephone(telephoneInput.getText().toString());
        healthAndHygiene.setInfectionAllergy(infectionAllergyInput.getText().toString());
        healthAndHygiene.setHealthNumber(healthNumberInput.getText().toString());
        healthAndHygiene.setEmergencyNumber(emergencyNumberInput.getText().toString());
        healthAndHygiene.setUrl(urlInput.getText().toString());
        healthAndHygiene.setUsername(usernameInput.getText().toString());
        healthAndHygiene.setPassword(passwordInput.getText().toString());
        healthAndHygiene.setCustom1(custom1Input.getText().toString());
        healthAndHygiene.setCustom2(custom2Input.getText().toString());
        healthAndHygiene.setCustom3(custom3Input.getText().toString());
        healthAndHygiene.setCustom4(custom4Input.getText().toString());
        healthAndHygiene.setCustom5(custom5Input.getText().toString());

    }

    /**
     * Checks required fields in a fixed order and stops at the first failure. That field gets the
     * error and the focus, and false is returned. The five custom fields are optional and never
     * checked. It returns true only when all required fields are filled and the URL passes the
     * web address check.
     */
    public final boolean validateInputs() {
        if (AppUtils.isEmpty(cardTitleInput)) {
            cardTitleInput.setError(getString(R.string.err_msg_cardTitle));
            cardTitleInput.requestFocus();
        } else if (AppUtils.isEmpty(idNumberInput)) {
            idNumberInput.setError(getString(R.string.err_msg_idNumber));
            idNumberInput.requestFocus();
        } else if (AppUtils.isEmpty(bloodGroupInput)) {
            bloodGroupInput.setError(getString(R.string.err_msg_bloodGroup));
            bloodGroupInput.requestFocus();
        } else if (AppUtils.isEmpty(planInput)) {
            planInput.setError(getString(R.string.err_msg_plan));
            planInput.requestFocus();
        } else if (AppUtils.isEmpty(telephoneInput)) {
            telephoneInput.setError(getString(R.string.err_msg_telephone));
            telephoneInput.requestFocus();
        } else if (AppUtils.isEmpty(infectionAllergyInput)) {
            infectionAllergyInput.setError(getString(R.string.err_msg_infectionAllergy));
            infectionAllergyInput.requestFocus();
        } else if (AppUtils.isEmpty(healthNumberInput)) {
            healthNumberInput.setError(getString(R.string.err_msg_healthNumber));
            healthNumberInput.requestFocus();
        } else if (AppUtils.isEmpty(emergencyNumberInput)) {
            emergencyNumberInput.setError(getString(R.string.err_msg_emergencyNumber));
            emergencyNumberInput.requestFocus();
        } else if (AppUtils.isEmpty(usernameInput)) {
            usernameInput.setError(getString(R.string.err_msg_username));
            usernameInput.requestFocus();
        } else if (AppUtils.isEmpty(passwordInput)) {
            passwordInput.setError(getString(R.string.err_msg_password));
            passwordInput.requestFocus();
        } else if (AppUtils.isEmpty(urlInput)) {
            urlInput.setError(getString(R.string.err_msg_url));
            urlInput.requestFocus();
        } else if (!Patterns.WEB_URL.matcher(urlInput.getText().toString()).matches()) {
            urlInput.setError(getString(R.string.err_msg_url));
            urlInput.requestFocus();

        } else {
            return true;
        }
        // Every failing branch ends here after marking exactly one input.
        return false;
    }

    /**
     * Only defers to the superclass; no form state is saved on pause.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
