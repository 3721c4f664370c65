package app.todo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.ToDoList;
import com.garvelor.safefoldervaultapp.toDoList.ReminderActivity;
import com.garvelor.safefoldervaultapp.toDoList.ToDoListActivity;

import java.util.ArrayList;
import java.util.List;

import soup.neumorphism.NeumorphCardView;

public class ToDoListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public List<ToDoList> todoLists;
    public Dao<ToDoList, Integer> todoDao;
    public boolean selectionMode;
    public RecyclerView recyclerView;
    public DatabaseHelper databaseHelper;
    /**
     * Being static, it keeps its contents across adapter instances until something clears it.
     */
    public static ArrayList<ToDoList> selectedLists = new ArrayList<>();
    public static Drawable checkIcon;

    public ToDoListAdapter(Context context, List<ToDoList> todoModels, Dao<ToDoList, Integer> todoDao, RecyclerView recyclerView) {
        // databaseHelper has no initializer, so it is null here and a helper is always taken from
        // OpenHelperManager.
        if (databaseHelper == null)
            databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        this.todoDao = databaseHelper.getTodoModelDao();
        this.selectionMode = false;
        this.todoLists = todoModels;
        this.recyclerView = recyclerView;
        this.context = context;
        // The dao argument is assigned last, so it replaces the one read from the helper above.
        this.todoDao = todoDao;

        Drawable check = recyclerView.getContext().getDrawable(R.drawable.ic_check);
        // getDrawable can return null; checkIcon then stays null and selected rows show no check
        // image.
        checkIcon = check != null ? DrawableCompat.wrap(check) : check;
    }

    /**
     * This and selectItem apply the same padding dimension, so only the check image and check card
     * differ between the two states.
     */
    public final void unselectItem(final ToDoViewHolder holder) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        int padding = recyclerView.getContext().getResources().getDimensionPixelSize(net.fendanex.imagepicker.library.R.dimen.image_unChecked_padding);
        holder.itemView.setPadding(padding, padding, padding, padding);
        holder.checkImage.setVisibility(View.GONE);
        holder.checkCard.setVisibility(View.GONE);

    }

    public final void selectItem(final ToDoViewHolder holder) {

        int padding = recyclerView.getContext().getResources().getDimensionPixelSize(net.fendanex.imagepicker.library.R.dimen.image_unChecked_padding);
        holder.itemView.setPadding(padding, padding, padding, padding);
        holder.checkImage.setImageDrawable(checkIcon);
        holder.checkImage.setVisibility(View.VISIBLE);
        holder.checkCard.setVisibility(View.VISIBLE);
    }

    public void updateToolbar() {
        int count = 0;
        if (todoLists != null) {
            if (selectedLists.size() > 0){
                count = selectedLists.size();
            }
        }
        if (count > 0) {
            ((ToDoListActivity) context).fabImage.setVisibility(View.GONE);
            ((ToDoListActivity) context).fabCardView.setVisibility(View.GONE);
            ((ToDoListActivity) context).neumorphFab.setVisibility(View.GONE);
        } else {
            ((ToDoListActivity) context).fabImage.setVisibility(View.VISIBLE);
            ((ToDoListActivity) context).fabCardView.setVisibility(View.VISIBLE);
            ((ToDoListActivity) context).neumorphFab.setVisibility(View.VISIBLE);
        }
        ((ToDoListActivity) context).invalidateOptionsMenu();
    }

    @Override
    public int getItemCount() {
        return todoLists != null ? todoLists.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ToDoList list = todoLists.get(position);
        ToDoViewHolder viewHolder = (ToDoViewHolder) holder;
        // In selection mode every bind makes the shared selection the whole list.
        // Otherwise the row only shows whether it is already in the shared selection.
        if (selectionMode) {
            if (todoLists != null) {
                selectedLists.clear();
                selectedLists.addAll(todoLists);
            }
            selectItem(viewHolder);
        } else if (selectedLists.contains(list)) {
            selectItem(viewHolder);
        } else {
            unselectItem(viewHolder);
        }
        // Runs on every bind, so the buttons and menu follow the selection as rows come into view.
        updateToolbar();


        // Uses the position captured at this bind, not the holder's current position.
        viewHolder.reminderLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (ToDoListAdapter.this.todoLists != null) {
                    try {
                        if (selectedLists.contains(ToDoListAdapter.this.todoLists.get(position))) {
                            selectedLists.remove(ToDoListAdapter.this.todoLists.get(position));
                            // Unselecting also leaves selection mode, so later binds stop
                            // selecting every row.
                            ToDoListAdapter.this.selectionMode = false;
                            ToDoListAdapter.this.unselectItem(viewHolder);
                        } else {
                            selectedLists.add(ToDoListAdapter.this.todoLists.get(position));
                            ToDoListAdapter.this.selectItem(viewHolder);
                        }
                    } catch (IndexOutOfBoundsException e) {
                        // the bound position is no longer in the list
                    }
                }
                // Runs even after a failed lookup, so the toolbar still matches the current
                // selection.
                ToDoListAdapter.this.updateToolbar();
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
        viewHolder.reminderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list != null) {
                    Intent intent = new Intent(context, ReminderActivity.class);
                    // Keeps onUserLeaveHint from being called on the current activity for this
                    // launch.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    intent.putExtra("todoListId", list);
                    intent.putExtra("action_edit_todo", "todo");
                    ((Activity) context).startActivityForResult(intent, 1);
                    // Rebinds every row.
                    ToDoListAdapter.this.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.error_something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }

        });
        viewHolder.titleView.setText(list.getTitle());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // The parent supplies layout params, but the view is not attached; RecyclerView attaches
        // it.
        View itemView = inflater.inflate(R.layout.to_do_list_item, parent, false);
        ToDoViewHolder holder = new ToDoViewHolder(itemView);
        return holder;
    }

    /**
     * Ids equal positions, so an id names a slot rather than a particular list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the row's title, its two check-mark views and the area that receives both click
     * listeners.
     */
    public static class ToDoViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public NeumorphCardView checkCard;
        public final ImageView checkImage;
        public RelativeLayout reminderLayout;

        public ToDoViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.txt_list_name);
            checkImage = view.findViewById(R.id.image_check);
            checkCard = view.findViewById(R.id.neu_check);
            reminderLayout = view.findViewById(R.id.relative_layout_reminder);

        }
    }
}
