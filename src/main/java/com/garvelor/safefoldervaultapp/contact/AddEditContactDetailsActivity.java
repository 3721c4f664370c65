/*
 * Provides the form for adding one contact or editing an existing one, stored through the ORMLite
 * contacts DAO. onCreate binds the views and starts the remote config fetch, whose completion
 * listener receives this activity. When the launching intent carries the edit extras, onCreate
 * prefills the fields and relabels the save button "UPDATE". The save click validates with
 * validateFields, then calls saveContact or updateContact depending on that label; each lazily
 * takes the DatabaseHelper, writes the row, clears the fields, returns RESULT_OK and finishes, and
 * onDestroy releases the helper. The call button hands the typed number to the dialer.
 */
package com.garvelor.safefoldervaultapp.contact;

import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.facebook.ads.NativeAdLayout;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.Contacts;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.settings.ads.FaceDownDetector;
import app.ads.AdUtils;
import app.ads.contact.ContactAdConfigListener;

import soup.neumorphism.NeumorphCardView;

public class AddEditContactDetailsActivity extends FaceDownDetector {
    /**
     * Taken lazily by saveContact or updateContact and released in onDestroy only when non-null,
     * so each getHelper from this screen is matched by one releaseHelper.
     */
    public DatabaseHelper databaseHelper = null;
    public EditText nameInput;
    public EditText phoneInput;
    public NeumorphCardView callButton;
    public NeumorphCardView saveButton;
    public TextView saveButtonText;
    public CardView fbNativeCard;
    public CardView admobNativeCard;
    public FrameLayout admobBanner;
    public LinearLayout fbBanner;
    public NativeAdLayout nativeAdLayout;
    public FrameLayout adFrame;
    public FirebaseRemoteConfig adManager;

    /**
     * Checks the fields in a fixed order and stops at the first failure, which gets the error
     * message and the focus: blank name, then a name starting with whitespace, then blank phone.
     * Example: "  Ann" is not blank after trim, but its first char is a space, so it gets
     * err_msg_name1 and the phone is never checked. It is static and takes the activity, and both
     * save branches call it.
     */
    public static boolean validateFields(AddEditContactDetailsActivity activity) {
        boolean valid = false;
        // The trimmed check catches all-space input such as "   " first, so that input gets
        // err_msg_name rather than the leading-whitespace message.
        if (activity.nameInput.getText().toString().trim().isEmpty()) {
            activity.nameInput.setError(activity.getString(R.string.err_msg_name));
            activity.nameInput.requestFocus();
        } else if (Character.isWhitespace(activity.nameInput.getText().charAt(0))) {
            activity.nameInput.setError(activity.getString(R.string.err_msg_name1));
            activity.nameInput.requestFocus();
        } else if (activity.phoneInput.getText().toString().trim().isEmpty()) {
            activity.phoneInput.setError(activity.getString(R.string.err_msg_phoneNumber));
            activity.phoneInput.requestFocus();
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_edit_contact_details);
        AdUtils.setupToolbar(AddEditContactDetailsActivity.this, getResources().getString(R.string.save_contacts));
        adManager = AdUtils.initRemoteConfig();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        fbNativeCard = findViewById(R.id.card_square_fb_native);
        admobNativeCard = findViewById(R.id.card_square_admob_native);
        admobBanner = findViewById(R.id.banner_square_admob);
        fbBanner = findViewById(R.id.banner_square_fb);
        nativeAdLayout = findViewById(R.id.native_ad_container);
        adFrame = findViewById(R.id.framcommon);

        // The ad containers are looked up above, so their fields are already set when this fetch
        // starts. The listener is registered with the activity as its scope, so it is removed when
        // the activity stops.
        adManager.fetchAndActivate().addOnCompleteListener(this, new ContactAdConfigListener(this));

        nameInput = findViewById(R.id.edit_text_contact_name);
        phoneInput = findViewById(R.id.edit_text_contact_number);

        saveButton = findViewById(R.id.button_add_contacts);
        saveButtonText = findViewById(R.id.button_add_contacts_text);
        callButton = findViewById(R.id.button_call);

        Intent editContentIntent = getIntent();
        // Edit mode is detected only by a String extra under this key. A missing extra, or one
        // stored as another type, makes getStringExtra return null, and the screen stays in add
        // mode.
        if (editContentIntent.getStringExtra("action_edit_contact") != null) {
            // Runs the toolbar setup again so the edit title replaces the save title set at the
            // top of onCreate.
            AdUtils.setupToolbar(AddEditContactDetailsActivity.this, getResources().getString(R.string.edit_contacts));
            Intent i = getIntent();
            String name = i.getStringExtra("action_get_contact_name");
            String number = i.getStringExtra("action_get_contact_phone");

            nameInput.setText(name);
            // String.valueOf turns a missing phone extra into the text "null", while a missing
            // name leaves its field empty.
            phoneInput.setText(String.valueOf(number));

            // The button label doubles as a mode flag. The save click handler inserts only while it
            // reads "SAVE" (the layout default), so edit mode shows "UPDATE" and updates the row.
            saveButtonText.setText("UPDATE");
            setTitle(getString(R.string.title_edit_contacts));
        }
        callButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("ResultOfMethodCallIgnored")
            @Override
            public void onClick(View v) {

                // The dial path requires only a non-blank phone; the name is not checked here.
                boolean valid = false;

                if (phoneInput.getText().toString().trim().isEmpty()) {
                    phoneInput.setError(getString(R.string.err_msg_phoneNumber));
                    phoneInput.requestFocus();
                } else {
                    valid = true;
                }

                if (valid) {
                    // The raw, untrimmed text goes into the tel: URI. ACTION_DIAL only opens the
                    // dialer with the number filled in; it does not place the call.
                    Uri number = Uri.parse("tel:" + phoneInput.getText().toString());
                    Intent dial = new Intent(Intent.ACTION_DIAL, number);
                    // FLAG_ACTIVITY_NO_USER_ACTION keeps onUserLeaveHint from firing on this
                    // activity when the dialer comes up.
                    dial.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

                    startActivity(dial);
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("ResultOfMethodCallIgnored")
            @Override
            public void onClick(View v) {
                // The branch is chosen by the current label text, which onCreate sets to "UPDATE" in
                // edit mode.
                if (saveButtonText.getText().toString().equals("SAVE")) {
                    if (validateFields(AddEditContactDetailsActivity.this)) {
                        saveContact();
                    }
                } else {
                    if (validateFields(AddEditContactDetailsActivity.this)) {
                        updateContact();
                    }
                }

            }

        });
    }

    /**
     * Writes the edited name and phone over the row whose id came in the launching intent, using a
     * newly built Contacts object rather than a loaded one. On a database error it prints the
     * trace and returns early, so the form stays open with the user's input.
     */
    private void updateContact() {
        Intent i = getIntent();
        String name;
        String number;
        // Defaults to 0 when the id extra is absent, and the update then targets id 0.
        int id = i.getIntExtra("action_get_contact_id", 0);
        name = nameInput.getText().toString();
        number = phoneInput.getText().toString();

        Contacts profile = new Contacts();
        profile.setContactId(id);
        profile.setContactName(name);
        profile.setContactNumber(number);

        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(AddEditContactDetailsActivity.this, DatabaseHelper.class);
        }

        Dao<Contacts, Integer> contactDao = databaseHelper.getContactsDao();
        try {
            contactDao.update(profile);
        } catch (SQLException | java.sql.SQLException e) {
            e.printStackTrace();
            return;
        }

        // EditText clear
        nameInput.setText("");
        phoneInput.setText("");

        // The result extra marks an edit; ContactListActivity reloads on its request code without
        // reading it.
        Intent intent = new Intent();
        intent.putExtra("action_edit_contact", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Inserts a new Contacts row built from the two fields by setting its public fields directly.
     * Unlike updateContact, the clearing, result and finish steps sit inside the try, so on a
     * database error only the trace is printed and the filled form stays open.
     */
    private void saveContact() {
        String name;
        String number;
        Contacts contacts = new Contacts();
        name = nameInput.getText().toString();
        number = phoneInput.getText().toString();

        contacts.contactName = name;
        contacts.contactNumber = number;

        try {
            if (databaseHelper == null) {
                databaseHelper = OpenHelperManager.getHelper(AddEditContactDetailsActivity.this, DatabaseHelper.class);
            }

            Dao<Contacts, Integer> contactDao = databaseHelper.getContactsDao();
            contactDao.create(contacts);

            // EditText clear
            nameInput.setText("");
            phoneInput.setText("");

            Intent intent = new Intent();
            intent.putExtra("action_add_contact", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            setResult(RESULT_OK, intent);
            finish();

        } catch (SQLException | java.sql.SQLException e) {
            e.printStackTrace();
        }


    }

    /**
     * Reuses a shared menu layout but hides both of its items, so neither the settings nor the
     * delete action appears on this form.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting_info, menu);
        MenuItem settingMenuItem = menu.findItem(R.id.info_settings);
        MenuItem deleteMenuItem = menu.findItem(R.id.info_delete);

        settingMenuItem.setVisible(false);
        deleteMenuItem.setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The superclass teardown runs first; the helper is then released once, only if it was taken,
     * which keeps OpenHelperManager's usage count balanced.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    /**
     * The toolbar home arrow acts as the back key, and the item still goes on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}
