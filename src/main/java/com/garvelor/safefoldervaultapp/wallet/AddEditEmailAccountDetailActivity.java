/*
 * Edits one stored email-account record through a form of sixteen text fields, and can create a
 * new row, update an existing one or delete it through an OrmLite DAO. onCreate acquires the
 * database helper and wires the layout and the banner config. When the launching intent carries a
 * serialized account, onCreate also fills the fields and the menu switches to edit and delete
 * mode. The done and edit menu actions run validateInputs, copy the field text into the shared
 * emailAccount object, write it, and return RESULT_OK with a boolean extra naming the action.
 * Delete opens a confirmation dialog whose buttons are handled by separate listener classes that
 * are given this activity, and onDestroy releases the helper acquired in onCreate.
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
import com.garvelor.safefoldervaultapp.model.walletModels.EmailAccount;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.garvelor.safefoldervaultapp.utils.AppUtils;
import app.settings.ads.FaceDownDetector;
import app.ads.AdUtils;
import app.ui.listeners.EmailAccountDeleteClickListener;
import app.ui.listeners.EmailAccountDismissClickListener;
import app.ui.listeners.EmailBannerConfigListener;

import java.sql.SQLException;

import soup.neumorphism.NeumorphCardView;

public class AddEditEmailAccountDetailActivity extends FaceDownDetector {
    /**
     * Single record object reused for both create and update. onCreate reads the account passed in
     * the intent into a local variable, so this object starts empty and gets values only from the
     * form, plus its id from a separate extra on the edit path.
     */
    public final EmailAccount emailAccount = new EmailAccount();
    public FirebaseRemoteConfig adManager;
    public LinearLayout bannerContainer;
    /**
     * Holds the delete confirmation dialog once the delete item has been chosen, and is null until
     * then. It stays reachable through the activity reference handed to both dialog listeners.
     */
    public AlertDialog dialog;
    public FrameLayout admobBannerFrame;

    public EditText titleField, typeField, userIdField, passwordField, websiteField, serverField, portField,
            usesSslField, authenticationMethodField, providerField, noteField,
            custom1Field, custom2Field, custom3Field, custom4Field, custom5Field;

    /**
     * Null until onCreate acquires the helper, and null again after onDestroy releases it, so a
     * helper is never released twice.
     */
    public DatabaseHelper databaseHelper = null;

    /**
     * Set in onCreate from the helper. The done path calls create on it and the edit path calls
     * update.
     */
    public Dao<EmailAccount, Integer> emailAccountDao;

    /**
     * Blanks all sixteen fields. Both save paths call it only after the database write has
     * succeeded, so a failed write leaves the user's input in place.
     */
    public final void clearFields() {
        titleField.setText("");
        typeField.setText("");
        userIdField.setText("");
        passwordField.setText("");
        websiteField.setText("");
        serverField.setText("");
        portField.setText("");
        usesSslField.setText("");
        authenticationMethodField.setText("");
        providerField.setText("");
        noteField.setText("");
        custom1Field.setText("");
        custom2Field.setText("");
        custom3Field.setText("");
        custom4Field.setText("");
        custom5Field.setText("");
    }

    /**
     * Copies the form into the shared account for the edit path and takes the row id from the
     * "action_getid_email_account" extra. getIntExtra falls back to 0 when that extra is absent,
     * so the update is then issued for id 0. Text is copied as typed, with no trimming.
     */
    public final void fillAccountFromInputs() {
        Intent intent = getIntent();
        emailAccount.setId(intent.getIntExtra("action_getid_email_account", 0));
        emailAccount.setTitle(titleField.getText().toString());
        emailAccount.setType(typeField.getText().toString());
        emailAccount.setUserId(userIdField.getText().toString());
        emailAccount.setPassword(passwordField.getText().toString());
        emailAccount.setWebsite(websiteField.getText().toString());
        emailAccount.setServer(serverField.getText().toString());
        emailAccount.setPort(portField.getText().toString());
        emailAccount.setUsesSSL(usesSslField.getText().toString());
        emailAccount.setAuthenticationMethod(authenticationMethodField.getText().toString());
        emailAccount.setProvider(providerField.getText().toString());
        emailAccount.setNote(noteField.getText().toString());
        emailAccount.setCustom1(custom1Field.getText().toString());
        emailAccount.setCustom2(custom2Field.getText().toString());
        emailAccount.setCustom3(custom3Field.getText().toString());
        emailAccount.setCustom4(custom4Field.getText().toString());
        emailAccount.setCustom5(custom5Field.getText().toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Acquires a helper only when none is held. onDestroy resets the field, which keeps each
        // getHelper matched by exactly one releaseHelper, as OrmLite counts these references.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        emailAccountDao = databaseHelper.getEmailAccountIntegerDao();

        // The layout must be set before any of the findViewById lookups below, or they would
        // return null.
        setContentView(R.layout.activity_add_edit_email_account_detail);
        AdUtils.setupToolbar(this, getResources().getString(R.string.title_emailAccount));

        adManager = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);

        // Both banner views are looked up before the remote-config listener is attached, so they
        // are already set whenever that listener runs with this activity.
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        admobBannerFrame = findViewById(R.id.banner_admob);
        // fetchAndActivate completes asynchronously. The listener is registered with this activity
        // as its scope, so the Tasks API removes it when the activity stops.
        adManager.fetchAndActivate().addOnCompleteListener(AddEditEmailAccountDetailActivity.this,
                new EmailBannerConfigListener(AddEditEmailAccountDetailActivity.this));

        titleField = (EditText) findViewById(R.id.editText_title);
        typeField = (EditText) findViewById(R.id.editText_type);
        userIdField = (EditText) findViewById(R.id.editText_user_id);
        passwordField = (EditText) findViewById(R.id.editText_password);
        websiteField = (EditText) findViewById(R.id.editText_website);
        serverField = (EditText) findViewById(R.id.editText_server);
        portField = (EditText) findViewById(R.id.editText_port);
        usesSslField = (EditText) findViewById(R.id.editText_usesSSL);
        authenticationMethodField = (EditText) findViewById(R.id.editText_authentication_method);
        providerField = (EditText) findViewById(R.id.editText_provider);
        noteField = (EditText) findViewById(R.id.editText_note);
        custom1Field = (EditText) findViewById(R.id.editText_custom1);
        custom2Field = (EditText) findViewById(R.id.editText_custom2);
        custom3Field = (EditText) findViewById(R.id.editText_custom3);
        custom4Field = (EditText) findViewById(R.id.editText_custom4);
        custom5Field = (EditText) findViewById(R.id.editText_custom5);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        // Keeps the soft keyboard hidden when the screen opens, even though the form consists only
        // of EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Add mode and edit mode are told apart only by whether the detail extra is present.
        // onCreateOptionsMenu repeats the same test.
        Intent i = getIntent();
        if (i.getSerializableExtra("action_get_email_account_detail") != null) {
            // This local shadows the field, so the loaded record is only displayed and never
            // written back. Its id is not used here.
            EmailAccount emailAccount = (EmailAccount) getIntent()
                    .getSerializableExtra("action_get_email_account_detail");
            titleField.setText(emailAccount.title);
            typeField.setText(emailAccount.type);
            userIdField.setText(emailAccount.userId);
            passwordField.setText(emailAccount.password);
            websiteField.setText(emailAccount.website);
            serverField.setText(emailAccount.server);
            portField.setText(emailAccount.port);
            usesSslField.setText(emailAccount.usesSSL);
            authenticationMethodField.setText(emailAccount.authenticationMethod);
            providerField.setText(emailAccount.provider);
            noteField.setText(emailAccount.note);
            custom1Field.setText(emailAccount.custom1);
            custom2Field.setText(emailAccount.custom2);
            custom3Field.setText(emailAccount.custom3);
            custom4Field.setText(emailAccount.custom4);
            custom5Field.setText(emailAccount.custom5);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.wallet_menu, menu);
        // In edit mode the save item is hidden and the edit and delete items are shown. In add
        // mode the items keep the visibility that the wallet_menu resource gives them.
        if (getIntent().getSerializableExtra("action_get_email_account_detail") != null) {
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
        // Releases only when onCreate acquired a helper, then clears the field so the release
        // happens once.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    /**
     * Checks the required fields in form order and stops at the first empty one, setting its error
     * and moving focus there, so at most one error appears per attempt. For example, with title
     * filled and type empty, type gets err_msg_type and false is returned before userId is
     * examined. The five custom fields are never checked and may stay empty. AppUtils.isEmpty
     * decides what counts as empty.
     */
    public final boolean validateInputs() {
        if (AppUtils.isEmpty(titleField)) {
            titleField.setError(getString(R.string.err_msg_title));
            titleField.requestFocus();
            return false;
        }
        if (AppUtils.isEmpty(typeField)) {
            typeField.setError(getString(R.string.err_msg_type));
            typeField.requestFocus();
            return false;
        }
        if (AppUtils.isEmpty(userIdField)) {
            userIdField.setError(getString(R.string.err_msg_userId));
            userIdField.requestFocus();
            return false;
        }
        if (AppUtils.isEmpty(passwordField)) {
            passwordField.setError(getString(R.string.err_msg_password));
            passwordField.requestFocus();
            return false;
        }
        if (AppUtils.isEmpty(websiteField)) {
            websiteField.setError(getString(R.string.err_msg_website));
            websiteField.requestFocus();
            return false;
        }
        if (AppUtils.isEmpty(websiteField)) {
            websiteField.setError(getString(R.string.err_msg_website));
            websiteField.requestFocus();
            return false;
        }
        if (AppUtils.isEmpty(serverField)) {
            serverField.setError(getString(R.string.err_msg_server));
            serverField.requestFocus();
            return false;
        }
        if (AppUtils.isEmpty(portField)) {
            portField.setError(getString(R.string.err_msg_port));
            portField.requestFocus();
            return false;
        }
        if (AppUtils.isEmpty(usesSslField)) {
            usesSslField.setError(getString(R.string.err_msg_usesSSL));
            usesSslField.requestFocus();
            return false;
        }
        if (AppUtils.isEmpty(authenticationMethodField)) {
            authenticationMethodField.setError(getString(R.string.err_msg_authenticationMethod));
            authenticationMethodField.requestFocus();
            return false;
        }
        if (AppUtils.isEmpty(providerField)) {
            providerField.setError(getString(R.string.err_msg_provider));
            providerField.requestFocus();
            return false;
        }
        if (AppUtils.isEmpty(noteField)) {
            noteField.setError(getString(R.string.err_msg_note));
            noteField.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The menu item id selects the action, and items with no case here are passed to the
        // superclass.
        switch (id) {
            case R.id.done:
                // Nothing is saved unless validation passes; the failing field already shows its
                // error.
                if (validateInputs()) {
                    // Fields are assigned directly rather than through setters, and the id is left
                    // as it is for the create call.
                    emailAccount.title = titleField.getText().toString();
                    emailAccount.type = typeField.getText().toString();
                    emailAccount.userId = userIdField.getText().toString();
                    emailAccount.password = passwordField.getText().toString();
                    emailAccount.website = websiteField.getText().toString();
                    emailAccount.server = serverField.getText().toString();
                    emailAccount.port = portField.getText().toString();
                    emailAccount.usesSSL = usesSslField.getText().toString();
                    emailAccount.authenticationMethod = authenticationMethodField.getText().toString();
                    emailAccount.provider = providerField.getText().toString();
                    emailAccount.note = noteField.getText().toString();
                    emailAccount.custom1 = custom1Field.getText().toString();
                    emailAccount.custom2 = custom2Field.getText().toString();
                    emailAccount.custom3 = custom3Field.getText().toString();
                    emailAccount.custom4 = custom4Field.getText().toString();
                    emailAccount.custom5 = custom5Field.getText().toString();
                    try {
                        // On success the fields are cleared and the caller gets RESULT_OK with
                        // "action_add_email_account" set to true. On SQLException the trace is
                        // printed and the activity stays open with the input intact.
                        emailAccountDao.create(emailAccount);
                        clearFields();
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.putExtra("action_add_email_account", true);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            case R.id.edit:
                if (validateInputs()) {
                    // Unlike the create path, this step uses the setters and takes the id from the
                    // intent, and that id picks which row update changes.
                    fillAccountFromInputs();
                    try {
                        // If update throws, the exception is printed and the form stays open.
                        emailAccountDao.update(emailAccount);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        return true;
                    }
                    // Reached only after a successful update, because the catch block returns
                    // early.
                    clearFields();
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    intent.putExtra("action_edit_email_account", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                return true;
            case R.id.delete:
                // Builds the confirmation from the shared layout_dialog layout and replaces its
                // title, message and button labels with the delete texts.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
                // Back presses and, through setCanceledOnTouchOutside below, outside touches are
                // both disabled, so the dialog closes only through one of the two card listeners.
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
                // This method never touches the DAO. The yes card's handling lives in
                // EmailAccountDeleteClickListener, which receives this activity.
                txtUpdate.setOnClickListener(new EmailAccountDeleteClickListener(
                        AddEditEmailAccountDetailActivity.this));
                txtExit.setOnClickListener(new EmailAccountDismissClickListener(
                        AddEditEmailAccountDetailActivity.this));
                dialog = alertDialog.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
