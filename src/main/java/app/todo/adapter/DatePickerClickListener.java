/*
 * Opens a date picker for ReminderActivity and writes the chosen day back into the activity's
 * fields, the to-do's stored date and the date label.
 */
package app.todo.adapter;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.toDoList.ReminderActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerClickListener implements View.OnClickListener {
    public final ReminderActivity activity;

    public DatePickerClickListener(ReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // isSaving is set as soon as the picker opens, before any date is chosen, and the repeat
        // dialog's update button checks this flag.
        activity.isSaving = true;
        Calendar calendar = Calendar.getInstance();
        activity.year = calendar.get(Calendar.YEAR);
        activity.month = calendar.get(Calendar.MONTH);
        activity.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                R.style.Dialog_Theme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // A fresh Calendar keeps the current time of day, so timeInMillis is the picked
                // date at the moment of picking, not midnight. The month is zero-based, so month 0
                // formats as 01 under dd/MM/yyyy.
                Calendar calendar = Calendar.getInstance();
                activity.year = year;
                activity.month = month;
                activity.dayOfMonth = dayOfMonth;
                calendar.set(year, month, dayOfMonth);
                long timeInMillis = calendar.getTimeInMillis();
                Date date = new Date(timeInMillis);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                activity.formattedDate = sdf.format(date);
                activity.todoList.setDateTodo(timeInMillis);
                // The old label reference decides whether the repeat label is enabled and reset to
                // "no". The date label is then looked up again by id before the new text is shown.
                if (activity.dateText.isClickable()) {
                    activity.repeatText.setEnabled(true);
                    activity.repeatText.setText(R.string.no);
                }
                activity.dateText = activity.findViewById(R.id.set_date);
                activity.dateText.setText(activity.formattedDate);
            }
        }, activity.year, activity.month, activity.dayOfMonth);

        datePickerDialog.show();
    }
}
