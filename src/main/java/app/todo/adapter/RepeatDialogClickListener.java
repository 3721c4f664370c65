/*
 * Shows the weekday repeat dialog for ReminderActivity and, on update, turns the ticked days into
 * per-day alarm broadcasts. Opening the dialog binds its checkboxes and labels onto activity
 * fields, ticks the days named in the to-do's repeatTodo string, and attaches the listeners.
 * Update requires repeatEnabled, which the time picker sets, and isSaving, which is set when the
 * date picker opens. With both set, it serializes the to-do into one shared alarm intent and hands
 * each day to addRepeatDay or removeRepeatDay; otherwise it shows a message asking for the time
 * first.
 */
package app.todo.adapter;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.receiver.AlarmReceiver;
import com.garvelor.safefoldervaultapp.toDoList.ReminderActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Calendar;

import soup.neumorphism.NeumorphCardView;

public class RepeatDialogClickListener implements View.OnClickListener {
    public final ReminderActivity activity;

    public RepeatDialogClickListener(ReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The layout is inflated with no parent because the AlertDialog supplies its own container
        // once setView is called.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.repeat_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialogTheme);
        builder.setView(dialogView);

        // Checkbox fields are bound one day later than their view ids: mondayCheckBox holds
        // chkSunday, tuesdayCheckBox holds chkMonday, and so on until sundayCheckBox holds
        // chkSaturday. Labels are bound to their own day. Every check below follows this mapping.
        activity.mondayCheckBox = (CheckBox) dialogView.findViewById(R.id.chkSunday);
        activity.sundayLabel = (TextView) dialogView.findViewById(R.id.txt_sun);
        activity.mondayLabel = (TextView) dialogView.findViewById(R.id.txt_mon);
        activity.tuesdayLabel = (TextView) dialogView.findViewById(R.id.txt_tue);
        activity.wednesdayLabel = (TextView) dialogView.findViewById(R.id.txt_wed);
        activity.thursdayLabel = (TextView) dialogView.findViewById(R.id.txt_thur);
        activity.fridayLabel = (TextView) dialogView.findViewById(R.id.txt_fri);
        activity.saturdayLabel = (TextView) dialogView.findViewById(R.id.txt_sat);

        activity.tuesdayCheckBox = (CheckBox) dialogView.findViewById(R.id.chkMonday);
        activity.wednesdayCheckBox = (CheckBox) dialogView.findViewById(R.id.chkTuesday);
        activity.thursdayCheckBox = (CheckBox) dialogView.findViewById(R.id.chkWednesday);
        activity.fridayCheckBox = (CheckBox) dialogView.findViewById(R.id.chkThursday);
        activity.saturdayCheckBox = (CheckBox) dialogView.findViewById(R.id.chkFriday);
        activity.sundayCheckBox = (CheckBox) dialogView.findViewById(R.id.chkSaturday);

        // Both buttons are cast to NeumorphCardView and held as FrameLayout, so these ids must be
        // those card views or the cast throws.
        FrameLayout updateButton = (NeumorphCardView) dialogView.findViewById(R.id.txt_update);
        FrameLayout exitButton = (NeumorphCardView) dialogView.findViewById(R.id.txt_exit);

        // Pre-check the days already stored on the todo
        if (activity.todoList.getRepeatTodo() != null) {
            // repeatTodo is split on bare commas and each part is compared exactly and
            // case-sensitively, with no trimming. For "Sunday,Friday", mondayCheckBox (chkSunday)
            // and saturdayCheckBox (chkFriday) are ticked. A part such as " Friday" with a leading
            // space matches nothing, and a null string leaves every box clear.
            String[] daySplit = activity.todoList.getRepeatTodo().split(",");
            for (String dayS : daySplit) {
                if (dayS.equals("Sunday")) {
                    activity.mondayCheckBox.setChecked(true);
                }
                if (dayS.equals("Monday")) {
                    activity.tuesdayCheckBox.setChecked(true);
                }
                if (dayS.equals("Tuesday")) {
                    activity.wednesdayCheckBox.setChecked(true);
                }
                if (dayS.equals("Wednesday")) {
                    activity.thursdayCheckBox.setChecked(true);
                }
                if (dayS.equals("Thursday")) {
                    activity.fridayCheckBox.setChecked(true);
                }
                if (dayS.equals("Friday")) {
                    activity.saturdayCheckBox.setChecked(true);
                }
                if (dayS.equals("Saturday")) {
                    activity.sundayCheckBox.setChecked(true);
                }
            }
        }

        // hasChanges keeps only the state of the last box toggled, not whether any box changed,
        // so each day below passes its own checked state instead.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                activity.hasChanges = isChecked;
            }
        };

        // Listeners are attached only after the pre-ticking above, so those setChecked calls leave
        // hasChanges untouched and only the user's taps write it.
        activity.mondayCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        activity.tuesdayCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        activity.wednesdayCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        activity.thursdayCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        activity.fridayCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        activity.saturdayCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        activity.sundayCheckBox.setOnCheckedChangeListener(checkedChangeListener);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The repeat dialog closes before the checks, so on the failure path the message
                // dialog is shown alone rather than over it.
                activity.repeatDialog.dismiss();
                // Repeats can only be scheduled once both time and date are set
                if (activity.repeatEnabled && activity.isSaving) {
                    activity.saveReminderText();

                    final Intent alarmIntent = new Intent(activity, AlarmReceiver.class);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    try {
                        ObjectOutputStream oos = new ObjectOutputStream(stream);
                        oos.writeObject(activity.todoList);
                        oos.flush();
                        alarmIntent.putExtra("todoListId", stream.toByteArray());
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            stream.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    // One Bundle and one Intent are reused for all seven days. Each putInt
                    // overwrites "selected_day", and putExtras copies it into the intent over the
                    // previous day's value. With FLAG_UPDATE_CURRENT the system keeps one
                    // PendingIntent per request code and refreshes its extras, so each day's
                    // PendingIntent carries the intent as it was at that call. For to-do id 4,
                    // Monday is 4*10+2 = 42 and Saturday is 47. Calendar runs from SUNDAY=1 to
                    // SATURDAY=7, so one id's codes never reach the next id's block.
                    final Bundle bundle = new Bundle();

                    // Every day, checked or not, builds its own PendingIntent: Android matches
                    // PendingIntents without regard to extras, so each day gets its own request
                    // code (to-do id * 10 + weekday; the one-off alarm uses id * 10). Checked days
                    // go to addRepeatDay with that PendingIntent. Unchecked days go to
                    // removeRepeatDay. tuesdayCheckBox is the chkMonday view, which is why this
                    // branch uses MONDAY.
                    if (activity.tuesdayCheckBox.isChecked()) {
                        // Calendar.MONDAY is 2, so this day's request code is id*10+2 and its
                        // intent carries selected_day 2.
                        bundle.putInt("selected_day", Calendar.MONDAY);
                        alarmIntent.putExtras(bundle);
                        activity.mondayPendingIntent = PendingIntent.getBroadcast(activity, activity.todoList.getId() * 10 + Calendar.MONDAY, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // addRepeatDay is static and receives the activity explicitly, while
                        // removeRepeatDay is called on the instance. Both get the day's label text
                        // and Boolean.TRUE or FALSE matching the box state.
                        ReminderActivity.addRepeatDay(activity, Calendar.MONDAY, activity.mondayLabel.getText().toString(), Boolean.TRUE, activity.todoList, activity.mondayPendingIntent);
                    } else {
                        // An unchecked day still creates or updates its PendingIntent and stores
                        // it on the activity. removeRepeatDay, however, receives only the day, the
                        // label text and the to-do, not that PendingIntent.
                        bundle.putInt("selected_day", Calendar.MONDAY);
                        alarmIntent.putExtras(bundle);
                        activity.mondayPendingIntent = PendingIntent.getBroadcast(activity, activity.todoList.getId() * 10 + Calendar.MONDAY, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        activity.removeRepeatDay(Calendar.MONDAY, activity.mondayLabel.getText().toString(), Boolean.FALSE, activity.todoList);
                    }
                    // wednesdayCheckBox is the chkTuesday view, so this branch handles TUESDAY.
                    if (activity.wednesdayCheckBox.isChecked()) {
                        bundle.putInt("selected_day", Calendar.TUESDAY);
                        alarmIntent.putExtras(bundle);
                        activity.tuesdayPendingIntent = PendingIntent.getBroadcast(activity, activity.todoList.getId() * 10 + Calendar.TUESDAY, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        ReminderActivity.addRepeatDay(activity, Calendar.TUESDAY, activity.tuesdayLabel.getText().toString(), Boolean.TRUE, activity.todoList, activity.tuesdayPendingIntent);
                    } else {
                        bundle.putInt("selected_day", Calendar.TUESDAY);
                        alarmIntent.putExtras(bundle);
                        activity.tuesdayPendingIntent = PendingIntent.getBroadcast(activity, activity.todoList.getId() * 10 + Calendar.TUESDAY, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        activity.removeRepeatDay(Calendar.TUESDAY, activity.tuesdayLabel.getText().toString(), Boolean.FALSE, activity.todoList);
                    }
                    // thursdayCheckBox is the chkWednesday view, so this branch handles WEDNESDAY.
                    if (activity.thursdayCheckBox.isChecked()) {
                        bundle.putInt("selected_day", Calendar.WEDNESDAY);
                        alarmIntent.putExtras(bundle);
                        activity.wednesdayPendingIntent = PendingIntent.getBroadcast(activity, activity.todoList.getId() * 10 + Calendar.WEDNESDAY, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        ReminderActivity.addRepeatDay(activity, Calendar.WEDNESDAY, activity.wednesdayLabel.getText().toString(), Boolean.TRUE, activity.todoList, activity.wednesdayPendingIntent);
                    } else {
                        bundle.putInt("selected_day", Calendar.WEDNESDAY);
                        alarmIntent.putExtras(bundle);
                        activity.wednesdayPendingIntent = PendingIntent.getBroadcast(activity, activity.todoList.getId() * 10 + Calendar.WEDNESDAY, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        activity.removeRepeatDay(Calendar.WEDNESDAY, activity.wednesdayLabel.getText().toString(), Boolean.FALSE, activity.todoList);
                    }
                    // fridayCheckBox is the chkThursday view, so this branch handles THURSDAY.
                    if (activity.fridayCheckBox.isChecked()) {
                        bundle.putInt("selected_day", Calendar.THURSDAY);
                        alarmIntent.putExtras(bundle);
                        activity.thursdayPendingIntent = PendingIntent.getBroadcast(activity, activity.todoList.getId() * 10 + Calendar.THURSDAY, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        ReminderActivity.addRepeatDay(activity, Calendar.THURSDAY, activity.thursdayLabel.getText().toString(), Boolean.TRUE, activity.todoList, activity.thursdayPendingIntent);
                    } else {
                        bundle.putInt("selected_day", Calendar.THURSDAY);
                        alarmIntent.putExtras(bundle);
                        activity.thursdayPendingIntent = PendingIntent.getBroadcast(activity, activity.todoList.getId() * 10 + Calendar.THURSDAY, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        activity.removeRepeatDay(Calendar.THURSDAY, activity.thursdayLabel.getText().toString(), Boolean.FALSE, activity.todoList);
                    }
                    // saturdayCheckBox is the chkFriday view, so this branch handles FRIDAY.
                    if (activity.saturdayCheckBox.isChecked()) {
                        bundle.putInt("selected_day", Calendar.FRIDAY);
                        alarmIntent.putExtras(bundle);
                        activity.fridayPendingIntent = PendingIntent.getBroadcast(activity, activity.todoList.getId() * 10 + Calendar.FRIDAY, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        ReminderActivity.addRepeatDay(activity, Calendar.FRIDAY, activity.fridayLabel.getText().toString(), Boolean.TRUE, activity.todoList, activity.fridayPendingIntent);
                    } else {
                        bundle.putInt("selected_day", Calendar.FRIDAY);
                        alarmIntent.putExtras(bundle);
                        activity.fridayPendingIntent = PendingIntent.getBroadcast(activity, activity.todoList.getId() * 10 + Calendar.FRIDAY, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        activity.removeRepeatDay(Calendar.FRIDAY, activity.fridayLabel.getText().toString(), Boolean.FALSE, activity.todoList);
                    }
                    // sundayCheckBox is the chkSaturday view, so this branch handles SATURDAY,
                    // whose code is id*10+7.
                    if (activity.sundayCheckBox.isChecked()) {
                        bundle.putInt("selected_day", Calendar.SATURDAY);
                        alarmIntent.putExtras(bundle);
                        activity.saturdayPendingIntent = PendingIntent.getBroadcast(activity, activity.todoList.getId() * 10 + Calendar.SATURDAY, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        ReminderActivity.addRepeatDay(activity, Calendar.SATURDAY, activity.saturdayLabel.getText().toString(), Boolean.TRUE, activity.todoList, activity.saturdayPendingIntent);
                    } else {
                        bundle.putInt("selected_day", Calendar.SATURDAY);
                        alarmIntent.putExtras(bundle);
                        activity.saturdayPendingIntent = PendingIntent.getBroadcast(activity, activity.todoList.getId() * 10 + Calendar.SATURDAY, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        activity.removeRepeatDay(Calendar.SATURDAY, activity.saturdayLabel.getText().toString(), Boolean.FALSE, activity.todoList);
                    }
                    // mondayCheckBox is the chkSunday view, so Sunday is handled last even though
                    // Calendar.SUNDAY = 1 gives it the lowest code, id*10+1.
                    if (activity.mondayCheckBox.isChecked()) {
                        bundle.putInt("selected_day", Calendar.SUNDAY);
                        alarmIntent.putExtras(bundle);
                        activity.sundayPendingIntent = PendingIntent.getBroadcast(activity, activity.todoList.getId() * 10 + Calendar.SUNDAY, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        ReminderActivity.addRepeatDay(activity, Calendar.SUNDAY, activity.sundayLabel.getText().toString(), Boolean.TRUE, activity.todoList, activity.sundayPendingIntent);
                    } else {
                        bundle.putInt("selected_day", Calendar.SUNDAY);
                        alarmIntent.putExtras(bundle);
                        activity.sundayPendingIntent = PendingIntent.getBroadcast(activity, activity.todoList.getId() * 10 + Calendar.SUNDAY, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        activity.removeRepeatDay(Calendar.SUNDAY, activity.sundayLabel.getText().toString(), Boolean.FALSE, activity.todoList);
                    }

                    // When the repeat label is clickable, the date label is re-enabled and shows
                    // formattedDate, the text last written by the date picker.
                    if (activity.repeatText.isClickable()) {
                        activity.dateText.setEnabled(true);
                        activity.dateText.setText(activity.formattedDate);
                    }
                } else {
                    // On the failure path, a non-cancelable one-button dialog asks for the time
                    // first. The exit card and app title are hidden, so the update card, which
                    // dismisses timeDialog, is the only way out.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.CustomDialogTheme);
                    alertDialogBuilder.setCancelable(false);
                    View dialogView = activity.getLayoutInflater().inflate(R.layout.layout_dialog, null);
                    alertDialogBuilder.setView(dialogView);
                    FrameLayout updateButton = (NeumorphCardView) dialogView.findViewById(R.id.txt_update);
                    TextView appTextView = dialogView.findViewById(R.id.app);
                    TextView updateMessageTextView = dialogView.findViewById(R.id.update_msz);
                    FrameLayout exitButton = (NeumorphCardView) dialogView.findViewById(R.id.txt_exit);
                    appTextView.setVisibility(View.GONE);
                    updateMessageTextView.setText(activity.getResources().getString(R.string.please_set_time_first));
                    exitButton.setVisibility(View.GONE);
                    updateButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // timeDialog is read at click time. It is assigned below before show,
                            // so it is set by the time this can run.
                            activity.timeDialog.dismiss();
                        }
                    });
                    activity.timeDialog = alertDialogBuilder.create();
                    activity.timeDialog.setCanceledOnTouchOutside(false);
                    activity.timeDialog.show();
                }
            }
        });

        // Exit only dismisses the dialog; no ticked box is saved or scheduled.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.repeatDialog.dismiss();
            }
        });

        // repeatDialog is assigned before show, which both button listeners need since they
        // dismiss it through this field. Taps outside the dialog do not close it.
        activity.repeatDialog = builder.create();
        activity.repeatDialog.setCanceledOnTouchOutside(false);
        activity.repeatDialog.show();
    }
}
