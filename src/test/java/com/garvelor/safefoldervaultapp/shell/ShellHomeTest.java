/*
 * Drives the unlocked home screen under Robolectric: each test stores preferences, passes the
 * password lock through home(), then clicks cards, presses back, sends broadcasts or starts
 * services and checks the intents, dialogs, toasts, preferences and database files that result.
 * home() records each controller in opened so tearDown can destroy it, and drains the intents the
 * start itself queued, so a test reads only what its own actions start. Ad availability comes from
 * static fill flags that tearDown resets, and the vault database is compared byte for byte with
 * its copy on external storage.
 */
package com.garvelor.safefoldervaultapp.shell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.garvelor.safefoldervaultapp.Device;
import com.garvelor.safefoldervaultapp.FAQActivity;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.PrivacyPolicyActivity;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.appLock.ApplicationListActivity;
import com.garvelor.safefoldervaultapp.appLock.ApplicationLockActivity;
import com.garvelor.safefoldervaultapp.appLock.DefaultAppLockActivity;
import com.garvelor.safefoldervaultapp.browser.BrowserActivity;
import com.garvelor.safefoldervaultapp.contact.ContactListActivity;
import com.garvelor.safefoldervaultapp.contact.TrashContactListActivity;
import com.garvelor.safefoldervaultapp.intruder.IntruderActivity;
import com.garvelor.safefoldervaultapp.intruder.TrashIntruderActivity;
import com.garvelor.safefoldervaultapp.music.MusicActivity2;
import com.garvelor.safefoldervaultapp.music.TrashMusicActivity;
import com.garvelor.safefoldervaultapp.photoMovieVault.PhotoVideoActivity;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;
import com.garvelor.safefoldervaultapp.secureNotes.SecureNotesActivity;
import com.garvelor.safefoldervaultapp.secureNotes.TrashSecureNotesActivity;
import com.garvelor.safefoldervaultapp.settings.AuthByFingerPrint;
import com.garvelor.safefoldervaultapp.settings.FaceDownLockActivity;
import com.garvelor.safefoldervaultapp.settings.MagicActivity;
import com.garvelor.safefoldervaultapp.settings.SettingNextActivity;
import com.garvelor.safefoldervaultapp.settings.SetupSecurityQuestionActivity;
import com.garvelor.safefoldervaultapp.settings.UninstallProtectionActivity;
import com.garvelor.safefoldervaultapp.socialMedia.SocialMediaActivity;
import com.garvelor.safefoldervaultapp.toDoList.ToDoListActivity;
import com.garvelor.safefoldervaultapp.trash.TrashActivity;
import com.garvelor.safefoldervaultapp.wallet.WalletCategoryActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdUtils;
import app.ads.PrefsAndAds;

/** The home screen behind the lock: its cards, prompts and dialogs, exit, backup/restore, FAQ, policy, trash hub. */
@RunWith(RobolectricTestRunner.class)
public class ShellHomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();
    /**
     * The restore test reads this copy into the app's database, and the leaving-home test expects
     * the database written back here.
     */
    private final File backup = new File(Environment.getExternalStorageDirectory(), ".SecureFolder_Green/greensecurefolder.db");

    @Before
    public void setUp() {
        Device.boot();
        // AsyncTasks then run on the calling thread, so work a screen starts finishes before the
        // next statement and can be asserted at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> c : opened) c.pause().stop().destroy(); // releases the ORM helper
        // These static fields outlive a single test, so they go back to no ad and no cached
        // interstitial; tests that want an ad set fill to true before opening a screen.
        RewardedAd.fill = false;
        InterstitialAd.fill = false;
        AdUtils.interstitialAd = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets a password as SetPasswordActivity does, unlocks, and opens the home screen the lock opens. */
    private MainActivity home() {
        // The stored password must match the text typed at the lock below for the check to pass.
        prefs.edit().putString("pref_password", "1234").putBoolean("pref_is_first_password_set", true).commit();
        PrefsAndAds.setPasswordSwitch(app, true);
        AuthByFingerPrint lock = Robolectric.buildActivity(AuthByFingerPrint.class).setup().get();
        lock.passwordInput.setText("1234");
        lock.checkButton.performClick();
        // The home screen is built from the very intent the lock started, so it gets whatever
        // extras the lock put on it.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                shadowOf(lock).getNextStartedActivity()).setup();
        // Recorded so tearDown destroys it; a test that destroys it itself removes it from this
        // list first.
        opened.add(c);
        // Runs what the start posted, such as ad loads and dialogs, before the queues are drained.
        idle();
        // Both queues are emptied until they return null, so later reads see only what the test's
        // own clicks start.
        ShadowActivity s = shadowOf(c.get());
        while (s.getNextStartedActivity() != null) ;
        while (s.getNextStartedActivityForResult() != null) ;
        return c.get();
    }

    /** A returning user: the first-run dialogs were answered. */
    private void dialogsAnswered() {
        // Marks the disclosure and info dialogs as seen, so home() opens no first-run dialog chain
        // over the cards.
        prefs.edit().putBoolean("pref_key_disclosure", true).putBoolean("pref_show_info", true).commit();
    }

    private static Intent click(Activity a, int id) {
        // Returns null when the click starts no activity; a test that expected one then fails in
        // target().
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String target(Intent i) {
        return i.getComponent().getClassName();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, int id) throws Exception {
        Intent i = click(from, id);
        // The class is loaded from the component name and built with the same intent so its extras
        // reach it; T must be that class, or the caller's assignment throws ClassCastException.
        T a = Robolectric.buildActivity((Class<T>) Class.forName(target(i)), i).setup().get();
        idle();
        return a;
    }

    private static String header(Dialog d) {
        // Each dialog of the chain shows its title in the view with id app; a dialog without one
        // makes this throw.
        return ((TextView) d.findViewById(R.id.app)).getText().toString();
    }

    @Test
    public void everyCardOpensItsScreen() {
        // With fill set the rewarded ad loads, so the watch button can play it to the end.
        RewardedAd.fill = true;
        MainActivity m = home();
        // the social card sits behind a rewarded video: watched to the end, the screen opens
        m.socialCard.performClick();
        m.premiumDialog.findViewById(R.id.watchVideo).performClick();
        idle();
        ShadowActivity.IntentForResult social = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(SocialMediaActivity.class.getName(), target(social.intent));
        // The social screen is started for a result with request code 202, and the premium dialog
        // is dismissed on the way.
        assertEquals(202, social.requestCode);
        assertFalse(m.premiumDialog.isShowing());
        // Discards one plain started activity, if any, so the first click in the loop reads its
        // own intent.
        shadowOf(m).getNextStartedActivity();

        // Each row pairs a card's view id with the screen it must start; the id is unboxed from
        // Integer when clicked.
        Object[][] cards = {{R.id.layout_contacts, ContactListActivity.class},
                {R.id.layout_privacy_policy, PrivacyPolicyActivity.class}, {R.id.layout_secure_notes, SecureNotesActivity.class},
                {R.id.layout_break_in_alert, IntruderActivity.class}, {R.id.layout_browser, BrowserActivity.class},
                {R.id.layout_wallet, WalletCategoryActivity.class}, {R.id.layout_audio, MusicActivity2.class},
                {R.id.layout_setting, SettingNextActivity.class}, {R.id.layout_magic, MagicActivity.class},
                {R.id.layout_uninstall, UninstallProtectionActivity.class}, {R.id.layout_face_down, FaceDownLockActivity.class},
                {R.id.layout_trash, TrashActivity.class}, {R.id.layout_help, FAQActivity.class},
                {R.id.layout_reminder, ToDoListActivity.class}};
        for (Object[] card : cards) {
            assertEquals(((Class<?>) card[1]).getName(), target(click(m, (Integer) card[0])));
        }
        Intent photos = click(m, R.id.layout_photos);
        Intent videos = click(m, R.id.layout_videos);
        assertEquals(PhotoVideoActivity.class.getName(), target(photos));
        // The default here is true, so the check passes only if the photos card sets the flag to
        // false explicitly; the videos check uses false for the same reason.
        assertFalse(photos.getBooleanExtra("isMovieTypeMedia", true));
        assertTrue(videos.getBooleanExtra("isMovieTypeMedia", false));
        Intent recovery = click(m, R.id.layout_recovery);
        assertEquals(SetupSecurityQuestionActivity.class.getName(), target(recovery));
        // Default false, so the recovery screen must be told explicitly that it came from
        // settings.
        assertTrue(recovery.getBooleanExtra("from_settings", false));
        Intent appLock = click(m, R.id.layout_applock); // no app-lock PIN yet: create one
        assertEquals(ApplicationLockActivity.class.getName(), target(appLock));
        assertEquals("ACTION_CREATE", appLock.getStringExtra("ACTION"));

        assertEquals("market://details?id=" + app.getPackageName(), click(m, R.id.layout_rate_us).getDataString());
        assertEquals(Intent.ACTION_SEND, click(m, R.id.layout_share).getAction());
        // Feedback wraps the mail intent in EXTRA_INTENT, so the mail type is read from the inner
        // intent.
        Intent mail = click(m, R.id.layout_feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertTrue(click(m, R.id.layout_more_apps).getDataString().contains("/store/apps/developer?id="));
    }

    @Test
    public void socialMediaStaysLockedWithoutVideo() {
        // fill stays false here, so the rewarded ad never loads.
        MainActivity m = home();
        m.socialCard.performClick();
        m.premiumDialog.findViewById(R.id.watchVideo).performClick();
        idle();
        assertEquals("Video ads are not available.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void appLockCardNeedsOverlayAndUsageAccess() {
        dialogsAnswered();
        // With an app-lock PIN already stored, the card no longer starts PIN creation.
        PrefsAndAds p = new PrefsAndAds(app); // an app-lock PIN, as ApplicationLockActivity stores it
        p.putValue(R.string.pref_key_password, "1111");
        p.getEditor().putString(app.getString(R.string.pref_key_lock_type), app.getString(R.string.pref_val_lock_type_password));
        p.applyEdits();
        MainActivity m = home();
        // No overlay permission yet, so the default app-lock screen opens.
        assertEquals(DefaultAppLockActivity.class.getName(), target(click(m, R.id.layout_applock)));
        ShadowSettings.setCanDrawOverlays(true);
        // Overlay permission alone is not enough; without usage data the same screen opens.
        assertEquals(DefaultAppLockActivity.class.getName(), target(click(m, R.id.layout_applock)));
        long now = System.currentTimeMillis();
        // One daily entry for another package, last used a second ago within a one-minute span,
        // gives the usage data the card checks for; only then does it open the app list.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder().setPackageName("com.example.mail")
                        .setFirstTimeStamp(now - 60_000).setLastTimeStamp(now - 1000).setLastTimeUsed(now - 1000).build());
        assertEquals(ApplicationListActivity.class.getName(), target(click(m, R.id.layout_applock)));
    }

    @Test
    public void fifthStartAsksForRatingAndSecondForPlayReview() {
        SharedPreferences counters = app.getSharedPreferences(app.getString(R.string.preference), Context.MODE_PRIVATE);
        // A start counter of 5 and a rateapp value of 2 are what make this start show the rate
        // dialog and request a Play review.
        counters.edit().putInt(app.getString(R.string.counter_app), 5).putInt(app.getString(R.string.rateapp), 2).commit();
        MainActivity m = home();
        assertNotNull(m.reviewInfo);
        Dialog rate = null;
        // Scans every shown dialog for the one holding rate_us_dialog; if none shows, rate stays
        // null and the click below throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.rate_us_dialog) != null) rate = d;
        rate.findViewById(R.id.alert_btn_ok).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(m).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());
        // Accepting resets the start counter to 0.
        assertEquals(0, counters.getInt(app.getString(R.string.counter_app), -1));

        MainActivity again = home();
        assertNull(again.reviewInfo);
        // The next start counts once from that 0, giving 1, and requests no review.
        assertEquals(1, counters.getInt(app.getString(R.string.counter_app), -1));
        assertEquals(1, counters.getInt(app.getString(R.string.rateapp), -1));
    }

    @Test
    public void tutorialOverlayShowsOnceAndTapDismissesIt() {
        MainActivity m = home();
        ArrayList<View> found = new ArrayList<>();
        // The tutorial overlay is found by its text; the text view's grandparent is the part that
        // takes the tap.
        m.getWindow().getDecorView().findViewsWithText(found, app.getString(R.string.show_tutorial), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        ((View) found.get(0).getParent().getParent()).performClick();
        found.clear();
        m.getWindow().getDecorView().findViewsWithText(found, app.getString(R.string.show_tutorial), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(0, found.size());
        MainActivity again = home();
        // found is still empty after the last assert, so this count covers only the new screen;
        // zero shows the overlay appears once.
        again.getWindow().getDecorView().findViewsWithText(found, app.getString(R.string.show_tutorial), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(0, found.size());
    }

    @Test
    public void firstRunDisclosureThenRestoreOfBackupThenFaqInfo() throws Exception {
        backup.getParentFile().mkdirs(); // a backup an earlier install left
        // One table and one row give a small file that can be compared byte for byte after the
        // restore.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(backup, null);
        old.execSQL("CREATE TABLE t (x TEXT)");
        old.execSQL("INSERT INTO t VALUES ('kept')");
        old.close();
        MainActivity m = home();
        // The chain opens with the device administrator disclosure; its update button moves on to
        // the next dialog.
        assertEquals(app.getString(R.string.device_administrator_permission_title), header(m.currentDialog));
        m.currentDialog.findViewById(R.id.txt_update).performClick();
        assertEquals(app.getString(R.string.restore_backup_title), header(m.currentDialog));
        // Exit is hidden on the restore dialog, so restoring is the only way on.
        assertEquals(View.GONE, m.currentDialog.findViewById(R.id.txt_exit).getVisibility());
        m.currentDialog.findViewById(R.id.txt_update).performClick();
        idle();
        // The restore copies the backup file unchanged into the app's database path.
        assertArrayEquals(Files.readAllBytes(backup.toPath()), Files.readAllBytes(app.getDatabasePath("greensecurefolder.db").toPath()));
        assertTrue(prefs.getBoolean("pref_is_restored", false));
        // After the restore the chain ends with the FAQ dialog, and closing it records
        // pref_show_info.
        assertEquals(app.getString(R.string.faq), header(m.currentDialog));
        m.currentDialog.findViewById(R.id.txt_update).performClick();
        assertFalse(m.currentDialog.isShowing());
        assertTrue(prefs.getBoolean("pref_show_info", false));
        assertNull(home().currentDialog); // answered once, not asked again
    }

    @Test
    public void leavingHomeBacksTheDatabaseUp() throws Exception {
        dialogsAnswered();
        backup.getParentFile().mkdirs(); // made by the vault screens
        MainActivity m = home();
        // Removed from opened so tearDown does not destroy it twice; destroying the home screen is
        // what starts the backup service.
        opened.remove(0).pause().stop().destroy();
        Intent start = shadowOf(app).getNextStartedService();
        // Other services may also have started; the loop skips them until the backup service's
        // intent, and throws if that never started.
        while (!SafeFolderBackupService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(SafeFolderBackupService.class, start).create().startCommand(0, 1);
        // Every looper is idled, not just the main one, so work posted to any of them runs before
        // the files are compared.
        for (Looper l : ShadowLooper.getAllLoopers()) shadowOf(l).idle();
        assertArrayEquals(Files.readAllBytes(app.getDatabasePath("greensecurefolder.db").toPath()),
                Files.readAllBytes(backup.toPath()));
    }

    @Test
    public void backTwiceReturnsToLockScreenAfterAnyInterstitial() {
        MainActivity m = home();
        m.onBackPressed();
        assertEquals("Press again to Exit", ShadowToast.getTextOfLatestToast());
        // The first press only warns; nothing starts.
        assertNull(shadowOf(m).getNextStartedActivity());
        m.onBackPressed();
        assertEquals(AuthByFingerPrint.class.getName(), target(shadowOf(m).getNextStartedActivity()));
        assertTrue(m.isFinishing());

        InterstitialAd.fill = true; // with an ad loaded, it shows first; its dismissal re-locks
        m = home();
        assertNotNull(m.admobInterstitialAd);
        m.onBackPressed();
        m.onBackPressed();
        // With an ad loaded, the second press shows it instead of leaving, so home is not
        // finishing yet.
        assertFalse(m.isFinishing());
        idle();
        // Only after the ad is dismissed does the lock screen open and home finish.
        assertEquals(AuthByFingerPrint.class.getName(), target(shadowOf(m).getNextStartedActivity()));
        assertTrue(m.isFinishing());
    }

    @Test
    public void homeKeyClearsPendingInterstitialFlag() {
        MainActivity m = home();
        // Set after the start, so only the broadcast below can clear it.
        prefs.edit().putBoolean("pref_is_interstitial_ads_show", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        // The read defaults to true, so false means the flag was cleared, not missing.
        assertFalse(prefs.getBoolean("pref_is_interstitial_ads_show", true));
        assertFalse(m.isFinishing());
    }

    @Test
    public void faqListsAnswersAndBackShowsTheLoadedInterstitial() throws Exception {
        InterstitialAd.fill = true;
        FAQActivity f = open(home(), R.id.layout_help);
        // 17 answers at indexes 0 to 16; the last one is the trash entry.
        assertEquals(17, f.listView.getAdapter().getCount());
        View last = f.listView.getAdapter().getView(16, null, f.listView);
        assertEquals(app.getString(R.string.txt_trash), ((TextView) last.findViewById(R.id.heading)).getText().toString());
        assertEquals(app.getString(R.string.txt_trash_recover), ((TextView) last.findViewById(R.id.unlock_txt)).getText().toString());
        f.onBackPressed();
        assertTrue(f.isFinishing());
        idle(); // AdUtils kept the ad it loaded: shown, and its dismissal opens the home screen
        assertEquals(MainActivity.class.getName(), target(shadowOf(f).getNextStartedActivity()));
    }

    @Test
    public void privacyPolicyShowsTheTextAndBackCloses() throws Exception {
        PrivacyPolicyActivity p = open(home(), R.id.layout_privacy_policy);
        assertEquals(app.getString(R.string.info_privacy_policy), p.policyTextView.getText().toString());
        p.onBackPressed();
        idle();
        assertTrue(p.isFinishing());
        // Back finishes this screen without starting another one.
        assertNull(shadowOf(p).getNextStartedActivity());
    }

    @Test
    public void trashHubOpensEachTrash() throws Exception {
        TrashActivity t = open(home(), R.id.layout_trash);
        Intent photos = click(t, R.id.layout_photos);
        Intent videos = click(t, R.id.layout_videos);
        assertEquals(PhotoVideoActivity.class.getName(), target(photos));
        // The defaults make each check need both extras set explicitly: datatrash true for both,
        // isMovieTypeMedia false for photos and true for videos.
        assertTrue(photos.getBooleanExtra("datatrash", false) && !photos.getBooleanExtra("isMovieTypeMedia", true));
        assertTrue(videos.getBooleanExtra("datatrash", false) && videos.getBooleanExtra("isMovieTypeMedia", false));
        assertEquals(TrashMusicActivity.class.getName(), target(click(t, R.id.layout_audio)));
        assertEquals(TrashContactListActivity.class.getName(), target(click(t, R.id.layout_contacts)));
        assertEquals(TrashSecureNotesActivity.class.getName(), target(click(t, R.id.layout_secure_notes)));
        assertEquals(TrashIntruderActivity.class.getName(), target(click(t, R.id.rel_intruder)));
    }
}
