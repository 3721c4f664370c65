/*
 * Robolectric tests for the app's start. The launch screen is checked against the version number
 * stored under the Firebase "user" node, and the landing screen's buttons are checked for the
 * screens they start. Each launch-screen case first writes the version to the node. It then builds
 * the activity from the package's launch intent and runs the main looper. Last, it reads what was
 * started or shown. The node is emptied after every test, so a version written by one case never
 * reaches the next.
 */
package com.garvelor.safefoldervaultapp.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.garvelor.safefoldervaultapp.Device;
import com.garvelor.safefoldervaultapp.IndexActivity;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.SplashActivity;
import com.garvelor.safefoldervaultapp.settings.AuthByFingerPrint;
import com.garvelor.safefoldervaultapp.settings.SetPasswordActivity;
import com.garvelor.safefoldervaultapp.settings.SetupSecurityQuestionActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.ads.PrefsAndAds;

/** The launch screen online (the "user" node, then config and ad) and the landing screen's routes. */
@RunWith(RobolectricTestRunner.class)
public class ShellStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written by splash() and cleared in tearDown(); it is the node the launch screen reads its
     * version from.
     */
    private final DatabaseReference user = FirebaseDatabase.getInstance().getReference("user");

    @Before
    public void setUp() {
        Device.boot();
    }

    @After
    public void tearDown() {
        // Setting null removes the value at this location, so the next test starts with no version
        // stored.
        user.setValue(null);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper up to the current clock, so callbacks posted by
        // the activity have run before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the class name for an explicit intent, the action for an implicit one, or null when
     * nothing was started. Each call takes the intent off the queue, so a second call sees the
     * next start.
     */
    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getAction();
    }

    /** The node as the server holds it, then the LAUNCHER activity. */
    private SplashActivity splash(double version) {
        // The value is written before the activity is built, so it is already in place when the
        // launch screen reads the node.
        user.setValue(Collections.singletonMap("version", version));
        // The launcher's own intent for this package; setup() takes the activity through create,
        // start and resume.
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        idle();
        return s;
    }

    @Test
    public void onlineStartReadsUserNodeThenConfigAndWithNoAdOpensIndex() {
        SplashActivity s = splash(1.0); // the installed version
        // With the stored version equal to the installed one, the dialog field stays null: no
        // update prompt was ever made.
        assertNull(s.database);
        assertEquals(IndexActivity.class.getName(), next(s));
        assertTrue(s.isFinishing());
    }

    @Test
    public void newerVersionOnUserNodeShowsForceUpdateDialog() {
        // A stored 2.0 is above the installed 1.0, so the update dialog must be showing and the
        // app must not go on to the landing screen.
        SplashActivity s = splash(2.0);
        assertTrue(s.database.isShowing());
        s.database.findViewById(R.id.txt_update).performClick(); // opens the store listing
        assertFalse(s.database.isShowing());
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(s).getNextStartedActivity().getDataString());
        assertTrue(s.isFinishing());
        // A fresh launch with a higher version again, this time to check the dialog's other
        // button.
        s = splash(3.0);
        s.database.findViewById(R.id.txt_exit).performClick(); // leaves the app
        assertTrue(s.isFinishing());
    }

    private IndexActivity index() {
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    /** What SetPasswordActivity stores when a password is set. */
    private void passwordSet() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_password", "1234")
                .putBoolean("pref_is_first_password_set", true).commit();
        // Turns the lock switch on as well; the last case in
        // continueRoutesToFirstPasswordLockScreenOrHome turns it off again.
        PrefsAndAds.setPasswordSwitch(app, true);
    }

    @Test
    public void continueRoutesToFirstPasswordLockScreenOrHome() {
        IndexActivity a = index();
        a.continueButton.performClick();
        // With no password stored, Continue asks SetPasswordActivity for a result under request
        // code 300.
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SetPasswordActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(300, r.requestCode);
        assertEquals("back", r.intent.getStringExtra("index"));
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null); // no password: the app closes
        assertTrue(a.isFinishing());

        a = index();
        a.continueButton.performClick();
        r = shadowOf(a).getNextStartedActivityForResult();
        // The password is stored before the result arrives, as SetPasswordActivity would have
        // done, so the result handler sees a password in place.
        passwordSet();
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        Intent q = shadowOf(a).getNextStartedActivity();
        assertEquals(SetupSecurityQuestionActivity.class.getName(), q.getComponent().getClassName());
        // The fallback here is true, so this passes only if the extra is present and set to false.
        assertFalse(q.getBooleanExtra("from_settings", true));

        // A password is now stored, so Continue goes straight to the fingerprint lock and closes
        // the landing screen.
        a = index();
        a.continueButton.performClick();
        assertEquals(AuthByFingerPrint.class.getName(), next(a));
        assertTrue(a.isFinishing());

        PrefsAndAds.setPasswordSwitch(app, false); // every lock switched off in the settings
        a = index();
        a.continueButton.performClick();
        assertEquals(MainActivity.class.getName(), next(a));
    }

    @Test
    public void shareRateAndMoreAppsStartTheirIntents() {
        IndexActivity a = index();
        a.shareButton.performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));

        a.rateUsButton.performClick();
        // The rate-us dialog is the most recent one shown; its OK button opens the store page and
        // closes the dialog.
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.alert_btn_ok).performClick();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());

        a.moreAppsButton.performClick();
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }
}
