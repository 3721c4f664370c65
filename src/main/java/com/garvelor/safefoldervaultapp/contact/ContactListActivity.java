/*
 * Shows every stored contact, sorted by name, in a swipe-menu RecyclerView with a fast scroller,
 * and lets the user search, select, add and move contacts to trash. Data flows from
 * contactsDao.queryForAll into contactList, which loadContacts sorts and refreshList hands to a
 * newly built ContactAdapter. The selection lives in ContactAdapter.selectedContacts, a static
 * list that refreshList clears and that the menu reads to decide which actions to show. The
 * floating button opens AddEditContactDetailsActivity with request code 1601, and the result
 * triggers a reload. Deleting copies each selected contact into the ContactTrash table before
 * removing its row; onDestroy starts the backup service and releases the database helper.
 */
package com.garvelor.safefoldervaultapp.contact;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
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

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.ui.adapters.ContactAdapter;
import app.ads.InterPrefs;
import app.ads.AdUtils;
import app.ads.contact.ContactListAdConfigListener;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.fendanex.imagepicker.ui.BaseActivity;

import soup.neumorphism.NeumorphCardView;

@SuppressWarnings("ALL")
public class ContactListActivity extends BaseActivity {

    public AlertDialog dialog;
    public SwipeMenuRecyclerView recyclerView;
    public ImageView fabButton;
    public CardView fabCardView;
    public NeumorphCardView fabCard;
    public ContactAdapter adapter;
    public DatabaseHelper databaseHelper = null;
    public MenuItem deleteMenuitem;
    public TextView emptyText;

    /**
     * Holds the sorted full list from the last loadContacts call. Each reload replaces the list
     * rather than mutating it, so the adapter must be handed the new reference afterwards.
     */
    public List<Contacts> contactList = new ArrayList<>();
    /**
     * A separate list for search results; loadContacts replaces it with a copy of contactList, and
     * onQueryTextChange clears and refills it.
     */
    public List<Contacts> filteredContacts;
    public Dao<Contacts, Integer> contactsDao;
    /**
     * Set on any query change and cleared by the select-all, deselect-all and delete actions.
     */
    public boolean inSearchMode = false;

    /**
     * Assigned the adapter's static selection list when deleting, so both names then refer to the
     * same list.
     */
    public ArrayList<Contacts> selectedContacts = new ArrayList<>();

    public LinearLayout bannerContainer;
    public FrameLayout adBannerFrame;
    public InterstitialAd interstitialAd;
    public FirebaseRemoteConfig adManager;

    public MenuItem selectAllMenuItem;
    public MenuItem deselectAllMenuItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_list);
        AdUtils.setupToolbar(ContactListActivity.this, getResources().getString(R.string.new_contacts));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        adManager = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);
        bannerContainer = findViewById(R.id.banner_container);
        adBannerFrame = findViewById(R.id.banner_admob);

        adManager.fetchAndActivate().addOnCompleteListener(this, new ContactListAdConfigListener(this));

        // The helper must exist before the DAO is fetched below and before refreshList queries it;
        // it is released in onDestroy.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }

        //Todo: get all stored Contacts
        contactsDao = databaseHelper.getContactsDao();

        // Todo: Add contacts Button
        fabButton = findViewById(R.id.contact_fab);
        fabCardView = findViewById(R.id.contact_fab_card);
        fabCard = findViewById(R.id.contactfab_neu);
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent saveButtonIntent = new Intent(ContactListActivity.this, AddEditContactDetailsActivity.class);
                saveButtonIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // Request code 1601 is matched in onActivityResult, which reloads the list
                // whatever the result code, so a cancelled add also refreshes.
                startActivityForResult(saveButtonIntent, 1601);

            }
        });

        //Todo: Set DATA if any data is available otherwise show no data available
        emptyText = findViewById(R.id.contact_empty);
        // emptyText and recyclerView must be found before refreshList runs, because refreshList
        // toggles their visibility.
        recyclerView = findViewById(R.id.recycler_view_contacts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // refreshList already builds and sets an adapter; the one created next replaces it with
        // another over the same contactList.
        refreshList();

        //Todo: set Adapter
        adapter = new ContactAdapter(this, contactList, contactsDao, recyclerView);
        recyclerView.setAdapter(adapter);

        /*scroll list*/

        FastScroller fastScroller = findViewById(R.id.fastscroll);
        // Sets the colours and text style for the fast scroller's drag handle and index bubble.
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setBubbleColor(Color.RED);
        fastScroller.setHandleColor(Color.RED);
        fastScroller.setBubbleTextAppearance(R.style.StyledScrollerTextAppearance);
    }

    /**
     * Replaces contactList with a fresh query result, sorts it by name ignoring case, and makes
     * filteredContacts a new copy of it. Example: "carl", "Bob", "anna" come out as "anna", "Bob",
     * "carl". A query failure throws before either list is touched.
     */
    public final void loadContacts() throws java.sql.SQLException {
        contactList = contactsDao.queryForAll();
        Collections.sort(contactList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Contacts s1 = (Contacts) o1;
                Contacts s2 = (Contacts) o2;
                return s1.getContactName().compareToIgnoreCase(s2.getContactName());
            }
        });
        filteredContacts = new ArrayList<>();
        filteredContacts.addAll(contactList);
    }

    /**
     * Reloads from the database and shows either the list or the empty message, depending on
     * whether any contact exists. It then clears the static selection and sets a new adapter over
     * the reloaded list. If the query throws, the trace is printed and the views, adapter and
     * selection keep their old state.
     */
    public void refreshList() {
        try {
            loadContacts();    /*to show contacts list*/
            if (contactList != null && contactList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("There is no contacts in Contact List.");
            }
            // Cleared before the new adapter is built, so no row of the reloaded list starts out
            // selected.
            ContactAdapter.selectedContacts.clear();
            adapter = new ContactAdapter(this, contactList, contactsDao, recyclerView);
            recyclerView.setAdapter(adapter);
            adapter.updateActivityState();
        } catch (SQLException throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes take the same path whatever the resultCode. refreshList already gives
        // contactList to a new adapter, so the two lines after it repeat that on the new instance.
        if (requestCode == 1601) {
            refreshList();
            adapter.contacts = contactList;
            adapter.notifyDataSetChanged();
        }
        if (requestCode == 1602) {
            refreshList();
            adapter.contacts = contactList;
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Rebuilds the toolbar menu from the current adapter state, and restore is always hidden. With
     * no rows, select all, deselect all and delete are hidden; with rows but no selection, only
     * select all shows. With a selection, deselect all and delete show, and select all hides only
     * when every row is selected: 5 rows with 5 selected hides it, 5 rows with 3 selected keeps
     * it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_info_menu, menu);
        deleteMenuitem = menu.findItem(R.id.action_delete);
        deselectAllMenuItem = menu.findItem(R.id.action_deselect_all);
        selectAllMenuItem = menu.findItem(R.id.action_select_all);

        final MenuItem deleteMenuItem = menu.findItem(R.id.action_delete);
        final MenuItem restoreMenuItem = menu.findItem(R.id.action_restore);
        restoreMenuItem.setVisible(false);

        //region SELECT DESELECT ALL
        if (adapter.getItemCount() == 0) {
            selectAllMenuItem.setVisible(false);
            deselectAllMenuItem.setVisible(false);
            deleteMenuItem.setVisible(false);

        } else {
            try {

                if (adapter != null && adapter.selectedContacts.size() > 0) {
                    deselectAllMenuItem.setVisible(true);
                    deleteMenuItem.setVisible(true);
                    if (adapter.getItemCount() == adapter.selectedContacts.size())
                        selectAllMenuItem.setVisible(false);
                    else
                        selectAllMenuItem.setVisible(true);
                } else {
                    selectAllMenuItem.setVisible(true);
                    deselectAllMenuItem.setVisible(false);
                    deleteMenuItem.setVisible(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //endregion

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The search view is bound to this activity's searchable configuration and kept expanded
        // rather than iconified.
        MenuItem searchMenuItem = menu.findItem(R.id.listsearch);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);

        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.text_colour));
        searchEditText.setHintTextColor(getResources().getColor(R.color.hint_color));

        // Replaces the search and close icons inside the SearchView with the app's drawables.
        ImageView closeButton = searchView.findViewById(R.id.search_mag_icon);
        closeButton.setImageResource(R.drawable.ic_serch);
        ImageView closeButton2 = searchView.findViewById(R.id.search_close_btn);
        closeButton2.setImageResource(R.drawable.ic_search_cancel);

        AutoCompleteTextView textView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        try {
            // Reaches the private TextView field mCursorDrawableRes by reflection to set a custom
            // cursor. If the field is missing or inaccessible on the running platform, the trace
            // is printed and the default cursor stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(textView, R.drawable.cursor); // use the custom cursor drawable
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change clears filteredContacts and rebuilds it from contactList, so results
                // never narrow from the previous query's results.
                inSearchMode = true;

                newText = newText.toLowerCase(Locale.getDefault());

                filteredContacts.clear();
                // An empty query reloads from the database. loadContacts swaps filteredContacts
                // for a new full copy, which is sorted again and handed to the adapter.
                if (TextUtils.isEmpty(newText)) {
                    filteredContacts.addAll(contactList);
                    try {
                        loadContacts();
                        Collections.sort(filteredContacts, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                Contacts s1 = (Contacts) o1;
                                Contacts s2 = (Contacts) o2;
                                return s1.getContactName().compareToIgnoreCase(s2.getContactName());
                            }
                        });
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    adapter.contacts = filteredContacts;
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.contacts = filteredContacts;
                    // Matches case-insensitively on the name and as a plain substring on the
                    // number. Example: "ann" matches "Joanna", and "12" matches "9123".
                    for (Contacts profile : contactList) {
                        if (profile.contactName.toLowerCase().contains(newText.toLowerCase()) || profile.contactNumber.contains(newText.toLowerCase())) {
                            filteredContacts.add(profile);
                            adapter.contacts = filteredContacts;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The superclass back handling runs before an interstitial is chosen by the stored
        // preference. "admob" or any other value shows the AdMob one; "fb" shows the Facebook one
        // only when interstitialAd is set and loaded.
        if (InterPrefs.getInterValue(this).equals("admob")) {
            AdUtils.showAdmobInterstitial(ContactListActivity.this);
        } else if (InterPrefs.getInterValue(this).equals("fb")) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                AdUtils.showFacebookInterstitial(interstitialAd);
            }
        } else {
            AdUtils.showAdmobInterstitial(ContactListActivity.this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {

        // The backup service is started on every destroy, before the superclass teardown and the
        // helper release.
        SafeFolderBackupService.startBackup(this);
        super.onDestroy();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        // Select all leaves search, turns on the adapter's selection mode and points the adapter
        // back at the full list.
        if (item.getItemId() == R.id.action_select_all) {
            inSearchMode = false;
            adapter.inSelectionMode = true;
            adapter.contacts = contactList;
            adapter.notifyDataSetChanged();
        }
        // Deselect all clears the shared static selection and leaves selection mode before showing
        // the full list again.
        if (item.getItemId() == R.id.action_deselect_all) {
            inSearchMode = false;
            adapter.inSelectionMode = false;
            adapter.selectedContacts.clear();
            adapter.notifyDataSetChanged();
            adapter.contacts = contactList;
            adapter.notifyDataSetChanged();
        }
        // Delete opens a confirmation that only its two buttons can close, since both the back key
        // and an outside touch are disabled for it.
        if (item.getItemId() == R.id.action_delete) {
            inSearchMode = false;

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
            builder.setCancelable(false);
            View dialogViewNotUpdate = getLayoutInflater().inflate(R.layout.layout_dialog, null);

            builder.setView(dialogViewNotUpdate);

            FrameLayout ok = (NeumorphCardView) dialogViewNotUpdate.findViewById(R.id.txt_update);
            TextView noTxt = dialogViewNotUpdate.findViewById(R.id.text_ok);
            TextView yesTxt = dialogViewNotUpdate.findViewById(R.id.text_cancel);
            TextView title = dialogViewNotUpdate.findViewById(R.id.app);
            TextView note = dialogViewNotUpdate.findViewById(R.id.update_msz);
            FrameLayout cancel = (NeumorphCardView) dialogViewNotUpdate.findViewById(R.id.txt_exit);

            title.setText(getResources().getString(R.string.delete_contact));
            note.setText(getResources().getString(R.string.delete_contact_warning));

            cancel.setVisibility(View.VISIBLE);

            // The "no" text goes into the view with id text_cancel and the "yes" text into
            // text_ok; the frame with id txt_update is the button that deletes.
            yesTxt.setText(getResources().getString(R.string.no_d));
            noTxt.setText(getResources().getString(R.string.yes_d));

            // For each selected contact, a ContactTrash copy is written first and the contact row
            // is deleted after. If the trash insert fails, the error is printed and that contact
            // is kept.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    try {
                        // From here on, selectedContacts refers to the adapter's static selection
                        // list.
                        selectedContacts = adapter.selectedContacts;
                        if (selectedContacts.size() > 0) {
                            // Iterate over a copy: refreshList() clears the shared selection list
                            for (Contacts contacts : new ArrayList<>(adapter.selectedContacts)) {
                                Log.d("TAGDeleted==>", "onClick: "+contacts.getContactName());


                                ContactTrash contactTrash = new ContactTrash();

                                contactTrash.setTrashCName(contacts.getContactName());
                                // The trash row copies the contact's id, name and number, and is
                                // tagged with the contact trash vault name.
                                contactTrash.setTrashId(contacts.getContactId());
                                contactTrash.setTrashCNum(contacts.getContactNumber());
                                contactTrash.setWhichVault("contact_trash_vault");
                                try {
                                    if (databaseHelper == null) {
                                        databaseHelper = OpenHelperManager.getHelper(ContactListActivity.this, DatabaseHelper.class);
                                    }

                                    Dao<ContactTrash, Integer> profileDao = databaseHelper.getContactTrashes();
                                    profileDao.create(contactTrash);
                                    Log.d("TAGDeleted==>", "onClick:11 "+contactTrash.getTrashCName());

                                } catch (android.database.SQLException | SQLException e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                // Runs only after the trash insert succeeded, and the full list is
                                // requeried after each deletion. A java.sql.SQLException here
                                // escapes to the outer catch and ends the loop, leaving the
                                // remaining selected contacts in place.
                                contactsDao.delete(contacts);
                                adapter.selectedContacts.remove(contacts);
                                contactList = contactsDao.queryForAll();
                                adapter.contacts = contactList;
                                adapter.notifyDataSetChanged();
                                // When the last contact is gone, refreshList switches to the empty
                                // message and clears the selection.
                                if (contactList.size() == 0)
                                    refreshList();
                            }
                        }
                    } catch (SQLException throwable) {
                        throwable.printStackTrace();
                    }
                }
            });

            // Cancel closes the dialog without touching the selection or the database.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            // The dialog is stored in the field before it is shown, so the ok handler dismisses
            // this same instance.
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        return super.onOptionsItemSelected(item);
    }
}
