/*
 * Form screen that creates, edits or deletes one stored web account login. In onCreate it acquires
 * the database helper and DAO, links the ad banner to a remote-config fetch and, when an account
 * arrives as the "action_get_web_account_detail" extra, fills the nine inputs from it. That same
 * extra makes the menu offer Edit and Delete instead of Done. Done and Edit both run
 * validateFields, copy the inputs into the shared webAccount field and write it through the DAO.
 * They then clear the form and finish with RESULT_OK and a flag extra naming the action; the
 * helper is released in onDestroy.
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

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import app.settings.ads.FaceDownDetector;
import app.ads.AdUtils;
import app.ui.listeners.AddEditWebAccountBannerListener;
import app.ui.listeners.DeleteWebAccountListener;
import app.ui.listeners.DismissWebAccountDialogListener;

import com.facebook.ads.AudienceNetworkAds;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.walletModels.WebAccount;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.sql.SQLException;

public class AddEditWebAccountDetailActivity extends FaceDownDetector {
    /**
     * Used for both insert and update and filled from the inputs only when Done or Edit is chosen;
     * the account passed in the intent is a separate object.
     */
    public final WebAccount webAccount = new WebAccount();
    public LinearLayout bannerContainer;
    public FrameLayout admobBannerContainer;

    public AlertDialog deleteDialog;
    /**
     * Obtained in onCreate through OpenHelperManager, which counts references, and released in
     * onDestroy, so each getHelper here is balanced by one releaseHelper.
     */
    public DatabaseHelper databaseHelper = null;
    public Dao<WebAccount, Integer> webAccountDao;
    public EditText websiteInput, usernameInput, passwordInput, noteInput, custom1Input, custom2Input, custom3Input, custom4Input, custom5Input;
    public FirebaseRemoteConfig adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper has to exist before the DAO lookup below, which would otherwise dereference
        // null.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        webAccountDao = databaseHelper.getWebAccountIntegerDao();
        setContentView(R.layout.activity_add_edit_web_account_detail);
        AdUtils.setupToolbar(this, getResources().getString(R.string.title_webAccount));

        adManager = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);

        bannerContainer = findViewById(R.id.banner_container);
        admobBannerContainer = findViewById(R.id.banner_admob);

        // The listener is tied to this activity, so its callback is dropped once the activity
        // stops.
        adManager.fetchAndActivate().addOnCompleteListener(this, new AddEditWebAccountBannerListener(this));
        websiteInput = findViewById(R.id.editText_website_name);
        usernameInput = findViewById(R.id.editText_username);
        passwordInput = findViewById(R.id.editText_password);
        noteInput = findViewById(R.id.editText_note);
        custom1Input = findViewById(R.id.editText_custom1);
        custom2Input = findViewById(R.id.editText_custom2);
        custom3Input = findViewById(R.id.editText_custom3);
        custom4Input = findViewById(R.id.editText_custom4);
        custom5Input = findViewById(R.id.editText_custom5);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        // Keeps the keyboard hidden when the screen opens even though the form starts with
        // editable inputs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if ((getIntent().getSerializableExtra("action_get_web_account_detail") != null)) {
            // This local shadows the webAccount field, so the field stays unfilled until a save
            // copies the inputs into it.
            WebAccount webAccount = (WebAccount) getIntent().getSerializableExtra("action_get_web_account_detail");
            websiteInput.setText(webAccount.websiteName);
            usernameInput.setText(webAccount.username);
            passwordInput.setText(webAccount.password);
            noteInput.setText(webAccount.note);
            custom1Input.setText(webAccount.custom1);
            custom2Input.setText(webAccount.custom2);
            custom3Input.setText(webAccount.custom3);
            custom4Input.setText(webAccount.custom4);
            custom5Input.setText(webAccount.custom5);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.wallet_menu, menu);

        // Uses the same extra test as onCreate, so a screen that loaded an account shows Edit and
        // Delete and hides Done; without the extra the visibility from wallet_menu is left as it
        // is.
        if ((getIntent().getSerializableExtra("action_get_web_account_detail") != null)) {
            menu.findItem(R.id.done).setVisible(false);
            menu.findItem(R.id.edit).setVisible(true);
            menu.findItem(R.id.delete).setVisible(true);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check makes a repeated call harmless and pairs the release with the getHelper
        // done in onCreate.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Add mode: a failed validation still returns true, with the error already shown on
            // the field; an SQLException is only logged, so the screen stays open with the input
            // intact.
            case R.id.done:
                if (validateFields()) {

                    webAccount.setWebsiteName(websiteInput.getText().toString());
                    webAccount.setUsername(usernameInput.getText().toString());
                    webAccount.setPassword(passwordInput.getText().toString());
                    webAccount.setNote(noteInput.getText().toString());
                    webAccount.setCustom1(custom1Input.getText().toString());
                    webAccount.setCustom2(custom2Input.getText().toString());
                    webAccount.setCustom3(custom3Input.getText().toString());
                    webAccount.setCustom4(custom4Input.getText().toString());
                    webAccount.setCustom5(custom5Input.getText().toString());

                    try {
                        // Inserts webAccount as a new row; unlike the edit path, no id is copied
                        // from the intent.
                        webAccountDao.create(webAccount);
                        // The result carries "action_add_web_account" = true so the caller can
                        // tell an add from an edit.
                        clearFields();
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.putExtra("action_add_web_account", true);
                        setResult(android.app.Activity.RESULT_OK, intent);
                        finish();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            // The row is picked by the id from "action_getid_web_account". A failed update is
            // logged and the screen stays open.
            case R.id.edit:
                // Same validation as Done; fillAccountFromFields also sets the id that selects the
                // row to update.
                if (validateFields()) {
                    fillAccountFromFields();
                    try {
                        webAccountDao.update(webAccount);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        return true;
                    }
                    // Reached only after a successful update, because the catch returns early.
                    clearFields();
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    intent.putExtra("action_edit_web_account", true);
                    setResult(android.app.Activity.RESULT_OK, intent);
                    finish();
                }
                return true;
            case R.id.delete:
                // The confirmation dialog reuses layout_dialog; its title and message are replaced
                // with delete texts and the exit button, made visible here, is labelled No.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
                builder.setCancelable(false);

                final View alertLayout = getLayoutInflater().inflate(R.layout.layout_dialog, null);
                builder.setView(alertLayout);

                final FrameLayout txt_ok = alertLayout.findViewById(R.id.txt_update);
                final TextView text_ok = alertLayout.findViewById(R.id.text_ok);
                final TextView text_cancel = alertLayout.findViewById(R.id.text_cancel);
                final TextView app_name = alertLayout.findViewById(R.id.app);
                final TextView update_msz = alertLayout.findViewById(R.id.update_msz);
                final FrameLayout txt_exit = alertLayout.findViewById(R.id.txt_exit);

                app_name.setText(getResources().getString(R.string.delete_info));
                update_msz.setText(getResources().getString(R.string.delete_msg));
                txt_exit.setVisibility(View.VISIBLE);
                text_cancel.setText(getResources().getString(R.string.no_d));
                text_ok.setText(getResources().getString(R.string.yes_d));

                // Yes runs DeleteWebAccountListener and No runs DismissWebAccountDialogListener,
                // both built with this activity.
                txt_ok.setOnClickListener(new DeleteWebAccountListener(this));
                txt_exit.setOnClickListener(new DismissWebAccountDialogListener(this));

                // Kept in the public deleteDialog field, which code holding this activity can
                // reach; with setCancelable(false) and outside-touch cancelling off, back presses
                // and taps outside don't close it.
                deleteDialog = builder.create();
                deleteDialog.setCanceledOnTouchOutside(false);
                deleteDialog.show();
                return true;
        }
        // Other items, such as the toolbar's up arrow, fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the update payload: the id comes from the "action_getid_web_account" int extra, 0
     * when that extra is absent, and each other field is copied as text from its input, empty text
     * included.
     */
    public final void fillAccountFromFields() {
        Intent intent = getIntent();
        webAccount.setId(intent.getIntExtra("action_getid_web_account", 0));
        webAccount.setWebsiteName(websiteInput.getText().toString());
        webAccount.setUsername(usernameInput.getText().toString());
        webAccount.setPassword(passwordInput.getText().toString());
        webAccount.setNote(noteInput.getText().toString());
        webAccount.setCustom1(custom1Input.getText().toString());
        webAccount.setCustom2(custom2Input.getText().toString());
        webAccount.setCustom3(custom3Input.getText().toString());
        webAccount.setCustom4(custom4Input.getText().toString());
        webAccount.setCustom5(custom5Input.getText().toString());
    }

    /**
     * Empties all nine inputs; both save paths call it just before finish.
     */
    public final void clearFields() {
        websiteInput.setText("");
        usernameInput.setText("");
        passwordInput.setText("");
        noteInput.setText("");
        custom1Input.setText("");
        custom2Input.setText("");
        custom3Input.setText("");
        custom4Input.setText("");
        custom5Input.setText("");
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, which gets its error and
     * focus, so with both username and note empty only the username is flagged. The website must
     * match Patterns.WEB_URL as a whole string: "example.com" passes, while "my bank" fails with
     * the same message as an empty website. The five custom inputs are never checked and may stay
     * empty.
     */
    public final boolean validateFields() {

        if (AppUtils.isEmpty(websiteInput)) {
            websiteInput.setError(getString(R.string.err_msg_website));
            websiteInput.requestFocus();
            return false;

        } else if (!Patterns.WEB_URL.matcher(websiteInput.getText().toString()).matches()) {
            websiteInput.setError(getString(R.string.err_msg_website));
            websiteInput.requestFocus();
            return false;

        } else if (AppUtils.isEmpty(usernameInput)) {
            usernameInput.setError(getString(R.string.err_msg_username));
            usernameInput.requestFocus();
            return false;

        } else if (AppUtils.isEmpty(passwordInput)) {
            passwordInput.setError(getString(R.string.err_msg_password));
            passwordInput.requestFocus();
            return false;

        } else if (AppUtils.isEmpty(noteInput)) {
            noteInput.setError(getString(R.string.err_msg_note));
            noteInput.requestFocus();
            return false;
        } else {
            return true;
        }
    }
}
