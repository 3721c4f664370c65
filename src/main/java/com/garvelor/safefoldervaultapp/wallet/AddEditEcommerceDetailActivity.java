/*
 * Shows a form for one e-commerce account entry, either blank for a new one or filled from an
 * Ecommerce object passed in the starting intent, and stores it through an ORMLite DAO. onCreate
 * acquires the shared database helper, binds thirteen inputs and, when the detail extra is
 * present, copies its values into them. The options menu uses the same extra to pick between add
 * mode and edit/delete mode. Saves go through validateInput, copy the inputs into the single
 * ecommerce field, write it, clear the form and finish with a result. onDestroy releases the
 * helper that onCreate acquired.
 */
package com.garvelor.safefoldervaultapp.wallet;

import android.app.Activity;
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

import com.facebook.ads.AudienceNetworkAds;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.walletModels.Ecommerce;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.settings.ads.FaceDownDetector;
import app.ads.AdUtils;
import app.ui.listeners.EcommerceDismissClickListener;
import app.ui.listeners.EcommerceAdLoadListener;
import app.ui.listeners.DeleteEcommerceListener;

import java.sql.SQLException;

import soup.neumorphism.NeumorphCardView;

public class AddEditEcommerceDetailActivity extends FaceDownDetector {

    /**
     * The last five custom inputs are never checked by validateInput. The other eight are all
     * required.
     */
    public EditText cardNameInput, firstNameInput, usernameInput, passwordInput, emailInput, phoneNumberInput,
            addressInput, cityInput, custom1Input, custom2Input,
            custom3Input, custom4Input, custom5Input;
    public FirebaseRemoteConfig adLoader;
    public DatabaseHelper databaseHelper = null;
    /**
     * A single reused object for both insert and update. Its id is set only in fillEcommerce.
     */
    public final Ecommerce ecommerce = new Ecommerce();
    /**
     * Public so that the delete and dismiss listeners, which receive this activity, can reach the
     * dialog shown by the delete action.
     */
    public AlertDialog dialog;
    public LinearLayout bannerContainer;
    public FrameLayout bannerAdmob;
	public Dao<Ecommerce, Integer> ecommerceDao;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the getHelper call in onCreate. Clearing the field prevents a second release.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must be obtained before the DAO is read from it on the next line.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        ecommerceDao = databaseHelper.geteCommerceIntegerDao();
        setContentView(R.layout.activity_add_edit_ecommerce_detail);
        AdUtils.setupToolbar(this, getResources().getString(R.string.title_eCommerce));

        adLoader = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);

        // These banner fields are filled before the remote-config fetch is started, so the
        // completion listener, given this activity, can use them.
        bannerContainer = findViewById(R.id.banner_container);
        bannerAdmob = findViewById(R.id.banner_admob);

        adLoader.fetchAndActivate().addOnCompleteListener(this, new EcommerceAdLoadListener(this));

        cardNameInput = findViewById(R.id.editText_card_name);
        firstNameInput = findViewById(R.id.editText_first_name);
        usernameInput = findViewById(R.id.editText_user_name);
        passwordInput = findViewById(R.id.editText_password);
        emailInput = findViewById(R.id.editText_email);
        phoneNumberInput = findViewById(R.id.editText_phone_number);
        addressInput = findViewById(R.id.editText_address);
        cityInput = findViewById(R.id.editText_city);
        custom1Input = findViewById(R.id.editText_custom1);
        custom2Input = findViewById(R.id.editText_custom2);
        custom3Input = findViewById(R.id.editText_custom3);
        custom4Input = findViewById(R.id.editText_custom4);
        custom5Input = findViewById(R.id.editText_custom5);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
		
		// Stops the soft keyboard from popping up when the form opens.
		getWindow().setSoftInputMode(
			WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The presence of this serialized extra is what makes this an edit screen.
		// onCreateOptionsMenu checks the same key to choose the menu items.
		if(this.getIntent().getSerializableExtra("action_get_ecommerce_detail") != null){
			Ecommerce ecommerceDetail = (Ecommerce) this.getIntent()
				.getSerializableExtra("action_get_ecommerce_detail");
			cardNameInput.setText(ecommerceDetail.cardName);
			firstNameInput.setText(ecommerceDetail.firstName);
			usernameInput.setText(ecommerceDetail.username);
			passwordInput.setText(ecommerceDetail.password);
			emailInput.setText(ecommerceDetail.email);
			phoneNumberInput.setText(ecommerceDetail.phoneNumber);
			addressInput.setText(ecommerceDetail.address);
			cityInput.setText(ecommerceDetail.city);
			custom1Input.setText(ecommerceDetail.custom1);
			custom2Input.setText(ecommerceDetail.custom2);
			custom3Input.setText(ecommerceDetail.custom3);
			custom4Input.setText(ecommerceDetail.custom4);
			custom5Input.setText(ecommerceDetail.custom5);

		}	
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);
		// With a detail extra, the add item is hidden and edit and delete are shown. Without one,
		// the menu resource's defaults stand.
		if(this.getIntent().getSerializableExtra("action_get_ecommerce_detail") != null){
			menu.findItem(R.id.done).setVisible(false);
			menu.findItem(R.id.edit).setVisible(true);
            menu.findItem(R.id.delete).setVisible(true);
		}
        return true;
    }

    /**
     * Run only after a successful write, right before finish.
     */
    public final void clearFields() {
        cardNameInput.setText("");
        firstNameInput.setText("");
        usernameInput.setText("");
        passwordInput.setText("");
        emailInput.setText("");
        phoneNumberInput.setText("");
        addressInput.setText("");
        cityInput.setText("");
        custom1Input.setText("");
        custom2Input.setText("");
        custom3Input.setText("");
        custom4Input.setText("");
        custom5Input.setText("");
    }

    /**
     * Stops at the first failing field, marking it and moving focus there. Card name is checked
     * first, so an entirely blank form highlights only that field.
     */
    public final boolean validateInput() {
		if (AppUtils.isEmpty(cardNameInput)) {
			cardNameInput.setError(getString(R.string.err_msg_cardName));
			cardNameInput.requestFocus();
			return false;
		}
		if (AppUtils.isEmpty(firstNameInput)) {
			firstNameInput.setError(getString(R.string.err_msg_firstName));
			firstNameInput.requestFocus();
			return false;
		}
		if (AppUtils.isEmpty(usernameInput)) {
			usernameInput.setError(getString(R.string.err_msg_username));
			usernameInput.requestFocus();
			return false;
		}
		if (AppUtils.isEmpty(passwordInput)) {
			passwordInput.setError(getString(R.string.err_msg_password));
			passwordInput.requestFocus();
			return false;
		}
		if (AppUtils.isEmpty(emailInput)) {
			emailInput.setError(getString(R.string.err_msg_email));
			emailInput.requestFocus();
			return false;
		}
		// String.matches requires the whole text to fit Patterns.EMAIL_ADDRESS, not just a part of
		// it. A value that is non-empty but does not fully match shows the same message as an
		// empty one.
		if (!emailInput.getText()
			.toString()
			.matches(Patterns.EMAIL_ADDRESS.toString())) {
			emailInput.setError(getString(R.string.err_msg_email));
			emailInput.requestFocus();
			return false;
		}
		if (AppUtils.isEmpty(phoneNumberInput)) {
			phoneNumberInput.setError(getString(R.string.err_msg_phoneNumber));
			phoneNumberInput.requestFocus();
			return false;
		}
		if (AppUtils.isEmpty(addressInput)) {
			addressInput.setError(getString(R.string.err_msg_address));
			addressInput.requestFocus();
			return false;
		}
		if (AppUtils.isEmpty(cityInput)) {
			cityInput.setError(getString(R.string.err_msg_city));
			cityInput.requestFocus();
			return false;
		}
		return true;
    }

	/**
	 * Called from the edit branch only. The id comes from the intent extra and falls back to 0
	 * when absent, and update then targets that id.
	 */
	public final void fillEcommerce() {
		Intent intent = this.getIntent();
		ecommerce.setId(intent.getIntExtra("action_getid_ecommerce", 0));
        ecommerce.setCardName(cardNameInput.getText().toString());
        ecommerce.setFirstName(firstNameInput.getText().toString());
        ecommerce.setUsername(usernameInput.getText().toString());
        ecommerce.setPassword(passwordInput.getText().toString());
        ecommerce.setEmail(emailInput.getText().toString());
        ecommerce.setPhoneNumber(phoneNumberInput.getText().toString());
        ecommerce.setAddress(addressInput.getText().toString());
        ecommerce.setCity(cityInput.getText().toString());
        ecommerce.setCustom1(custom1Input.getText().toString());
        ecommerce.setCustom2(custom2Input.getText().toString());
        ecommerce.setCustom3(custom3Input.getText().toString());
        ecommerce.setCustom4(custom4Input.getText().toString());
        ecommerce.setCustom5(custom5Input.getText().toString());		
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only shows a confirmation. Any deletion is left to the listener on the yes button.
            case R.id.delete: {
                    // Confirmation dialog before the entry is deleted
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
                    // With setCanceledOnTouchOutside(false) as well, the back key and outside taps
                    // cannot close the dialog, so a button choice is required.
                    builder.setCancelable(false);
                    View updateView = getLayoutInflater().inflate(R.layout.layout_dialog, null);
                    builder.setView(updateView);

                    NeumorphCardView updateButton = updateView.findViewById(R.id.txt_update);
                    TextView okText = updateView.findViewById(R.id.text_ok);
                    TextView cancelText = updateView.findViewById(R.id.text_cancel);
                    TextView tvApp = updateView.findViewById(R.id.app);
                    TextView tvDesc = updateView.findViewById(R.id.update_msz);
                    NeumorphCardView exitButton = updateView.findViewById(R.id.txt_exit);

                    tvApp.setText(getResources().getString(R.string.delete_info));
                    tvDesc.setText(getResources().getString(R.string.delete_msg));

                    // The generic dialog layout is relabelled for delete, and its cancel button is
                    // made visible explicitly.
                    exitButton.setVisibility(View.VISIBLE);
                    cancelText.setText(getResources().getString(R.string.no_d));
                    okText.setText(getResources().getString(R.string.yes_d));

                    updateButton.setOnClickListener(new DeleteEcommerceListener(this));
                    exitButton.setOnClickListener(new EcommerceDismissClickListener(this));

                    dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    return true;
                }
                case R.id.done:
				{
					// When validation fails the branch still reports the item as handled, leaving
					// the screen open with the error shown.
					if(validateInput()){
					ecommerce.cardName = cardNameInput.getText().toString();
					ecommerce.firstName = firstNameInput.getText().toString();
					ecommerce.username = usernameInput.getText().toString();
					ecommerce.password = passwordInput.getText().toString();
					ecommerce.email = emailInput.getText().toString();
					ecommerce.phoneNumber = phoneNumberInput.getText().toString();
					ecommerce.address = addressInput.getText().toString();
					ecommerce.city = cityInput.getText().toString();
					ecommerce.custom1 = custom1Input.getText().toString();
					ecommerce.custom2 = custom2Input.getText().toString();
					ecommerce.custom3 = custom3Input.getText().toString();
					ecommerce.custom4 = custom4Input.getText().toString();
					ecommerce.custom5 = custom5Input.getText().toString();
						
					// If create throws, the stack trace is printed and clearing, setting the
					// result and finishing are all skipped, so the entered data stays on screen.
					try {
						ecommerceDao.create(ecommerce);
                        clearFields();
                        Intent addIntent = new Intent();
                        addIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        addIntent.putExtra("action_add_ecommerce", true);
                        setResult(Activity.RESULT_OK, addIntent);
                        finish();
					} catch (SQLException e) {
						e.printStackTrace();
					}
					}
					return true;
				}
                case R.id.edit:
                {
                    // Validation runs before fillEcommerce, so nothing is copied into the object
                    // unless every required field passes.
                    if (validateInput()) {
						
						fillEcommerce();
						try {
							ecommerceDao.update(ecommerce);
						} catch (SQLException e) {
							e.printStackTrace();
							// The early return skips clearing and finishing after a failed update,
							// with the same effect as placing those steps inside the try.
							return true;
						}
						clearFields();
						Intent intent = new Intent();

						intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
						// The result carries this key with true, and the caller reads it from the
						// returned intent.
						intent.putExtra("action_edit_credit_card",true);
						setResult(Activity.RESULT_OK, intent);
						finish();
                    }
                    return true;
                }
                default:
                    return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Only delegates to the superclass and saves nothing.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
