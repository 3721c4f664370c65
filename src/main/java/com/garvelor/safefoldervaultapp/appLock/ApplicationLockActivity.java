/*
 * Runs the screen where a lock is set up as either a drawn pattern or a numeric PIN, driven by the
 * ACTION intent extra (ACTION_CREATE or ACTION_UPDATE_PASSWORD). Setup is two steps: resetEntry
 * puts the footer into the CONTINUE step, confirmEntry keeps the first entry and moves to CONFIRM,
 * and commitNewLock compares the second entry with it. On a match the lock is saved to
 * preferences, and on a mismatch entry starts over. lockSettings.lockMode (2 for pattern, 1 for
 * PIN) decides which view those three methods read, and the type button swaps that view inside
 * lockContainer. finishSetup ends the flow.
 */
package com.garvelor.safefoldervaultapp.appLock;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.widget.PasswordView;
import com.garvelor.safefoldervaultapp.widget.PatternView;

import app.ads.PrefsAndAds;
import app.ads.lock.LockSettings;

import java.util.List;

import net.fendanex.imagepicker.ui.BaseActivity;

public class ApplicationLockActivity extends BaseActivity  implements View.OnClickListener , View.OnKeyListener {

    private final String TAG = this.getClass().getSimpleName();

    public PatternView.PatternListener patternListener;

    public ImageView backgroundView;

    public TextView titleView, descriptionView;

    public TextView leftButton, rightButton, typeButton;


    public PasswordView.PasswordListener passwordListener;

    public PatternView patternView;

    /**
     * First PIN entry kept by confirmEntry for comparison in commitNewLock; resetEntry sets it
     * back to null.
     */
    public String confirmPassword;

    /**
     * First pattern string kept by confirmEntry; resetEntry nulls it when in pattern mode.
     */
    public String confirmPattern;
    /**
     * Filled from the ACTION intent extra in onCreate; only ACTION_CREATE and
     * ACTION_UPDATE_PASSWORD make entries advance the two-step setup.
     */
    public String action;
    /**
     * CONTINUE means the next completed entry is the first one; CONFIRM means it is checked
     * against the stored first entry.
     */
    public LockerService.ConfirmMode footerStep;
    public LinearLayout passwordLayout;
    /**
     * BACK (set by confirmEntry) makes the back key and left footer button restart entry; CANCEL
     * (set by resetEntry) lets them leave.
     */
    public LockerService.ExitAction footerAction;
    /**
     * True while the pattern view fills lockContainer; the type button toggles on this flag.
     */
    public boolean patternShown;
    public ViewGroup lockContainer;
    public TextView passwordDisplay;
    public PasswordView passwordView;
    public LockSettings lockSettings;

    public Boolean pinMode=false;

    @Override
    public void onBackPressed() {
         // During the confirm step, back restarts entry from the first step instead of closing the
         // screen.
         if (footerAction == LockerService.ExitAction.BACK) {
            resetEntry();
        }
        else {
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.lock_type_button: {
                // Switching from pattern to PIN empties the container and drops the pattern
                // reference, then adds the text display before the number pad so the typed digits
                // sit above the keys.
                if (patternShown) {
                    lockContainer.removeAllViews();
                    ((LinearLayout) lockContainer).setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    patternView = null;
                    LayoutInflater inflater = LayoutInflater.from(this);

                    // display the typed password field
                    passwordDisplay = (TextView) inflater.inflate(R.layout.view_lock_number_textview, null);
                    lockContainer.addView(passwordDisplay);

                    // display the number pad
                    passwordView = (PasswordView) inflater.inflate(R.layout.view_lock_number, null);
                    lockContainer.addView(passwordView);

                    patternShown = false;
                    try {
                        if (lockSettings.theme.isLocal()) {
                            passwordView.setButtonBackgrounds(R.drawable.num_button);
                        } else {
                            passwordView.setButtonBackgrounds(R.drawable.num_button);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    passwordView.setListener(passwordListener);
                    passwordView.setTactileFeedbackEnabled(lockSettings.vibrateEnabled);
                    passwordView.setSwitchButtons(false);

                    passwordView.setVisibility(View.VISIBLE);

                    // 1 = PIN mode
                    lockSettings.lockMode = 1;

                    // In setup modes the pad's OK button is hidden because the footer buttons
                    // drive the steps. resetEntry runs after lockMode becomes 1, so it resets the
                    // PIN state and titles.
                    if (action.equals("ACTION_CREATE") || action.equals("ACTION_UPDATE_PASSWORD")) {
                        passwordView.setOkButtonVisibility(View.INVISIBLE);
                        resetEntry();
                    } else {
                        passwordView.setOkButtonVisibility(View.VISIBLE);
                    }

                    passwordLayout.setVisibility(View.VISIBLE);
                    typeButton.setText("Add Pattern");
                } else {
                    // Switching back rebuilds the pattern view, which also sets lockMode to 2 and
                    // resets entry in setup modes.
                    showPatternView();
                    passwordLayout.setVisibility(View.GONE);
                     typeButton.setText("Add PIN");
                }

                break;
            }




            // Shows "Back" in the confirm step (restart entry) and Cancel otherwise (leave through
            // finishSetup).
            case R.id.lock_footer_b_left:
                if (footerAction == LockerService.ExitAction.BACK) {
                    resetEntry();
                } else {
                    finishSetup();
                }
                break;

            case R.id.lock_footer_b_right:
                // Shows "Next" in the first step, which stores the entry, and "Confirm" in the
                // second, which compares and saves.
                if (action.equals("ACTION_CREATE") || action.equals("ACTION_UPDATE_PASSWORD")) {
                    if ( footerStep ==  LockerService.ConfirmMode.CONTINUE) {
                        confirmEntry();
                    } else {
                        commitNewLock();
                    }
                }
                break;
        }
    }



    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        lockSettings = new LockSettings(this);

        setTheme(R.style.LockActivityTheme);
        RelativeLayout container = findViewById(R.id.lock_container);

        pinMode = getIntent().getBooleanExtra("pin",true);
        Log.d("PINPASSWORD==>>", "initializeControls: "+pinMode);


        lockContainer  = findViewById(R.id.lock_lockview);
        patternView = findViewById(R.id.patternView);


        backgroundView = findViewById(R.id.lock_iv_background);
        titleView = findViewById(R.id.lock_tv_title);
        descriptionView = findViewById(R.id.lock_tv_desc);

        LinearLayout buttons = findViewById(R.id.lock_footer_buttons);

        passwordLayout = findViewById(R.id.layout_password_next);
        leftButton = findViewById(R.id.lock_footer_b_left);
        rightButton = findViewById(R.id.lock_footer_b_right);
        typeButton = findViewById(R.id.lock_type_button);

        try {

            if (getIntent() != null) {
                String from = getIntent().getStringExtra("from");
                action = getIntent().getStringExtra("ACTION");

            }
            // Both listeners must exist before showPatternView, which attaches patternListener to
            // the new view.
            patternListener = new PatternListener();
            passwordListener = new PasswordListener();

            updateBackground();
            // Setup modes start with the pattern view: lockMode becomes 2 and resetEntry sets
            // titles and the footer.
            if (action.equals("ACTION_CREATE") || action.equals("ACTION_UPDATE_PASSWORD")) {

                passwordLayout.setVisibility(View.GONE);
                showPatternView();

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        typeButton.setOnClickListener(this);

    }



    /**
     * Looks up a mipmap resource by name in this app's package; for example, theme name "x" with
     * suffix "_bg" looks up "x_bg". getIdentifier gives 0 when nothing matches, and 0 is also
     * returned if the lookup throws.
     */
    public int getMipmapId(final String resourceName) {
        try {
            return getResources().getIdentifier(resourceName, "mipmap", getPackageName());
        } catch (Exception e) {

           e.printStackTrace();
        }
        return 0;
    }



    /**
     * Replaces the container contents with a freshly inflated pattern layout and takes patternView
     * from inside it, so the field always points at the view currently on screen. Local themes get
     * their dot images from mipmaps named after the theme. The view starts empty and out of error
     * mode. Always returns true.
     */
    public final boolean showPatternView() {

        lockContainer.removeAllViews();
        ((LinearLayout) lockContainer).setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(this).inflate(R.layout.view_lock_pattern, lockContainer, true);

        patternView = (PatternView) lockContainer.findViewById(R.id.patternView);
        patternView.setOnPatternListener(patternListener);
        if (lockSettings.theme.isLocal()) {
            patternView.setPatternImages(getMipmapId(lockSettings.theme.getName() + "_selected"), getMipmapId(lockSettings.theme.getName() + "_normal"), getMipmapId(lockSettings.theme.getName() + "_wrong"));
        }
        patternView.setSize(lockSettings.maxAttempts);
        patternView.setTactileFeedbackEnabled(lockSettings.vibrateEnabled);

        // Clears any stroke or error state left from an earlier view so the first drawing starts
        // blank.
        patternView.patternInProgress = false;
        patternView.setInErrorStealthMode(false);
        patternView.clearPattern();
        patternView.setVisibility(View.VISIBLE);

        // 2 = pattern mode
        lockSettings.lockMode = 2;

        patternShown = true;
        if (action.equals("ACTION_CREATE") || action.equals("ACTION_UPDATE_PASSWORD")) {
            resetEntry();
        }



        return true;
    }

    public class PasswordListener implements PasswordView.PasswordListener {

        @Override
        public void onStart() {
            long startTime = System.nanoTime();

        }

        @Override
        public void onPasswordChanged() {
            updatePasswordDisplay();
        }

        @Override
        public void onPasswordDeleted() {
            updatePasswordDisplay();
        }

        @Override
        public void onPasswordCanceled() {

        }

        @Override
        public void onPasswordSubmitted() {

        }

        /**
         * Shorter entries only update the display. Once the entry reaches eight characters, the
         * pad is set to exactly those eight and the setup step advances the same way the right
         * footer button would.
         */
        @Override
        public void onPasswordEntered(final String password) {
            passwordDisplay.setText(password);

            if (password.length() == 8) {
                final String mPassword = password.substring(0, 8);
                passwordView.setPassword(mPassword);
                if (action.equals("ACTION_CREATE") || action.equals("ACTION_UPDATE_PASSWORD")) {
                    if ( footerStep ==  LockerService.ConfirmMode.CONTINUE) {
                        confirmEntry();
                    } else {
                        commitNewLock();
                    }
                }
            }

        }
    }

    public class PatternListener implements PatternView.PatternListener {

        @Override
        public void onPatternCleared() {

        }

        @Override
        public void onPatternProgress(final List<PatternView.Cell> progressPattern) {

        }

        @Override
        public void onPatternStart() {


            long startTime = System.nanoTime();

            // Cancels a pending clearPatternRunnable and returns the view to Correct mode, so a
            // new stroke is neither shown as wrong nor wiped while drawing.
            patternView.removeCallbacks(patternView.clearPatternRunnable);
            patternView.setDisplayMode(PatternView.DisplayMode.Correct);
            // The description tells the user whether this drawing is the first one or the
            // confirmation.
            if (action.equals("ACTION_CREATE")|| action.equals("ACTION_UPDATE_PASSWORD")) {
                if (footerStep ==  LockerService.ConfirmMode.CONTINUE) {
                    descriptionView.setText(R.string.pattern_change_head);
                } else {
                    descriptionView.setText(R.string.pattern_change_confirm);
                }
            }



        }

        @Override
        public void onPatternComplete(List<PatternView.Cell> completedPattern) {
            // A finished drawing advances the step like the right footer button: it stores the
            // first pattern or compares the second.
            if (action.equals("ACTION_CREATE") || action.equals("ACTION_UPDATE_PASSWORD")) {
                if (footerStep ==  LockerService.ConfirmMode.CONTINUE) {
                    confirmEntry();
                } else {
                    commitNewLock();
                }
            }

        }
    }


    public ApplicationLockActivity() {

    }


    /**
     * Caps the pad's entry at eight characters before showing it; for example, "123456789" is cut
     * to "12345678" and that is what the display shows.
     */
    public final void updatePasswordDisplay() {
        String password = passwordView.getPassword();
        if (password.length() >= 8) {
            passwordView.setPassword(password.substring(0, 8));
        }
        password = passwordView.getPassword();
        passwordDisplay.setText(password);
    }



    /**
     * Local themes use the mipmap named "<theme name>_bg"; any other theme gets the bundled
     * theme_bg drawable.
     */
    public final void updateBackground() {
        if (lockSettings.theme.isLocal()) {
            backgroundView.setImageResource(getMipmapId(lockSettings.theme.getName() + "_bg"));
        } else {
            backgroundView.setImageResource(R.drawable.theme_bg);
        }
    }





    /**
     * Returns to the first step for the current mode: clears that mode's stored first entry, sets
     * the titles, labels the footer Cancel/Next, and sets the footer state to CANCEL/CONTINUE. In
     * PIN mode the pad is emptied and the display refreshed.
     */
    public final void resetEntry() {

        if (lockSettings.lockMode == 2) {
            patternView.patternInProgress = false;
            titleView.setText("Add Pattern");
            descriptionView.setText(R.string.pattern_change_head);
            confirmPattern = null;
        } else {
            passwordView.setPassword(null);
            updatePasswordDisplay();
            titleView.setText("Add Password");
            descriptionView.setText(R.string.password_change_head);
            confirmPassword = null;
        }

        leftButton.setText(android.R.string.cancel);
        rightButton.setText("Next");

        footerAction = LockerService.ExitAction.CANCEL;
        footerStep = LockerService.ConfirmMode.CONTINUE;
    }

    public final void confirmEntry() {
        if (lockSettings.lockMode == 2) {
            confirmPattern = patternView.getPatternString();
            // Any pattern string shorter than four characters is refused with a toast. The step
            // stays at CONTINUE, so the user redraws the first pattern.
            if (confirmPattern.length() == 0 || confirmPattern.length() < 4) {
                Toast.makeText(ApplicationLockActivity.this, "Pattern minimum length must be 4 digit.", Toast.LENGTH_SHORT).show();
                return;
            }
            descriptionView.setText(R.string.pattern_change_confirm);
            // Only the drawing is cleared; confirmPattern keeps the first pattern for
            // commitNewLock.
            patternView.clearPattern();
        } else {
            confirmPassword = passwordView.getPassword();
            // Entries shorter than four digits are refused and the step stays unchanged; for
            // example, "123" leaves the user in the first step.
            if(confirmPassword.length()==0 || confirmPassword.length()<4){
                Toast.makeText(ApplicationLockActivity.this, "Password cannot be empty and minimum length must be 4 digit.",Toast.LENGTH_SHORT).show();
                return;
            }
            // Empties the pad so the confirmation is typed from scratch while confirmPassword
            // holds the first entry.
            passwordView.setPassword("");
            updatePasswordDisplay();
            descriptionView.setText(R.string.password_change_confirm);
        }

        leftButton.setText("Back");
        rightButton.setText("Confirm");

        // Switches back and the left button to restarting entry, and marks the next entry as the
        // confirmation.
        footerAction = LockerService.ExitAction.BACK;
        footerStep = LockerService.ConfirmMode.CONFIRM;
    }


    public final void commitNewLock() {

        if (lockSettings.lockMode == 2) {

            String pattern = patternView.getPatternString();
            if (!pattern.equals(confirmPattern)) {

                Toast.makeText(this, R.string.pattern_change_not_match, Toast.LENGTH_SHORT).show();
                // Shows the current drawing as wrong before resetEntry returns to the first step.
                patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                resetEntry();
            } else {
                PrefsAndAds mPrefs  = new PrefsAndAds(this);

                // Saves the pattern, the lock type and the pattern size
                // (lockSettings.maxAttempts), then applies all edits together.
                mPrefs.putValue(
                        R.string.pref_key_pattern,pattern);
                mPrefs.getEditor().putString(
                        mPrefs.context.getString(R.string.pref_key_lock_type),
                        mPrefs.context.getString(R.string.pref_val_lock_type_pattern));
                mPrefs.putValue(R.string.pref_key_pattern_size,String.valueOf(lockSettings.maxAttempts));
                mPrefs.applyEdits();
                Toast.makeText(this, R.string.pattern_change_saved, Toast.LENGTH_SHORT).show();

                finishSetup();
            }
        } else {

            String password = passwordView.getPassword();
            if(!password.equals(confirmPassword)){
                Toast.makeText(this,"Passwords do not match",Toast.LENGTH_SHORT).show();
                resetEntry();
            }else{
                PrefsAndAds mPrefs  = new PrefsAndAds(this);
                mPrefs.putValue(
                        R.string.pref_key_password,password);
                mPrefs.getEditor().putString(
                        mPrefs.context.getString(R.string.pref_key_lock_type),
                        mPrefs.context.getString(R.string.pref_val_lock_type_password));

                // The dial launch number is the password prefixed with "#"; for example, PIN 1234
                // is stored as "#1234".
                mPrefs.putValue(R.string.pref_key_dial_launch_number,"#"+password);

                mPrefs.applyEdits();
                Toast.makeText(this,"Password changed successfully",Toast.LENGTH_SHORT).show();
                finishSetup();
            }
        }
    }



    public final void finishSetup() {

        // Only a create run that now has a saved password brings DefaultAppLockActivity to the
        // front. Any other run starts AppListService instead. The screen closes in both cases.
        if (action.equals("ACTION_CREATE") && !new PrefsAndAds(this).isCurrentPasswordEmpty()) {
            Intent i = new Intent(this, DefaultAppLockActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
            finish();
        } else {
            startService(new Intent(getApplicationContext(), AppListService.class));
        }
        finish();
    }

}
