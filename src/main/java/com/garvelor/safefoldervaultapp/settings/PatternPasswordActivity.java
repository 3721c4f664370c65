/*
 * Runs a pattern lock screen in one of two modes, chosen by the ACTION extra: creating or updating
 * a pattern, or showing a themed pattern grid for comparison. In create and update mode,
 * PatternInputListener drives a two-stage flow held in stage, firstPattern and backAction. The
 * first drawing is kept, and the second must equal it. A match saves the pattern string in default
 * shared preferences, makes pattern the active lock type, and then either shows a success dialog
 * or finishes. resetPatternState returns the flow to its first stage; it runs when the view is
 * built, on a mismatch, and on back during confirmation.
 */
package com.garvelor.safefoldervaultapp.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.appLock.LockerService;
import com.garvelor.safefoldervaultapp.widget.PatternView;

import app.settings.ads.FaceDownDetector;
import app.ads.PrefsAndAds;
import app.ads.AdUtils;
import app.ads.DismissAndFinishListener;
import app.ads.lock.LockSettings;

import java.util.List;

import soup.neumorphism.NeumorphCardView;

public class PatternPasswordActivity extends FaceDownDetector {

    /**
     * Holds the first drawing in create and update mode so the repeat can be compared with it;
     * resetPatternState sets it back to null.
     */
    public String firstPattern;
    /**
     * Read by onBackPressed: BACK restarts entry at the first drawing, and CANCEL lets the
     * activity close.
     */
    public BackAction backAction;
    public PatternPasswordActivity.PatternStage stage;
    public PatternView patternView;
    /**
     * Value of the ACTION intent extra; every handler compares it with string literals, so it has
     * to be non-null once onCreate has read it.
     */
    public String action;
    public PatternView.PatternListener patternListener;
    public TextView titleText;
    public TextView descText;
    public LockSettings lockHelper;
    /**
     * Only checked for null: when the set_pattern extra is present, the titles read as setting a
     * new pattern, and a saved pattern ends in a dialog instead of a toast and finish.
     */
    public String setPatternExtra;
    public ViewGroup lockViewContainer;

    /**
     * Looks up a mipmap by name in this package, such as a theme name plus "_normal".
     * Resources.getIdentifier gives 0 when no such resource exists, and any exception also yields
     * 0.
     */
    public  int getPatternIconId (String key) {
        try {
            return this.getResources().getIdentifier(key, "mipmap", getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns the create and update flow to its first stage: clears the in-progress flag, restores
     * the title and prompt, drops the stored first drawing, and makes back close the screen again.
     * It leaves the drawn cells and their display mode as they are.
     */
    public final void resetPatternState()
    {
        patternView.patternInProgress = false;
        if (setPatternExtra != null)
        {
            titleText.setText(R.string.set_new_pattern);
        }
        else
        {
            titleText.setText(R.string.add_pattern);
        }
        descText.setText(R.string.pattern_change_head);
        firstPattern = null;
        backAction = BackAction.CANCEL;
        stage = PatternStage.CONTINUE;
    }
    /**
     * Replaces the container's contents with a freshly inflated 3x3 pattern view and attaches
     * patternListener, so the listener must exist before this runs.
     */
    public final void setupPatternView()
    {
        lockViewContainer.removeAllViews();
        // Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
        ((LinearLayout) lockViewContainer).setGravity(81);
        LayoutInflater.from(this).inflate(R.layout.view_lock_pattern, lockViewContainer, true);
        patternView = (PatternView) lockViewContainer.findViewById(R.id.patternView);
        patternView.setOnPatternListener(patternListener);
        patternView.setSize(3);
        patternView.clearPattern();
        patternView.setVisibility(View.VISIBLE);
        if (action.equals("ACTION_CREATE") || action.equals("ACTION_UPDATE_PATTERN_PASSWORD"))
            resetPatternState();
    }

    /**
     * While a drawing is being confirmed, back only restarts entry at the first drawing; otherwise
     * the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (this.backAction == BackAction.BACK) {
            resetPatternState();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_password);
        lockHelper = new LockSettings(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        // The pattern layout is later inflated into this container, so the patternView found here
        // is replaced in both branches below.
        lockViewContainer = (ViewGroup) findViewById(R.id.lock_lockview);
        patternView = (PatternView) findViewById(R.id.patternView);
        titleText = (TextView) findViewById(R.id.lock_txt_title);
        descText = (TextView) findViewById(R.id.lock_txt_desc);
        try {
            // If the ACTION extra is missing, action stays null and the equals call below throws;
            // the catch logs it, and the screen keeps only its base layout.
            if (getIntent() != null) {
                action = getIntent().getStringExtra("ACTION");
                setPatternExtra = getIntent().getStringExtra("set_pattern");
            }
            patternListener = new PatternInputListener();
            if (action.equals("ACTION_CREATE") || action.equals("ACTION_UPDATE_PATTERN_PASSWORD")) {
                setupPatternView();
            } else if (action.equals(LockerService.ACTION_COMPARE)) {
                lockViewContainer.removeAllViews();
                ((LinearLayout) lockViewContainer).setGravity(81);
                LayoutInflater.from(this).inflate(R.layout.view_lock_pattern, lockViewContainer, true);
                patternView = (PatternView) lockViewContainer.findViewById(R.id.patternView);
                patternView.setOnPatternListener(patternListener);
                // Local themes supply their own selected, normal and wrong cell images, named as
                // the theme name plus a suffix; a missing name yields id 0.
                if (lockHelper.theme.isLocal()) {
                    patternView.setPatternImages(
                            getPatternIconId(lockHelper.theme.getName() + "_selected"),
                            getPatternIconId(lockHelper.theme.getName() + "_normal"),
                            getPatternIconId(lockHelper.theme.getName() + "_wrong"));
                }
                patternView.setSize(3);
                patternView.clearPattern();
                patternView.setVisibility(View.VISIBLE);
                patternView.patternInProgress = false;
                titleText.setText(R.string.enter_pattern);
                descText.setText(R.string.enter_pattern_to_unlock);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Chosen by the flow: BACK while confirming a drawing, CANCEL otherwise.
     */
    public enum BackAction {
        BACK,
        CANCEL
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public enum PatternStage {
        CONFIRM,
        CONTINUE,
    }

    /**
     * Receives drawing events; it acts only in create and update mode, so a completed drawing in
     * compare mode is ignored here.
     */
    public class PatternInputListener implements PatternView.PatternListener {


        @Override
        public void onPatternCleared() {

        }

        @Override
        public void onPatternStart() {
            // Cancels any pending clearPatternRunnable so a scheduled clear does not wipe the new
            // drawing, and switches a wrong display back to correct.
            PatternView localPatternView = patternView;
            localPatternView.removeCallbacks(localPatternView.clearPatternRunnable);
            patternView.setDisplayMode(PatternView.DisplayMode.Correct);
            if (action.equals("ACTION_CREATE") || action.equals("ACTION_UPDATE_PATTERN_PASSWORD")) {
                if (stage == PatternStage.CONTINUE) {
                    descText.setText(R.string.pattern_change_head);
                } else {
                    descText.setText(R.string.pattern_change_confirm);
                }
            }
        }

        @Override
        public void onPatternComplete(List<PatternView.Cell> pattern) {
            if (action.equals("ACTION_CREATE") || action.equals("ACTION_UPDATE_PATTERN_PASSWORD")) {
                String smallPattern = null;
                // A first drawing whose string is shorter than four characters, including an empty
                // one, leaves the stage at CONTINUE, so the next drawing is again treated as the
                // first.
                if (stage == PatternStage.CONTINUE) {
                    firstPattern = patternView.getPatternString();
                    if (firstPattern.length() == 0 || firstPattern.length() < 4) {
                        Toast.makeText(PatternPasswordActivity.this, R.string.pattern_length_limit, 0).show();
                        return;
                    }
                    if (setPatternExtra != null)
                    {
                        titleText.setText(R.string.confirm_new_pattern);
                    }
                    descText.setText(R.string.pattern_change_confirm);
                    patternView.clearPattern();
                    backAction = BackAction.BACK;
                    stage = PatternStage.CONFIRM;
                    return;
                }
                smallPattern = patternView.getPatternString();
                // A repeat that differs is shown as wrong and the flow restarts, so both drawings
                // must be made again.
                if (!smallPattern.equals(firstPattern)) {
                    Toast.makeText(PatternPasswordActivity.this, R.string.pattern_change_not_match, 0).show();
                    patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                    resetPatternState();
                } else {
                    // commit() writes synchronously, so the pattern is stored before the screen
                    // closes below. The grid size is saved as the string "3", matching setSize(3).
                    PreferenceManager.getDefaultSharedPreferences(PatternPasswordActivity.this).edit().putString("pref_key_pattern", smallPattern).commit();

                    int patternSize = 3;
                    PreferenceManager.getDefaultSharedPreferences(PatternPasswordActivity.this).edit().putString("pref_key_pattern_size", String.valueOf(patternSize)).commit();
                    // With set_pattern present, a one-button success dialog is shown and kept in
                    // AdUtils.dialog; this branch sets no result and does not finish, and the OK
                    // button gets a DismissAndFinishListener.
                    if (setPatternExtra != null)
                    {
                        String txt_msg_password_changed_successfully = getString(R.string.txt_msg_pattern_changed_successfully);
                        AlertDialog.Builder builder = new AlertDialog.Builder(PatternPasswordActivity.this, R.style.CustomDialogTheme);
                        builder.setCancelable(true);
                        View dialogView = getLayoutInflater().inflate(R.layout.layout_dialog, null);
                        builder.setView(dialogView);
                        FrameLayout okButton = (NeumorphCardView) dialogView.findViewById(R.id.txt_update);
                        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.app);
                        TextView dialogMessage = (TextView) dialogView.findViewById(R.id.update_msz);
                        FrameLayout exitButton = (NeumorphCardView) dialogView.findViewById(R.id.txt_exit);
                        dialogTitle.setText(R.string.pattern);
                        dialogMessage.setText(txt_msg_password_changed_successfully);
                        exitButton.setVisibility(View.GONE);
                        okButton.setOnClickListener(new DismissAndFinishListener(PatternPasswordActivity.this));
                        AdUtils.dialog = builder.create();
                        AdUtils.dialog.setCanceledOnTouchOutside(false);
                        if (!isFinishing()) {
                            AdUtils.dialog.show();
                        }
                    }
                    else {
                        Toast.makeText(PatternPasswordActivity.this, R.string.pattern_change_saved, 0).show();
                        setResult(RESULT_OK);
                        // Callers that pass auth_screen get AuthByFingerPrint brought to the front
                        // with the pattern extra false before this screen finishes.
                        if (getIntent().getBooleanExtra("auth_screen", false))
                        {
                            Intent intent = new Intent(PatternPasswordActivity.this, AuthByFingerPrint.class);
                            intent.putExtra("pattern", false);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            finish();
                        }
                        else {
                            finish();
                        }
                    }
                    // Still runs after finish(), because finish only schedules the close; pattern
                    // becomes the only enabled lock type.
                    PrefsAndAds.setPatternSwitch(PatternPasswordActivity.this, true);
                    PrefsAndAds.setPasswordSwitch(PatternPasswordActivity.this, false);
                    PrefsAndAds.setPinSwitch(PatternPasswordActivity.this, false);
                }
            }
        }

        @Override
        public void onPatternProgress(List<PatternView.Cell> paramList) {

        }
    }
}
