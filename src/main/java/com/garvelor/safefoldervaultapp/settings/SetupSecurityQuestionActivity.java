/*
 * Lets the user pick a recovery question and type its answer, prefilled from any pair already
 * stored in InterPrefs, and saves both on submit. The from_settings extra chooses the flow. From
 * settings, ads stay visible until the soft keyboard opens, and both submit and Back open
 * MainActivity with qa="back". Otherwise the ad area is hidden and submit opens AuthByFingerPrint
 * for request 100. When that screen returns RESULT_OK with password_match true, MainActivity opens
 * with password_match and this screen finishes.
 */
package com.garvelor.safefoldervaultapp.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.ads.AudienceNetworkAds;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.R;

import app.settings.ads.FaceDownDetector;
import app.ads.InterPrefs;
import app.ads.AdUtils;

import soup.neumorphism.NeumorphCardView;

public class SetupSecurityQuestionActivity extends FaceDownDetector {
    /**
     * Read once from the launch intent in onCreate; it decides the layout, the Back target and the
     * flow.
     */
    public boolean fromSettings;
    /**
     * Read from the launch intent and passed on unchanged to AuthByFingerPrint; this screen does
     * not otherwise use it.
     */
    public boolean resetAppLockPassword;
    public InterPrefs preferences;
    public EditText answerField;
    public NeumorphCardView submitButton;
    public Spinner questionSpinner;
    public View selectedView;
    public LinearLayout adsLayout, bannerContainer;
    public FrameLayout adViewFrame;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_recovery);
        AdUtils.setupToolbar(SetupSecurityQuestionActivity.this,getResources().getString(R.string.recovery_of_security_locks));

        preferences = new InterPrefs(this);
        answerField = (EditText) findViewById(R.id.edit_question_answer);
        submitButton = (NeumorphCardView) findViewById(R.id.btn_submit);
        questionSpinner = findViewById(R.id.spinner_question_list);
        adsLayout = findViewById(R.id.layout_ads);

        selectedView = questionSpinner.getSelectedView();
        AudienceNetworkAds.initialize(this);

        bannerContainer = findViewById(R.id.banner_container);
        adViewFrame = findViewById(R.id.configure_password_adView);

        if (getIntent().getStringExtra("ACTION") != null) {
            getIntent().getStringExtra("ACTION");
        }
        fromSettings = getIntent().getBooleanExtra("from_settings", false);
        resetAppLockPassword = getIntent().getBooleanExtra("reset_applock_password", false);

        if (getIntent().getStringExtra("back") != null) {
            getIntent().getStringExtra("back");
        }
        if (fromSettings) {
            final View activityRootView = findViewById(R.id.activityRoot);

            activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The root view spans the window, while activityRoot shrinks when the keyboard
                    // resizes the layout, so their difference approximates the keyboard height.
                    // Example: a 2000 px window with 1400 px of content gives 600, which is over
                    // 2000/5 = 400, so both ad views are hidden.
                    int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();

                    // hide the ads while the soft keyboard takes up the screen
                    if (heightDiff > activityRootView.getRootView().getHeight() / 5) {
                        adViewFrame.setVisibility(View.GONE);
                        bannerContainer.setVisibility(View.GONE);


                    }
                }
            });
        } else {
            adsLayout.setVisibility(View.GONE);
        }
        // Restyles the spinner's selected item on every layout pass, so the styling also reaches
        // the view the spinner shows after the selection changes. The cast requires the item
        // layout to be a TextView.
        questionSpinner.getViewTreeObserver().addOnGlobalLayoutListener(

                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        ((TextView) questionSpinner.getSelectedView()).setTextColor(getResources().getColor(R.color.text_colour));
                        ((TextView) questionSpinner.getSelectedView()).setTextSize(20);

                    }
                });
        // The question is stored as its text rather than an index, so it is matched against
        // question_list. If no entry matches, savedPosition stays -1 and the spinner keeps its
        // default choice. Example: a saved text equal to entry 2 selects position 2.
        if (!TextUtils.isEmpty(preferences.getStoredString(R.string.preference_security_question))) {
            String savedQuestion = preferences.getStoredString(R.string.preference_security_question);
            String[] questionArray = getResources().getStringArray(R.array.question_list);
            int savedPosition = -1;
            String[] strArr;
            int length = (strArr = questionArray).length;
            for (int i = 0; i < length; i++)
                if (strArr[i].equals(savedQuestion)) {
                    savedPosition = i;
                    break;
                }
            if (savedPosition >= 0)
                questionSpinner.setSelection(savedPosition);
        }
        if (!TextUtils.isEmpty(preferences.getStoredString(R.string.preference_security_answer)))
            answerField.setText(preferences.getStoredString(R.string.preference_security_answer));

        submitButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Validation trims the answer, so an answer of only spaces is refused with an
                // error on the field; the answer saved below is the untrimmed text.
                boolean valid = true;
                String enteredAnswer = answerField.getText().toString().trim();


                if (TextUtils.isEmpty(enteredAnswer)) {
                    answerField.setError(getString(R.string.enter_security_answer));
                    valid = false;
                }
                if (valid && !TextUtils.isEmpty(answerField.getText().toString())) {
                    Log.d("TAG", "onClick:gggg" + TextUtils.isEmpty(answerField.getText().toString()));

                    // Question text and answer are each committed before any navigation, so the
                    // next screen sees them.
                    preferences.putString(R.string.preference_security_question, questionSpinner.getSelectedItem().toString()).commit();
                    preferences.putString(R.string.preference_security_answer, answerField.getText().toString()).commit();

                    Log.d("TAG", "onClick: vvvaalluuee" + questionSpinner.getSelectedItem().toString().getClass().getName());
                    // Same test as fromSettings: the settings flow opens MainActivity with
                    // qa="back" without finishing this screen.
                    if (getIntent().getBooleanExtra("from_settings", false)) {
                        Intent backIntent = new Intent(SetupSecurityQuestionActivity.this, MainActivity.class);
                        backIntent.putExtra("qa", "back");
                        backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        startActivity(backIntent);
                        Log.d("TAGSETNEW==>>", "onClick: 111 ");
                    } else {
                        Log.d("TAGSETNEW==>>", "onClick: 122 ");
                        // First-time flow: verify through AuthByFingerPrint, passing the stored
                        // PIN code and the reset flag; request 100 is handled in onActivityResult.
                        Intent intent = new Intent(SetupSecurityQuestionActivity.this, AuthByFingerPrint.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.putExtra("FIRST_VERIFY", true);
                        intent.putExtra("password", preferences.getStoredString(R.string.pin_code_lock));
                        intent.putExtra("reset_applock_password", resetAppLockPassword);
                        startActivityForResult(intent, 100);
                    }


                }
            }
        });
    }

    /**
     * super finishes this screen first, then MainActivity or AuthByFingerPrint is started
     * depending on fromSettings, following the same split as submit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (fromSettings) {
            Intent i = new Intent(SetupSecurityQuestionActivity.this, MainActivity.class);
            i.putExtra("qa", "back");
            i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivity(i);
        } else {
            Intent intent = new Intent(SetupSecurityQuestionActivity.this, AuthByFingerPrint.class);
            startActivity(intent);
        }
    }

    /**
     * Only a RESULT_OK from request 100 with password_match true leaves the flow; any other result
     * keeps this screen open for another try.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {

            if (resultCode == RESULT_OK) {
                if (data.getBooleanExtra("password_match", false)) {
                    Intent intent = new Intent(SetupSecurityQuestionActivity.this, MainActivity.class);
                    intent.putExtra("password_match", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivity(intent);
                    finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The toolbar home button uses the same Back logic.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }


}
