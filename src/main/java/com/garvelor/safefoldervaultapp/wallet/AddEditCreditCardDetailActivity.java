/*
 * Shows a form for one credit card entry, either blank for a new card or filled from a CreditCard
 * passed in the starting intent, and stores it through an ORMLite DAO. onCreate acquires the
 * shared database helper, binds the sixteen inputs and, when the detail extra is present, copies
 * its fields into them. onCreateOptionsMenu checks the same extra to swap the save action for edit
 * and delete. Saving or editing first runs validateInput, then copies the inputs into the single
 * creditCard field, writes it, clears the form and finishes with a result. onDestroy releases the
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
import com.garvelor.safefoldervaultapp.model.walletModels.CreditCard;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.settings.ads.FaceDownDetector;
import app.ads.AdUtils;
import app.ui.listeners.DeleteCreditCardListener;
import app.ui.listeners.DismissCreditCardDialogListener;
import app.ui.listeners.AddEditCreditCardBannerListener;

import java.sql.SQLException;

import soup.neumorphism.NeumorphCardView;

public class AddEditCreditCardDetailActivity extends FaceDownDetector {

    /**
     * Bound in onCreate and read field by field into creditCard. The five custom inputs are
     * optional: validateInput checks only the other eleven.
     */
    public EditText cardNameInput, cardNumberInput, expirationDateInput, cvcInput, issuingDateInput,
            pinInput, startDateInput, phoneNumberInput, urlInput, usernameInput, passwordInput, custom1Input,
            custom2Input, custom3Input, custom4Input, custom5Input;
    public FirebaseRemoteConfig adLoader;
    public DatabaseHelper databaseHelper = null;
    /**
     * One instance serves both insert and update, so each save overwrites its fields in place.
     * Only fillCreditCard sets its id; the done path never does.
     */
    public final CreditCard creditCard = new CreditCard();
    /**
     * Kept in a public field rather than a local so that the listeners, which are given this
     * activity, can reach the open delete dialog.
     */
    public AlertDialog dialog;
    public LinearLayout bannerContainer;
    public FrameLayout bannerAdmob;
	/**
	 * Taken from the helper in onCreate and used by both the done and edit branches.
	 */
	public Dao<CreditCard, Integer> creditCardDao;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseHelper must pair with the getHelper call in onCreate. Nulling the field
        // afterwards stops a second call from releasing the helper twice.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper has to exist before the DAO lookup on the next line. Each acquisition here is
        // matched by the release in onDestroy.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        creditCardDao = databaseHelper.getCreditCardIntegerDao();
        setContentView(R.layout.activity_add_edit_credit_card_detail);
        AdUtils.setupToolbar(this, getResources().getString(R.string.title_creditCard));

        // The banner views are stored in public fields before the listener is attached, so the
        // listener, given this activity, can read them once the fetch completes.
        adLoader = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);

        bannerContainer = findViewById(R.id.banner_container);
        bannerAdmob = findViewById(R.id.banner_admob);

        // The listener is registered with the activity as scope, so it is tied to this screen's
        // lifecycle rather than living on after it.
        adLoader.fetchAndActivate().addOnCompleteListener(this, new AddEditCreditCardBannerListener(this));

        cardNameInput = findViewById(R.id.editText_card_name);
        cardNumberInput = findViewById(R.id.editText_card_number);
        expirationDateInput = findViewById(R.id.editText_expiration_date);
        cvcInput = findViewById(R.id.editText_cvc);
        issuingDateInput = findViewById(R.id.editText_issuing_date);
        pinInput = findViewById(R.id.editText_pin);
        startDateInput = findViewById(R.id.editText_start_date);
        phoneNumberInput = findViewById(R.id.editText_phone_number);
        urlInput = findViewById(R.id.editText_url);
        usernameInput = findViewById(R.id.editText_user_name);
        passwordInput = findViewById(R.id.editText_password);
        custom1Input = findViewById(R.id.editText_custom1);
        custom2Input = findViewById(R.id.editText_custom2);
        custom3Input = findViewById(R.id.editText_custom3);
        custom4Input = findViewById(R.id.editText_custom4);
        custom5Input = findViewById(R.id.editText_custom5);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
		
		// Keeps the soft keyboard from opening on its own when the form appears.
		getWindow().setSoftInputMode(
			WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// A serialized CreditCard under this key puts the screen in edit mode. onCreateOptionsMenu
		// tests the same key, so both must agree. Without the extra, every input starts empty.
		if(this.getIntent().getSerializableExtra("action_get_credit_card_detail") != null){
			CreditCard creditCardDetail = (CreditCard) this.getIntent()
				.getSerializableExtra("action_get_credit_card_detail");
			cardNameInput.setText(creditCardDetail.cardName);
			cardNumberInput.setText(creditCardDetail.cardNumber);
			expirationDateInput.setText(creditCardDetail.expirationDate);
			cvcInput.setText(creditCardDetail.cvc);
			issuingDateInput.setText(creditCardDetail.issuingDate);
			pinInput.setText(creditCardDetail.pin);
			startDateInput.setText(creditCardDetail.startDate);
			phoneNumberInput.setText(creditCardDetail.phoneNumber);
			urlInput.setText(creditCardDetail.url);
			usernameInput.setText(creditCardDetail.username);
			passwordInput.setText(creditCardDetail.password);
			custom1Input.setText(creditCardDetail.custom1);
			custom2Input.setText(creditCardDetail.custom2);
			custom3Input.setText(creditCardDetail.custom3);
			custom4Input.setText(creditCardDetail.custom4);
			custom5Input.setText(creditCardDetail.custom5);

		}

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu, menu);
		// In edit mode the add action is hidden and edit and delete are shown. Otherwise the menu
		// resource's own visibility applies.
		if(this.getIntent().getSerializableExtra("action_get_credit_card_detail") != null){

			menu.findItem(R.id.done).setVisible(false);
       	    menu.findItem(R.id.edit).setVisible(true);
            menu.findItem(R.id.delete).setVisible(true);
		}
        return true;
    }

    /**
     * Called only after a successful create or update, just before finish, so a failed write
     * leaves the user's input in place.
     */
    public final void clearFields() {

        cardNameInput.setText("");
        cardNumberInput.setText("");
        expirationDateInput.setText("");
        cvcInput.setText("");
        issuingDateInput.setText("");
        pinInput.setText("");
        startDateInput.setText("");
        phoneNumberInput.setText("");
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
     * Fields are checked in a fixed order, and the first empty or malformed one gets the error and
     * focus. For example, with a card name but a blank number, the number field is marked, false
     * is returned, and expiration through password are never examined.
     */
    public final boolean validateInput() {
		if (AppUtils.isEmpty(cardNameInput)) {
			cardNameInput.setError(getString(R.string.err_msg_cardName));
			cardNameInput.requestFocus();
			return false;
		}
		if (AppUtils.isEmpty(cardNumberInput)) {
			cardNumberInput.setError(getString(R.string.err_msg_cardNumber));
			cardNumberInput.requestFocus();
			return false;
		}
		if (AppUtils.isEmpty(expirationDateInput)) {
			expirationDateInput.setError(getString(R.string.err_msg_expirationDate));
			expirationDateInput.requestFocus();
			return false;
		}
		if (AppUtils.isEmpty(cvcInput)) {
			cvcInput.setError(getString(R.string.err_msg_cvc));
			cvcInput.requestFocus();
			return false;
		}
		if (AppUtils.isEmpty(issuingDateInput)) {
			issuingDateInput.setError(getString(R.string.err_msg_issuingDate));
			issuingDateInput.requestFocus();
			return false;
		}
		if (AppUtils.isEmpty(pinInput)) {
			pinInput.setError(getString(R.string.err_msg_pin));
			pinInput.requestFocus();
			return false;
		}
		if (AppUtils.isEmpty(startDateInput)) {
			startDateInput.setError(getString(R.string.err_msg_startDate));
			startDateInput.requestFocus();
			return false;
		}
		if (AppUtils.isEmpty(urlInput)) {
			urlInput.setError(getString(R.string.err_msg_url));
			urlInput.requestFocus();
			return false;
		}
		// The URL is tested twice: first for emptiness, then against the whole of Patterns.WEB_URL
		// with matches(). A non-empty value that is not a full match therefore fails with the same
		// message as an empty one.
		if (!Patterns.WEB_URL
			.matcher(urlInput.getText()
					 .toString())
			.matches()) {
			urlInput.setError(getString(R.string.err_msg_url));
			urlInput.requestFocus();
			return false;
		}
		if (AppUtils.isEmpty(phoneNumberInput)) {
			phoneNumberInput.setError(getString(R.string.err_msg_phoneNumber));
			phoneNumberInput.requestFocus();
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
		return true;
    }
   
    /**
     * Used only by the edit branch. The row id comes from the intent, so an extra of 7 makes the
     * later update target id 7, and a missing extra gives 0.
     */
    public final void fillCreditCard() {
		Intent intent = this.getIntent();
		creditCard.setId(intent.getIntExtra("action_getid_credit_card", 0));
        creditCard.setCardName(cardNameInput.getText().toString());
        creditCard.setCardNumber(cardNumberInput.getText().toString());
        creditCard.setExpirationDate(expirationDateInput.getText().toString());
        creditCard.setCvc(cvcInput.getText().toString());
        creditCard.setIssuingDate(issuingDateInput.getText().toString());
        creditCard.setPin(pinInput.getText().toString());
        creditCard.setStartDate(startDateInput.getText().toString());
        creditCard.setPhoneNumber(phoneNumberInput.getText().toString());
        creditCard.setUrl(urlInput.getText().toString());
        creditCard.setUsername(usernameInput.getText().toString());
        creditCard.setPassword(passwordInput.getText().toString());
        creditCard.setCustom1(custom1Input.getText().toString());
        creditCard.setCustom2(custom2Input.getText().toString());
        creditCard.setCustom3(custom3Input.getText().toString());
        creditCard.setCustom4(custom4Input.getText().toString());
        creditCard.setCustom5(custom5Input.getText().toString());
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
		// Delete does not touch the database here. It only builds and shows a confirmation dialog,
		// and the listeners bound below act on the answer.
		case R.id.delete : {
                    // Confirmation dialog before the entry is deleted
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
                    // Together with setCanceledOnTouchOutside(false), this means only the two
                    // buttons can close the dialog, not the back key or a tap outside.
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

                    // The shared dialog layout is repurposed: the title and message are replaced
                    // with delete text, and the cancel button is shown explicitly with no/yes
                    // labels.
                    exitButton.setVisibility(View.VISIBLE);
                    cancelText.setText(getResources().getString(R.string.no_d));
                    okText.setText(getResources().getString(R.string.yes_d));

                    // Both listeners receive this activity and can reach the public dialog field
                    // assigned below.
                    updateButton.setOnClickListener(new DeleteCreditCardListener(this));
                    exitButton.setOnClickListener(new DismissCreditCardDialogListener(this));

                    dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    return true;
                }
                case R.id.done: {
                    // On failed validation the branch still returns true, so the item counts as
                    // handled and the screen stays open with the error shown.
                    if (validateInput()) {

                        // Fields are assigned directly, not through the setters that
                        // fillCreditCard uses, and no id is set before create.
                        creditCard.cardName = cardNameInput.getText().toString();
                        creditCard.cardNumber = cardNumberInput.getText().toString();
                        creditCard.expirationDate = expirationDateInput.getText().toString();
                        creditCard.cvc = cvcInput.getText().toString();
                        creditCard.issuingDate = issuingDateInput.getText().toString();
                        creditCard.pin = pinInput.getText().toString();
                        creditCard.startDate = startDateInput.getText().toString();
                        creditCard.phoneNumber = phoneNumberInput.getText().toString();
                        creditCard.url = urlInput.getText().toString();
                        creditCard.username = usernameInput.getText().toString();
                        creditCard.password = passwordInput.getText().toString();
                        creditCard.custom1 = custom1Input.getText().toString();
                        creditCard.custom2 = custom2Input.getText().toString();
                        creditCard.custom3 = custom3Input.getText().toString();
                        creditCard.custom4 = custom4Input.getText().toString();
                        creditCard.custom5 = custom5Input.getText().toString();

                        try {
							// Insert, then clear, then set the result and finish. If create
							// throws, the stack trace is printed and none of the later steps run,
							// so the form keeps its content.
							creditCardDao.create(creditCard);
							clearFields();
							Intent addIntent = new Intent();
							addIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
							addIntent.putExtra(
								"action_add_credit_card", true);
							// The boolean extra lets the caller tell an add result from an edit
							// result, which carries a different key.
							setResult(Activity.RESULT_OK, addIntent);
							finish();
                        } catch (SQLException e) {
							e.printStackTrace();
                        }

                    }
					return true;
                }
                case R.id.edit:{
					if (validateInput()) {
						// The id from the intent has to be set before update, because ORMLite's
						// update picks the row by id.
						fillCreditCard();
						try {
							// Same order as the insert path: the form is cleared and the activity
							// finished only if the update succeeds.
							creditCardDao.update(creditCard);
							clearFields();
							Intent intent = new Intent();
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
							intent.putExtra("action_edit_credit_card",true);
							setResult(Activity.RESULT_OK, intent);
							finish();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
                    return true;
                }			
                default:
                    return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Only passes through to the superclass; nothing is saved here, so unsaved input lives only in
     * the views.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
