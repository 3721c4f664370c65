/*
 * Shows a form for adding, viewing, editing or deleting one business card, stored through an
 * ORMLite DAO. onCreate takes the shared database helper, binds thirteen text fields, and starts a
 * remote config fetch whose listener sets up the banner. If the launching intent carries a card,
 * onCreate fills the form from it, and onCreateOptionsMenu hides done and shows edit and delete.
 * Both save paths validate first, copy the field text into the businessCard field and write it. On
 * success they clear the form and finish with RESULT_OK and a boolean extra naming the action. The
 * helper taken in onCreate is released in onDestroy.
 */
package com.garvelor.safefoldervaultapp.wallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.walletModels.BusinessCard;

import app.settings.ads.FaceDownDetector;
import app.ads.AdUtils;
import app.ui.listeners.AddEditBusinessCardDeleteClickListener;
import app.ui.listeners.AddEditBusinessCardDismissClickListener;
import app.ui.listeners.BusinessCardBannerConfigListener;

import java.sql.SQLException;
import java.util.Objects;

public class AddEditBusinessCardDetailsActivity extends FaceDownDetector {
    public LinearLayout bannerContainer;
    /**
     * Comes from AdUtils.initRemoteConfig in onCreate; its fetch result reaches
     * BusinessCardBannerConfigListener, which is given this activity.
     */
    public FirebaseRemoteConfig adHelper;
    public FrameLayout admobContainer;
    public DatabaseHelper databaseHelper;
    /**
     * One instance is reused by both save paths: done writes its public fields directly, while
     * edit goes through setters and also sets the id. It is never filled from the intent extra,
     * because onCreate reads that extra into a local of the same name.
     */
    public final BusinessCard businessCard = new BusinessCard();
    public Dao<BusinessCard, Integer> businessCardDao;

    /**
     * validateInputs checks only the first eight fields; the five custom fields are saved as
     * typed, empty or not.
     */
    public EditText nameEdit, companyEdit, telephoneEdit, cellEdit, emailEdit, faxEdit, addressEdit, urlEdit, custom1Edit, custom2Edit, custom3Edit, custom4Edit, custom5Edit;

    /**
     * Holds the delete confirmation built in onOptionsItemSelected; it is public, so the click
     * listeners that receive this activity can reach it.
     */
    public AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is null on every new instance, so this branch runs on each onCreate. getHelper
        // raises the shared helper's use count by one, and releaseHelper in onDestroy lowers it
        // again.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        // Needs the helper set just above; the DAO is used until onDestroy releases the helper.
        businessCardDao = databaseHelper.getBusinessCardIntegerDao();

        // Must come before the toolbar setup and every findViewById call below, which look up
        // views in this layout.
        setContentView(R.layout.activity_add_edit_business_card_details);

        String title = getResources().getString(R.string.title_businessCard);
        AdUtils.setupToolbar(this, title);

        // Runs on every onCreate, so a recreated screen fetches the config again.
        adHelper = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);

        // Both containers are looked up before the fetch is started, so they are already set when
        // its listener runs.
        bannerContainer = findViewById(R.id.banner_container);
        admobContainer = findViewById(R.id.banner_admob);
        // The banner is set up once the remote config has been fetched
        adHelper.fetchAndActivate().addOnCompleteListener(this, new BusinessCardBannerConfigListener(this));

        nameEdit = findViewById(R.id.editText_name);
        companyEdit = findViewById(R.id.editText_company);
        cellEdit = findViewById(R.id.editText_cell);
        telephoneEdit = findViewById(R.id.editText_telephone);
        emailEdit = findViewById(R.id.editText_email);
        faxEdit = findViewById(R.id.editText_fax);
        addressEdit = findViewById(R.id.editText_address);
        urlEdit = findViewById(R.id.editText_url);
        custom1Edit = findViewById(R.id.editText_custom1);
        custom2Edit = findViewById(R.id.editText_custom2);
        custom3Edit = findViewById(R.id.editText_custom3);
        custom4Edit = findViewById(R.id.editText_custom4);
        custom5Edit = findViewById(R.id.editText_custom5);

        // setStatusBarColor on the next line only has an effect while this flag is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        // Keeps the soft keyboard closed when the screen opens, even with a card prefilled.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // An existing card was passed in: show it for viewing or editing
        if (getIntent().getSerializableExtra("action_get_business_card_detail") != null) {
            // The cast expects the extra to be a BusinessCard; any other Serializable under this
            // key throws ClassCastException here.
            BusinessCard businessCard = (BusinessCard) getIntent().getSerializableExtra("action_get_business_card_detail");

            nameEdit.setText(businessCard.name);
            companyEdit.setText(businessCard.company);
            cellEdit.setText(businessCard.cell);
            telephoneEdit.setText(businessCard.telephone);
            emailEdit.setText(businessCard.email);
            faxEdit.setText(businessCard.fax);
            addressEdit.setText(businessCard.address);
            urlEdit.setText(businessCard.url);
            custom1Edit.setText(businessCard.custom1);
            custom2Edit.setText(businessCard.custom2);
            custom3Edit.setText(businessCard.custom3);
            custom4Edit.setText(businessCard.custom4);
            custom5Edit.setText(businessCard.custom5);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.wallet_menu, menu);

        // The same extra as in onCreate; its presence is what switches the menu to the edit and
        // delete mode.
        if (getIntent().getSerializableExtra("action_get_business_card_detail") != null) {
            menu.findItem(R.id.done).setVisible(false);
            menu.findItem(R.id.edit).setVisible(true);
            menu.findItem(R.id.delete).setVisible(true);
        }
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check pairs one releaseHelper call with the single getHelper call made in
        // onCreate.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    /**
     * Checks fields in screen order and stops at the first failure, setting an error on that field
     * and moving focus to it; returns true only if every check passes. Blank means empty after
     * trimming, so "   " fails. Example: with the name empty and the email malformed, only the
     * name is flagged; the email error appears on the next attempt.
     */
    public final boolean validateInputs() {
        if (nameEdit.getText().toString().trim().isEmpty()) {
            nameEdit.setError(getString(R.string.err_msg_name));
            nameEdit.requestFocus();

            return false;
        }
        if (companyEdit.getText().toString().trim().isEmpty()) {
            companyEdit.setError(getString(R.string.err_msg_companyName));
            companyEdit.requestFocus();
            return false;
        }
        if (cellEdit.getText().toString().trim().isEmpty()) {
            cellEdit.setError(getString(R.string.err_msg_cell));
            cellEdit.requestFocus();
            return false;
        }
        if (telephoneEdit.getText().toString().trim().isEmpty()) {
            telephoneEdit.setError(getString(R.string.err_msg_telephone));
            telephoneEdit.requestFocus();
            return false;
        }
        if (emailEdit.getText().toString().trim().isEmpty()) {
            emailEdit.setError(getString(R.string.err_msg_email));
            emailEdit.requestFocus();
            return false;
        }
        if (!emailEdit.getText().toString().matches(Patterns.EMAIL_ADDRESS
                .toString())) {
            emailEdit.setError(getString(R.string.err_msg_email));
            emailEdit.requestFocus();
            return false;
        }
        if (faxEdit.getText().toString().trim().isEmpty()) {
            faxEdit.setError(getString(R.string.err_msg_fax));
            faxEdit.requestFocus();
            return false;
        }
        if (addressEdit.getText().toString().trim().isEmpty()) {
            addressEdit.setError(getString(R.string.err_msg_address));
            addressEdit.requestFocus();
            return false;
        }
        if (urlEdit.getText().toString().trim().isEmpty()) {
            urlEdit.setError(getString(R.string.err_msg_url));
            urlEdit.requestFocus();
            return false;
        }
        // The whole text must match a web address. A bare host such as example.com passes, and so
        // does text with a scheme or a path.
        if (!Patterns.WEB_URL
                .matcher(urlEdit.getText().toString()).matches()) {
            urlEdit.setError(getString(R.string.err_msg_url));
            urlEdit.requestFocus();
            return false;
        }

        // Reached only when all eight required fields are filled and both the email and URL
        // formats pass.
        return true;
    }

    /**
     * Empties every field, the custom ones included; it is called only after a successful write,
     * just before finish.
     */
    public final void clearFields() {
        nameEdit.setText("");
        companyEdit.setText("");
        cellEdit.setText("");
        telephoneEdit.setText("");
        emailEdit.setText("");
        faxEdit.setText("");
        addressEdit.setText("");
        urlEdit.setText("");
        custom1Edit.setText("");
        custom2Edit.setText("");
        custom3Edit.setText("");
        custom4Edit.setText("");
        custom5Edit.setText("");
    }

    /**
     * Used by the edit path only. The id comes from the "action_getid_business_card" extra, or 0
     * when that extra is absent, and Dao.update writes the row whose id equals it.
     */
    public final void readFieldsIntoCard() {
        Intent intent = getIntent();
        businessCard.setId(intent.getIntExtra("action_getid_business_card", 0));
        businessCard.setName(nameEdit.getText().toString());
        businessCard.setCompany(companyEdit.getText().toString());
        businessCard.setCell(cellEdit.getText().toString());
        businessCard.setTelephone(telephoneEdit.getText().toString());
        businessCard.setEmail(emailEdit.getText().toString());
        businessCard.setFax(faxEdit.getText().toString());
        businessCard.setAddress(addressEdit.getText().toString());
        businessCard.setUrl(urlEdit.getText().toString());
        businessCard.setCustom1(custom1Edit.getText().toString());
        businessCard.setCustom2(custom2Edit.getText().toString());
        businessCard.setCustom3(custom3Edit.getText().toString());
        businessCard.setCustom4(custom4Edit.getText().toString());
        businessCard.setCustom5(custom5Edit.getText().toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.done:

                // When validation fails, nothing is saved, and the error set by validateInputs
                // stays on screen.
                if (validateInputs()) {

                    // No id is set on this path, unlike in readFieldsIntoCard; Dao.create inserts
                    // the card as a new row.
                    businessCard.name = (nameEdit.getText().toString());
                    businessCard.company = (companyEdit.getText().toString());
                    businessCard.cell = (cellEdit.getText().toString());
                    businessCard.telephone = (telephoneEdit.getText().toString());
                    businessCard.email = (emailEdit.getText().toString());
                    businessCard.fax = (faxEdit.getText().toString());
                    businessCard.address = (addressEdit.getText().toString());
                    businessCard.url = (urlEdit.getText().toString());
                    businessCard.custom1 = (custom1Edit.getText().toString());
                    businessCard.custom2 = (custom2Edit.getText().toString());
                    businessCard.custom3 = (custom3Edit.getText().toString());
                    businessCard.custom4 = (custom4Edit.getText().toString());
                    businessCard.custom5 = (custom5Edit.getText().toString());

                    try {
                        // If create throws, the trace is printed and the steps after it are
                        // skipped, so the form stays open with its text.
                        businessCardDao.create(businessCard);
                        clearFields();
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        // The caller can tell the outcome by which boolean extra is present: this
                        // one for add, "action_edit_business_card" for edit.
                        intent.putExtra("action_add_business_card", true);
                        setResult(Activity.RESULT_OK, intent);
                        finish();

                    } catch (SQLException sqlException) {
                        sqlException.printStackTrace();
                    }
                }
                // Returns true even when validation fails, so the menu event counts as handled
                // either way.
                return true;

            case R.id.edit:
                if (validateInputs()) {
                    // Copies the current form text and the passed id into the shared businessCard
                    // field before it is written.
                    readFieldsIntoCard();
                    try {
                        // If update throws, the exception is printed and the form stays open.
                        businessCardDao.update(businessCard);
                    } catch (SQLException sqlException) {
                        sqlException.printStackTrace();
                        // Leaving here skips clearing, the result intent and finish.
                        return true;
                    }
                    // Reached only after update returned without throwing.
                    clearFields();
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    intent.putExtra("action_edit_business_card", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                return true;

            case R.id.delete:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);

                // Inflated with a null parent, so the dialog supplies the layout parameters when
                // the view is attached.
                final View layoutView = getLayoutInflater().inflate(R.layout.alert_dialog_main, null);

                builder1.setView(layoutView);

                TextView title1 = layoutView.findViewById(R.id.text_title);
                TextView okBtn = layoutView.findViewById(R.id.text_ok);
                TextView closeBtn = layoutView.findViewById(R.id.text_close);
                TextView dataText1 = layoutView.findViewById(R.id.text_data);

                title1.setText(getResources().getString(R.string.delete_info));
                dataText1.setText(getResources().getString(R.string.delete_msg));

                // Both listeners get this activity. The dialog is stored in alertDialog below
                // before show is called, so the field is set before either button can be clicked.
                okBtn.setOnClickListener(new AddEditBusinessCardDeleteClickListener(this));
                closeBtn.setOnClickListener(new AddEditBusinessCardDismissClickListener(this));

                alertDialog = builder1.create();
                // Back presses and taps outside do not dismiss the dialog; it closes only through
                // code.
                alertDialog.setCancelable(false);

                // requireNonNull throws NullPointerException if the dialog has no window. The
                // transparent drawable lets the inflated layout's own background show instead of
                // the default frame.
                Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new
                        ColorDrawable(Color.TRANSPARENT));
                alertDialog.getWindow().setGravity(Gravity.CENTER);
                alertDialog.show();

                return true;

            default:
                // Ids not handled above go to the superclass, and its result is returned
                // unchanged.
                return super.onOptionsItemSelected(item);

        }
    }
}
