/*
 * Closes the activity's current dialog on click; activity.dialog is read at click time, so it must
 * already have been created.
 */
package app.todo.adapter;

import android.view.View;

import com.garvelor.safefoldervaultapp.toDoList.ToDoListActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    public final ToDoListActivity activity;

    public DismissDialogClickListener(ToDoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
