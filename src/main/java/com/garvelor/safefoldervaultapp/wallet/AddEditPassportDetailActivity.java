/*
 * Shows a form for adding, editing or removing one passport record kept in an ORMLite table.
 * onCreate gets the database helper and the passport DAO, inflates the layout and starts a remote
 * config fetch. It then binds sixteen text fields and, if a serialized Passport extra is present,
 * fills them from it. That same extra also switches the menu from done to edit and delete. Done
 * and edit both validate the form, copy its text into the single shared passport object, then
 * create or update the row. After a successful save they clear the form, return RESULT_OK with a
 * boolean extra and finish. The helper taken in onCreate is released in onDestroy.
 */
package com.garvelor.safefoldervaultapp.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AudienceNetworkAds;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.walletModels.Passport;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import app.ads.AdUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.garvelor.safefoldervaultapp.utils.AppUtils;
import app.settings.ads.FaceDownDetector;
import app.ui.listeners.AddEditPassportBannerConfigListener;
import app.ui.listeners.AddEditPassportDeleteClickListener;
import app.ui.listeners.AddEditPassportDismissClickListener;

import java.sql.SQLException;

import soup.neumorphism.NeumorphCardView;

public class AddEditPassportDetailActivity extends FaceDownDetector
{

	/**
	 * The inputs and the other fields are public, so the listener objects that receive this
	 * activity as an argument can reach them.
	 */
	public EditText passportCardNumberEdit;
	public EditText givenNameEdit;
	public EditText surnameEdit;
	public EditText passportNumberEdit;
	public EditText issueDateEdit;
	public EditText expiryDateEdit;
	public EditText genderEdit;
	public EditText birthDateEdit;
	public EditText birthPlaceEdit;
	public EditText authorityEdit;
	public EditText typeEdit;
	public EditText custom1Edit;
	public EditText custom2Edit;
	public EditText custom3Edit;
	public EditText custom4Edit;
	public EditText custom5Edit;

	/**
	 * Holds the delete confirmation dialog built in onOptionsItemSelected. It is kept here so that
	 * code given this activity can get at it after it is shown.
	 */
	public AlertDialog dialog;
	public LinearLayout bannerContainer;
	public FrameLayout bannerAdmobContainer;
	public FirebaseRemoteConfig adHelper;
	/**
	 * One Passport instance is shared by the done and edit paths. The reference never changes, but
	 * each save overwrites its values.
	 */
	public final Passport passport = new Passport();
	/**
	 * Taken from OpenHelperManager in onCreate and released in onDestroy. Each getHelper is
	 * matched by one releaseHelper so the manager's usage count stays balanced.
	 */
	public DatabaseHelper databaseHelper;
	public Dao<Passport, Integer> passportDao;

	/**
	 * Empties all sixteen inputs. It runs after a successful create or update, just before finish.
	 */
	public final void clearFields()
	{
		passportCardNumberEdit.setText("");
		givenNameEdit.setText("");
		surnameEdit.setText("");
		passportNumberEdit.setText("");
		issueDateEdit.setText("");
		expiryDateEdit.setText("");
		genderEdit.setText("");
		birthDateEdit.setText("");
		birthPlaceEdit.setText("");
		authorityEdit.setText("");
		typeEdit.setText("");
		custom1Edit.setText("");
		custom2Edit.setText("");
		custom3Edit.setText("");
		custom4Edit.setText("");
		custom5Edit.setText("");
	}

	/**
	 * Called only by the edit path. The id comes from the int extra "action_getid_passport"; if
	 * that extra is missing the id is 0, and the update then targets row 0.
	 */
	public final void readFormIntoPassport()
	{
		Intent intent = getIntent();
		passport.setId(intent.getIntExtra("action_getid_passport", 0));
		passport.setPassportCardNumber(passportCardNumberEdit.getText().toString());
		passport.setGivenName(givenNameEdit.getText().toString());
		passport.setSurname(surnameEdit.getText().toString());
		passport.setPassportNumber(passportNumberEdit.getText().toString());
		passport.setDateOfIssue(issueDateEdit.getText().toString());
		passport.setDateOfExpiry(expiryDateEdit.getText().toString());
		passport.setGender(genderEdit.getText().toString());
		passport.setDateOfBirth(birthDateEdit.getText().toString());
		passport.setPlaceOfBirth(birthPlaceEdit.getText().toString());
		passport.setAuthority(authorityEdit.getText().toString());
		passport.setType(typeEdit.getText().toString());
		passport.setCustom1(custom1Edit.getText().toString());
		passport.setCustom2(custom2Edit.getText().toString());
		passport.setCustom3(custom3Edit.getText().toString());
		passport.setCustom4(custom4Edit.getText().toString());
		passport.setCustom5(custom5Edit.getText().toString());
	}

	/**
	 * Checks the eleven required inputs in screen order and stops at the first empty one, which
	 * gets an error and focus. The five custom inputs are optional. Example: if given name and
	 * passport number are both blank, only given name is flagged and false is returned; passport
	 * number is checked on the next tap.
	 */
	public final boolean validateForm()
	{

		if (AppUtils.isEmpty(passportCardNumberEdit))
		{
			passportCardNumberEdit.setError(getString(R.string.err_msg_passportcardNumber));
			passportCardNumberEdit.requestFocus();
			return false;
		}
		else if (AppUtils.isEmpty(givenNameEdit))
		{
			givenNameEdit.setError(getString(R.string.err_msg_givenName));
			givenNameEdit.requestFocus();
			return false;
		}
		else if (AppUtils.isEmpty(surnameEdit))
		{
			surnameEdit.setError(getString(R.string.err_msg_surname));
			surnameEdit.requestFocus();
			return false;
		}
		else if (AppUtils.isEmpty(passportNumberEdit))
		{
			passportNumberEdit.setError(getString(R.string.err_msg_passportNumber));
			passportNumberEdit.requestFocus();
			return false;
		}
		else if (AppUtils.isEmpty(issueDateEdit))
		{
			issueDateEdit.setError(getString(R.string.err_msg_issuingDate));
			issueDateEdit.requestFocus();
			return false;
		}
		else if (AppUtils.isEmpty(expiryDateEdit))
		{
			expiryDateEdit.setError(getString(R.string.err_msg_expirationDate));
			expiryDateEdit.requestFocus();
			return false;
		}
		else if (AppUtils.isEmpty(genderEdit))
		{
			genderEdit.setError(getString(R.string.err_msg_sex));
			genderEdit.requestFocus();
			return false;
		}
		else if (AppUtils.isEmpty(birthDateEdit))
		{
			birthDateEdit.setError(getString(R.string.err_msg_dateOfBirth));
			birthDateEdit.requestFocus();
			return false;
		}
		else if (AppUtils.isEmpty(birthPlaceEdit))
		{
			birthPlaceEdit.setError(getString(R.string.err_msg_placeOfBirth));
			birthPlaceEdit.requestFocus();
			return false;
		}
		else if (AppUtils.isEmpty(authorityEdit))
		{
			authorityEdit.setError(getString(R.string.err_msg_authority));
			authorityEdit.requestFocus();
			return false;
		}
		else if (AppUtils.isEmpty(typeEdit))
		{
			typeEdit.setError(getString(R.string.err_msg_type));
			typeEdit.requestFocus();
			return false;
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The field is null on a fresh instance, so the helper is fetched once here.
		if (databaseHelper == null)
		{
			databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
		}
		// The DAO is needed before any menu action, because both done and edit write through it.
		passportDao = databaseHelper.getPassportIntegerDao();

		setContentView(R.layout.activity_add_edit_passport_detail);

		AdUtils.setupToolbar(this, getResources().getString(R.string.title_passportCard));

		adHelper = AdUtils.initRemoteConfig();
		AudienceNetworkAds.initialize(this);

		bannerContainer = findViewById(R.id.banner_container);
        bannerAdmobContainer = findViewById(R.id.banner_admob);
		// fetchAndActivate completes asynchronously. The banner containers are assigned just
		// above, so they are already set whenever the listener runs. Passing this activity as the
		// first argument scopes the callback to the activity's lifecycle.
		adHelper.fetchAndActivate().addOnCompleteListener(this, new AddEditPassportBannerConfigListener(
				this));

		passportCardNumberEdit = findViewById(R.id.editText_passport_card_number);
		givenNameEdit = findViewById(R.id.editText_given_name);
		surnameEdit = findViewById(R.id.editText_surname);
		passportNumberEdit = findViewById(R.id.editText_passport_number);
		issueDateEdit = findViewById(R.id.editText_date_of_issued);
		expiryDateEdit = findViewById(R.id.editText_date_of_expiry);
		genderEdit = findViewById(R.id.editText_gender);
		birthDateEdit = findViewById(R.id.editText_date_of_birth);
		birthPlaceEdit = findViewById(R.id.editText_place_of_birth);
		authorityEdit = findViewById(R.id.editText_authority);
		typeEdit = findViewById(R.id.editText_type);
		custom1Edit = findViewById(R.id.editText_custom1);
		custom2Edit = findViewById(R.id.editText_custom2);
		custom3Edit = findViewById(R.id.editText_custom3);
		custom4Edit = findViewById(R.id.editText_custom4);
		custom5Edit = findViewById(R.id.editText_custom5);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
		

		// Keeps the soft keyboard closed when the screen opens, even though an input could take
		// focus.
		getWindow().setSoftInputMode
				(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// A serialized Passport extra marks edit mode. Its values only prefill the inputs: the
		// local variable shadows the field, so the shared passport is not filled here and edit
		// later reads the inputs instead.
		if (getIntent().getSerializableExtra("action_get_passport_detail") != null)
		{
			Passport passport = (Passport) getIntent().getSerializableExtra("action_get_passport_detail");
			passportCardNumberEdit.setText(passport.passportCardNumber);
			givenNameEdit.setText(passport.givenName);
			surnameEdit.setText(passport.surname);
			passportNumberEdit.setText(passport.passportNumber);
			issueDateEdit.setText(passport.dateOfIssue);
			expiryDateEdit.setText(passport.dateOfExpiry);
			genderEdit.setText(passport.gender);
			birthDateEdit.setText(passport.dateOfBirth);
			birthPlaceEdit.setText(passport.placeOfBirth);
			authorityEdit.setText(passport.authority);
			typeEdit.setText(passport.type);
			custom1Edit.setText(passport.custom1);
			custom2Edit.setText(passport.custom2);
			custom3Edit.setText(passport.custom3);
			custom4Edit.setText(passport.custom4);
			custom5Edit.setText(passport.custom5);

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{

		getMenuInflater().inflate(R.menu.wallet_menu, menu);
		// Applies the same extra check as onCreate. In edit mode done is hidden and edit and
		// delete are shown; without the extra, the visibility set in wallet_menu stands.
		if (getIntent().getSerializableExtra("action_get_passport_detail") != null)
		{
			menu.findItem(R.id.done).setVisible(false);
			menu.findItem(R.id.edit).setVisible(true);
			menu.findItem(R.id.delete).setVisible(true);
		}
		return true;
	}

	 

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Releases the helper at most once. Setting the field to null keeps a second onDestroy
		// pass from releasing again.
		if (databaseHelper != null)
		{
			OpenHelperManager.releaseHelper();
			databaseHelper = null;

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    switch (item.getItemId())
        {
            case R.id.done:
                // If validation fails, the error stays on the offending input and nothing is
                // saved; the method still returns true.
                if (validateForm())
                {
                    // The values are assigned straight to the fields and no id is set, so create
                    // stores whatever id the new Passport already holds.
                    passport.passportCardNumber = passportCardNumberEdit.getText().toString();
                    passport.givenName = givenNameEdit.getText().toString();
                    passport.surname = surnameEdit.getText().toString();
                    passport.passportNumber = passportNumberEdit.getText().toString();
                    passport.dateOfIssue = issueDateEdit.getText().toString();
                    passport.dateOfExpiry = expiryDateEdit.getText().toString();
                    passport.gender = genderEdit.getText().toString();
                    passport.dateOfBirth = birthDateEdit.getText().toString();
                    passport.placeOfBirth = birthPlaceEdit.getText().toString();
                    passport.authority = authorityEdit.getText().toString();
                    passport.type = typeEdit.getText().toString();
                    passport.custom1 = custom1Edit.getText().toString();
                    passport.custom2 = custom2Edit.getText().toString();
                    passport.custom3 = custom3Edit.getText().toString();
                    passport.custom4 = custom4Edit.getText().toString();
                    passport.custom5 = custom5Edit.getText().toString();
                    // If create throws SQLException, a toast is shown and no result is set. The
                    // activity stays open with the entered text kept.
                    try {
                        passportDao.create(passport);
                        clearFields();
                        // RESULT_OK with "action_add_passport" set to true; the edit path uses
                        // "action_edit_passport", so the caller can tell the two apart.
                        final Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.putExtra("action_add_passport", true);
                        setResult(RESULT_OK, intent);
                        finish();

                    } catch (SQLException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Unable to save the passport.", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.edit:
                if (validateForm()) {
                    // Copies the inputs and the extra id into the shared passport, so update
                    // matches the row by that id.
                    readFormIntoPassport();
                    try {
                        passportDao.update(passport);
                        clearFields();
                        final Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.putExtra("action_edit_passport", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } catch (SQLException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Unable to save the passport.", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.delete:
                // Builds the delete confirmation from layout_dialog, reusing its text views for
                // the delete title, message and yes/no labels.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
                // the dialog cannot be cancelled
                builder.setCancelable(false);
                final View view = getLayoutInflater().inflate(R.layout.layout_dialog, null);
                builder.setView(view);
                final NeumorphCardView updateLayout = view.findViewById(R.id.txt_update);
                final TextView okText = view.findViewById(R.id.text_ok);
                final TextView cancelText = view.findViewById(R.id.text_cancel);
                final TextView appText = view.findViewById(R.id.app);
                final TextView messageText = view.findViewById(R.id.update_msz);
                final NeumorphCardView exitLayout = view.findViewById(R.id.txt_exit);

                appText.setText(getResources().getString(R.string.delete_info));
                messageText.setText(getResources().getString(R.string.delete_msg));
                // The exit card is made visible so that the no choice appears alongside yes.
                exitLayout.setVisibility(View.VISIBLE);
                cancelText.setText(getResources().getString(R.string.no_d));
                okText.setText(getResources().getString(R.string.yes_d));
                // The yes card and the exit card get listeners built with this activity; what each
                // does on click is defined in those classes.
                updateLayout.setOnClickListener(new AddEditPassportDeleteClickListener(
                        this));
                exitLayout.setOnClickListener(new AddEditPassportDismissClickListener(
                        this));
                dialog = builder.create();
                // Together with setCancelable(false), neither back nor a touch outside closes the
                // dialog, so the user must use the dialog's own controls.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            default:
                // Items not handled here go to the superclass, and its return value is passed on.
                return super.onOptionsItemSelected(item);
        }
        // Done, edit and delete all count as handled, even when validation failed or the save
        // threw.
        return true;
    }

    @Override
    public void onPause() {
        // Only delegates to the superclass.
        super.onPause();
    }

}
