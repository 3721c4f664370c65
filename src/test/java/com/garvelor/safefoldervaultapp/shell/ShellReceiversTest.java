/*
 * Starts the system-facing parts directly and checks what they do: an ordered outgoing-call
 * broadcast whose result data a final receiver reads, the two push services started with push-host
 * intents, and AppOpenManager.onStart with different screens on top. dial() shares the one-slot
 * result array with its anonymous receiver, and tearDown resets the static ad flags the app-open
 * test changes.
 */
package com.garvelor.safefoldervaultapp.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.garvelor.safefoldervaultapp.AppOpenManager;
import com.garvelor.safefoldervaultapp.Device;
import com.garvelor.safefoldervaultapp.IndexActivity;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.SplashActivity;
import com.garvelor.safefoldervaultapp.receiver.MyFirebaseInstanseIdService;
import com.garvelor.safefoldervaultapp.receiver.MyFirebaseMessengingService;
import com.garvelor.safefoldervaultapp.settings.AuthByFingerPrint;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.ads.PrefsAndAds;

/** The parts the system starts: the dial-code receiver, the push services, the app-open ad. */
@RunWith(RobolectricTestRunner.class)
public class ShellReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One slot, so the anonymous receiver in dial() can store the result data it sees.
     */
    private final String[] result = new String[1];

    @Before
    public void setUp() {
        Device.boot();
    }

    @After
    public void tearDown() {
        AppOpenAd.fill = false;
        // Static, so it is reset and the next test does not start with an ad marked as showing.
        AppOpenManager.isAdShowing = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Places a call as the dialler does: an ordered NEW_OUTGOING_CALL whose result data is the number to dial. */
    private void dial(String number) {
        // A marker the final receiver overwrites; null afterwards means an earlier receiver
        // cleared the number, which cancels the call.
        result[0] = "unset";
        // After the intent come no permission, the final receiver, no scheduler so it runs on the
        // main looper, the initial code RESULT_OK and the number as initial data.
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number),
                null, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        result[0] = getResultData();
                    }
                }, null, Activity.RESULT_OK, number, null);
        // Ordered delivery runs on the main looper, so idling runs every receiver and then the
        // final one.
        idle();
    }

    @Test
    public void dialledPasswordOrDefaultCodeCancelsCallAndOpensApp() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_key_dial_launch", true)
                .putString("pref_password", "4321").commit();
        dial("4321");
        assertNull(result[0]);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), open.getComponent().getClassName());
        // Started from a receiver, not an activity, so the intent needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Besides the password, the default dial code from resources also opens the app.
        dial(app.getString(R.string.pref_def_dial_launch_number));
        assertNull(result[0]);
        dial("5550100"); // any other number is called
        assertEquals("5550100", result[0]);
        // Drops the IndexActivity the default code opened; nothing after it shows the ordinary
        // number opened no screen.
        shadowOf(app).getNextStartedActivity();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushMessagePostsReminderWhileLockIsOn() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // what the push host starts: a new token, then a message
        Robolectric.buildService(MyFirebaseInstanseIdService.class,
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t1")).create().startCommand(0, 1);
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender").putExtra("body", "hi");
        Robolectric.buildService(MyFirebaseMessengingService.class, push).create().startCommand(0, 1);
        // Without the password switch, the message posts no notification.
        assertEquals(0, shadowOf(nm).size()); // no lock set: nothing to remind of

        PrefsAndAds.setPasswordSwitch(app, true);
        Robolectric.buildService(MyFirebaseMessengingService.class, push).create().startCommand(0, 1);
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals(AuthByFingerPrint.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // The text is one of four reminder messages, so any of them is accepted.
        assertTrue(Arrays.asList(app.getString(R.string.notify_msg_lock_private_apps), app.getString(R.string.notify_msg_pu_in_your_data),
                app.getString(R.string.notify_msg_hide_data), app.getString(R.string.notify_msg_protect_data))
                .contains(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString()));
    }

    /** The process coming to the foreground, as ProcessLifecycleOwner reports it (ON_START). */
    @Test
    public void appOpenAdShowsOnReturnToForegroundButNotOverSplash() {
        AppOpenAd.fill = true;
        AppOpenManager manager = new AppOpenManager(app);
        manager.onStart(); // nothing held yet: one is loaded
        idle();
        AppOpenAd first = manager.appOpenAd;
        assertNotNull(first);

        // With the splash screen current, onStart does not show the ad it holds.
        Robolectric.buildActivity(SplashActivity.class).setup();
        manager.onStart();
        idle();
        assertSame(first, manager.appOpenAd); // kept for a later return

        Robolectric.buildActivity(IndexActivity.class).setup();
        manager.onStart();
        idle(); // shown and dismissed: dropped, and the next one loaded
        // A different non-null ad shows the first was shown, dropped on dismissal and replaced by
        // a new load.
        assertNotSame(first, manager.appOpenAd);
        assertNotNull(manager.appOpenAd);
    }
}
