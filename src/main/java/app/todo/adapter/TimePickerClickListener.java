/*
 * Opens a 12-hour time picker for ReminderActivity, marks that a time has been chosen, and stores
 * the picked time on the to-do and in the time label.
 */
package app.todo.adapter;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.toDoList.ReminderActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePickerClickListener implements View.OnClickListener {
    public final ReminderActivity activity;

    public TimePickerClickListener(ReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the current time. The seconds captured here are reused when the time
        // is set, since the picker has no seconds field.
        activity.hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        activity.minuteOfHour = calendar.get(Calendar.MINUTE);
        activity.secondOfMinute = calendar.get(Calendar.SECOND);

        TimePickerDialog timePicker = new TimePickerDialog(activity,
                R.style.Dialog_Theme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // repeatEnabled is set on every pick and is one of the two flags the repeat
                // dialog's update button requires.
                activity.repeatEnabled = true;
                // A fresh Calendar keeps today's date, so the stored time is today at the picked
                // hour and minute, separate from the to-do's date. For hour 14, minute 5 and saved
                // second 30, the label reads "02:05:30 PM", with the AM/PM marker following the
                // default locale.
                Calendar calendar = Calendar.getInstance();
                activity.hourOfDay = hourOfDay;
                activity.minuteOfHour = minute;
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, activity.minuteOfHour);
                calendar.set(Calendar.SECOND, activity.secondOfMinute);
                long timeInMillis = calendar.getTimeInMillis();
                Date date = new Date(timeInMillis);
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
                String cTime = sdf.format(date);
                activity.todoList.setTimeTodo(timeInMillis);
                activity.timeText.setText(cTime);
            }
        }, activity.hourOfDay, activity.minuteOfHour, false);

        timePicker.show();
    }
}
