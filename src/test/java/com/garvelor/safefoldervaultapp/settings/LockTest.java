/*
 * Robolectric tests of the lock screens, stepping from screen to screen by building each activity
 * from the Intent the previous one started (open after next) and checking what lands in the
 * default SharedPreferences and in InterPrefs. next() pops the queue of started activities, so
 * drain() clears intents left by earlier steps before a step whose next Intent is asserted. The
 * static helpers set a password, PIN or pattern through the app's own screens rather than by
 * writing prefs, and the security settings tests reuse them. setUp must run Device.boot() before
 * any screen is opened.
 */
package com.garvelor.safefoldervaultapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvelor.safefoldervaultapp.Device;
import com.garvelor.safefoldervaultapp.IndexActivity;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.Intruder;
import com.garvelor.safefoldervaultapp.widget.PatternView;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import app.ads.InterPrefs;

/** The vault lock: first lock, unlock on entry, recovery by the security question, PIN/pattern/password change. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Device.boot();
    }

    @Test
    public void firstTimeLockRunsFromIndexToMain() {
        // On a first run, "continue" leads to the set-password screen, and the password is saved
        // there before the index screen hears the result.
        IndexActivity index = open(new Intent(app, IndexActivity.class));
        index.findViewById(R.id.txt_continue).performClick();
        Intent toSet = next();
        SetPasswordActivity set = open(toSet);
        submitPassword(set, "secret1", "secret1");
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertEquals("secret1", def().getString("pref_password", null));
        assertTrue(def().getBoolean("pref_is_first_password_set", false));

        // Only after RESULT_OK is fed back does the index screen move on, to the security question
        // with from_settings false.
        shadowOf(index).receiveResult(toSet, Activity.RESULT_OK, null);
        Intent toQuestion = next();
        assertEquals(SetupSecurityQuestionActivity.class.getName(), toQuestion.getComponent().getClassName());
        assertFalse(toQuestion.getBooleanExtra("from_settings", true));
        SetupSecurityQuestionActivity question = open(toQuestion);
        ((EditText) question.findViewById(R.id.edit_question_answer)).setText("Rex");
        question.findViewById(R.id.btn_submit).performClick();

        // After the question is answered, the unlock screen comes next and accepts the password
        // that was just set.
        AuthByFingerPrint auth = open(next());
        ((EditText) auth.findViewById(R.id.edit_text_password)).setText("secret1");
        auth.findViewById(R.id.button_check).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void securityQuestionFromRecoveryCardPrefillsAndSaves() {
        lockWithPassword("secret1", "Rex");
        MainActivity main = open(new Intent(app, MainActivity.class));
        // Clears the intents MainActivity queued while starting, so next() below returns the one
        // the recovery card starts.
        drain();
        main.findViewById(R.id.layout_recovery).performClick();
        Intent toQuestion = next();
        assertTrue(toQuestion.getBooleanExtra("from_settings", false));
        SetupSecurityQuestionActivity question = open(toQuestion);
        EditText answer = question.findViewById(R.id.edit_question_answer);
        // From settings, the stored answer is filled in ahead of time.
        assertEquals("Rex", answer.getText().toString());

        Spinner spinner = question.findViewById(R.id.spinner_question_list);
        spinner.setSelection(2);
        answer.setText("Blue");
        question.findViewById(R.id.btn_submit).performClick();
        InterPrefs prefs = new InterPrefs(app);
        // The stored question is the text of the chosen spinner entry, here index 2 of the
        // question array.
        assertEquals(app.getResources().getStringArray(R.array.question_list)[2],
                prefs.getStoredString(R.string.preference_security_question));
        assertEquals("Blue", prefs.getStoredString(R.string.preference_security_answer));
        Intent back = next();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Returning to MainActivity carries "qa"="back".
        assertEquals("back", back.getStringExtra("qa"));
    }

    @Test
    public void unlockRefusesWrongPasswordWithIntruderSelfieAndOpensMainOnRightOne() throws Exception {
        lockWithPassword("secret1", "Rex");
        // Registers a front-facing camera as id 0, which the wrong-password path needs to take its
        // intruder photo.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        IndexActivity index = open(new Intent(app, IndexActivity.class));
        index.findViewById(R.id.txt_continue).performClick();
        AuthByFingerPrint auth = open(next());
        // With only a password lock set, the password pane is the one visible.
        assertEquals(View.VISIBLE, auth.setPasswordLayout.getVisibility());
        assertEquals(View.GONE, auth.pinPasswordLayout.getVisibility());
        assertEquals(View.GONE, auth.patternPasswordLayout.getVisibility());

        EditText password = auth.findViewById(R.id.edit_text_password);
        password.setText("wrong");
        // Paths recorded in the Intruder table before the attempt; the set difference afterwards
        // must be exactly one new .jpg that exists on disk.
        Set<String> before = intruderFiles();
        auth.findViewById(R.id.button_check).performClick();
        assertEquals(app.getString(R.string.enter_correct_password), ShadowToast.getTextOfLatestToast());
        // A wrong password shows a toast and starts nothing.
        assertNull(next());
        Set<String> shots = intruderFiles();
        shots.removeAll(before);
        assertEquals(1, shots.size());
        String shot = shots.iterator().next();
        assertTrue(shot.endsWith(".jpg") && new File(shot).exists());

        password.setText("secret1");
        auth.findViewById(R.id.button_check).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(auth.isFinishing());
    }

    @Test
    public void pinAndPatternPanesRefuseWrongEntryAndAcceptTheStoredOne() {
        lockWithPassword("secret1", "Rex");
        // Setting a PIN switches the unlock screen to its keypad pane.
        setPin("1234");
        AuthByFingerPrint auth = open(new Intent(app, AuthByFingerPrint.class));
        assertEquals(View.VISIBLE, auth.pinPasswordLayout.getVisibility());
        assertEquals(View.GONE, auth.setPasswordLayout.getVisibility());
        keys(auth, "9999");
        assertEquals(app.getString(R.string.enter_correct_password), ShadowToast.getTextOfLatestToast());
        assertNull(next());
        keys(auth, "1234");
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        // Cells count row by row, so 0,1,2,5 is the top row and then the middle of the right
        // column, and 0,3,6,7 is the left column and then the bottom middle.
        setPattern(0, 1, 2, 5);
        auth = open(new Intent(app, AuthByFingerPrint.class));
        assertEquals(View.VISIBLE, auth.patternPasswordLayout.getVisibility());
        assertEquals(View.GONE, auth.pinPasswordLayout.getVisibility());
        draw(auth.patternView, 0, 3, 6, 7);
        assertEquals(app.getString(R.string.locker_invalid_pattern), ShadowToast.getTextOfLatestToast());
        assertNull(next());
        draw(auth.patternView, 0, 1, 2, 5);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void forgotPinRecoversByQuestionAndNewPinWorksOnOpenLockScreen() {
        lockWithPassword("secret1", "Rex");
        setPin("1234");
        AuthByFingerPrint auth = open(new Intent(app, AuthByFingerPrint.class));
        auth.findViewById(R.id.txt_forgot_password).performClick();
        Intent toRecovery = next();
        assertTrue(toRecovery.getBooleanExtra("pin", false));
        RecoverySecurityLockActivity recovery = open(toRecovery);
        // The question shown is array entry 0, since lockWithPassword never changes the spinner.
        assertEquals(app.getResources().getStringArray(R.array.question_list)[0],
                ((TextView) recovery.findViewById(R.id.reset_textView_question)).getText().toString());
        EditText answer = recovery.findViewById(R.id.reset_editText_answer);
        answer.setText("Cat");
        recovery.findViewById(R.id.reset_button).performClick();
        assertEquals("answer not match", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        // "rex " is accepted where "Cat" was not, so the answer check ignores letter case and the
        // trailing space.
        answer.setText("rex ");
        recovery.findViewById(R.id.reset_button).performClick();
        assertTrue(recovery.isFinishing());

        // The new PIN screen takes an entry and then a matching confirmation before it hands back.
        PinPasswordActivity pin = open(next());
        keys(pin, "5678");
        assertTrue(def().getBoolean("pref_switch_pin", false));
        keys(pin, "5678");
        Intent back = next();
        assertEquals(AuthByFingerPrint.class.getName(), back.getComponent().getClassName());
        // The return uses REORDER_TO_FRONT to bring back the existing unlock screen, and that same
        // instance then rejects the old PIN and accepts the new one.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        keys(auth, "1234");
        assertNull(next());
        keys(auth, "5678");
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void forgotIconResetsPasswordByQuestion() {
        lockWithPassword("secret1", "Rex");
        AuthByFingerPrint auth = open(new Intent(app, AuthByFingerPrint.class));
        auth.findViewById(R.id.image_forgot_password).performClick();
        // The forgot icon opens a different recovery screen from the forgot text, one that leads
        // to setting a new password.
        ForgotPasswordActivity forgot = open(next());
        assertEquals(app.getResources().getStringArray(R.array.question_list)[0],
                ((TextView) forgot.findViewById(R.id.text_question)).getText().toString());
        EditText answer = forgot.findViewById(R.id.edit_question_answer);
        answer.setText("Cat");
        forgot.findViewById(R.id.button_check).performClick();
        assertEquals(app.getString(R.string.password_wrong_msg), ShadowToast.getTextOfLatestToast());
        answer.setText("Rex");
        forgot.findViewById(R.id.button_check).performClick();
        assertTrue(forgot.isFinishing());
        SetPasswordActivity set = open(next());
        submitPassword(set, "newpass", "newpass");
        assertEquals("newpass", def().getString("pref_password", null));
    }

    @Test
    public void pinSwitchSetsPinOnlyAfterMatchingConfirmation() {
        lockWithPassword("secret1", "Rex");
        SettingNextActivity settings = open(new Intent(app, SettingNextActivity.class));
        tap(settings.switchPin);
        Intent toPin = next();
        assertEquals(PinPasswordActivity.class.getName(), toPin.getComponent().getClassName());
        PinPasswordActivity pin = open(toPin);
        keys(pin, "1111");
        // After the first four digits the prompt changes to the confirm text.
        assertEquals(app.getString(R.string.activity_main_confirm_password),
                ((TextView) pin.findViewById(R.id.txt_enter_pwd)).getText().toString());
        keys(pin, "2222");
        // A mismatch stores nothing and keeps the screen open; the next four digits are taken as a
        // fresh first entry, so 4321 twice succeeds.
        assertEquals(app.getString(R.string.enter_correct_password), ShadowToast.getTextOfLatestToast());
        assertNull(def().getString("pref_pin_code_lock", null));
        assertFalse(pin.isFinishing());
        keys(pin, "4321");
        keys(pin, "4321");
        assertTrue(pin.isFinishing());
        assertEquals("4321", def().getString("pref_pin_code_lock", null));
        // The settings screen flips its switches only when the PIN screen's result code reaches
        // it.
        shadowOf(settings).receiveResult(toPin, shadowOf(pin).getResultCode(), null);
        assertTrue(settings.switchPin.isChecked());
        assertFalse(settings.switchPassword.isChecked());
        assertTrue(def().getBoolean("pref_switch_pin", false));
        assertFalse(def().getBoolean("pref_switch_password", true));
    }

    @Test
    public void patternSwitchSetsPatternAndMismatchKeepsTheOldLock() {
        lockWithPassword("secret1", "Rex");
        SettingNextActivity settings = open(new Intent(app, SettingNextActivity.class));
        tap(settings.switchPattern);
        Intent toPattern = next();
        PatternPasswordActivity pattern = open(toPattern);
        // A two-cell pattern is refused as too short before any confirmation is asked for.
        draw(pattern.patternView, 0, 1);
        assertEquals(app.getString(R.string.pattern_length_limit), ShadowToast.getTextOfLatestToast());
        draw(pattern.patternView, 0, 1, 2, 5);
        draw(pattern.patternView, 0, 3, 6, 7);
        assertEquals(app.getString(R.string.pattern_change_not_match), ShadowToast.getTextOfLatestToast());
        // After a mismatch the password stays the active lock and no pattern is stored.
        assertFalse(def().getBoolean("pref_switch_pattern", false));
        assertTrue(def().getBoolean("pref_switch_password", false));
        assertNull(def().getString("pref_key_pattern", null));

        draw(pattern.patternView, 2, 4, 6, 7);
        draw(pattern.patternView, 2, 4, 6, 7);
        assertTrue(pattern.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pattern).getResultCode());
        // The stored value equals the view's current pattern string, which still holds the last
        // pattern drawn.
        assertEquals(pattern.patternView.getPatternString(), def().getString("pref_key_pattern", null));
        assertTrue(def().getBoolean("pref_switch_pattern", false));
        assertFalse(def().getBoolean("pref_switch_password", true));
        shadowOf(settings).receiveResult(toPattern, Activity.RESULT_OK, null);
        assertTrue(settings.switchPattern.isChecked());
    }

    @Test
    public void passwordSwitchRejectsMismatchAndSetsPassword() {
        lockWithPassword("secret1", "Rex");
        setPin("1234");
        SettingNextActivity settings = open(new Intent(app, SettingNextActivity.class));
        tap(settings.switchPassword);
        Intent toSet = next();
        // Opened from settings, the set-password screen gets no_action_bar true, and it still
        // shows its toolbar.
        assertTrue(toSet.getBooleanExtra("no_action_bar", false));
        SetPasswordActivity set = open(toSet);
        assertEquals(View.VISIBLE, set.toolbar.getVisibility());
        submitPassword(set, "abc", "abd");
        // A mismatch puts the error on the confirm field and keeps the old password.
        assertEquals(app.getString(R.string.passowrd_doesnt_match), set.confirmField.getError().toString());
        assertFalse(set.isFinishing());
        assertEquals("secret1", def().getString("pref_password", null));
        submitPassword(set, "abc", "abc");
        assertTrue(set.isFinishing());
        assertEquals("abc", def().getString("pref_password", null));
        assertTrue(def().getBoolean("pref_switch_password", false));
        // The PIN switch set in this test's setup is cleared once the password becomes the active
        // lock.
        assertFalse(def().getBoolean("pref_switch_pin", true));
    }

    // --- the lock set the way the app sets it ---

    static void lockWithPassword(String password, String answer) {
        // Opens the screens directly instead of through the index screen, then drains the intents
        // they start so callers begin with an empty queue.
        submitPassword(open(new Intent(app(), SetPasswordActivity.class)), password, password);
        SetupSecurityQuestionActivity question = open(new Intent(app(), SetupSecurityQuestionActivity.class));
        ((EditText) question.findViewById(R.id.edit_question_answer)).setText(answer);
        question.findViewById(R.id.btn_submit).performClick();
        drain();
    }

    static void setPin(String pin) {
        // The update action makes the PIN screen store the code; the same PIN is keyed twice, as
        // entry and confirmation.
        PinPasswordActivity screen = open(new Intent(app(), PinPasswordActivity.class)
                .putExtra("ACTION", "ACTION_UPDATE_PASSWORD"));
        keys(screen, pin);
        keys(screen, pin);
        drain();
    }

    static void setPattern(int... cells) {
        // The pattern screen with its update action, drawn twice, as entry and confirmation.
        PatternPasswordActivity screen = open(new Intent(app(), PatternPasswordActivity.class)
                .putExtra("ACTION", "ACTION_UPDATE_PATTERN_PASSWORD"));
        draw(screen.patternView, cells);
        draw(screen.patternView, cells);
        drain();
    }

    // --- driving the views ---

    static void submitPassword(SetPasswordActivity screen, String password, String confirm) {
        // Fills both fields before one submit; all checking is left to the activity.
        screen.passwordField.setText(password);
        screen.confirmField.setText(confirm);
        screen.submitButton.performClick();
    }

    static void tap(View view) {
        // The view is held pressed while the click runs, as it would be under a real touch, and
        // the looper is then idled so posted work finishes.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the PinLockView keypad buttons of the screen. */
    static void keys(Activity screen, String digits) {
        View pad = screen.findViewById(R.id.pin_lock_view);
        // Each character must match a button's label; a digit with no such button makes button()
        // return null, and the click then throws.
        for (char digit : digits.toCharArray()) button(pad, String.valueOf(digit)).performClick();
    }

    /**
     * Depth-first search in child order that returns the first Button whose text equals the label,
     * or null when none does.
     */
    private static View button(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Drags a finger across the given cells (0..8, row by row) of a 3x3 PatternView. */
    static void draw(PatternView view, int... cells) {
        // Idling lets layout happen first, because the cell size comes from the measured size.
        shadowOf(Looper.getMainLooper()).idle();
        // A cell is a third of the smaller padded side and the 3x3 grid is centred in the larger
        // one; for example a 300x450 view with no padding gives side 100, left 0 and top 75, so
        // cell 5 lands at x 250, y 225.
        float side = Math.min(view.getWidth() - view.getPaddingLeft() - view.getPaddingRight(),
                view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        assertTrue("pattern view is laid out", side > 0);
        float left = view.getPaddingLeft() + (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight() - 3 * side) / 2;
        float top = view.getPaddingTop() + (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom() - 3 * side) / 2;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = left + side * (cells[i] % 3 + 0.5f);
            float y = top + side * (cells[i] / 3 + 0.5f);
            // The first cell gets DOWN and every later cell gets MOVE, all with one timestamp; UP
            // repeats the last point, and an empty cell list dispatches nothing.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    // --- plumbing ---

    private Set<String> intruderFiles() throws Exception {
        Set<String> paths = new HashSet<>();
        // Takes a helper and gives it back, so the helper count stays balanced across calls.
        DatabaseHelper db = OpenHelperManager.getHelper(app(), DatabaseHelper.class);
        for (Intruder row : db.getIntruderDao().queryForAll()) paths.add(row.getFilePath());
        OpenHelperManager.releaseHelper();
        return paths;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            // The class is resolved from the Intent's component, so an Intent without one fails
            // here. setup() brings the activity to the resumed state before the looper is idled.
            T activity = (T) Robolectric.buildActivity(
                    (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent next() {
        // Removes and returns the oldest Intent recorded by startActivity, or null when the queue
        // is empty.
        return shadowOf(app()).getNextStartedActivity();
    }

    static void drain() {
        while (next() != null) ;
    }

    static SharedPreferences def() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }
}
