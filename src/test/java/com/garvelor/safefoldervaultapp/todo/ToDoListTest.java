/*
 * Robolectric tests for the to-do list and its reminders. The list is reached from the home
 * screen's reminder card. The tests cover the add dialog and reminder editing with the time and
 * date pickers, together with the AlarmManager entries those choices create. They also cover
 * weekly repeat days, selection and deletion, and what a fired alarm shows and plays. The daily
 * lock notification and the boot broadcast are tested too. Every test runs on a clock fixed at a
 * Wednesday noon, with a password stored and the lock switched on. Items are written with the same
 * ORMLite DAO the screens read, so a list opened afterwards shows them. Each built activity is
 * kept for teardown. The shared database helper is released before and after every test, so no
 * test sees another's rows.
 */
package com.garvelor.safefoldervaultapp.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.safefoldervaultapp.settings.AuthByFingerPrint;
import com.garvelor.safefoldervaultapp.Device;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.ToDoList;
import com.garvelor.safefoldervaultapp.receiver.AlarmReceiver;
import com.garvelor.safefoldervaultapp.receiver.BackgroundNotificationService;
import com.garvelor.safefoldervaultapp.receiver.ScheduledNotificationReceiver;
import com.garvelor.safefoldervaultapp.toDoList.ReminderActivity;
import com.garvelor.safefoldervaultapp.toDoList.ToDoListActivity;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToDoListTest {
    /**
     * Every controller built through open(); tearDown destroys any still alive.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        closeSharedHelper();
        Device.boot();
        // Read after Device.boot() so the tests use the application as it stands once boot has
        // run.
        app = RuntimeEnvironment.getApplication();
        // The device clock reads a Wednesday noon, so some chosen weekdays are still ahead this week and some past.
        SystemClock.setCurrentTimeMillis(new GregorianCalendar(2026, Calendar.DECEMBER, 16, 12, 0).getTimeInMillis());
        // The vault lock as SetPasswordActivity stores it; the to-do list is reached behind it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_password", "1234")
                .putBoolean("pref_switch_password", true).putBoolean("pref_is_first_password_set", true).commit();
    }

    @After
    public void tearDown() throws Exception {
        // Takes each live screen through pause, stop and destroy in lifecycle order before the
        // helper is released. Any helper use those screens give back on destroy is then already
        // counted down.
        for (ActivityController<?> c : opened) if (!c.get().isDestroyed()) c.pause().stop().destroy();
        closeSharedHelper();
    }

    /** Each ToDoListAdapter takes the shared helper and never gives it back; closing it lets each test open its own database. */
    private static void closeSharedHelper() throws Exception {
        // OpenHelperManager keeps its helper in a private static field. Reading it by reflection
        // shows when every use has been given back.
        Field helper = OpenHelperManager.class.getDeclaredField("helper");
        // Each getHelper call adds one use, and dao() never releases. The loop below therefore
        // calls releaseHelper once per open use until the field is cleared.
        helper.setAccessible(true);
        while (helper.get(null) != null) OpenHelperManager.releaseHelper();
    }

    private <T extends Activity> T open(Intent intent) {
        ActivityController<? extends Activity> c;
        try {
            // The intent must name a component; an implicit intent would fail here with a
            // NullPointerException. The activity is built with the intent itself, so its extras
            // reach the screen.
            c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test directly rather than being passed up as a checked
            // exception.
            throw new AssertionError(e);
        }
        opened.add(c);
        idle();
        // Unchecked: the caller's type must match the class the intent names, or the cast fails at
        // the caller's assignment.
        @SuppressWarnings("unchecked") T a = (T) c.get();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home screen's reminder card → the to-do list. */
    private ToDoListActivity openList() {
        MainActivity main = open(new Intent(app, MainActivity.class));
        main.findViewById(R.id.layout_reminder).performClick();
        // The intent the home screen started is opened as the list screen.
        ToDoListActivity list = open(shadowOf(main).getNextStartedActivity());
        // Drops the starts recorded while the list was being set up, so later checks see only
        // those caused by the test's taps.
        shadowOf(list).clearNextStartedActivities();
        return list;
    }

    private Dao<ToDoList, Integer> dao() {
        // Each call takes a use of the shared helper; closeSharedHelper gives all of these back.
        return OpenHelperManager.getHelper(app, DatabaseHelper.class).getTodoModelDao();
    }

    private ToDoList stored(String title) throws Exception {
        ToDoList todo = new ToDoList();
        todo.setTitle(title);
        // ORMLite writes the generated id back into the object, which the tests then use to find
        // the row and its alarm request codes.
        dao().create(todo);
        return todo;
    }

    private static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.list_recycler_view);
        // No window lays this view out during a test. Measuring and laying it out at 1080×1920
        // binds the visible rows, so the holder lookup below can find them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Only rows that fit on that screen are bound; a position outside it gives a null holder
        // and fails here.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(Activity a, int position) {
        return ((TextView) row(a, position).findViewById(R.id.txt_list_name)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        // Menu changes posted to the looper are applied first, so visibility is read from the
        // current menu.
        idle();
        return ((Toolbar) a.findViewById(R.id.toolbars)).getMenu().findItem(id).isVisible();
    }

    /** Taps the toolbar menu item, which must be showing. */
    private static void menu(Activity a, int id) {
        assertTrue(shown(a, id));
        ((Toolbar) a.findViewById(R.id.toolbars)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private static void pickTime(Activity a, int hour, int minute) {
        a.findViewById(R.id.set_time).performClick();
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The new time reaches the activity only through the listener that the positive button
        // runs.
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pickDate(Activity a, Calendar day) {
        a.findViewById(R.id.set_date).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from 0, as the date picker's do, so the values pass straight
        // through.
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A user's tap (the switch saves only when pressed). */
    private static void press(View v) {
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
    }

    /** Opens the reminder of the list's first row, sets message, tomorrow 10:30, the switch on, and taps Done. */
    private ReminderActivity setReminder(ToDoListActivity list, String message) {
        row(list, 0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        // Tapping a row asks ReminderActivity for a result under request code 1.
        assertEquals(1, request.requestCode);
        ReminderActivity reminder = open(request.intent);
        ((EditText) reminder.findViewById(R.id.set_msg_reminder)).setText(message);
        // Time, date and the switch are all set before Done; the weekly test shows that repeat
        // days are refused while no time and date are set.
        pickTime(reminder, 10, 30);
        pickDate(reminder, tomorrow());
        press(reminder.findViewById(R.id.check_reminder));
        menu(reminder, R.id.done_reminder);
        return reminder;
    }

    private static Calendar tomorrow() {
        // Reads the fixed clock, so tomorrow is the Thursday after the Wednesday set in setUp.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 1);
        return day;
    }

    @Test
    public void reminderCardOpensListWithEmptyStateThenStoredTitles() throws Exception {
        ToDoListActivity list = openList();
        TextView empty = list.findViewById(R.id.todoList_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("There is no Alarm in To Do List.", empty.getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.list_recycler_view).getVisibility());
        // With no items, Select All is hidden as well.
        assertFalse(shown(list, R.id.action_select_all));

        // Stored after the first list was built, so a second list must be opened to load it.
        stored("Buy milk");
        list = openList();
        assertEquals(View.GONE, list.findViewById(R.id.todoList_empty).getVisibility());
        assertEquals("Buy milk", title(list, 0));
        assertTrue(shown(list, R.id.action_select_all));
    }

    @Test
    public void addDialogStoresTitleAndOpensReminderWhileExitAndBlankStoreNothing() throws Exception {
        ToDoListActivity list = openList();
        list.findViewById(R.id.todolist_fabs).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's exit button closes it without storing anything.
        dialog.findViewById(R.id.txt_exit).performClick();
        assertFalse(dialog.isShowing());

        list.findViewById(R.id.todolist_fabs).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // A blank title puts the error on the title field, stores no row and starts no reminder
        // screen.
        dialog.findViewById(R.id.txt_update).performClick();
        assertEquals(app.getString(R.string.err_msg_reminder_title),
                ((EditText) dialog.findViewById(R.id.edit_txt_title)).getError().toString());
        assertEquals(0, dao().countOf());
        assertNull(shadowOf(list).getNextStartedActivityForResult());
        assertTrue(dialog.isShowing()); // the error is shown on the open dialog

        ((EditText) dialog.findViewById(R.id.edit_txt_title)).setText("Pay rent");
        dialog.findViewById(R.id.txt_update).performClick();
        idle();
        assertFalse(dialog.isShowing());
        List<ToDoList> rows = dao().queryForAll();
        assertEquals(1, rows.size());
        assertEquals("Pay rent", rows.get(0).getTitle());
        assertEquals("Pay rent", title(list, 0));
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ReminderActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(rows.get(0).getId(), ((ToDoList) request.intent.getSerializableExtra("todoListId")).getId());
    }

    @Test
    public void editingReminderStoresMessageTimeDateAndSetsTheAlarm() throws Exception {
        ToDoList todo = stored("Call mom");
        ToDoListActivity list = openList();
        ReminderActivity reminder = setReminder(list, "at noon");

        // Done on a reminder with the switch on shows this toast.
        assertEquals(app.getString(R.string.alarm_set), ShadowToast.getTextOfLatestToast());
        ToDoList saved = dao().queryForId(todo.getId());
        assertEquals("at noon", saved.getRemindertext());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(saved.getTimeTodo());
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        at.setTimeInMillis(saved.getDateTodo());
        assertEquals(tomorrow().get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));

        List<ScheduledAlarm> alarms = shadowOf(reminder.alarmManager).getScheduledAlarms();
        assertEquals(1, alarms.size());
        at.setTimeInMillis(alarms.get(0).getTriggerAtMs());
        assertEquals(tomorrow().get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The alarm's request code is the item id times ten; for example, id 1 gives 10.
        assertEquals(todo.getId() * 10, shadowOf(alarms.get(0).operation).getRequestCode());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarms.get(0).operation).getSavedIntent().getComponent().getClassName());

        assertTrue(reminder.isFinishing());
        // The reminder closes and hands RESULT_OK back to the list that asked for it.
        assertEquals(Activity.RESULT_OK, shadowOf(reminder).getResultCode());

        // Reopened with the saved item and closed with Done and no edits, the reminder schedules
        // again at the stored 10:30.
        ReminderActivity again = open(new Intent(app, ReminderActivity.class).putExtra("todoListId", saved));
        menu(again, R.id.done_reminder);
        alarms = shadowOf(again.alarmManager).getScheduledAlarms();
        // Reads the last entry, the one scheduled by this Done.
        at.setTimeInMillis(alarms.get(alarms.size() - 1).getTriggerAtMs());
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
    }

    @Test
    public void weeklyRepeatStoresChosenDaysWithOneAlarmEachAndUncheckingOneRemovesIt() throws Exception {
        ToDoList todo = stored("Gym");
        ToDoListActivity list = openList();
        row(list, 0).performClick();
        ReminderActivity reminder = open(shadowOf(list).getNextStartedActivityForResult().intent);

        // Without a time and date the repeat days are refused.
        reminder.findViewById(R.id.set_week_repeat).performClick();
        // Monday is checked and the choice confirmed while the reminder still has no time or date.
        ShadowDialog.getLatestDialog().findViewById(R.id.chkMonday).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_update).performClick();
        assertEquals(app.getString(R.string.please_set_time_first),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_msz)).getText().toString());
        // The refused choice leaves the repeat field unset.
        assertNull(dao().queryForId(todo.getId()).getRepeatTodo());

        pickTime(reminder, 0, 0);
        pickDate(reminder, tomorrow());
        // Kept in step with the array below, box by box; Tuesday is left out so it can be added
        // later.
        int[] boxes = {R.id.chkMonday, R.id.chkWednesday, R.id.chkThursday, R.id.chkFriday, R.id.chkSaturday, R.id.chkSunday};
        int[] days = {Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};
        reminder.findViewById(R.id.set_week_repeat).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int box : boxes) dialog.findViewById(box).performClick();
        dialog.findViewById(R.id.txt_update).performClick();
        // Days are stored as names joined by commas, in the order they were checked. split drops
        // trailing empty pieces, so a trailing comma in the stored text would still compare equal.
        assertEquals("Monday,Wednesday,Thursday,Friday,Saturday,Sunday",
                String.join(",", dao().queryForId(todo.getId()).getRepeatTodo().split(",")));
        assertEquals("Monday,Wednesday,Thursday,Friday,Saturday,Sunday", ((TextView) reminder.findViewById(R.id.set_week_repeat)).getText().toString());
        assertWeeklyAlarms(reminder, todo, days);

        reminder.findViewById(R.id.set_week_repeat).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The dialog opens with the saved days already checked.
        assertTrue(((CheckBox) dialog.findViewById(R.id.chkWednesday)).isChecked());
        // Tapping Monday unchecks it and Tuesday checks it; the stored list keeps the remaining
        // days and adds Tuesday at the end.
        dialog.findViewById(R.id.chkMonday).performClick();
        dialog.findViewById(R.id.chkTuesday).performClick();
        dialog.findViewById(R.id.txt_update).performClick();
        assertEquals("Wednesday,Thursday,Friday,Saturday,Sunday,Tuesday",
                String.join(",", dao().queryForId(todo.getId()).getRepeatTodo().split(",")));
        // Monday's alarm must be gone and Tuesday's added, six in all again.
        assertWeeklyAlarms(reminder, todo, new int[]{Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY});
    }

    /** One weekly alarm per day, under the day's own request code, on that weekday at 00:00 within the coming week. */
    private static void assertWeeklyAlarms(ReminderActivity reminder, ToDoList todo, int[] days) {
        List<ScheduledAlarm> alarms = shadowOf(reminder.alarmManager).getScheduledAlarms();
        // The count must match exactly, so an alarm left over for an unchecked day fails here.
        assertEquals(days.length, alarms.size());
        long now = System.currentTimeMillis();
        for (int day : days) {
            ScheduledAlarm found = null;
            // Each day's alarm is found by the item id times ten plus the Calendar weekday
            // constant; for id 1 and Monday (2) that is 12. A missing day leaves found null and
            // fails on the next use.
            for (ScheduledAlarm a : alarms) if (shadowOf(a.operation).getRequestCode() == todo.getId() * 10 + day) found = a;
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(found.getTriggerAtMs());
            assertEquals(day, at.get(Calendar.DAY_OF_WEEK));
            assertEquals(0, at.get(Calendar.HOUR_OF_DAY));
            // With the clock at Wednesday noon, this Wednesday's 00:00 lies twelve hours back and
            // fails the lower bound. The Wednesday alarm must therefore be the next one, six and a
            // half days ahead.
            assertTrue(found.getTriggerAtMs() > now - 60_000 && found.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY * 7);
            // Repeats every seven days.
            assertEquals(AlarmManager.INTERVAL_DAY * 7, found.getIntervalMs());
        }
    }

    @Test
    public void selectSelectAllAndDeleteTheSelection() throws Exception {
        stored("Beta");
        // The lowercase title tells storage order apart from a sort by title. After Beta is
        // deleted, alpha still comes before Gamma.
        stored("alpha");
        stored("Gamma");
        ToDoListActivity list = openList();
        assertFalse(shown(list, R.id.action_delete));

        // A long press selects the row: its check mark shows, the add button hides and the Delete
        // item appears.
        row(list, 0).performLongClick();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.image_check).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.todolist_fabs).getVisibility());
        // Select All stays shown while only some rows are selected.
        assertTrue(shown(list, R.id.action_select_all));
        menu(list, R.id.action_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.delete_msg_reminder), ((TextView) confirm.findViewById(R.id.text_data)).getText().toString());
        confirm.findViewById(R.id.text_ok).performClick();
        idle();
        // Confirming deletes only the selected row from the database.
        assertEquals(2, dao().countOf());
        assertEquals("alpha", title(list, 0));
        assertEquals("Gamma", title(list, 1));

        menu(list, R.id.action_select_all);
        // Lays the list out again so both rows are bound after Select All.
        row(list, 1);
        // Once every row is selected, Select All hides itself.
        assertFalse(shown(list, R.id.action_select_all));
        menu(list, R.id.action_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
        idle();
        assertEquals(0, dao().countOf());
        assertEquals(View.VISIBLE, list.findViewById(R.id.todoList_empty).getVisibility());
        // With the list empty again, the add button comes back along with the empty text.
        assertEquals(View.VISIBLE, list.findViewById(R.id.todolist_fabs).getVisibility());
    }

    @Test
    public void firedAlarmToastsRingsAndNotifiesWithTapOpeningTheReminder() throws Exception {
        // The device has an alarm sound and its ring volume up.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_ALARM_ALERT_URI),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Ring volume is set above zero.
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the code creates is collected, so the one playing the alarm can be
        // checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        stored("Dentist");
        ReminderActivity reminder = setReminder(openList(), "bring card");

        // Sends the first scheduled alarm's PendingIntent, as the system would at its trigger
        // time.
        shadowOf(reminder.alarmManager).fireAlarm(shadowOf(reminder.alarmManager).getScheduledAlarms().get(0));
        idle();
        assertEquals(app.getString(R.string.alarm_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(players.get(players.size() - 1).isPlaying());
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        // The notification's title is the item's title and its text is the reminder message.
        assertEquals("Dentist", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("bring card", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The notification's tap starts ReminderActivity from the application context, so the
        // start is read from the application's shadow.
        n.contentIntent.send();
        ReminderActivity opened = open(shadowOf(app).getNextStartedActivity());
        assertEquals("bring card", ((EditText) opened.findViewById(R.id.set_msg_reminder)).getText().toString());
        // The first action clears the notification.
        n.actions[0].actionIntent.send();
        idle();
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void alarmOnADeviceWithoutAlarmSoundStillNotifies() throws Exception {
        stored("Dentist");
        // No media info is registered here, so the alarm sound cannot be prepared, yet the
        // notification must still be posted.
        ReminderActivity reminder = setReminder(openList(), "bring card");
        shadowOf(reminder.alarmManager).fireAlarm(shadowOf(reminder.alarmManager).getScheduledAlarms().get(0));
        idle();
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void dailyLockReminderNotifiesBehindALockOnlyAndTapOpensTheLock() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // An explicit broadcast to the receiver, as its scheduled trigger would send.
        app.sendBroadcast(new Intent(app, ScheduledNotificationReceiver.class));
        idle();
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        String text = shown.get(0).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
        // The message is one of four texts; the assertion accepts any of them.
        assertTrue(text, Arrays.asList(app.getString(R.string.notify_msg_lock_private_apps), app.getString(R.string.notify_msg_pu_in_your_data),
                app.getString(R.string.notify_msg_hide_data), app.getString(R.string.notify_msg_protect_data)).contains(text));
        shown.get(0).contentIntent.send();
        assertEquals(AuthByFingerPrint.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Clears the first notification so the count below reflects only the next broadcast.
        manager.cancelAll();
        // With the lock switched off, the same broadcast must post nothing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_switch_password", false).commit();
        app.sendBroadcast(new Intent(app, ScheduledNotificationReceiver.class));
        idle();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void bootHandsTheBootIntentToTheNotificationJob() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        // The boot broadcast leaves job 1000 pending, bound to BackgroundNotificationService.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(1000);
        assertEquals(BackgroundNotificationService.class.getName(), job.getService().getClassName());
    }
}
