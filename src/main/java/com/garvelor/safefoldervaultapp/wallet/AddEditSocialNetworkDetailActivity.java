/*
 * Shows a form for adding, editing or removing a social network login kept in an ORMLite table,
 * following the same flow as the passport screen. onCreate gets the helper and DAO, starts the
 * remote config fetch and binds eight inputs. If a serialized SocialNetwork extra is present, it
 * prefills them and switches the menu to edit and delete. Done creates a row from the inputs and
 * edit updates the row whose id comes from an int extra. Both paths need validateForm to pass, and
 * both return RESULT_OK with a boolean extra before finishing. onDestroy releases the helper taken
 * in onCreate.
 */
package com.garvelor.safefoldervaultapp.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Menu;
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
import com.garvelor.safefoldervaultapp.model.walletModels.SocialNetwork;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import app.ads.AdUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.garvelor.safefoldervaultapp.utils.AppUtils;
import app.settings.ads.FaceDownDetector;
import app.ui.listeners.AddEditSocialNetworkBannerConfigListener;
import app.ui.listeners.SocialNetworkDeleteClickListener;
import app.ui.listeners.SocialNetworkDismissClickListener;

import java.sql.SQLException;

import soup.neumorphism.NeumorphCardView;

public class AddEditSocialNetworkDetailActivity extends FaceDownDetector
{

	public EditText titleEdit;
	public EditText usernameEdit;
	public EditText passwordEdit;
	public EditText websiteEdit;
	public EditText noteEdit;
	public EditText custom1Edit;
	public EditText custom2Edit;
	public EditText custom3Edit;


	public AlertDialog dialog;
	public LinearLayout bannerContainer;
	public FrameLayout bannerAdmobContainer;
	public FirebaseRemoteConfig adHelper;

	/**
	 * A single shared instance written by both done and edit. Its values are overwritten on each
	 * save.
	 */
	public final SocialNetwork socialNetwork = new SocialNetwork();
	public DatabaseHelper databaseHelper;
	public Dao<SocialNetwork, Integer> socialNetworkDao;

	public final void clearFields()
	{
		titleEdit.setText("");
		usernameEdit.setText("");
		passwordEdit.setText("");
		websiteEdit.setText("");
		noteEdit.setText("");
		custom1Edit.setText("");
		custom2Edit.setText("");
		custom3Edit.setText("");
	}

	/**
	 * Used only by the edit path. The id comes from "action_getid_social_network" and defaults to
	 * 0 when that extra is absent.
	 */
	public final void readFormIntoSocialNetwork()
	{
		Intent intent = getIntent();
		socialNetwork.setId(intent.getIntExtra("action_getid_social_network", 0));
		socialNetwork.setTitle(titleEdit.getText().toString());
		socialNetwork.setUsername(usernameEdit.getText().toString());
		socialNetwork.setPassword(passwordEdit.getText().toString());
		socialNetwork.setWebsite(websiteEdit.getText().toString());
		socialNetwork.setNote(noteEdit.getText().toString());
		socialNetwork.setCustom1(custom1Edit.getText().toString());
		socialNetwork.setCustom2(custom2Edit.getText().toString());
		socialNetwork.setCustom3(custom3Edit.getText().toString());
	}

	/**
	 * Checks, in order, that title, username, password, website and note are non-empty, and that
	 * website is a URL. It stops at the first failure, setting an error and focus. The custom
	 * inputs are optional.
	 */
	public final boolean validateForm()
	{

		if (AppUtils.isEmpty(titleEdit))
		{
			titleEdit.setError(getString(R.string.err_msg_title));
			titleEdit.requestFocus();
			return false;
		}
		else if (AppUtils.isEmpty(usernameEdit))
		{
			usernameEdit.setError(getString(R.string.err_msg_username));
			usernameEdit.requestFocus();
			return false;
		}
		else if (AppUtils.isEmpty(passwordEdit))
		{
			passwordEdit.setError(getString(R.string.err_msg_password));
			passwordEdit.requestFocus();
			return false;
		}
		else if (AppUtils.isEmpty(websiteEdit))
		{
			websiteEdit.setError(getString(R.string.err_msg_website));
			websiteEdit.requestFocus();
			return false;
		}
		else if (!Patterns.WEB_URL.matcher(websiteEdit.getText().toString()).matches())
		{
			websiteEdit.setError(getString(R.string.err_msg_website));
			websiteEdit.requestFocus();
			return false;
		}


		else if (AppUtils.isEmpty(noteEdit))
		{
			noteEdit.setError(getString(R.string.err_msg_note));
			noteEdit.requestFocus();
			return false;
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (databaseHelper == null) {
			// The helper is fetched once per fresh instance and released in onDestroy.
			databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
		}
		socialNetworkDao = databaseHelper.getSocialNetworkIntegerDao();

		setContentView(R.layout.activity_add_edit_social_network_detail);

		AdUtils.setupToolbar(this, getResources().getString(R.string.title_socialNetwork));

		adHelper = AdUtils.initRemoteConfig();
		AudienceNetworkAds.initialize(this);

		bannerContainer = findViewById(R.id.banner_container);
        bannerAdmobContainer = findViewById(R.id.banner_admob);
		// The banner containers are assigned before the fetch starts, so they are set whenever the
		// activity-scoped listener runs.
		adHelper.fetchAndActivate().addOnCompleteListener(this, new AddEditSocialNetworkBannerConfigListener(
				this));

		titleEdit = findViewById(R.id.editText_title);
		usernameEdit = findViewById(R.id.editText_user_name);
		passwordEdit = findViewById(R.id.editText_password);
		websiteEdit = findViewById(R.id.editText_website);
		noteEdit = findViewById(R.id.editText_note);
		custom1Edit = findViewById(R.id.editText_custom1);
		custom2Edit = findViewById(R.id.editText_custom2);
		custom3Edit = findViewById(R.id.editText_custom3);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
		
		
		

		getWindow().setSoftInputMode
				(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The presence of this extra marks edit mode. The local variable prefills the inputs
		// without touching the shared socialNetwork field.
		if (getIntent().getSerializableExtra("action_get_social_nework_detail") != null)
		{
			SocialNetwork socialnetwork = (SocialNetwork) getIntent().getSerializableExtra("action_get_social_nework_detail");
			titleEdit.setText(socialnetwork.title);
			usernameEdit.setText(socialnetwork.username);
			passwordEdit.setText(socialnetwork.password);
			websiteEdit.setText(socialnetwork.website);
			noteEdit.setText(socialnetwork.note);
			custom1Edit.setText(socialnetwork.custom1);
			custom2Edit.setText(socialnetwork.custom2);
			custom3Edit.setText(socialnetwork.custom3);

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{

		getMenuInflater().inflate(R.menu.wallet_menu, menu);
		// Same extra check as onCreate: in edit mode done is hidden and edit and delete are shown.
		if (getIntent().getSerializableExtra("action_get_social_nework_detail") != null)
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

		if (databaseHelper != null)
		{
			// Releases the helper once, and nulling the field blocks a second release.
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
				if (validateForm())
				{
					// The fields are set directly and the id is left as is, so create gets the id
					// of the new SocialNetwork.
					socialNetwork.title = titleEdit.getText().toString();
					socialNetwork.username = usernameEdit.getText().toString();
					socialNetwork.password = passwordEdit.getText().toString();
					socialNetwork.website = websiteEdit.getText().toString();
					socialNetwork.note = noteEdit.getText().toString();
					socialNetwork.custom1 = custom1Edit.getText().toString();
					socialNetwork.custom2 = custom2Edit.getText().toString();
					socialNetwork.custom3 = custom3Edit.getText().toString();

					// On SQLException only the stack trace is printed. No message is shown, no
					// result is set and the screen stays open.
					try {
						socialNetworkDao.create(socialNetwork);
					clearFields();
					final Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					intent.putExtra("action_add_social_network", true);
					setResult(RESULT_OK, intent);
					finish();
					} catch (SQLException e) {
					e.printStackTrace();
					}
				}
				break;

			case R.id.edit:
				{
				if (validateForm()) {
					readFormIntoSocialNetwork();
					try {
						// If update throws, the method returns true at once. This skips
						// clearFields and finish, so the entered text stays on screen.
						socialNetworkDao.update(socialNetwork);
					} catch (SQLException e) {
						e.printStackTrace();
						return true;
					}
					clearFields();
					// RESULT_OK with "action_edit_social_network" set to true, distinct from the
					// add key set by done.
					final Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					intent.putExtra("action_edit_social_network", true);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			break;

			case R.id.delete:

				// Builds the same non-cancelable confirmation dialog as the passport screen, with
				// listeners that receive this activity.
				final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
				// the dialog cannot be cancelled
				builder.setCancelable(false);
				final View view = getLayoutInflater().inflate(R.layout.layout_dialog,null);
				builder.setView(view);
				final NeumorphCardView updateLayout = view.findViewById(R.id.txt_update);
				final TextView okText = view.findViewById(R.id.text_ok);
				final TextView cancelText = view.findViewById(R.id.text_cancel);
				final TextView appText = view.findViewById(R.id.app);
				final TextView messageText = view.findViewById(R.id.update_msz);
				final NeumorphCardView exitLayout = view.findViewById(R.id.txt_exit);

				appText.setText(getResources().getString(R.string.delete_info));
				messageText.setText(getResources().getString(R.string.delete_msg));
				exitLayout.setVisibility(View.VISIBLE);
				cancelText.setText(getResources().getString(R.string.no_d));
				okText.setText(getResources().getString(R.string.yes_d));
				updateLayout.setOnClickListener(new SocialNetworkDeleteClickListener(
						this));
				exitLayout.setOnClickListener(new SocialNetworkDismissClickListener(
						this));
				// Stored in the public field before it is shown, so code holding this activity can
				// reach it.
				dialog = builder.create();
				// Together with setCancelable(false), neither back nor a touch outside closes the
				// dialog.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();

				break;
			default:
				return super.onOptionsItemSelected(item);
		}

		// Done, edit and delete are reported as handled, whether or not the save succeeded.
		return true;
	}

}
