/*
 * Shows the notes trash: every NotesTrash row is read through an ORMLite DAO into a
 * SwipeMenuRecyclerView by way of TrashNotesAdapter, and the list can be filtered by title or body
 * text. After a confirmation dialog, the selected notes are either copied back into the notepad
 * table and removed from the trash, or deleted for good. Selection lives in the adapter's static
 * selectedNotes list: loadNotes clears it, and the restore and delete handlers read it. The
 * DatabaseHelper is obtained in onCreate and released in onDestroy, which also starts a backup.
 * Back navigation shows an interstitial ad picked by a stored preference.
 */
package com.garvelor.safefoldervaultapp.secureNotes;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AudienceNetworkAds;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.Notepad;
import com.garvelor.safefoldervaultapp.model.NotesTrash;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;
import com.tubb.smrv.SwipeMenuRecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.res.ResourcesCompat;

import app.vault.notes.TrashSecureNotesConfigListener;
import app.vault.notes.TrashNotesAdapter;
import app.ads.InterPrefs;
import app.ads.AdUtils;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.fendanex.imagepicker.ui.BaseActivity;

import soup.neumorphism.NeumorphCardView;

public class TrashSecureNotesActivity extends BaseActivity {

    /**
     * Obtained through OpenHelperManager in onCreate, or again in the restore handler if it is
     * still null. onDestroy releases it and sets it back to null so it is never released twice.
     */
    public DatabaseHelper databaseHelper = null;
    /**
     * Full trash list from the latest queryForAll. Search filters from it, and select-all and
     * deselect-all point the adapter back at it.
     */
    public List<NotesTrash> trashNotes;
    /**
     * Search result list. loadNotes rebuilds it as a copy of trashNotes, and each query change
     * clears and refills it before handing it to the adapter.
     */
    public List<NotesTrash> filteredNotes;
    public TrashNotesAdapter adapter;
    public Dao<NotesTrash, Integer> notesTrashDao;
    public Context context;
    public SwipeMenuRecyclerView recyclerView;
    /**
     * Reassigned in both confirm handlers to the adapter's static selection list itself, so it
     * holds no selection of its own.
     */
    public ArrayList<NotesTrash> selectedNotes = new ArrayList<>();
    /**
     * Set true on every query change and false when select-all, deselect-all or delete is chosen.
     */
    public boolean searchActive = false;
    public ImageView addFab, restoreButton;
    public TextView emptyText;
    /**
     * Shown on back navigation only when it is non-null and reports a loaded ad.
     */
    public com.facebook.ads.InterstitialAd interstitialAd;

    //--ads
    public LinearLayout bannerContainer;
    /**
     * Remote config whose fetch result is handled by TrashSecureNotesConfigListener.
     */
    public com.google.firebase.remoteconfig.FirebaseRemoteConfig adConfigTask;
    /**
     * The one confirmation dialog currently open, shared by the restore and delete flows. Their
     * buttons dismiss it through this field, and onPause dismisses it as well.
     */
    public AlertDialog dialog;
    public FrameLayout admobContainer;
    public CardView fabCard, restoreCard;
    public NeumorphCardView fabCardNeu, restoreCardNeu;



    /**
     * super runs first, then an interstitial is chosen from the stored preference. "fb" shows the
     * Facebook ad only if one is loaded; "admob" and any other value both fall back to AdMob.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
//        onBack click
        if (InterPrefs.getInterValue(this).equals("admob")) {
            AdUtils.showAdmobInterstitial(this);
        } else if ((InterPrefs.getInterValue(this).equals("fb"))) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                AdUtils.showFacebookInterstitial(interstitialAd);
            }
        } else {
            AdUtils.showAdmobInterstitial(this);
        }
    }

    /**
     * Order matters here: the DAO must exist and all views must be looked up before loadNotes
     * runs, because loadNotes queries the DAO and toggles the empty-state, restore and recycler
     * views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secure_notes);

        context = TrashSecureNotesActivity.this;
        // If the helper or DAO lookup throws, the error is only logged and notesTrashDao keeps its
        // previous value.
        try {
            if (databaseHelper == null) {
                databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }
            notesTrashDao = databaseHelper.getNotesTrashes();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        //toolbar
        AdUtils.setupToolbar(this, getResources().getString(R.string.trash_secureNotes));
//--statusbar color
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set,
        // which is why the flag is added first.
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

//----Ads---------------------
        adConfigTask = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        admobContainer = (FrameLayout) findViewById(R.id.banner_admob);

        // fetchAndActivate runs asynchronously. Passing the activity ties the completion listener
        // to this activity's lifecycle.
        adConfigTask.fetchAndActivate().addOnCompleteListener(this, new TrashSecureNotesConfigListener(this));

        addFab = (ImageView) findViewById(R.id.fab_add);
        fabCard = findViewById(R.id.note_fab_card);
        fabCardNeu = findViewById(R.id.notefab_neu);

        restoreButton = (ImageView) findViewById(R.id.notes_done);
        restoreCardNeu = findViewById(R.id.notedone_neu);
        restoreCard = findViewById(R.id.note_done_card);

        // The shared notes layout is reused, so the add button and its cards are hidden, and the
        // "done" button becomes the restore button with a restore icon.
        addFab.setVisibility(View.GONE);
        fabCard.setVisibility(View.GONE);
        fabCardNeu.setVisibility(View.GONE);
        restoreButton.setImageResource(R.drawable.ic_restore);

        // Restoring always goes through a non-cancelable confirmation dialog built from the shared
        // layout_dialog.
        restoreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                AlertDialog.Builder builder =
                        new AlertDialog.Builder(TrashSecureNotesActivity.this, R.style.CustomDialogTheme);
                builder.setCancelable(false);
                LayoutInflater inflater = getLayoutInflater();
                final View dialogLayout = inflater.inflate(R.layout.layout_dialog, null);
                builder.setView(dialogLayout);

                // The txt_update card acts as the confirm button and txt_exit as the close button.
                FrameLayout update = (NeumorphCardView) dialogLayout.findViewById(R.id.txt_update);
                TextView okText = (TextView) dialogLayout.findViewById(R.id.text_ok);
                TextView cancelText = (TextView) dialogLayout.findViewById(R.id.text_cancel);
                TextView appName = (TextView) dialogLayout.findViewById(R.id.app);
                TextView alertText = (TextView) dialogLayout.findViewById(R.id.update_msz);
                FrameLayout exit = (NeumorphCardView) dialogLayout.findViewById(R.id.txt_exit);

                appName.setText(getResources().getString(R.string.restore_notes));
                alertText.setText(getResources().getString(R.string.restore_notes_warning));
                exit.setVisibility(View.VISIBLE);
                cancelText.setText("Close");
                // For each selected note, a new Notepad is built with the same id and fields,
                // tagged with whichVault "notes_trash_vault", and inserted into the notepad table.
                // If the insert fails, that note is skipped and stays in the trash.
                update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        try {
                            // The field is pointed at the adapter's static selection list rather
                            // than a copy, so loadNotes clearing that list also empties this
                            // field; the loop below therefore walks a copy.
                            selectedNotes = TrashNotesAdapter.selectedNotes;
                            if (selectedNotes.size() > 0) {
                                for (NotesTrash cardData : new ArrayList<>(TrashNotesAdapter.selectedNotes)) {
                                    //restore data
                                    Notepad data2 = new Notepad();
                                    data2.setmName(cardData.getmName());
                                    data2.setId(cardData.getId());
                                    data2.setBody(cardData.getBody());
                                    data2.setDate(cardData.getDate());
                                    data2.setmFilePath(cardData.getmFilePath());
                                    data2.setmLength(cardData.getmLength());
                                    data2.setTitle(cardData.getTitle());
                                    data2.setmTime(cardData.getmTime());
                                    String from1 = "notes_trash_vault";
                                    data2.setWhichVault(from1);


                                    try {
                                        if (databaseHelper == null) {
                                            databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
                                        }
                                        databaseHelper.getNotepadDao().create(data2);
                                        Log.d("TAGDeleted==>", "onClick:11 " + data2.getmName());
                                    } catch (android.database.SQLException e) {
                                        e.printStackTrace();
                                        continue;
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                        continue;
                                    }


                                    // The trash row is deleted only after the notepad insert has
                                    // succeeded.
                                    notesTrashDao.delete(cardData);
                                    // After each trash delete, the list is queried again and the
                                    // adapter refreshed. When the trash becomes empty, loadNotes
                                    // switches to the empty state and clears the selection. For
                                    // example, with 3 of 3 notes selected, loadNotes runs after
                                    // the third delete.
                                    trashNotes = notesTrashDao.queryForAll();
                                    adapter.notes = trashNotes;
                                    adapter.notifyDataSetChanged();
                                    if (trashNotes.size() == 0) {
                                        loadNotes();
                                    }


                                }
                                // Cleared after the loop so the adapter's toolbar no longer shows
                                // a selection. A failed insert leaves its note out of the
                                // selection even though it is still in the trash.
                                TrashNotesAdapter.selectedNotes.clear();
                                adapter.updateToolbarVisibility();

                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                });
                exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Assigned to the field before show so that the button handlers and onPause can
                // dismiss this dialog.
                dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
        emptyText = (TextView) findViewById(R.id.notes_empty);
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view_notes);

        // loadNotes catches its own SQLException, so this outer catch only satisfies the declared
        // throws clause.
        try {
            loadNotes();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // loadNotes has already attached an adapter over the same list; this replaces it with a
        // new one over trashNotes.
        adapter = new TrashNotesAdapter(this, trashNotes, notesTrashDao, recyclerView);
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setVerticalScrollBarEnabled(true);

    }

    /**
     * Queries all trash rows, copies them into a fresh filteredNotes, and switches between the
     * list and the empty message. It then clears the static selection and attaches a new adapter.
     * The empty branch hides the restore controls, but the non-empty branch does not make them
     * visible again.
     */
    public void loadNotes() throws SQLException {
        try {
            //load list
            trashNotes = notesTrashDao.queryForAll();
            //for search
            filteredNotes = new ArrayList<>();
            filteredNotes.addAll(trashNotes);
            if (trashNotes.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                restoreButton.setVisibility(View.GONE);
                restoreCard.setVisibility(View.GONE);
                restoreCardNeu.setVisibility(View.GONE);

                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(getResources().getString(R.string.trash_empty_notes));
            }

            // Cleared before the new adapter is built so selections from the previous list do not
            // carry over to the new rows.
            TrashNotesAdapter.selectedNotes.clear();
            adapter = new TrashNotesAdapter(this, trashNotes,notesTrashDao,recyclerView);
            recyclerView.setAdapter(adapter);

            adapter.updateToolbarVisibility();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Item visibility follows the adapter's state. Restore is always hidden, because the restore
     * button handles that. An empty list hides select-all, deselect and delete. With a selection,
     * deselect and delete are shown and select-all is shown only while some item is unselected: 5
     * items with 2 selected shows it, 5 of 5 hides it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_info_menu, menu);

        MenuItem deselect = menu.findItem(R.id.action_deselect_all);
        MenuItem selectAll = menu.findItem(R.id.action_select_all);
        MenuItem delete = menu.findItem(R.id.action_delete);
        MenuItem restore = menu.findItem(R.id.action_restore);

        restore.setVisible(false);

        // adapter is read here before the null check below, so the menu must not be created before
        // onCreate has assigned an adapter.
        if (adapter.getItemCount() == 0) {
            Log.d("action_select_all=>>>11", "onOptionsItemSelected: ===");
            selectAll.setVisible(false);
            deselect.setVisible(false);
            delete.setVisible(false);
        } else {
            try {
                if (adapter != null && adapter.selectedNotes.size() > 0) {
                    Log.d("action_select_all=>>>22", "onOptionsItemSelected: ===");
                    deselect.setVisible(true);
                    delete.setVisible(true);
                    selectAll.setVisible(true);

                    if (adapter.getItemCount() == adapter.selectedNotes.size()) {
                        Log.d("action_select_all=>>>33", "onOptionsItemSelected: ===");
                        selectAll.setVisible(false);
                    } else {
                        Log.d("action_select_all=>>>44", "onOptionsItemSelected: ===");
                        selectAll.setVisible(true);
                    }
                } else {
                    Log.d("action_select_all=>>>55", "onOptionsItemSelected: ===");
                    selectAll.setVisible(true);
                    deselect.setVisible(false);
                    delete.setVisible(false);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // search view
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.listsearch);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // The system search service supplies the searchable configuration for this activity's
        // component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);
        ((EditText) searchView.findViewById(R.id.search_src_text)).setTextColor(getResources().getColor(R.color.text_colour));
        ((EditText) searchView.findViewById(R.id.search_src_text)).setHintTextColor(getResources().getColor(R.color.hint_color));

        ((ImageView) searchView.findViewById(R.id.search_mag_icon)).setImageResource(R.drawable.ic_serch);
        ((ImageView) searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_search_cancel);

        // set custom cursor drawable
        final AutoCompleteTextView searchTextView = searchView.findViewById(R.id.search_src_text);
        // TextView has no public setter here for the cursor drawable, so its private
        // mCursorDrawableRes field is set by reflection. Any failure is only logged, leaving the
        // default cursor.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            // The query is lower-cased with the default locale. An empty query restores the full
            // list; otherwise a note matches when its lower-cased title or body contains the
            // query. For example, "Shop" becomes "shop" and matches the title "Shopping list". The
            // adapter is then pointed at filteredNotes.
            @Override
            public boolean onQueryTextChange(String query) {
                searchActive = true;
                String charText = query.toLowerCase(Locale.getDefault());
                filteredNotes.clear();
                if (TextUtils.isEmpty(charText)) {
                    filteredNotes.addAll(trashNotes);

                } else {

                    for (NotesTrash cardData : trashNotes) {
                        if (cardData.getTitle().toLowerCase().contains(charText.toLowerCase()) || cardData.getBody().toLowerCase().contains(charText.toLowerCase())) {
                            filteredNotes.add(cardData);

                        }
                    }
                }
                adapter.notes = filteredNotes;
                adapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                return true;
            }
        });
        // Returning the superclass result keeps the default menu handling in addition to the setup
        // above.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The backup is started before the helper is released. releaseHelper pairs with the getHelper
     * call in onCreate, and the null check keeps it from running when no helper was obtained.
     */
    @Override
    public void onDestroy() {
//call to backup file
        SafeFolderBackupService.startBackup(this);
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar home button behaves exactly like back, including the interstitial ad.
        if (item.getItemId() == android.R.id.home) {
            Log.d("TAG", "onOptionsItemSelected:==>>> ");
            onBackPressed();
        }

        // Turns on the adapter's selectionMode and points the adapter back at the full trashNotes
        // list, which drops any active search filter.
        if (item.getItemId() == R.id.action_select_all) {
            searchActive = false;  //--search--
            //select all
            adapter.selectionMode = true;
            adapter.notes = trashNotes;
            adapter.notifyDataSetChanged();

        }

        // Clears the static selection, turns off selectionMode, and shows the full list again.
        if (item.getItemId() == R.id.action_deselect_all) {
            searchActive = false; //--search--
            //unselect all
            adapter.selectionMode = false;
            TrashNotesAdapter.selectedNotes.clear();
            adapter.notifyDataSetChanged();
            adapter.notes = trashNotes;
            adapter.notifyDataSetChanged();
        }

        // Permanent deletion from the trash table. Unlike restore, nothing is copied to the
        // notepad table, and it is confirmed through the same shared dialog layout.
        if (item.getItemId() == R.id.action_delete) {

            searchActive = false; //--search--
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(this, R.style.CustomDialogTheme);
            builder.setCancelable(false);
            LayoutInflater inflater = getLayoutInflater();
            final View dialogLayout = inflater.inflate(R.layout.layout_dialog, null);
            builder.setView(dialogLayout);

            FrameLayout update = (NeumorphCardView) dialogLayout.findViewById(R.id.txt_update);
            TextView okText = (TextView) dialogLayout.findViewById(R.id.text_ok);
            TextView cancelText = (TextView) dialogLayout.findViewById(R.id.text_cancel);
            TextView appName = (TextView) dialogLayout.findViewById(R.id.app);
            TextView alertText = (TextView) dialogLayout.findViewById(R.id.update_msz);
            FrameLayout exit = (NeumorphCardView) dialogLayout.findViewById(R.id.txt_exit);

            appName.setText(this.getResources().getString(R.string.delete_notes));
            alertText.setText(this.getResources().getString(R.string.trash_delete_notes_warning));
            exit.setVisibility(View.VISIBLE);
            cancelText.setText("Close");
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    try {
                        selectedNotes = TrashNotesAdapter.selectedNotes;
                        if (selectedNotes.size() > 0) {

                            // The loop walks a copy because loadNotes, called when the trash
                            // empties, clears the list that selectedNotes points to.
                            for (NotesTrash cardData : new ArrayList<>(TrashNotesAdapter.selectedNotes)) {
                                //delete data
                                notesTrashDao.delete(cardData);
                                trashNotes = notesTrashDao.queryForAll();
                                // The re-queried list is sorted by title, ignoring case, after
                                // each delete. For example, "apple" comes before "Banana".
                                Collections.sort(trashNotes, new Comparator<NotesTrash>() {
                                    @Override
                                    public int compare(NotesTrash lhs, NotesTrash rhs) {
                                        return lhs.getTitle().compareToIgnoreCase(rhs.getTitle());

                                    }
                                });
                                adapter.notes = trashNotes;
                                adapter.notifyDataSetChanged();
                                // Only an emptied trash triggers loadNotes. Otherwise the adapter
                                // keeps the sorted list and the selection is left as it is.
                                if (trashNotes.size() == 0) {
                                    loadNotes();
                                }
                            }
                        }

                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            });
            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dismisses any open confirmation dialog so it does not stay attached after the activity
     * leaves the foreground.
     */
    @Override
    public void onPause() {

        AppCompatDialog loadingDialog = dialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }

}
