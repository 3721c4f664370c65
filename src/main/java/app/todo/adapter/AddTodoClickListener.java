package app.todo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.ToDoList;
import com.garvelor.safefoldervaultapp.toDoList.ReminderActivity;
import com.garvelor.safefoldervaultapp.toDoList.ToDoListActivity;

import com.garvelor.safefoldervaultapp.utils.AppUtils;

import java.sql.SQLException;

public class AddTodoClickListener implements View.OnClickListener {
    public final ToDoListActivity activity;
    public final EditText titleInput;

    public AddTodoClickListener(ToDoListActivity activity, EditText titleInput) {
        this.activity = activity;
        this.titleInput = titleInput;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isTextEmpty(titleInput)) {
            activity.currentList = new ToDoList();
            activity.currentList.setTitle(titleInput.getText().toString());
            // The helper is fetched through OpenHelperManager only when the activity has none yet,
            // and it is kept on the activity for later calls.
            if (activity.databaseHelper == null) {
                activity.databaseHelper = OpenHelperManager.getHelper(activity, DatabaseHelper.class);
            }
            Dao<ToDoList, Integer> todoListDao = activity.databaseHelper.getTodoModelDao();
            try {
                todoListDao.create(activity.currentList);
                activity.toDoLists = todoListDao.queryForAll();
                activity.loadToDoLists();
                activity.adapter.todoLists = activity.toDoLists;
                activity.adapter.notifyDataSetChanged();

            } catch (SQLException e) {
                e.printStackTrace();
            }

            activity.dialog.dismiss();
            // The keyboard is hidden through whichever view holds focus; with no focused view it
            // is left as it is.
            View viewP = activity.getCurrentFocus();
            if (viewP != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(viewP.getWindowToken(), 0);
            }

            Intent intent = new Intent(activity, ReminderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("todoListId", activity.currentList);
            activity.startActivityForResult(intent, 1);

        } else {
            titleInput.setError(activity.getString(R.string.err_msg_reminder_title));
            titleInput.requestFocus();
        }
    }
}
