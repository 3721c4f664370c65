/*
 * Sets a text password from two matching fields, with toggles that switch the input type of both
 * fields. On a valid submit, the password goes to default shared preferences and becomes the
 * active lock type. The first-password flag is recorded, and the screen closes, returning to
 * AuthByFingerPrint when opened with auth_screen. The no_action_bar extra chooses between a
 * toolbar set up through AdUtils and a hidden toolbar.
 */
package com.garvelor.safefoldervaultapp.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.garvelor.safefoldervaultapp.R;

import app.settings.ads.FaceDownDetector;
import app.ads.PrefsAndAds;
import app.ads.AdUtils;

import soup.neumorphism.NeumorphCardView;

public class SetPasswordActivity extends FaceDownDetector {
    public EditText passwordField;
    public EditText confirmField;
    public LinearLayout hidePasswordToggle;
    public LinearLayout showPasswordToggle;
    public NeumorphCardView submitButton;
    public Toolbar toolbar;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        toolbar = findViewById(R.id.toolbars);
        String index = getIntent().getStringExtra("index");
        // On this branch, the field is replaced by the toolbar that AdUtils.setupToolbar returns,
        // and only here is the status bar colour set.
        if (getIntent().getBooleanExtra("no_action_bar", false)) {
            toolbar = AdUtils.setupToolbar(SetPasswordActivity.this, getResources().getString(R.string.password));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        } else {
            toolbar.setVisibility(View.GONE);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        passwordField = findViewById(R.id.edit_text_password);
        confirmField = findViewById(R.id.edit_confirm_password);
        // The two toggles take turns: clicking one shows the other, and each click sets the input
        // type on both fields.
        showPasswordToggle = findViewById(R.id.unchecked);
        hidePasswordToggle = findViewById(R.id.checked);
        NeumorphCardView checkauth = findViewById(R.id.check_auth_n);
        submitButton = findViewById(R.id.button_submit);

        showPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePasswordToggle.setVisibility(View.VISIBLE);
                showPasswordToggle.setVisibility(View.GONE);
                passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                confirmField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // An input type change can move the cursor, so each field's cursor is put back at
                // the end of its text.
                passwordField.setSelection(passwordField.getText().length());

                confirmField.setSelection(confirmField.getText().length());
            }
        });
        hidePasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePasswordToggle.setVisibility(View.GONE);
                showPasswordToggle.setVisibility(View.VISIBLE);
                passwordField.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                confirmField.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordField.setSelection(passwordField.getText().length());
                confirmField.setSelection(confirmField.getText().length());
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, and only the first failure sets an error: empty password,
                // then empty confirmation, then inequality. For example, "abc" and "abd" mark the
                // confirmation field.
                boolean isValid = true;
                if (TextUtils.isEmpty(passwordField.getText().toString())) {
                    passwordField.setError(getString(R.string.activity_main_enter_password));
                    isValid = false;
                } else if (TextUtils.isEmpty(confirmField.getText().toString())) {
                    confirmField.setError(getString(R.string.enter_confitm_password));
                    isValid = false;
                } else if (!passwordField.getText().toString().equals(confirmField.getText().toString())) {
                    confirmField.setError(getString(R.string.passowrd_doesnt_match));
                    isValid = false;
                } else if (!confirmField.getText().toString().equals(passwordField.getText().toString())) {
                    confirmField.setError(getString(R.string.passowrd_doesnt_match));
                    isValid = false;
                }
                if (isValid) {
                    // Whitespace-only input such as "   " passes the emptiness checks above but is
                    // rejected here, and the password switch is turned off.
                    if (passwordField.getText().toString().trim().isEmpty()) {
                        PrefsAndAds.setPasswordSwitch(SetPasswordActivity.this, false);
                        passwordField.setError(getString(R.string.err_msg_password));
                        passwordField.requestFocus();
                    } else {
                        // The untrimmed text is stored, so leading or trailing spaces become part
                        // of the password; commit() writes it synchronously.
                        String password = passwordField.getText().toString();
                        PreferenceManager.getDefaultSharedPreferences(SetPasswordActivity.this).edit().putString("pref_password", password).commit();
                        // Password becomes the only enabled lock type.
                        PrefsAndAds.setPasswordSwitch(SetPasswordActivity.this, true);
                        PrefsAndAds.setPinSwitch(SetPasswordActivity.this, false);
                        PrefsAndAds.setPatternSwitch(SetPasswordActivity.this, false);
                        Toast.makeText(SetPasswordActivity.this, R.string.passoword_set, Toast.LENGTH_LONG).show();
                        if ((PrefsAndAds.isPinSwitchOn(SetPasswordActivity.this))||(PrefsAndAds.isPatternSwitchOn(SetPasswordActivity.this)||(PrefsAndAds.isPasswordSwitchOn(SetPasswordActivity.this)))) {
                            // The first-password flag is written once and is never cleared here.
                            if (!PrefsAndAds.isFirstPasswordSet(SetPasswordActivity.this)) {
                                PreferenceManager.getDefaultSharedPreferences(SetPasswordActivity.this).edit().putBoolean("pref_is_first_password_set", true).commit();
                            }
                            setResult(RESULT_OK);
                            // From an auth flow, AuthByFingerPrint is brought to the front with
                            // the pattern extra false before this screen closes.
                            if (getIntent().getBooleanExtra("auth_screen", false))
                            {
                                Intent intent = new Intent(SetPasswordActivity.this, AuthByFingerPrint.class);
                                intent.putExtra("pattern", false);
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                                finish();
                            }
                            else {
                                finish();
                            }

                        } else {
                            setResult(RESULT_OK);

                        }
                        // finish() is reached on every path through this save branch.
                        finish();
                    }
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        setResult(RESULT_OK);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up button closes the screen with RESULT_OK, as a save does, although nothing is
        // stored.
        if (id == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
