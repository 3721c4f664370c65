/*
 * Lists the notes stored through an ORMLite DAO in a swipeable list, and lets the user add notes
 * through AddNote, search them, select them and move them to a trash table. refreshNotes reloads
 * the notes list from the database, rebuilds the adapter and switches between the list and the
 * empty-state text; the add and delete paths come back to it. Search works on a separate
 * filteredNotes copy and swaps it into the adapter, while the selection lives in NotesAdapter's
 * class-level selectedNotes list, which every adapter instance shares. onCreate must get the
 * database helper and DAO before the first refresh, and onDestroy starts a backup and releases the
 * helper.
 */
package com.garvelor.safefoldervaultapp.secureNotes;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.Notepad;
import com.garvelor.safefoldervaultapp.model.NotesTrash;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;
import com.tubb.smrv.SwipeMenuRecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.ui.adapters.NotesAdapter;
import app.ads.InterPrefs;
import app.ads.AdUtils;
import app.vault.notes.SecureNotesConfigListener;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fendanex.imagepicker.ui.BaseActivity;

import soup.neumorphism.NeumorphCardView;

public class SecureNotesActivity extends BaseActivity {
    /**
     * Containers for banner ads; they are looked up in onCreate before the remote config fetch,
     * whose listener is handed this activity.
     */
    public FrameLayout admobBannerContainer;
    public LinearLayout bannerContainer;


    public NeumorphCardView noteFabNeu;
    public FirebaseRemoteConfig adsManager;
    public CardView noteFabCard;

    /**
     * Read only in onBackPressed, where the Facebook interstitial is shown only if this is
     * non-null and loaded.
     */
    public InterstitialAd interstitialAd;
    /**
     * Obtained from OpenHelperManager in onCreate and released in onDestroy; the delete handler
     * gets it again if it is null at that point.
     */
    public DatabaseHelper databaseHelper = null;
    public TextView emptyView;
    /**
     * Reassigned to the adapter's shared selection list when a delete is confirmed.
     */
    public ArrayList<Notepad> selectedNotes = new ArrayList<>();
    public NotesAdapter adapter;
    public Context context;
    public ImageView addButton;
    public Dao<Notepad, Integer> notepadDao;
    public SwipeMenuRecyclerView recyclerView;
    /**
     * The full note list last read from the DAO; filteredNotes holds the subset matching the
     * current search text.
     */
    public List<Notepad> notes;
    public List<Notepad> filteredNotes;
    /**
     * Declares SQLException but catches it itself, so a failed query only prints a stack trace and
     * leaves the previous lists and adapter in place.
     */
    public void refreshNotes() throws SQLException {
        try {
            this.notes = this.notepadDao.queryForAll();
            this.filteredNotes = new ArrayList<>();
            // A copy, so that clearing and refilling it during a search never changes the full
            // notes list.
            this.filteredNotes.addAll(this.notes);

            if (this.notes.size() > 0) {
                this.recyclerView.setVisibility(View.VISIBLE);
                this.emptyView.setVisibility(View.GONE);
            } else {
                this.recyclerView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.VISIBLE);
                this.emptyView.setText(getResources().getString(R.string.empty_notes));
            }
            // The selection list belongs to the NotesAdapter class, not to one instance, so it
            // must be cleared here or the selection would carry over into the new adapter.
            NotesAdapter.selectedNotes.clear();
            this.adapter = new NotesAdapter(this,notes,notepadDao,recyclerView);
            recyclerView.setAdapter(adapter);

            // Called after the adapter is attached, so the toolbar reflects the freshly cleared
            // selection.
            adapter.updateToolbarVisibility();

        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1801 is the request code used when launching AddNote, so any return from that screen
        // reloads the list from the database.
        if (requestCode == 1801) {
            try {
                refreshNotes();


            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            // Points the adapter at the full list, which ends any search filter that was showing
            // before the other screen opened.
            this.adapter.notes = this.notes;
            this.adapter.notifyDataSetChanged();
        }
        // Handled the same way as 1801: reload from the database and show the unfiltered list.
        if (requestCode == 1802) {
            try {
                refreshNotes();


            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            this.adapter.notes = this.notes;
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The stored interstitial preference picks the ad network: "admob" and any unknown value
        // show the AdMob ad, and "fb" shows the Facebook ad only when it has loaded.
        if(InterPrefs.getInterValue(this).equals("admob")) {
            AdUtils.showAdmobInterstitial(this);
        }else if(InterPrefs.getInterValue(this).equals("fb")) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                AdUtils.showFacebookInterstitial(interstitialAd);
            }
        }else {
            AdUtils.showAdmobInterstitial(this);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secure_notes);
        context =this;



        // The null check keeps a second helper reference from being taken if the field is already
        // set.
        if (this.databaseHelper == null) {
            this.databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }

        this.notepadDao = this.databaseHelper.getNotepadDao();



        AdUtils.setupToolbar(SecureNotesActivity.this,getResources().getString(R.string.title_secureNotes));


        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ResourcesCompat.getColor(getResources(),R.color.app_background, null));

        adsManager = AdUtils.initRemoteConfig();


        AudienceNetworkAds.initialize(this);
        bannerContainer = findViewById(R.id.banner_container);
        admobBannerContainer = findViewById(R.id.banner_admob);




        // Fetches remote config and hands the result to SecureNotesConfigListener with this
        // activity, which can then reach the public ad fields above.
        adsManager.fetchAndActivate()
                .addOnCompleteListener(this, new SecureNotesConfigListener(SecureNotesActivity.this));
        addButton = findViewById(R.id.fab_add);
        noteFabCard = findViewById(R.id.note_fab_card);
        noteFabNeu = findViewById(R.id.notefab_neu);

        this.addButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                Intent intent = new Intent(SecureNotesActivity.this, AddNote.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // Started for a result so that onActivityResult can reload the list with request
                // code 1801 when the user returns.
                startActivityForResult(intent,1801);

            }
        });
        this.emptyView = (TextView) findViewById(R.id.notes_empty);
        this.recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view_notes);
        try {
            // The empty view and recycler view must be looked up before this call, because
            // refreshNotes sets their visibility.
            refreshNotes();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        this.adapter = new NotesAdapter(SecureNotesActivity.this,notes,notepadDao,recyclerView);
        recyclerView.setAdapter(adapter);
        // A vertical LinearLayoutManager gives the single-column note list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setVerticalScrollBarEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }
    /**
     * Set to true whenever the search text changes and back to false by the select-all,
     * deselect-all and delete menu actions.
     */
    public boolean isSearching=false;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_info_menu, menu);

        final MenuItem deselect = menu.findItem(R.id.action_deselect_all);
        final MenuItem selectAll = menu.findItem(R.id.action_select_all);
        final MenuItem delete = menu.findItem(R.id.action_delete);
        final MenuItem restore = menu.findItem(R.id.action_restore);
        // Restore applies only to trash screens, so it is always hidden here.
        restore.setVisible(false);
        // With no rows, no selection action makes sense, so select-all, deselect-all and delete
        // are all hidden.
        if (adapter.getItemCount() == 0) {
            Log.d("action_select_all=>>>11", "onOptionsItemSelected: ===");

            selectAll.setVisible(false);
            deselect.setVisible(false);
            delete.setVisible(false);

        } else {
            {
                try {
                    // Visibility follows the selection count; for example, with 5 rows and 3
                    // selected, all three actions show, and with 5 of 5 selected, select-all is
                    // hidden because nothing is left to add.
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
                        // Nothing is selected, so only select-all is offered.
                        Log.d("action_select_all=>>>55", "onOptionsItemSelected: ===");

                        selectAll.setVisible(true);
                        deselect.setVisible(false);
                        delete.setVisible(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem item = menu.findItem(R.id.listsearch);
        // The search field is set up with this activity's searchable info and is always expanded
        // instead of shown as an icon.
        androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) item.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.text_colour));
        searchEditText.setHintTextColor(getResources().getColor(R.color.hint_color));
        ImageView searchIcon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        searchIcon.setImageResource(R.drawable.ic_serch);
        ImageView searchCloseIcon = (ImageView) searchView.findViewById(R.id.search_close_btn);
        searchCloseIcon.setImageResource(R.drawable.ic_search_cancel);
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        try {
            // Sets the private TextView cursor field by reflection; if the lookup or the write
            // throws, the exception is printed and the field keeps its default cursor.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.cursor); // use the app's own cursor drawable in the search field
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener()  {


            @Override
            public boolean onQueryTextChange(String s) {
                isSearching=true;
                // Matching ignores case on both sides; for example, typing "Shop" becomes "shop"
                // and matches a note titled "Shopping list" or a body containing "SHOP".
                String filterPattern = s.toLowerCase(Locale.getDefault());
                filteredNotes.clear();
                // An empty query puts every note back, so clearing the search field restores the
                // full list.
                if (TextUtils.isEmpty(filterPattern)) {
                    filteredNotes.addAll(notes);
                } else {
                    // Each note is added at most once, even when both its title and its body
                    // match.
                    for (Notepad notes : notes) {
                        if (notes.getTitle().toLowerCase().contains(filterPattern.toLowerCase()) || notes.getBody().toLowerCase().contains(filterPattern.toLowerCase())) {
                            filteredNotes.add(notes);
                        }
                    }
                }
                // The adapter now shows the filtered list; the full notes list stays untouched for
                // the next keystroke.
                adapter.notes = filteredNotes;
                adapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();


                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView, since filtering
                // already happens on every change.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {

        // A backup is started each time this screen is destroyed, before the database helper is
        // released.
        SafeFolderBackupService.startBackup(this);
        // The helper is released only if one is held, and the field is cleared so it is not
        // released twice.
        if (this.databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            this.databaseHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button runs the same path as the back key, including the interstitial
        // ad.
        if (item.getItemId() == android.R.id.home) {
            Log.d("TAG", "onOptionsItemSelected:==>>> ");
            onBackPressed();
        }
        if (item.getItemId() == R.id.action_select_all) {
            isSearching=false;

            // Turns on selection mode and puts the full list back, which drops any search filter.
            this.adapter.selectionMode = true;
            this.adapter.notes = this.notes;
            this.adapter.notifyDataSetChanged();
        }
        if (item.getItemId() == R.id.action_deselect_all) {
            isSearching=false;
            this.adapter.selectionMode = false;
            // Clears the shared selection before the adapter redraws, so no row stays checked.
            NotesAdapter.selectedNotes.clear();
            this.adapter.notifyDataSetChanged();
            this.adapter.notes = this.notes;
            this.adapter.notifyDataSetChanged();
        }
        if (item.getItemId() == R.id.action_delete) {
            isSearching=false;
            // The dialog cannot be dismissed by back or by tapping outside; only its two buttons
            // close it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.CustomDialogTheme);
            builder.setCancelable(false);
            View layout = getLayoutInflater().inflate(R.layout.layout_dialog, null);
            builder.setView(layout);
            NeumorphCardView txt_update = layout.findViewById(R.id.txt_update);
            TextView text_ok = layout.findViewById(R.id.text_ok);
            TextView text_cancel = layout.findViewById(R.id.text_cancel);
            TextView app = layout.findViewById(R.id.app);
            TextView update_msz = layout.findViewById(R.id.update_msz);
            NeumorphCardView txt_exit = layout.findViewById(R.id.txt_exit);
            app.setText(getResources().getString(R.string.delete_notes));
            update_msz.setText(getResources().getString(R.string.delete_notes_warning));
            txt_exit.setVisibility(View.VISIBLE);
            text_cancel.setText("Close");
            txt_update.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The dialog field is assigned further down, before show, so it is set by the
                    // time this button can be tapped.
                    dialog.dismiss();

                    try {
                        selectedNotes = adapter.selectedNotes;
                        if (selectedNotes.size() > 0) {

                            // iterate over a copy: refreshNotes() clears the shared selection list
                            for (Notepad selectedNote : new ArrayList<>(adapter.selectedNotes)) {
                                // Each selected note is copied field by field, including its id,
                                // into a trash row tagged with the notes trash vault name.
                                NotesTrash trash = new NotesTrash();
                                trash.setmName(selectedNote.getmName());
                                trash.setBody(selectedNote.getBody());
                                trash.setDate(selectedNote.getDate());
                                trash.setmFilePath(selectedNote.getmFilePath());
                                trash.setmLength(selectedNote.getmLength());
                                trash.setTitle(selectedNote.getTitle());
                                trash.setId(selectedNote.getId());
                                trash.setmTime(selectedNote.getmTime());
                                trash.setWhichVault("notes_trash_vault");
                                try {
                                    if (databaseHelper == null) {
                                        databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
                                    }
                                    databaseHelper.getNotesTrashes().create(trash);
                                    Log.d("TAGDeleted==>", "onClick:11 " + trash.getmName());

                                } catch (android.database.SQLException e) {
                                    e.printStackTrace();
                                    // If writing the trash row fails, the note is skipped and not
                                    // deleted, so a note is never removed without its trash copy.
                                    continue;
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                notepadDao.delete(selectedNote);
                                // The list is read again after each deletion, so the adapter
                                // always matches what is left in the database.
                                notes = notepadDao.queryForAll();
                                adapter.notes = notes;
                                adapter.notifyDataSetChanged();
                                // When the last note is removed, refreshNotes hides the list and
                                // shows the empty-notes text.
                                if (notes.size() == 0) {
                                    refreshNotes();
                                }
                            }
                            // The selection is cleared once every selected note has been handled.
                            NotesAdapter.selectedNotes.clear();

                        }
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // The exit button only closes the dialog; no notes are changed.
            txt_exit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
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
     * Kept as a field so that the button listeners above can dismiss the dialog that is created
     * after them.
     */
    public AlertDialog dialog;

}
