/*
 * Lets a user who forgot the lock credential answer a stored security question. A correct answer
 * opens the password, PIN or pattern setup screen, chosen by boolean extras. The question and
 * answer are read through InterPrefs. The from_settings extra decides both whether back returns to
 * AuthByFingerPrint and whether this screen finishes after a correct answer. When paused with the
 * device not interactive, it closes itself and the activities below it.
 */
package com.garvelor.safefoldervaultapp.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.garvelor.safefoldervaultapp.R;

import app.settings.ads.FaceDownDetector;
import app.ads.InterPrefs;
import app.ads.AdUtils;

import soup.neumorphism.NeumorphCardView;

public class RecoverySecurityLockActivity extends FaceDownDetector {
    public TextView questionText;
    public NeumorphCardView resetButton;
    public EditText answerField;
    public InterPrefs prefs;

    /**
     * Outside the settings flow, leaving this screen also starts AuthByFingerPrint after the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!getIntent().getBooleanExtra("from_settings", false))
        startActivity(new Intent(RecoverySecurityLockActivity.this, AuthByFingerPrint.class));
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery_security_lock);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        prefs = new InterPrefs(this);
        Log.d("ONCREATERECOVERY", "onCreate: ");
        AdUtils.setupToolbar(this, "Forgot Password");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        resetButton = findViewById(R.id.reset_button);
        questionText = findViewById(R.id.reset_textView_question);
        answerField = findViewById(R.id.reset_editText_answer);
        prefs = new InterPrefs(this);
        boolean reset_from_settings = getIntent().getBooleanExtra("reset_applock_password", false);

        // With no stored question, the layout's default text stays.
        if (prefs.getStoredString(R.string.preference_security_question) != null)
            questionText.setText(prefs.getStoredString(R.string.preference_security_question));


        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the input and the stored answer are trimmed and compared ignoring case, so
                // " Blue " matches a stored "blue". Blank input sets an error on the field
                // instead.
                if (answerField.getText().toString().trim().length() > 0) {
                    if (prefs.getStoredString(R.string.preference_security_answer) != null && answerField.getText().toString().trim().equalsIgnoreCase(prefs.getStoredString(R.string.preference_security_answer).trim())) {
                        boolean bPassword = getIntent().getBooleanExtra("password", false);
                        boolean bPin = getIntent().getBooleanExtra("pin", false);
                        boolean bPattern = getIntent().getBooleanExtra("pattern", false);
                        // Only the first true extra, in the order password, PIN, pattern, is used,
                        // and each target gets auth_screen so it returns to AuthByFingerPrint when
                        // done. If none is true, no screen opens.
                        if (bPassword) {
                           Intent intent = new Intent(RecoverySecurityLockActivity.this, SetPasswordActivity.class);
                           intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                           intent.putExtra("no_action_bar", true);
                            intent.putExtra("auth_screen", true);
                           startActivityForResult(intent, 100);
                        } else if (bPin) {
                            Intent intent = new Intent(RecoverySecurityLockActivity.this, PinPasswordActivity.class);

                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("ACTION", "ACTION_UPDATE_PASSWORD");
                            intent.putExtra("auth_screen", true);
                            startActivityForResult(intent, 200);
                        } else if (bPattern) {
                            Intent intent = new Intent(RecoverySecurityLockActivity.this, PatternPasswordActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("from", "changepassword");
                            intent.putExtra("auth_screen", true);
                            intent.putExtra("ACTION","ACTION_UPDATE_PATTERN_PASSWORD");
                            startActivityForResult(intent, 300);
                        }
                       // Outside settings, this screen finishes right after starting the next one.
                       if (!getIntent().getBooleanExtra("from_settings", false))
                        finish();

                    } else {
                        Toast.makeText(RecoverySecurityLockActivity.this, "answer not match", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    answerField.setError("enter valid password");
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up button acts like back, including the jump to AuthByFingerPrint.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // If the device is not interactive when this activity pauses, as when the screen turns
        // off, finishAffinity closes this activity and those below it with the same affinity, so
        // recovery is not left open.
        PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
        if (!pm.isInteractive())
            finishAffinity();
        super.onPause();
    }
}
