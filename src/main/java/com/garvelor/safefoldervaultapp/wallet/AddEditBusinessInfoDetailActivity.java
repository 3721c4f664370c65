/*
 * Shows a form for adding, viewing, editing or deleting one business info entry, stored through an
 * ORMLite DAO. onCreate takes the shared database helper, binds twelve text fields, and starts a
 * remote config fetch whose listener sets up the banner. It prefills the fields when the intent
 * carries an entry, and onCreateOptionsMenu then hides done and shows edit and delete. Done
 * inserts a new row and edit updates the row whose id came in the intent. Both validate first and,
 * on success, clear the form and finish with RESULT_OK and a boolean extra. onDestroy releases the
 * helper.
 */
package com.garvelor.safefoldervaultapp.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.garvelor.safefoldervaultapp.model.walletModels.BusinessInfo;

import app.settings.ads.FaceDownDetector;
import app.ads.AdUtils;
import app.ui.listeners.BusinessInfoDeleteClickListener;
import app.ui.listeners.BusinessInfoDismissClickListener;
import app.ui.listeners.AddEditBusinessInfoBannerConfigListener;

import java.sql.SQLException;

import soup.neumorphism.NeumorphCardView;

public class AddEditBusinessInfoDetailActivity extends FaceDownDetector {
    public DatabaseHelper databaseHelper;
    /**
     * Shared by both save paths: done sets its public fields directly, while edit uses setters and
     * also assigns the id. onCreate never fills it from the intent, since it reads the extra into
     * a local with the same name.
     */
    public final BusinessInfo businessInfo = new BusinessInfo();
    public Dao<BusinessInfo, Integer> businessInfoDao;
    /**
     * Set from AdUtils.initRemoteConfig in onCreate; AddEditBusinessInfoBannerConfigListener,
     * given this activity, runs when its fetch completes.
     */
    public FirebaseRemoteConfig adHelper;
    public LinearLayout bannerContainer;
    public FrameLayout admobContainer;
    /**
     * validateInputs requires the first seven fields only; the five custom ones may stay empty and
     * are stored as typed.
     */
    public EditText companyNameEdit, businessStatusEdit, establishedDateEdit, mediaResponseEdit, productRatingEdit, ratingEdit, rewardsEdit, custom1Edit, custom2Edit, custom3Edit, custom4Edit, custom5Edit;

    /**
     * Keeps the delete confirmation created in onOptionsItemSelected, where the public field lets
     * the click listeners holding this activity reach it.
     */
    public AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new instance starts with this field null, so each onCreate takes the helper here. That
        // adds one to the use count that OpenHelperManager keeps for the shared helper.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        // Depends on the helper obtained above; it stays in use until onDestroy releases the
        // helper.
        businessInfoDao = databaseHelper.getBusinessInfoIntegerDao();

        // The toolbar setup and all view lookups below depend on this layout being set first.
        setContentView(R.layout.activity_add_edit_business_info_detail);

        String title = getResources().getString(R.string.title_businessInfo);
        AdUtils.setupToolbar(this, title);

        // Called on each onCreate, so every new instance of the screen starts its own fetch.
        adHelper = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);

        // Looked up before the fetch begins, so the banner listener finds both containers set.
        bannerContainer = findViewById(R.id.banner_container);
        admobContainer = findViewById(R.id.banner_admob);
        // The banner is set up once the remote config has been fetched
        adHelper.fetchAndActivate().addOnCompleteListener(this, new AddEditBusinessInfoBannerConfigListener(this));

        companyNameEdit = findViewById(R.id.editText_company_name);
        businessStatusEdit = findViewById(R.id.editText_business_status);
        establishedDateEdit = findViewById(R.id.editText_established_date);
        mediaResponseEdit = findViewById(R.id.editText_media_response);
        productRatingEdit = findViewById(R.id.editText_product_rating);
        ratingEdit = findViewById(R.id.editText_rating);
        rewardsEdit = findViewById(R.id.editText_rewards);
        custom1Edit = findViewById(R.id.editText_custom1);
        custom2Edit = findViewById(R.id.editText_custom2);
        custom3Edit = findViewById(R.id.editText_custom3);
        custom4Edit = findViewById(R.id.editText_custom4);
        custom5Edit = findViewById(R.id.editText_custom5);

        // Without this flag, the status bar color set on the next line would not be applied.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        // The keyboard stays closed on entry, whether the form starts empty or prefilled.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // An existing entry was passed in: show it for viewing or editing
        if (getIntent().getSerializableExtra("action_get_business_info_detail") != null) {
            // Casting assumes the extra is a BusinessInfo; another Serializable stored under this
            // key throws ClassCastException.
            BusinessInfo businessInfo = (BusinessInfo) getIntent().getSerializableExtra("action_get_business_info_detail");

            companyNameEdit.setText(businessInfo.companyName);
            businessStatusEdit.setText(businessInfo.businessStatus);
            establishedDateEdit.setText(businessInfo.establishedDate);
            mediaResponseEdit.setText(businessInfo.mediaResponse);
            productRatingEdit.setText(businessInfo.productRating);
            ratingEdit.setText(businessInfo.rating);
            rewardsEdit.setText(businessInfo.rewards);
            custom1Edit.setText(businessInfo.custom1);
            custom2Edit.setText(businessInfo.custom2);
            custom3Edit.setText(businessInfo.custom3);
            custom4Edit.setText(businessInfo.custom4);
            custom5Edit.setText(businessInfo.custom5);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.wallet_menu, menu);

        // Reads the same extra as onCreate; when it is present, the screen shows an existing
        // entry, so edit and delete replace done.
        if (getIntent().getSerializableExtra("action_get_business_info_detail") != null) {
            menu.findItem(R.id.done).setVisible(false);
            menu.findItem(R.id.edit).setVisible(true);
            menu.findItem(R.id.delete).setVisible(true);
        }
        // The menu is displayed only because this returns true.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard ties one releaseHelper call to the single getHelper call made in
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
     * Checks the seven required fields top to bottom and returns false at the first blank one,
     * marking it with an error and focus. Only emptiness after trim is tested, with no format
     * checks: "abc" is accepted as an established date, while "  " is rejected. Example: with
     * business status and rating both empty, only business status is flagged on this attempt.
     */
    public final boolean validateInputs() {
        if (companyNameEdit.getText().toString().trim().isEmpty()) {
            companyNameEdit.setError(getString(R.string.err_msg_companyName));
            companyNameEdit.requestFocus();
            return false;
        }
        if (businessStatusEdit.getText().toString().trim().isEmpty()) {
            businessStatusEdit.setError(getString(R.string.err_msg_businessStatus));
            businessStatusEdit.requestFocus();
            return false;
        }
        if (establishedDateEdit.getText().toString().trim().isEmpty()) {
            establishedDateEdit.setError(getString(R.string.err_msg_establishedDate));
            establishedDateEdit.requestFocus();
            return false;
        }
        if (mediaResponseEdit.getText().toString().trim().isEmpty()) {
            mediaResponseEdit.setError(getString(R.string.err_msg_mediaResponse));
            mediaResponseEdit.requestFocus();
            return false;
        }
        if (productRatingEdit.getText().toString().trim().isEmpty()) {
            productRatingEdit.setError(getString(R.string.err_msg_productRating));
            productRatingEdit.requestFocus();
            return false;
        }
        if (ratingEdit.getText().toString().trim().isEmpty()) {
            ratingEdit.setError(getString(R.string.err_msg_rating));
            ratingEdit.requestFocus();
            return false;
        }
        if (rewardsEdit.getText().toString().trim().isEmpty()) {
            rewardsEdit.setError(getString(R.string.err_msg_rewards));
            rewardsEdit.requestFocus();
            return false;
        }

        // Every required field has at least one non-space character at this point.
        return true;
    }

    /**
     * Clears all twelve fields; the save paths call it only after the database write has succeeded
     * and right before finish.
     */
    public final void clearFields() {
        companyNameEdit.setText("");
        businessStatusEdit.setText("");
        establishedDateEdit.setText("");
        mediaResponseEdit.setText("");
        productRatingEdit.setText("");
        ratingEdit.setText("");
        rewardsEdit.setText("");
        custom1Edit.setText("");
        custom2Edit.setText("");
        custom3Edit.setText("");
        custom4Edit.setText("");
        custom5Edit.setText("");
    }

    /**
     * Only the edit path calls this. The id comes from the "action_getid_business_info" extra, or
     * 0 if it is missing, and the update targets the row with that id.
     */
    public final void readFieldsIntoInfo() {
        Intent intent = getIntent();
        businessInfo.setId(intent.getIntExtra("action_getid_business_info", 0));
        businessInfo.setCompanyName(companyNameEdit.getText().toString());
        businessInfo.setBusinessStatus(businessStatusEdit.getText().toString());
        businessInfo.setEstablishedDate(establishedDateEdit.getText().toString());
        businessInfo.setMediaResponse(mediaResponseEdit.getText().toString());
        businessInfo.setProductRating(productRatingEdit.getText().toString());
        businessInfo.setRating(ratingEdit.getText().toString());
        businessInfo.setRewards(rewardsEdit.getText().toString());
        businessInfo.setCustom1(custom1Edit.getText().toString());
        businessInfo.setCustom2(custom2Edit.getText().toString());
        businessInfo.setCustom3(custom3Edit.getText().toString());
        businessInfo.setCustom4(custom4Edit.getText().toString());
        businessInfo.setCustom5(custom5Edit.getText().toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.done:

                // If a field is blank, the method skips saving and leaves the field error visible.
                if (validateInputs()) {

                    // The id is left untouched here, unlike in readFieldsIntoInfo, and Dao.create
                    // stores the entry as a new row.
                    businessInfo.companyName = (companyNameEdit.getText().toString());
                    businessInfo.businessStatus = (businessStatusEdit.getText().toString());
                    businessInfo.establishedDate = (establishedDateEdit.getText().toString());
                    businessInfo.mediaResponse = (mediaResponseEdit.getText().toString());
                    businessInfo.productRating = (productRatingEdit.getText().toString());
                    businessInfo.rating = (ratingEdit.getText().toString());
                    businessInfo.rewards = (rewardsEdit.getText().toString());
                    businessInfo.custom1 = (custom1Edit.getText().toString());
                    businessInfo.custom2 = (custom2Edit.getText().toString());
                    businessInfo.custom3 = (custom3Edit.getText().toString());
                    businessInfo.custom4 = (custom4Edit.getText().toString());
                    businessInfo.custom5 = (custom5Edit.getText().toString());

                    try {
                        // A SQLException from create skips the clearing and finish, so the user
                        // keeps the entered text.
                        businessInfoDao.create(businessInfo);
                        clearFields();
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        // This extra tells the caller an entry was added; the edit path uses
                        // "action_edit_business_info" instead.
                        intent.putExtra("action_add_business_info", true);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } catch (SQLException sqlException) {
                        sqlException.printStackTrace();
                    }
                }
                // True is returned whether or not the save happened, so the selection is always
                // consumed here.
                return true;

            case R.id.edit:
                if (validateInputs()) {
                    // Fills the shared businessInfo field, id included, from the intent and the
                    // current form text.
                    readFieldsIntoInfo();
                    try {
                        // If update throws, the exception is printed and the form stays open.
                        businessInfoDao.update(businessInfo);
                    } catch (SQLException sqlException) {
                        sqlException.printStackTrace();
                        // Returning here leaves the form open and sets no result.
                        return true;
                    }
                    // Runs only when update returned normally.
                    clearFields();
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    intent.putExtra("action_edit_business_info", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                return true;

            case R.id.delete:
                // Built with CustomDialogTheme; because the builder is not cancelable, a back
                // press does not close the dialog.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
                builder2.setCancelable(false);

                // Inflated without a parent; the dialog attaches it through setView below.
                final View layoutView1 = getLayoutInflater().inflate(R.layout.layout_dialog, null);

                builder2.setView(layoutView1);
                // The click listeners go on these two card views, which wrap the text labels,
                // rather than on the labels themselves.
                NeumorphCardView updateLayout = layoutView1.findViewById(R.id.txt_update);
                TextView okayBtn = layoutView1.findViewById(R.id.text_ok);
                TextView cancelBtn = layoutView1.findViewById(R.id.text_cancel);
                TextView title2 = layoutView1.findViewById(R.id.app);
                TextView dataText2 = layoutView1.findViewById(R.id.update_msz);
                NeumorphCardView exitLayout = layoutView1.findViewById(R.id.txt_exit);

                title2.setText(getResources().getString(R.string.delete_info));
                dataText2.setText(getResources().getString(R.string.delete_msg));

                // Makes the second card visible so the dialog offers two choices; the labels are
                // set to the yes and no strings.
                exitLayout.setVisibility(View.VISIBLE);
                cancelBtn.setText(getResources().getString(R.string.no_d));
                okayBtn.setText(getResources().getString(R.string.yes_d));

                // Each listener gets this activity. alertDialog is assigned below before show, so
                // it is already set when a card is tapped.
                updateLayout.setOnClickListener(new BusinessInfoDeleteClickListener(this));
                exitLayout.setOnClickListener(new BusinessInfoDismissClickListener(this));

                alertDialog = builder2.create();
                // Together with setCancelable(false) on the builder, neither back nor an outside
                // tap closes the dialog.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();

                return true;

            default:
                // Other item ids are handed to the superclass, and its return value is passed on.
                return super.onOptionsItemSelected(item);

        }
    }
}
