/*
 * Lets the user add, edit or delete one license record kept through an OrmLite DAO, whose
 * DatabaseHelper is obtained in onCreate and released in onDestroy. When the record extra is
 * present, onCreate prefills the six inputs and the menu offers edit and delete in place of save.
 * Save copies the inputs into the license field and inserts it; edit runs
 * populateLicenseFromFields, which also sets the id from its own extra, and updates the row. A
 * successful save or edit clears the inputs, returns RESULT_OK with a boolean extra naming the
 * action and finishes. Delete only opens a confirmation dialog handled by separate listener
 * classes.
 */
package com.garvelor.safefoldervaultapp.wallet;

import android.content.Intent;
import android.os.Bundle;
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
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import app.settings.ads.FaceDownDetector;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import app.ui.listeners.LicenseAdLoadListener;
import app.ui.listeners.LicenseDeleteClickListener;
import app.ui.listeners.LicenseDismissClickListener;
import com.garvelor.safefoldervaultapp.model.walletModels.License;
import app.ads.AdUtils;

import java.sql.SQLException;

import soup.neumorphism.NeumorphCardView;

/**
 * Screen for adding a new license record or editing an existing one. The mode depends only on
 * whether the "action_get_license_detail" extra is present.
 */
public class AddEditLicenseDetailActivity extends FaceDownDetector {

    /**
     * Its text becomes licenseName; the other five inputs map one to one onto custom1 to custom5.
     */
    public EditText licenseNameField;
    public EditText custom1Field;
    public EditText custom2Field;
    public EditText custom3Field;
    public EditText custom4Field;
    public EditText custom5Field;

    /**
     * Rebuilt on every tap of delete; the two card listeners receive this activity rather than the
     * dialog.
     */
    public AlertDialog dialog;
    /**
     * One instance per screen, filled from the inputs by both the create path and the update path.
     */
    public final License license = new License();
    /**
     * Null before onCreate obtains it and after onDestroy releases it, which limits the release to
     * one per instance.
     */
    public DatabaseHelper databaseHelper = null;
    public Dao<License, Integer> licenseDao;
    public LinearLayout bannerContainer;
    public FirebaseRemoteConfig adHelper;
    public FrameLayout bannerAdmob;

    /**
     * Runs just before the screen closes after a save, an edit or a delete.
     */
    public final void clearFields() {
        licenseNameField.setText("");
        custom1Field.setText("");
        custom2Field.setText("");
        custom3Field.setText("");
        custom4Field.setText("");
        custom5Field.setText("");
    }

    /**
     * Used by the edit and delete paths. The id comes from the separate "action_getid_license" int
     * extra, not from the serialized record.
     */
    public final void populateLicenseFromFields() {
        Intent intent = getIntent();
        // A missing extra gives id 0, and update matches the row on that id.
        license.setId(intent.getIntExtra("action_getid_license", 0));
        license.setLicenseName(licenseNameField.getText().toString());
        license.setCustom1(custom1Field.getText().toString());
        license.setCustom2(custom2Field.getText().toString());
        license.setCustom3(custom3Field.getText().toString());
        license.setCustom4(custom4Field.getText().toString());
        license.setCustom5(custom5Field.getText().toString());
    }

    /**
     * Only the name, the label of the row in the list, is required; the five custom fields may
     * stay empty.
     */
    public final boolean validateFields() {
        // Whitespace alone is rejected: "  " trims to "" and raises the error, while " Car " is
        // accepted and saved with its spaces.
        if (licenseNameField.getText().toString().trim().isEmpty()) {
            licenseNameField.setError(getString(R.string.err_msg_licenseName));
            licenseNameField.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (databaseHelper == null) {
            // OrmLite keeps a usage count per getHelper call, and the one releaseHelper in
            // onDestroy balances this call.
            databaseHelper = OpenHelperManager.getHelper(AddEditLicenseDetailActivity.this, DatabaseHelper.class);
        }
        // Fetched once and shared by the create and update paths.
        licenseDao = databaseHelper.getLicenseIntegerDao();
        setContentView(R.layout.activity_add_edit_license_detail);

        AdUtils.setupToolbar(this, getResources().getString(R.string.title_license));

        adHelper = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);
        bannerContainer = findViewById(R.id.banner_container);
        bannerAdmob = findViewById(R.id.banner_admob);
        // Bound to this activity, so the completion listener is dropped if the activity stops
        // before the fetch finishes.
        adHelper.fetchAndActivate().addOnCompleteListener(this, new LicenseAdLoadListener(this));

        licenseNameField = findViewById(R.id.editText_license_name);
        custom1Field = findViewById(R.id.editText_custom1);
        custom2Field = findViewById(R.id.editText_custom2);
        custom3Field = findViewById(R.id.editText_custom3);
        custom4Field = findViewById(R.id.editText_custom4);
        custom5Field = findViewById(R.id.editText_custom5);

        // The status bar colour set on the next line only takes effect with this flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        // The keyboard stays closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // An existing record passed in means the screen edits it instead of adding a new one
        if (getIntent().getSerializableExtra("action_get_license_detail") != null) {
            // Used only to fill the inputs; the license field keeps its own object.
            License license = (License) getIntent().getSerializableExtra("action_get_license_detail");
            licenseNameField.setText(license.licenseName);
            custom1Field.setText(license.custom1);
            custom2Field.setText(license.custom2);
            custom3Field.setText(license.custom3);
            custom4Field.setText(license.custom4);
            custom5Field.setText(license.custom5);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);
        // In edit mode the save item is swapped for edit and delete.
        if (getIntent().getSerializableExtra("action_get_license_detail") != null) {
            menu.findItem(R.id.done).setVisible(false);
            menu.findItem(R.id.edit).setVisible(true);
            menu.findItem(R.id.delete).setVisible(true);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.done) {
            if (validateFields()) {
                // No id is set, so create inserts a new row.
                license.licenseName = licenseNameField.getText().toString();
                license.custom1 = custom1Field.getText().toString();
                license.custom2 = custom2Field.getText().toString();
                license.custom3 = custom3Field.getText().toString();
                license.custom4 = custom4Field.getText().toString();
                license.custom5 = custom5Field.getText().toString();

                try {
                    // On SQLException the input stays on screen.
                    licenseDao.create(license);
                    // Runs only if create threw nothing; the inputs are emptied before the result
                    // is set.
                    clearFields();
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    // Which of the two boolean extras is present tells the caller whether a record
                    // was added or edited.
                    intent.putExtra("action_add_license", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else if (id == R.id.edit) {
            if (validateFields()) {
                // The save path skips this, but here the id extra is copied too, so update changes
                // the existing row.
                populateLicenseFromFields();
                try {
                    licenseDao.update(license);
                } catch (SQLException e) {
                    e.printStackTrace();
                    // Leaves before clearing, so the edited input remains on screen and no result
                    // is set.
                    return true;
                }
                clearFields();
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("action_edit_license", true);
                setResult(RESULT_OK, intent);
                finish();
            }
            return true;
        } else if (id == R.id.delete) {
            // The dialog closes only through the two cards wired below.
            AlertDialog.Builder b = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
            b.setCancelable(false);
            LayoutInflater inflater = this.getLayoutInflater();
            // No parent is given; setView hands the view to the builder.
            View convertView = inflater.inflate(R.layout.layout_dialog, null);
            b.setView(convertView);
            NeumorphCardView updateLayout = convertView.findViewById(R.id.txt_update);
            TextView txtOk = convertView.findViewById(R.id.text_ok);
            TextView txtCancel = convertView.findViewById(R.id.text_cancel);
            TextView txtApp = convertView.findViewById(R.id.app);
            TextView txtUpdateMsg = convertView.findViewById(R.id.update_msz);
            NeumorphCardView exitLayout = convertView.findViewById(R.id.txt_exit);
            // All four texts of the shared dialog layout are swapped for the delete question.
            txtApp.setText(getResources().getString(R.string.delete_info));
            txtUpdateMsg.setText(getResources().getString(R.string.delete_msg));
            exitLayout.setVisibility(View.VISIBLE);
            txtCancel.setText(getResources().getString(R.string.no_d));
            txtOk.setText(getResources().getString(R.string.yes_d));
            updateLayout.setOnClickListener(new LicenseDeleteClickListener(this));
            exitLayout.setOnClickListener(new LicenseDismissClickListener(this));

            dialog = b.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return true;
        }
        // Other items, the toolbar's home among them, fall to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
