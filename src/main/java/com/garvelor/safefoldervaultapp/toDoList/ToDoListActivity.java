package com.garvelor.safefoldervaultapp.toDoList;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.ToDoList;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;
import com.tubb.smrv.SwipeMenuRecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.settings.ads.FaceDownDetector;
import app.todo.adapter.AddTodoClickListener;
import app.todo.adapter.DismissDialogClickListener;
import app.todo.adapter.RemoteConfigCompleteListener;
import app.todo.adapter.ToDoListAdapter;
import app.ads.InterPrefs;
import app.ads.AdUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import soup.neumorphism.NeumorphCardView;

public class ToDoListActivity extends FaceDownDetector {

    public static final int DEFAULT_INDEX = 0;
    public SwipeMenuRecyclerView recyclerView;
    public List<ToDoList> toDoLists = new ArrayList<>();
    public ToDoListAdapter adapter;
    /**
     * Null until onCreate obtains it and null again after onDestroy releases it; the null checks
     * keep the get and release calls paired.
     */
    public DatabaseHelper databaseHelper = null;
    public Dao<ToDoList, Integer> todoDao;
    public ToDoList currentList;
    /**
     * Holds the add dialog or the delete dialog, whichever was created last; the delete dialog's
     * buttons and onPause all dismiss through this field.
     */
    public AlertDialog dialog;
    public ImageView fabImage;
    public CardView fabCardView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView emptyText;
    public LinearLayout fbBannerLayout;
    public FrameLayout admobBannerLayout;
    public FirebaseRemoteConfig adManager;
    public InterstitialAd interstitialAd;
    public NeumorphCardView neumorphFab;
    /**
     * Set in the delete flow to alias adapter.selectedLists, so it reflects the shared static
     * selection rather than a separate copy.
     */
    public ArrayList<ToDoList> selectedItems = new ArrayList<>();

    public void loadToDoLists() {
        try {
            toDoLists = todoDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // A null result or zero rows hides the list and shows the empty message; one or more rows
        // shows the list and hides the message.
        if (toDoLists != null && toDoLists.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("There is no Alarm in To Do List.");
        }

        // Cleared before the new adapter is built so no selection from the old list carries over;
        // updateToolbar then runs against the empty selection.
        ToDoListAdapter.selectedLists.clear();
        adapter = new ToDoListAdapter(ToDoListActivity.this, toDoLists, todoDao, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.updateToolbar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any child activity returning RESULT_OK triggers a full reload; other result codes leave
        // the list untouched.
        if (resultCode == RESULT_OK) {

            loadToDoLists();
            adapter.todoLists = toDoLists;
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The system back handling runs first, then an interstitial is chosen by the stored
        // InterPrefs value: "fb" shows the Facebook ad only if it is non-null and loaded, while
        // "admob" and any other value show the AdMob one.
        if (InterPrefs.getInterValue(ToDoListActivity.this).equals("admob")) {
            AdUtils.showAdmobInterstitial(ToDoListActivity.this);
        } else if (InterPrefs.getInterValue(ToDoListActivity.this).equals("fb")) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                AdUtils.showFacebookInterstitial(interstitialAd);
            }
        } else {
            AdUtils.showAdmobInterstitial(ToDoListActivity.this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todolist);
        // Lets the window draw the status bar background, which setStatusBarColor needs before the
        // app background colour takes effect.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        AdUtils.setupToolbar(this, getResources().getString(R.string.title_toDoList));

        //initiate Adsid
        adManager = AdUtils.initRemoteConfig();

        AudienceNetworkAds.initialize(this);
        fbBannerLayout = findViewById(R.id.banner_container);
        admobBannerLayout = findViewById(R.id.banner_admob);
        // The fetch runs asynchronously; registering the listener with this activity means it is
        // removed when the activity stops, and it receives the activity when the fetch completes.
        adManager.fetchAndActivate().addOnCompleteListener(ToDoListActivity.this, new RemoteConfigCompleteListener(ToDoListActivity.this));

        // ORMLite's helper is reference-counted; this getHelper is matched by the releaseHelper in
        // onDestroy.
        if (databaseHelper == null)
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);

        // Must be set before loadToDoLists runs below, since that method queries through it.
        todoDao = databaseHelper.getTodoModelDao();
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        // Implementing swipe listener to refresh the
        // listview

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Pull-to-refresh only stops the spinner; it does not reload any rows.
            @Override
            public void onRefresh() {
                // hide the refresh symbol from view.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        fabImage = findViewById(R.id.todolist_fabs);
        fabCardView = findViewById(R.id.todo_fab_card);
        neumorphFab = findViewById(R.id.todofab_neu);
        emptyText = findViewById(R.id.todoList_empty);
        // Each tap builds a new add dialog and stores it in the dialog field; saving is handled by
        // AddTodoClickListener, which gets the title EditText, and closing by
        // DismissDialogClickListener.
        fabImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ToDoListActivity.this, R.style.CustomDialogTheme);
                builder.setCancelable(false);
                View view = getLayoutInflater().inflate(R.layout.add_todolist_dialog, null);
                builder.setView(view);

                NeumorphCardView txtText = (NeumorphCardView) view.findViewById(R.id.txt_update);
                TextView txtOk = (TextView) view.findViewById(R.id.text_ok);
                TextView txtCancel = (TextView) view.findViewById(R.id.text_cancel);
                TextView title = (TextView) view.findViewById(R.id.app);
                EditText editText = (EditText) view.findViewById(R.id.edit_txt_title);
                editText.setHint("Enter Title");
                NeumorphCardView exitText = (NeumorphCardView) view.findViewById(R.id.txt_exit);
                title.setText("Reminder");
                exitText.setVisibility(View.VISIBLE);
                txtCancel.setText("Cancel");

                txtText.setOnClickListener(new AddTodoClickListener(ToDoListActivity.this, editText));
                exitText.setOnClickListener(new DismissDialogClickListener(ToDoListActivity.this));

                dialog = builder.create();
                // Back press is blocked by the builder and outside taps here, so only the two card
                // listeners can close the dialog.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });

        recyclerView = findViewById(R.id.list_recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadToDoLists();
        adapter = new ToDoListAdapter(ToDoListActivity.this, toDoLists, todoDao, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_info_menu, menu);

        // The local names do not match the ids: items_info is select-all, lock_app is
        // deselect-all, unlock_app is delete, settings is search and lock_new is restore.
        MenuItem items_info = menu.findItem(R.id.action_select_all);
        MenuItem lock_app = menu.findItem(R.id.action_deselect_all);
        MenuItem unlock_app = menu.findItem(R.id.action_delete);
        MenuItem settings = menu.findItem(R.id.listsearch);
        MenuItem lock_new = menu.findItem(R.id.action_restore);

        // Search and restore are always hidden on this screen.
        settings.setVisible(false);
        lock_new.setVisible(false);

        // An empty list hides select-all, deselect-all and delete.
        if (adapter.getItemCount() == 0) {
            items_info.setVisible(false);
            lock_app.setVisible(false);
            unlock_app.setVisible(false);

        } else {
            try {
                // With a selection, deselect and delete appear, and select-all hides once every
                // row is selected: 5 rows with 5 selected hides it, 5 rows with 2 selected keeps
                // it. With no selection only select-all shows.
                if (adapter != null && ToDoListAdapter.selectedLists.size() > 0) {
                    lock_app.setVisible(true);
                    unlock_app.setVisible(true);
                    if (adapter.getItemCount() == adapter.selectedLists.size()) {
                        items_info.setVisible(false);
                    } else {
                        items_info.setVisible(true);
                    }
                } else {
                    items_info.setVisible(true);
                    lock_app.setVisible(false);
                    unlock_app.setVisible(false);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The backup is started first, then the helper is released and nulled so the release
        // happens once per getHelper.
        SafeFolderBackupService.startBackup(this);


        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Asks for confirmation first; nothing is removed until the OK text is tapped.
            case R.id.action_delete:

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);

                LayoutInflater inflater = getLayoutInflater();
                View alertDialogView = inflater.inflate(R.layout.alert_dialog_main, null);
                dialogBuilder.setView(alertDialogView);
                TextView txt_title = (TextView) alertDialogView.findViewById(R.id.text_title);
                TextView txt_ok = (TextView) alertDialogView.findViewById(R.id.text_ok);
                TextView txt_close = (TextView) alertDialogView.findViewById(R.id.text_close);
                TextView txt_data = (TextView) alertDialogView.findViewById(R.id.text_data);

                txt_title.setText(getResources().getString(R.string.delete_reminder));
                txt_data.setText(getResources().getString(R.string.delete_msg_reminder));

                txt_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // At click time the field holds the confirmation dialog, assigned below
                        // before it is shown.
                        dialog.dismiss();
                        // A failing delete or query stops the loop; rows already deleted stay
                        // deleted, and the selection is not cleared.
                        try {
                            selectedItems = adapter.selectedLists;

                            if (selectedItems.size() > 0) {
                                // iterate a copy: loadToDoLists() clears the selection
                                for (ToDoList todoList : new ArrayList<>(adapter.selectedLists)) {
                                    // After each deletion the whole table is re-read and sorted by
                                    // title ignoring case, so the adapter shows the current rows
                                    // in alphabetical order.
                                    todoDao.delete(todoList);
                                    toDoLists = todoDao.queryForAll();
                                    Collections.sort(toDoLists, new Comparator() {
                                        @Override
                                        public int compare(Object o1, Object o2) {
                                            ToDoList todo1 = (ToDoList) o1;
                                            ToDoList todo2 = (ToDoList) o2;
                                            return todo1.getTitle().compareToIgnoreCase(todo2.getTitle());
                                        }
                                    });
                                    adapter.todoLists = toDoLists;
                                    adapter.notifyDataSetChanged();
                                    // When the last row goes, loadToDoLists swaps in a new adapter
                                    // and the empty message. For example, with 3 rows all selected
                                    // this happens after the third delete, and the lines after the
                                    // loop then act on that new adapter.
                                    if (toDoLists.size() == 0) {
                                        loadToDoLists();
                                    }
                                }
                                // Clears the selection once every deletion has finished, whether
                                // or not the list became empty.
                                ToDoListAdapter.selectedLists.clear();
                                adapter.notifyDataSetChanged();
                                adapter.updateToolbar();
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                });

                txt_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // The dialog is non-cancelable, so only the OK or close text dismisses it.
                dialog = dialogBuilder.create();
                dialog.setCancelable(false);
                dialog.show();

                break;

            // Leaves selection mode and empties the shared selection before refreshing.
            case R.id.action_deselect_all:
                adapter.selectionMode = false;
                ToDoListAdapter.selectedLists.clear();
                adapter.notifyDataSetChanged();
                adapter.todoLists = toDoLists;
                adapter.notifyDataSetChanged();

                break;

            case R.id.action_select_all:
                // Only switches selection mode on and refreshes; selectedLists itself is not
                // filled here.
                adapter.selectionMode = true;
                adapter.todoLists = toDoLists;
                adapter.notifyDataSetChanged();
                break;

            // The toolbar up arrow goes through onBackPressed, so the interstitial logic runs for
            // it too.
            case android.R.id.home:
                onBackPressed();
                break;


        }
        // The superclass result is returned for every item, whether handled above or not.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Dismisses whichever dialog was created last, so an open add or delete dialog does not
        // survive a pause.
        if (dialog != null) {
            dialog.dismiss();
        }

        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
