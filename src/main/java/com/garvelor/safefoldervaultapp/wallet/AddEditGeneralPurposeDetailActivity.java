/*
 * Edits one stored general-purpose record, made of a title and seven free custom fields, and can
 * create, update or delete it through an OrmLite DAO. onCreate acquires the database helper, looks
 * up the views and starts the banner config fetch. When the intent carries a serialized record,
 * onCreate also fills the form and turns on the edit and delete menu items. The done and edit
 * actions validate, copy the text into the shared generalPurpose object, write it, and finish with
 * RESULT_OK and a boolean extra naming the action. Delete shows a confirmation dialog handled by
 * listener classes that are given this activity, and onDestroy releases the helper.
 */
package com.garvelor.safefoldervaultapp.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AudienceNetworkAds;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.walletModels.GeneralPurpose;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.garvelor.safefoldervaultapp.utils.AppUtils;
import app.settings.ads.FaceDownDetector;
import app.ads.AdUtils;
import app.ui.listeners.AddEditGeneralPurposeDeleteClickListener;
import app.ui.listeners.AddEditGeneralPurposeDismissClickListener;
import app.ui.listeners.GeneralPurposeBannerConfigListener;

import java.sql.SQLException;

import soup.neumorphism.NeumorphCardView;

public class AddEditGeneralPurposeDetailActivity extends FaceDownDetector {
    /**
     * Reused for both create and update. onCreate reads the passed record into a local variable,
     * so this object receives only form values and, on the edit path, the id extra.
     */
    public final GeneralPurpose generalPurpose = new GeneralPurpose();
    public FirebaseRemoteConfig adManager;
    public LinearLayout bannerContainer;
    /**
     * Holds the delete confirmation dialog after the delete item has been chosen. The dialog
     * listeners get this activity and can reach the dialog through it.
     */
    public AlertDialog dialog;
    public FrameLayout admobBannerFrame;

    public EditText titleField;
    public EditText custom1Field;
    public EditText custom2Field;
    public EditText custom3Field;
    public EditText custom4Field;
    public EditText custom5Field;
    public EditText custom6Field;
    public EditText custom7Field;

    /**
     * Blanks all eight fields. It is called only after a successful create or update, so the input
     * survives a failed write.
     */
    public final void clearFields() {
        titleField.setText("");
        custom1Field.setText("");
        custom2Field.setText("");
        custom3Field.setText("");
        custom4Field.setText("");
        custom5Field.setText("");
        custom6Field.setText("");
        custom7Field.setText("");
    }

    /**
     * Set between onCreate and onDestroy and null otherwise. The null checks in both methods keep
     * getHelper and releaseHelper paired once each.
     */
    public DatabaseHelper databaseHelper = null;

    public Dao<GeneralPurpose, Integer> generalPurposeDao;

    /**
     * Used by the edit path. The row id comes from "action_getid_general_purpose" and falls back
     * to 0 when the extra is missing, so the update then looks for id 0.
     */
    public final void fillGeneralPurposeFromInputs() {
        Intent intent = getIntent();
        generalPurpose.setId(intent.getIntExtra("action_getid_general_purpose", 0));
        generalPurpose.setTitle(titleField.getText().toString());
        generalPurpose.setCustom1(custom1Field.getText().toString());
        generalPurpose.setCustom2(custom2Field.getText().toString());
        generalPurpose.setCustom3(custom3Field.getText().toString());
        generalPurpose.setCustom4(custom4Field.getText().toString());
        generalPurpose.setCustom5(custom5Field.getText().toString());
        generalPurpose.setCustom6(custom6Field.getText().toString());
        generalPurpose.setCustom7(custom7Field.getText().toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        generalPurposeDao = databaseHelper.getGeneralPurposeIntegerDao();

        setContentView(R.layout.activity_add_edit_general_purpose_detail);
        AdUtils.setupToolbar(this, getResources().getString(R.string.title_generalPurpose));

        adManager = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);

        // The banner views are found before the config listener is attached, so they exist
        // whenever the listener runs.
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        admobBannerFrame = findViewById(R.id.banner_admob);
        // The fetch completes asynchronously. The listener is scoped to this activity, so the
        // Tasks API removes it when the activity stops.
        adManager.fetchAndActivate().addOnCompleteListener(AddEditGeneralPurposeDetailActivity.this,
                new GeneralPurposeBannerConfigListener(AddEditGeneralPurposeDetailActivity.this));

        titleField = (EditText) findViewById(R.id.editText_title);
        custom1Field = (EditText) findViewById(R.id.editText_custom1);
        custom2Field = (EditText) findViewById(R.id.editText_custom2);
        custom3Field = (EditText) findViewById(R.id.editText_custom3);
        custom4Field = (EditText) findViewById(R.id.editText_custom4);
        custom5Field = (EditText) findViewById(R.id.editText_custom5);
        custom6Field = (EditText) findViewById(R.id.editText_custom6);
        custom7Field = (EditText) findViewById(R.id.editText_custom7);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.background, null));
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Intent i = getIntent();
        // The presence of this extra alone marks edit mode, both here and in onCreateOptionsMenu.
        // The local variable shadows the field, so the loaded record is only displayed.
        if (i.getSerializableExtra("action_get_general_purpose_detail") != null) {
            GeneralPurpose generalPurpose =
                    (GeneralPurpose) getIntent().getSerializableExtra("action_get_general_purpose_detail");
            titleField.setText(generalPurpose.title);
            custom1Field.setText(generalPurpose.custom1);
            custom2Field.setText(generalPurpose.custom2);
            custom3Field.setText(generalPurpose.custom3);
            custom4Field.setText(generalPurpose.custom4);
            custom5Field.setText(generalPurpose.custom5);
            custom6Field.setText(generalPurpose.custom6);
            custom7Field.setText(generalPurpose.custom7);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.wallet_menu, menu);
        // In edit mode the save item is hidden and the edit and delete items are shown. In add
        // mode the visibility from the menu resource stands.
        if (getIntent().getSerializableExtra("action_get_general_purpose_detail") != null) {
            menu.findItem(R.id.done).setVisible(false);
            menu.findItem(R.id.edit).setVisible(true);
            menu.findItem(R.id.delete).setVisible(true);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases only if a helper is held, then clears the field so a second call does nothing.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    /**
     * Only the title is required, and the seven custom fields may be empty. An empty title gets
     * err_msg_title and focus, and returning false makes the caller skip saving.
     */
    public final boolean validateInputs() {
        if (AppUtils.isEmpty(titleField)) {
            titleField.setError(getString(R.string.err_msg_title));
            titleField.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.done:
                if (validateInputs()) {
                    // Fields are assigned directly, and the id is left unchanged for the create
                    // call.
                    generalPurpose.title = titleField.getText().toString();
                    generalPurpose.custom1 = custom1Field.getText().toString();
                    generalPurpose.custom2 = custom2Field.getText().toString();
                    generalPurpose.custom3 = custom3Field.getText().toString();
                    generalPurpose.custom4 = custom4Field.getText().toString();
                    generalPurpose.custom5 = custom5Field.getText().toString();
                    generalPurpose.custom6 = custom6Field.getText().toString();
                    generalPurpose.custom7 = custom7Field.getText().toString();

                    try {
                        // On success the form is cleared and the caller gets RESULT_OK with
                        // "action_add_general_purpose" set to true. An SQLException is only
                        // printed, and the screen stays open with the input.
                        generalPurposeDao.create(generalPurpose);
                        clearFields();
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.putExtra("action_add_general_purpose", true);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            case R.id.edit:
                if (validateInputs()) {
                    // The setters, together with the id from the intent, decide which row update
                    // changes.
                    fillGeneralPurposeFromInputs();
                    try {
                        // An update failure is printed and the screen stays open.
                        generalPurposeDao.update(generalPurpose);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        return true;
                    }
                    // Reached only when the update succeeded, because the catch block returns.
                    clearFields();
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    intent.putExtra("action_edit_general_purpose", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                return true;
            case R.id.delete:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
                // Neither the back key nor an outside touch closes the dialog, so it ends only
                // through the yes or no card listeners.
                alertDialog.setCancelable(false);
                View view = getLayoutInflater().inflate(R.layout.layout_dialog, null);
                alertDialog.setView(view);
                NeumorphCardView txtUpdate = (NeumorphCardView) view.findViewById(R.id.txt_update);
                TextView txtUpdateLocal = (TextView) view.findViewById(R.id.text_ok);
                TextView textDismiss = (TextView) view.findViewById(R.id.text_cancel);
                TextView txtAppName = (TextView) view.findViewById(R.id.app);
                TextView updateMessage = (TextView) view.findViewById(R.id.update_msz);
                NeumorphCardView txtExit = (NeumorphCardView) view.findViewById(R.id.txt_exit);
                txtAppName.setText(getResources().getString(R.string.delete_info));
                updateMessage.setText(getResources().getString(R.string.delete_msg));
                txtExit.setVisibility(View.VISIBLE);
                textDismiss.setText(getResources().getString(R.string.no_d));
                txtUpdateLocal.setText(getResources().getString(R.string.yes_d));
                // The record is not touched here. The yes card's work is in
                // AddEditGeneralPurposeDeleteClickListener, which gets this activity.
                txtUpdate.setOnClickListener(new AddEditGeneralPurposeDeleteClickListener(
                        AddEditGeneralPurposeDetailActivity.this));
                txtExit.setOnClickListener(new AddEditGeneralPurposeDismissClickListener(AddEditGeneralPurposeDetailActivity.this));
                dialog = alertDialog.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return true;
        }
        // Item ids with no case fall out of the switch and go to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
