/*
 * Shows the contacts held in the trash table and lets the user restore or permanently delete a
 * chosen subset. onCreate obtains the ORMLite helper and the ContactTrash DAO, binds the views,
 * loads all trash rows through loadTrashContacts and hands them to a TrashContactAdapter, which
 * keeps the selection in a static selectedContacts list. The restore button and the delete menu
 * item each open a confirm dialog. On confirm, the handler walks a copy of that selection, writes
 * to the DAO, and re-queries the table after each row. The search field filters the last loaded
 * rows into searchResults, which the adapter then displays. Leaving the screen shows an
 * interstitial ad, and onDestroy starts a backup and releases the database helper.
 */
package com.garvelor.safefoldervaultapp.contact;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.ContactTrash;
import com.garvelor.safefoldervaultapp.model.Contacts;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;
import com.tubb.smrv.SwipeMenuRecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import app.ads.AdUtils;
import app.ads.InterPrefs;
import app.ads.contact.TrashContactAdConfigListener;
import app.ads.contact.TrashContactAdapter;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fendanex.imagepicker.ui.BaseActivity;

import soup.neumorphism.NeumorphCardView;

public class TrashContactListActivity extends BaseActivity {

    /**
     * Recreated by loadTrashContacts and again in onCreate, so any code holding an older adapter
     * reference sees stale data.
     */
    public TrashContactAdapter adapter;
    /**
     * Obtained once in onCreate and used for every query, delete and reload of trash rows on this
     * screen.
     */
    public Dao<ContactTrash, Integer> contactTrashDao;
    public SwipeMenuRecyclerView recyclerView;
    /**
     * Latest snapshot from queryForAll; the search filter and the select-all and deselect-all
     * actions read from this list.
     */
    public List<ContactTrash> trashContacts = new ArrayList<>();
    public boolean searchActive = false;
    /**
     * After a confirm click this is the same list object as the adapter's selection, not a copy,
     * so it empties whenever that selection is cleared.
     */
    public ArrayList<ContactTrash> selectedTrashes = new ArrayList<>();
    public TextView emptyText;
    public ImageView fabImage;
    public ImageView doneImage;
    public CardView fabCard;
    public CardView doneCard;
    public MenuItem deleteItem;
    public MenuItem selectAllItem;
    public MenuItem deselectAllItem;
    /**
     * Held in a field so the button listeners created inside the dialog can dismiss the dialog
     * that contains them.
     */
    public AlertDialog confirmDialog;
    /**
     * Taken from OpenHelperManager, which reference-counts helpers, so it must be released exactly
     * once in onDestroy.
     */
    public DatabaseHelper databaseHelper;
    public NeumorphCardView doneNeumorph;
    public NeumorphCardView fabNeumorph;

    /**
     * Rebuilt as a new list on each full load; while a query is typed the adapter displays this
     * list instead of trashContacts.
     */
    public List<ContactTrash> searchResults;

    public FirebaseRemoteConfig adManager;
    public LinearLayout bannerContainer;
    public FrameLayout bannerAdmob;
    /**
     * Only shown on back press when it is non-null and reports a loaded ad.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        // The activity is already finishing when the ad is requested, so the ad appears over
        // whatever screen comes next.
        super.onBackPressed();
        // Any value other than "fb" falls through to AdMob; for example "admob" or an unrecognised
        // value both call showAdmobInterstitial, while "fb" shows nothing unless the Facebook ad
        // has finished loading.
        if (InterPrefs.getInterValue(this).equals("admob")) {
            AdUtils.showAdmobInterstitial(this);
        } else if (InterPrefs.getInterValue(this).equals("fb")) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                AdUtils.showFacebookInterstitial(interstitialAd);
            }
        } else {
            AdUtils.showAdmobInterstitial(this);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        AdUtils.setupToolbar(this, getResources().getString(R.string.trash_contacts));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        adManager =  AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);
        // Both banner views are assigned before the fetch starts, so they are already set when the
        // completion listener, which receives this activity, runs.
        bannerContainer = findViewById(R.id.banner_container);
        bannerAdmob = findViewById(R.id.banner_admob);
        adManager.fetchAndActivate().addOnCompleteListener(this, new TrashContactAdConfigListener(this));

        try {
            // The null check keeps a second getHelper call from raising the helper's reference
            // count. If getContactTrashes throws, the exception is only printed and
            // contactTrashDao stays null.
            if (databaseHelper == null) {
                databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }
            contactTrashDao = databaseHelper.getContactTrashes();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        fabImage = (ImageView) findViewById(R.id.contact_fab);
        doneImage = (ImageView) findViewById(R.id.contact_done);
        doneNeumorph = (NeumorphCardView)findViewById(R.id.contactdone_neu);
        fabCard = (CardView) findViewById(R.id.contact_fab_card);
        doneCard = (CardView) findViewById(R.id.contact_done_card);
        fabNeumorph = (NeumorphCardView)findViewById(R.id.contactfab_neu);

        // This screen does not use the add button, so its image, neumorphic frame and card are all
        // hidden. The done button is reused as the restore action.
        fabImage.setVisibility(View.GONE);
        fabNeumorph.setVisibility(View.GONE);
        fabCard.setVisibility(View.GONE);

        doneImage.setImageResource(R.drawable.ic_restore);
        doneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(TrashContactListActivity.this, R.style.CustomDialogTheme);
                // Together with setCanceledOnTouchOutside(false), neither back nor an outside tap
                // closes the dialog; only its two buttons do.
                builder.setCancelable(false);
                @SuppressLint("InflateParams") View dialogView = TrashContactListActivity.this.getLayoutInflater().inflate(R.layout.layout_dialog, (ViewGroup) null);
                builder.setView(dialogView);

                NeumorphCardView txt_restore = dialogView.findViewById(R.id.txt_update);
                TextView ok = dialogView.findViewById(R.id.text_ok);
                TextView cancel = dialogView.findViewById(R.id.text_cancel);
                TextView app_name = dialogView.findViewById(R.id.app);
                TextView restoreMessage = dialogView.findViewById(R.id.update_msz);
                NeumorphCardView txt_cancel = dialogView.findViewById(R.id.txt_exit);
                app_name.setText(getResources().getString(R.string.restore_contact));
                restoreMessage.setText(getResources().getString(R.string.restore_contact_warning));
                txt_cancel.setVisibility(View.VISIBLE);

                cancel.setText("Close");


                txt_restore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is closed before the database work, so it does not stay on
                        // screen while rows are moved.
                        confirmDialog.dismiss();


                        try {

                            // Binds selectedTrashes to the adapter's live selection. The size
                            // check below then reads the selection as it stood at the moment of
                            // the click.
                            selectedTrashes = adapter.selectedContacts;
                            if (selectedTrashes.size()>0) {
                                // Iterate over a copy: reloading the list clears the selection
                                for (ContactTrash contactTrash : new ArrayList<>(adapter.selectedContacts)) {

                                    Contacts contacts = new Contacts();

                                    contacts.setContactName(contactTrash.getTrashCName());
                                    contacts.setContactNumber(contactTrash.getTrashCNum());

                                    // Marks restored rows with this vault tag so the contacts side
                                    // can tell where the rows came from.
                                    contacts.setWhichVault("contact_trash_vault");


                                    try {
                                        if (databaseHelper == null) {
                                            databaseHelper = OpenHelperManager.getHelper(TrashContactListActivity.this, DatabaseHelper.class);
                                        }
                                        Dao<Contacts, Integer> contactsDao = databaseHelper.getContactsDao();
                                        contactsDao.create(contacts);
                                        Log.d("TAGDeleted==>", "onClick:11 " + contacts.getContactName());
                                    } catch (android.database.SQLException | SQLException e) {
                                        e.printStackTrace();
                                        // When the insert fails, the loop skips the delete below,
                                        // so that contact stays in the trash instead of being
                                        // lost.
                                        continue;
                                    }
                                    // The trash row is removed only after the contact copy was
                                    // created; the table is then re-queried and pushed to the
                                    // adapter after every single item.
                                    contactTrashDao.delete(contactTrash);
                                    trashContacts = contactTrashDao.queryForAll();
                                    adapter.contacts = trashContacts;
                                    adapter.notifyDataSetChanged();
                                    // Once the last row is restored, loadTrashContacts switches to
                                    // the empty state, hides the restore button and rebuilds the
                                    // adapter.
                                    if (trashContacts.size()==0) {
                                        loadTrashContacts();
                                    }
                                }
                            }

                        }
                        catch (SQLException e) {
                            e.printStackTrace();
                        }

                    }
                });
                txt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.cancel();
                    }
                });


                // The field is assigned before show, so the listeners above, which run only on a
                // later click, always find a dialog to dismiss.
                confirmDialog = builder.create();
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.show();

            }
        });

        emptyText = (TextView) findViewById(R.id.contact_empty);
        this.recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view_contacts);

        // loadTrashContacts touches recyclerView, emptyText and doneImage, so it must run after
        // those views are looked up above.
        try {
            loadTrashContacts();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Set up RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Replaces the adapter that loadTrashContacts just installed with a new one built over the
        // same freshly loaded list.
        adapter = new TrashContactAdapter(this, trashContacts, contactTrashDao, recyclerView);
        recyclerView.setAdapter(adapter);

        // Set up FastScroller
        FastScroller fastScroller = (FastScroller) findViewById(R.id.fastscroll);
        // Attached after setAdapter, so the scroller can measure the list it controls.
        fastScroller.setRecyclerView(recyclerView);

        // Customize the FastScroller appearance
        fastScroller.setBubbleColor(Color.RED);
        fastScroller.setHandleColor(Color.RED);
        fastScroller.setBubbleTextAppearance(R.style.StyledScrollerTextAppearance);

    }

    /**
     * Reloads every trash row, toggles between the list and the empty-state text, clears the
     * shared selection and installs a fresh adapter. Query errors are caught and printed here, so
     * callers never actually receive the declared SQLException.
     */
    public void loadTrashContacts() throws SQLException {

        try {
            trashContacts = contactTrashDao.queryForAll();
            // A separate copy, so that clearing searchResults during a search leaves trashContacts
            // untouched.
            searchResults = new ArrayList<>();
            searchResults.addAll(trashContacts);
            if (trashContacts != null && trashContacts.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else {
                // With zero rows the restore button is hidden too, because there is nothing left
                // to restore.
                recyclerView.setVisibility(View.GONE);
                doneImage.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("There is no contacts in Contact trash.");
            }
            // The selection is static on the adapter class, so it must be cleared before the new
            // adapter is built, or old selections would carry over.
            TrashContactAdapter.selectedContacts.clear();
            adapter = new TrashContactAdapter(this, trashContacts, contactTrashDao, recyclerView);
            recyclerView.setAdapter(adapter);
            // Lets the new adapter set the action buttons to match the now-empty selection.
            adapter.updateFabVisibility();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_info_menu, menu);
        deleteItem = menu.findItem(R.id.action_delete);
        deselectAllItem = menu.findItem(R.id.action_deselect_all);
        selectAllItem = menu.findItem(R.id.action_select_all);
        // Looks up the same item as deleteItem, so hiding infoMenuItem hides the delete action.
        MenuItem infoMenuItem = menu.findItem(R.id.action_delete);
        MenuItem restoreItem = menu.findItem(R.id.action_restore);
        // Restoring is done through the on-screen button, so the menu's restore entry stays hidden
        // here.
        restoreItem.setVisible(false);
        // Example: with 5 rows and 5 selected, deselect-all and delete are shown and select-all is
        // hidden; with 2 of 5 selected all three are shown; with none selected only select-all is
        // shown; with an empty list all three are hidden.
        if (adapter.getItemCount() == 0) {
            selectAllItem.setVisible(false);
            deselectAllItem.setVisible(false);
            infoMenuItem.setVisible(false);


        } else {
            try {
                if (adapter != null && adapter.selectedContacts.size() > 0) {
                    deselectAllItem.setVisible(true);
                    infoMenuItem.setVisible(true);
                    if (adapter.getItemCount() == adapter.selectedContacts.size()) {
                        selectAllItem.setVisible(false);
                    } else {
                        selectAllItem.setVisible(true);
                    }
                } else {
                    selectAllItem.setVisible(true);
                    deselectAllItem.setVisible(false);
                    infoMenuItem.setVisible(false);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.listsearch).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);

        EditText searchPlate = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchPlate.setTextColor(getResources().getColor(R.color.text_colour));
        searchPlate.setHintTextColor(getResources().getColor(R.color.hint_color));

        ImageView searchIcon = (ImageView) searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
        searchIcon.setImageResource(R.drawable.ic_serch);
        ImageView searchClear = (ImageView) searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        searchClear.setImageResource(R.drawable.ic_search_cancel);
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        // mCursorDrawableRes is a private TextView field set by reflection to apply the custom
        // cursor; if the lookup or the set fails, the exception is printed and the default cursor
        // stays.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {


            @Override
            public boolean onQueryTextChange(String newText) {

                // Every keystroke lowercases the query with the default locale and empties
                // searchResults before it is refilled.
                searchActive = true;
                newText = newText.toLowerCase(Locale.getDefault());
                searchResults.clear();


                // An empty query reloads the table from the DAO, so rows deleted or restored
                // during the search are reflected once the field is cleared.
                if (TextUtils.isEmpty(newText)) {
                    searchResults.addAll(trashContacts);
                    try {
                        trashContacts = contactTrashDao.queryForAll();
                        searchResults = new ArrayList<>();
                        searchResults.addAll(trashContacts);

                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    adapter.contacts = searchResults;
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.contacts = searchResults;
                    // Filters the last loaded trashContacts, not the database. Example: typing
                    // "Jo" becomes "jo" and matches a name "John"; typing "555" matches any number
                    // containing 555, since the number is compared without case conversion.
                    for (ContactTrash trashContact : trashContacts) {
                        if (trashContact.getTrashCName().toLowerCase().contains(newText.toLowerCase()) || trashContact.getTrashCNum().contains(newText.toLowerCase())) {
                            searchResults.add(trashContact);
                            adapter.contacts = searchResults;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                adapter.notifyDataSetChanged();
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);


        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDestroy() {
        // The backup is requested before super.onDestroy, while this activity is still a usable
        // context.
        SafeFolderBackupService.startBackup(this);
        super.onDestroy();
        if (databaseHelper != null) {
            // Balances the getHelper call from onCreate; nulling the field prevents a second
            // release.
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if (item.getItemId() == R.id.action_select_all) {
            // Shows the full list again, dropping any active search filter, and switches the
            // adapter into selection mode.
            searchActive = false;
            adapter.isSelectionMode = true;
            adapter.contacts = trashContacts;
            adapter.notifyDataSetChanged();
        }
        if (item.getItemId() == R.id.action_deselect_all) {

            searchActive = false;
            adapter.isSelectionMode = false;
            // Clears the static selection shared by every TrashContactAdapter, then restores the
            // unfiltered list.
            TrashContactAdapter.selectedContacts.clear();
            adapter.notifyDataSetChanged();
            adapter.contacts = trashContacts;
            adapter.notifyDataSetChanged();

        }
        if (item.getItemId() == R.id.action_delete) {
            // Builds the same confirm dialog as the restore button, but the confirm action
            // permanently removes rows instead of copying them to contacts.
            searchActive = false;
            final AlertDialog.Builder builder = new AlertDialog.Builder(TrashContactListActivity.this, R.style.CustomDialogTheme);
            builder.setCancelable(false);
            @SuppressLint("InflateParams") View dialogView = TrashContactListActivity.this.getLayoutInflater().inflate(R.layout.layout_dialog, (ViewGroup) null);
            builder.setView(dialogView);

            NeumorphCardView txt_delete = dialogView.findViewById(R.id.txt_update);
            TextView ok = dialogView.findViewById(R.id.text_ok);
            TextView cancel = dialogView.findViewById(R.id.text_cancel);
            TextView app_name = dialogView.findViewById(R.id.app);
            TextView deleteMessage = dialogView.findViewById(R.id.update_msz);
            NeumorphCardView txt_cancel = dialogView.findViewById(R.id.txt_exit);
            app_name.setText(getResources().getString(R.string.delete_contact));
            deleteMessage.setText(getResources().getString(R.string.trash_delete_contact_warning));
            txt_cancel.setVisibility(View.VISIBLE);

            cancel.setText("Close");


            txt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();


                    try {
                        selectedTrashes = adapter.selectedContacts;

                        if (selectedTrashes.size()>0) {
                                // Iterate over a copy: reloading the list clears the selection
                                for (ContactTrash contactTrash : new ArrayList<>(adapter.selectedContacts)) {
                                    contactTrashDao.delete(contactTrash);
                                    trashContacts = contactTrashDao.queryForAll();

                                    adapter.contacts = trashContacts;
                                    adapter.notifyDataSetChanged();
                                    // When the trash becomes empty, loadTrashContacts shows the
                                    // empty-state text and clears the selection.
                                    if (trashContacts.size()==0) {
                                        loadTrashContacts();
                                    }
                                }
                            }

                    }

                    catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            });
            txt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the restore dialog's cancel, which calls cancel(), this one calls
                    // dismiss(); either closes the dialog without touching the selection.
                    confirmDialog.dismiss();
                }
            });


            confirmDialog = builder.create();
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Neither onPause nor onStop releases anything: the database helper stays held until
     * onDestroy.
     */
    @Override
    public void onStop() {
        super.onStop();
    }
}
