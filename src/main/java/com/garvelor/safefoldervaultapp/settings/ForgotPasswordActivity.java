/*
 * Password-recovery screen that shows the stored security question and checks the typed answer
 * against the stored answer. On a match it opens the reset screen for the lock type that is
 * switched on and finishes itself. An empty entry gets an error on the field, a wrong answer gets
 * a toast, and a match with no lock type switched on gets an error dialog.
 */
package com.garvelor.safefoldervaultapp.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvelor.safefoldervaultapp.R;

import androidx.appcompat.app.AlertDialog;

import androidx.core.app.NavUtils;
import androidx.core.content.res.ResourcesCompat;

import app.settings.ads.FaceDownDetector;
import app.ads.InterPrefs;
import app.ads.PrefsAndAds;
import app.ads.AdUtils;

import soup.neumorphism.NeumorphCardView;

public class ForgotPasswordActivity extends FaceDownDetector {
  public EditText answerField;
  public AlertDialog dialog;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forgot_password);
    AdUtils.setupToolbar(this, "Forgot Password");

    // Drawing the system bar backgrounds is what lets the status bar color set next take effect.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

    getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
    TextView textQuestion = findViewById(R.id.text_question);
    answerField = findViewById(R.id.edit_question_answer);
    FrameLayout button_check = findViewById(R.id.button_check);

    // The layout's default question text stays when no question is stored.
    if (new InterPrefs(this).getStoredString(R.string.preference_security_question) != null) {
      textQuestion.setText(new InterPrefs(this).getStoredString(R.string.preference_security_question));
    }
    button_check.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only the emptiness check trims; the comparison below uses the raw text. A stored "blue"
        // therefore does not match an input of "blue " even though that input passes this check.
        if (answerField.getText().toString().trim().length() > 0) {
          if (answerField.getText().toString().equals(new InterPrefs(ForgotPasswordActivity.this).getStoredString(R.string.preference_security_answer))) {

            // Open the screen of whichever lock type is active
            Intent forgotIntent = null;
            // The checks run in order PIN, then password, then pattern, and the first switch that
            // is on wins.
            if (PrefsAndAds.isPinSwitchOn(ForgotPasswordActivity.this)) {
               forgotIntent = new Intent(ForgotPasswordActivity.this, PinPasswordActivity.class);
                  // The PIN and pattern screens receive an "ACTION" extra naming an update; the
                  // password screen is started without one.
                  forgotIntent.putExtra("ACTION", "ACTION_UPDATE_PASSWORD");
            } else if (PrefsAndAds.isPasswordSwitchOn(ForgotPasswordActivity.this)) {
              forgotIntent = new Intent(ForgotPasswordActivity.this, SetPasswordActivity.class);
            } else if (PrefsAndAds.isPatternSwitchOn(ForgotPasswordActivity.this)) {
              forgotIntent = new Intent(ForgotPasswordActivity.this, PatternPasswordActivity.class);
              forgotIntent.putExtra("ACTION", "ACTION_UPDATE_PATTERN_PASSWORD");
            }else {
              AlertDialog.Builder materialDialog = new AlertDialog.Builder(ForgotPasswordActivity.this, R.style.CustomDialogTheme);

              materialDialog.setCancelable(false);
              View view = getLayoutInflater().inflate(R.layout.layout_dialog, null);
              materialDialog.setView(view);
              NeumorphCardView txt_update = view.findViewById(R.id.txt_update);
              TextView app = view.findViewById(R.id.app);
              TextView update_msz = view.findViewById(R.id.update_msz);
              NeumorphCardView txt_exit = view.findViewById(R.id.txt_exit);
              app.setText(getResources().getString(R.string.error_msz));
              update_msz.setText(getResources().getString(R.string.password_wrong_msg));
              txt_exit.setVisibility(View.GONE);
              // The dialog field is assigned just below, before the dialog is shown, so it is
              // already set when this click can happen.
              txt_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  dialog.dismiss();
                }
              });
              dialog = materialDialog.create();
              dialog.setCanceledOnTouchOutside(false);
              dialog.show();
            }
            // A null intent means the error dialog was shown, and the screen stays open.
            if(forgotIntent != null) {
              forgotIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
              startActivity(forgotIntent);
              // Finishing removes the recovery screen, so Back from the reset screen does not
              // return here.
              finish();
            }
          } else {
            Toast.makeText(ForgotPasswordActivity.this, getResources().getString(R.string.password_wrong_msg), Toast.LENGTH_LONG).show();
          }
        } else {
          answerField.setError(getString(R.string.enter_valid_answer));
        }
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Up goes to the declared parent activity in the same task.
        NavUtils.navigateUpFromSameTask(this);
        return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
