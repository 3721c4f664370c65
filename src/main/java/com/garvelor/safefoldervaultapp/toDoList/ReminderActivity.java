/*
 * Edits the reminder for one to-do item: its message, time, one-time date and weekly repeat days,
 * and schedules alarms that broadcast to AlarmReceiver. onCreate reads the item from the intent
 * and copies its stored time and date into the hour, minute, second, year, month and dayOfMonth
 * fields. The time, date and repeat labels pass this activity to their click listeners.
 * addRepeatDay and removeRepeatDay rewrite the repeatTodo column and set or cancel a weekly alarm.
 * The done menu item saves the message, sets a one-shot alarm from those fields when the switch is
 * on, and returns RESULT_OK. The database helper is fetched lazily and released in onDestroy.
 */
package com.garvelor.safefoldervaultapp.toDoList;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.snackbar.Snackbar;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.ToDoList;
import com.garvelor.safefoldervaultapp.receiver.AlarmReceiver;

import app.ads.AdUtils;
import app.settings.ads.FaceDownDetector;
import app.todo.adapter.DatePickerClickListener;
import app.todo.adapter.RepeatDialogClickListener;
import app.todo.adapter.TimePickerClickListener;

import com.garvelor.safefoldervaultapp.utils.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class ReminderActivity extends FaceDownDetector {

    public PendingIntent mondayPendingIntent;

    public PendingIntent tuesdayPendingIntent;

    public PendingIntent wednesdayPendingIntent;

    public PendingIntent thursdayPendingIntent;

    public PendingIntent fridayPendingIntent;

    public PendingIntent saturdayPendingIntent;

    public PendingIntent sundayPendingIntent;

    /**
     * Set in onCreate and used by addRepeatDay, removeRepeatDay and the done action to schedule
     * and cancel alarms.
     */
    public AlarmManager alarmManager;

    /**
     * The item being edited, taken from the intent. It stays null if the extra is absent, and
     * saveReminderText, the repeat-day methods and the done action all need it set.
     */
    public ToDoList todoList;
    public EditText reminderText;
    public SwitchCompat reminderSwitch;
    public boolean repeatEnabled = false;

    /**
     * Date parts in Calendar terms, so month is zero-based. They stay 0 until a date is loaded or
     * chosen.
     */
    public int year;
    public int month;
    public int dayOfMonth;
    public String formattedDate;

    /**
     * Time parts for both the one-shot alarm and the weekly alarms. They stay 0 when the item has
     * no stored time.
     */
    public int hourOfDay;
    public int minuteOfHour;
    public int secondOfMinute;

    public boolean isSaving = false;
    public boolean hasChanges;

    /**
     * Attached only after a save fails for empty text. From then on it shows or clears the error
     * on every edit.
     */
    public final TextWatcher errorTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field keeps the error and focus; any text clears the error by passing null.
            if (TextUtils.isEmpty(s)) {
                reminderText.setError(getString(R.string.err_msg_reminder));
                reminderText.requestFocus();
            } else {
                reminderText.setError(null);
            }
        }
    };
    public DatabaseHelper databaseHelper;
    public AlertDialog timeDialog;
    public TextView timeText;
    public AlertDialog repeatDialog;
    public TextView dateText;
    public TextView repeatText;

    public CheckBox mondayCheckBox;
    public CheckBox tuesdayCheckBox;
    public CheckBox wednesdayCheckBox;
    public CheckBox thursdayCheckBox;
    public CheckBox fridayCheckBox;
    public CheckBox saturdayCheckBox;
    public CheckBox sundayCheckBox;
    public TextView mondayLabel;
    public TextView tuesdayLabel;
    public TextView wednesdayLabel;
    public TextView thursdayLabel;
    public TextView fridayLabel;
    public TextView saturdayLabel;
    public TextView sundayLabel;

    public CoordinatorLayout coordinatorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        if (getIntent().getSerializableExtra("todoListId") != null) {
            todoList = (ToDoList) getIntent().getSerializableExtra("todoListId");
            AdUtils.setupToolbar(this, todoList.getTitle().toUpperCase());
        }

        reminderSwitch = (SwitchCompat) findViewById(R.id.check_reminder);
        reminderText = (EditText) findViewById(R.id.set_msg_reminder);
        alarmManager = (AlarmManager) getBaseContext().getSystemService(ALARM_SERVICE);
        if (todoList != null) {
            timeText = (TextView) findViewById(R.id.set_time);
            // The stored time is epoch milliseconds, and null means none is set. In that case the
            // time fields keep their default of 0.
            if (todoList.getTimeTodo() == null) {
                timeText.setText(R.string.set_time);
            } else {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(todoList.getTimeTodo());
                hourOfDay = c.get(Calendar.HOUR_OF_DAY);
                minuteOfHour = c.get(Calendar.MINUTE);
                secondOfMinute = c.get(Calendar.SECOND);
                Date currentTime = new Date(todoList.getTimeTodo());
                // A 12-hour clock with seconds and an AM/PM marker, so 14:05:09 shows as 02:05:09
                // PM.
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
                String dateString = sdf.format(currentTime);
                timeText.setText("" + dateString);
            }

            timeText.setOnClickListener(new TimePickerClickListener(this));

            dateText = (TextView) findViewById(R.id.set_date);
            repeatText = (TextView) findViewById(R.id.set_week_repeat);
            // Only a positive value counts as a date. The repeat-day methods store -1 to clear it.
            if (todoList.getDateTodo() != null && todoList.getDateTodo() > 0) {
                Calendar c = Calendar.getInstance();
                Date currentTime = new Date(todoList.getDateTodo());
                c.setTime(currentTime);
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                formattedDate = sdf.format(currentTime);
                dateText.setText(formattedDate);

                // A one-time date takes precedence over repeats. Only the in-memory item is
                // changed here, so the label below shows the no string while the database keeps
                // its repeat list.
                todoList.setRepeatTodo(getString(R.string.no));
            } else {
                dateText.setText(R.string.set_date);
            }
            dateText.setOnClickListener(new DatePickerClickListener(this));
            Log.d("ReminderActivity", "setRepeatDays:====>>> " + formattedDate);
            dateText = (TextView) findViewById(R.id.set_date);
            repeatText = (TextView) findViewById(R.id.set_week_repeat);
            if (todoList.getRepeatTodo() == null) {
                repeatText.setText(R.string.no);
            } else {
                // The stored list keeps its trailing comma and may start with the "No" placeholder;
                // the label shows it as addRepeatDay does.
                repeatText.setText(todoList.getRepeatTodo().replaceFirst(",$", "").replaceFirst("^No,", ""));
            }
            repeatText.setOnClickListener(new RepeatDialogClickListener(this));
            // Places the cursor after the loaded text.
            reminderText.setText(todoList.getRemindertext());
            reminderText.setSelection(reminderText.getText().length());


        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // This key is in the default preferences and is not tied to any item, so every to-do
        // shares one switch state.
        boolean check = sharedPreferences.getBoolean("pref_reminder_true", false);
        reminderSwitch.setChecked(check);
        reminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // isPressed is true only for a user tap, so programmatic changes are not stored.
                // The listener is also registered after the initial setChecked, so that call does
                // not fire it.
                if (buttonView.isPressed()) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ReminderActivity.this);
                    sharedPreferences.edit().putBoolean("pref_reminder_true", isChecked).commit();
                }
            }
        });


        coordinatorLayout = findViewById(R.id.coordinatorLayout);
    }

    /**
     * Copies the typed message into the model and writes the whole row by id. Both SQLException
     * types are only logged, so this returns true even when the update fails.
     */
    public final boolean saveReminderText() {
        String reminderText = this.reminderText.getText().toString();
        todoList.setRemindertext(reminderText);
        Dao<ToDoList, Integer> todoListDao = getDatabaseHelper().getTodoModelDao();
        try {
            todoListDao.update(todoList);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Obtained once and reused. ORMLite counts each getHelper, so onDestroy releases it exactly
     * once.
     */
    public final DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.reminder_menu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Adds dayName to the comma-separated repeat list, saves it and sets a weekly alarm. For
     * example, stored "Mon,Tue," plus Wed gives the row value "Mon,Tue,Wed," and the label
     * "Mon,Tue,Wed". Stored "No," plus Mon gives the label "Mon". isCheckedAR must not be null,
     * since it is unboxed.
     */
    public static void addRepeatDay(ReminderActivity reminderActivity, int day, String dayName,
                                    Boolean isCheckedAR, ToDoList todoList, PendingIntent pendingIntent) {
        ArrayList<String> arrayList = new ArrayList<String>();
        // Null or empty input gives an empty list. split drops trailing empty strings, so the
        // stored trailing comma adds no blank entry.
        if (!TextUtils.isEmpty(todoList.getRepeatTodo())) {
            arrayList = new ArrayList<String>(Arrays.asList(todoList.getRepeatTodo().split(",")));
        }

        // The contains check keeps a day from being listed twice.
        if (isCheckedAR && !arrayList.contains(dayName)) {
            arrayList.add(dayName);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String d : arrayList) {
            stringBuilder.append(d.trim()).append(",");
        }
        String repeatData = null;
        // An empty list leaves the builder empty, so repeatData stays null and the label falls
        // back to the no string.
        if (stringBuilder.toString().endsWith(",")) {
            repeatData = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        }
        if (repeatData != null && repeatData.startsWith("No,")) {
            repeatData = repeatData.substring(3);
        }

        if (repeatData != null) {
            reminderActivity.repeatText.setText(repeatData);
        } else {
            reminderActivity.repeatText.setText(R.string.no);
        }

        try {
            UpdateBuilder<ToDoList, Integer> updateBuilder = reminderActivity.getDatabaseHelper().getTodoModelDao().updateBuilder();
            updateBuilder.where().eq("id", todoList.getId());
            // The row keeps the trailing comma and any "No" entry. Only the label and in-memory
            // value are trimmed.
            updateBuilder.updateColumnValue("repeatTodo", stringBuilder.toString());
            updateBuilder.update();
            // update model class
            todoList.setRepeatTodo(stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Choosing a repeat day clears the one-time date in memory. When the passed item is the
        // activity's own, this line leaves the trimmed repeatData in place of the untrimmed value
        // set just above.
        reminderActivity.todoList.setDateTodo(-1L);
        reminderActivity.todoList.setRepeatTodo(repeatData);
        if (reminderActivity.todoList.getRepeatTodo() == null) {
            reminderActivity.repeatText.setText(R.string.no);
        }

        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK expects a Calendar weekday constant and moves the date within the current
        // week. If that moment is already past, the first alarm is a week later.
        calendar.set(Calendar.DAY_OF_WEEK, day);
        calendar.set(Calendar.HOUR_OF_DAY, reminderActivity.hourOfDay);
        calendar.set(Calendar.MINUTE, reminderActivity.minuteOfHour);
        calendar.set(Calendar.SECOND, reminderActivity.secondOfMinute);
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: on a Wednesday at 10:00, choosing Monday at 09:00 first lands on this week's
        // Monday, which is past, so the alarm starts the next Monday.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 7);
        }
        // Repeats every seven days of wall time. Since API 19 setRepeating is inexact, so delivery
        // can drift.
        reminderActivity.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);

    }

    /**
     * Mirror of addRepeatDay for unchecking a day. It removes dayName, saves the list, updates the
     * label and cancels that day's alarm. Unlike addRepeatDay it does not strip a leading "No,"
     * from the label.
     */
    public final void removeRepeatDay(int day, String dayName,
                                      Boolean isChecked, ToDoList todoList) {
        ArrayList<String> arrayList = new ArrayList<String>();
        if (!TextUtils.isEmpty(todoList.getRepeatTodo())) {
            arrayList = new ArrayList<String>(Arrays.asList(todoList.getRepeatTodo().split(",")));
        }

        // remove(Object) drops only the first match. addRepeatDay never adds a duplicate, so one
        // entry per day is expected.
        if (!isChecked && arrayList.contains(dayName)) {
            arrayList.remove(dayName);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String d : arrayList) {
            stringBuilder.append(d.trim()).append(",");
        }
        String stringData = null;
        if (stringBuilder.toString().endsWith(",")) {
            stringData = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        }
        if (stringData != null) {
            repeatText.setText(stringData);
        } else {
            repeatText.setText(R.string.no);
        }

        try {
            UpdateBuilder<ToDoList, Integer> updateBuilder = getDatabaseHelper().getTodoModelDao().updateBuilder();
            updateBuilder.where().eq("id", todoList.getId());
            updateBuilder.updateColumnValue("repeatTodo", stringBuilder.toString());
            updateBuilder.update();
            // update model class
            todoList.setRepeatTodo(stringBuilder.toString());


        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in addRepeatDay, the one-time date is cleared and the trimmed list replaces the
        // stored form in memory.
        this.todoList.setDateTodo(-1L);
        this.todoList.setRepeatTodo(stringData);
        if (this.todoList.getRepeatTodo() == null) {
            repeatText.setText(R.string.no);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, day);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minuteOfHour);
        calendar.set(Calendar.SECOND, secondOfMinute);
        calendar.set(Calendar.MILLISECOND, 0);
        // The day's weekly alarm (request code id * 10 + weekday, as addRepeatDay's) is cancelled.
        alarmManager.cancel(PendingIntent.getBroadcast(this, todoList.getId() * 10 + day, new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released only if it was obtained, which keeps OpenHelperManager's count balanced.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public void onPause() {
        // Dialogs are dismissed before the activity leaves the foreground, so they are not left on
        // a window that is being hidden or destroyed.
        if (timeDialog != null) {
            timeDialog.dismiss();
        }

        if (repeatDialog != null) {
            repeatDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.done_reminder) {
            boolean isValid = true;
            // Empty text blocks the whole save, including alarms and the result.
            if (AppUtils.isTextEmpty(reminderText)) {
                reminderText.setError(getString(R.string.err_msg_reminder));
                reminderText.requestFocus();
                // Removing before adding keeps a single watcher registered, however many times
                // saving fails.
                reminderText.removeTextChangedListener(errorTextWatcher);
                reminderText.addTextChangedListener(errorTextWatcher);
                isValid = false;

            }
            if (isValid) {
                saveReminderText();
                //switch on then set data
                if (reminderSwitch.isChecked()) {
                    // Builds today's date at the chosen time, then replaces the date. The
                    // milliseconds keep their current value. With no date chosen, year, month and
                    // day are 0, which gives a time far in the past, so no alarm is set.
                    Calendar cur_cal = Calendar.getInstance();
                    cur_cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    cur_cal.set(Calendar.MINUTE, minuteOfHour);
                    cur_cal.set(Calendar.SECOND, secondOfMinute);
                    cur_cal.set(year, month, dayOfMonth);
                    long time = cur_cal.getTimeInMillis();
                    if (time > System.currentTimeMillis()) {
                        saveReminderText();
                        Toast.makeText(this, R.string.alarm_set, Toast.LENGTH_LONG).show();

                        Intent intent = new Intent(this, AlarmReceiver.class);
                        // The item is serialized to bytes for AlarmReceiver. If writing fails the
                        // extra is missing, but the alarm is still set.
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        ObjectOutputStream out = null;
                        try {
                            out = new ObjectOutputStream(baos);
                            out.writeObject(todoList);
                            out.flush();
                            byte[] todoListId = baos.toByteArray();
                            intent.putExtra("todoListId", todoListId);


                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                baos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // The request code is the to-do id * 10 (its weekly alarms use id * 10 +
                        // weekday) and FLAG_UPDATE_CURRENT is used. Saving the same to-do again
                        // therefore refreshes the extras, and set replaces its earlier alarm
                        // rather than adding a second one.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, todoList.getId() * 10, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
                    }

                }

                // While repeatEnabled is false, this holds whatever is stored, so the prompt
                // always shows. When it is true, the prompt shows only if both the date and the
                // repeat list are null.
                if ((!repeatEnabled || todoList.getDateTodo() == null)
                        && (!repeatEnabled || todoList.getRepeatTodo() == null)) {
                    Snackbar.make(coordinatorLayout, "Set reminder date or time or day", Snackbar.LENGTH_LONG).show();

                }

                // The activity returns a result and closes only when a date or repeat value
                // exists. Otherwise it stays open after saving the text.
                if ((todoList.getDateTodo() != null || todoList.getRepeatTodo() != null) &&
                        (reminderText.getText() != null || todoList.getRemindertext() != null)) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    // The caller reads reminder_action from the OK result to learn that a reminder
                    // was saved.
                    intent.putExtra("reminder_action", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
