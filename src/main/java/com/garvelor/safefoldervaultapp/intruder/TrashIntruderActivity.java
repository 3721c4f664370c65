/*
 * Manages intruder pictures held in the trash, meaning Trash rows whose whichVault is
 * "intruder_trash_vault". The user can select them, delete them permanently, or open a
 * confirmation dialog from a floating button whose actions are handled by separate listener
 * classes. loadTrashItems is the central refresh: it rebuilds the adapter, the empty state and the
 * button visibility, and refreshes the toolbar actions through invalidateOptionsMenu. It runs
 * again after every delete or close. The activity reads and writes the adapter's selection state
 * directly (selectedItems, selectionMode, trashList). The floating button views are static, so
 * onDestroy must clear them.
 */
package com.garvelor.safefoldervaultapp.intruder;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.Where;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.Trash;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ads.AdUtils;
import app.ads.InterPrefs;
import app.intruder.listeners.TrashAdapter;
import app.intruder.listeners.TrashIntruderAdListener;
import app.intruder.listeners.TrashIntruderCancelListener;
import app.intruder.listeners.TrashIntruderRestoreListener;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;

import net.fendanex.imagepicker.ui.BaseActivity;
import net.fendanex.imagepicker.ui.SpacesItemDecoration;

import soup.neumorphism.NeumorphCardView;

public class TrashIntruderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Obtained lazily by loadTrashItems or getDatabaseHelper and released in onDestroy.
     */
    public DatabaseHelper databaseHelper = null;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public ArrayList<Trash> trashItems;
    /**
     * Static, so these three views stay reachable without an instance; onDestroy clears them only
     * while they still belong to the screen being destroyed.
     */
    public static ImageView fabButton;
    public static NeumorphCardView fabCard;
    public TrashAdapter trashAdapter;
    /**
     * Holds whichever confirmation dialog was shown last, the floating-button one or the delete
     * one; the delete dialog's button handlers dismiss it through this field.
     */
    public AlertDialog dialog;
    public MenuItem restoreItem;
    public MenuItem moreItem;
    public MenuItem deleteItem;
    public MenuItem deselectAllItem;
    public MenuItem selectAllItem;
    public MenuItem searchItem;
    public static CardView fabCardContainer;

    public FirebaseRemoteConfig adManager;
    public LinearLayout bannerContainer;

    public FrameLayout admobBanner;
    public InterstitialAd interstitialAd;

    /**
     * Static accessor for code holding the activity, such as the delete handler; it applies the
     * same lazy rule as loadTrashItems, so both paths share one helper per activity.
     */
    public static DatabaseHelper getDatabaseHelper(TrashIntruderActivity activity) {
        if (activity.databaseHelper == null) {
            activity.databaseHelper = OpenHelperManager.getHelper(activity, DatabaseHelper.class);
        }
        return activity.databaseHelper;
    }

    public final void loadTrashItems() {
        try {
            if (databaseHelper == null) {
                databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }

            Where where = databaseHelper.getTrashDao().queryBuilder().where();

            // Only rows tagged "intruder_trash_vault" belong to this screen; other trash rows are
            // left out.
            trashItems = (ArrayList) where.eq("whichVault", "intruder_trash_vault").query();
            // A new adapter is created on every reload, so any selection held by the previous
            // adapter is dropped.
            trashAdapter = new TrashAdapter(TrashIntruderActivity.this, trashItems, recyclerView);

            recyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TrashIntruderActivity.this);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The recycler view survives reloads, so the spacing decoration is added only the
            // first time; adding it on each reload would stack the gaps.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.image_spacing)));
            }
            recyclerView.setAdapter(trashAdapter);
            // For example, after the last 2 items are deleted, the reload finds 0 rows and swaps
            // the list for the empty message.
            if (trashItems.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            updateFabVisibility();
            // Makes onCreateOptionsMenu run again so the toolbar actions match the new adapter.
            invalidateOptionsMenu();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the floating button when at least one item is selected and the adapter's list is
     * non-empty, and hides it otherwise; each branch that changes visibility also sets
     * selectionMode to false. For example, 4 items with 4 selected takes the first return, 4 items
     * with 1 selected takes the second, and 0 selected falls through to the last block.
     */
    public final void updateFabVisibility() {
        if (trashAdapter != null) {
            // An empty adapter hides the button, its card and its container, and ends selection
            // mode.
            if (trashAdapter.getItemCount() == 0) {
                trashAdapter.selectionMode = false;
                fabButton.setVisibility(View.GONE);
                fabCard.setVisibility(View.GONE);
                fabCardContainer.setVisibility(View.GONE);
            }

            if (trashAdapter.selectedItems.size() != 0) {
                if (trashAdapter.selectedItems != null && trashAdapter.trashList.size() != 0) {
                    if (trashAdapter.trashList != null && trashAdapter.selectedItems.size() == trashAdapter.trashList.size()) {
                        trashAdapter.selectionMode = false;
                        fabButton.setVisibility(View.VISIBLE);
                        fabCard.setVisibility(View.VISIBLE);
                        fabCardContainer.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }


            if (trashAdapter.selectedItems.size() != 0) {
                if (trashAdapter.selectedItems != null && trashAdapter.trashList.size() != 0) {
                    if (trashAdapter.trashList != null && trashAdapter.selectedItems.size() <= trashAdapter.trashList.size()) {
                        fabButton.setVisibility(View.VISIBLE);
                        fabCard.setVisibility(View.VISIBLE);
                        fabCardContainer.setVisibility(View.VISIBLE);
                        trashAdapter.selectionMode = false;
                        return;
                    }
                }
            }


            // Reached only when neither return above fired; with no selection, all three button
            // views are hidden.
            if (trashAdapter.getSelectedCount() == 0) {
                trashAdapter.selectionMode = false;
                fabButton.setVisibility(View.GONE);
                fabCard.setVisibility(View.GONE);
                fabCardContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d("TAGINTRU===", "onBackPressed: ");
        // Same network choice as the list screen: "admob" or any other value shows AdMob, and "fb"
        // shows the Audience Network ad only if it is loaded.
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

    /**
     * onCreate registers only the floating button with this listener; its id opens the
     * confirmation dialog.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.intruder_fab) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TrashIntruderActivity.this, R.style.CustomDialogTheme);
            // setCancelable(false) together with setCanceledOnTouchOutside(false) leaves the two
            // dialog buttons as the only way to close it.
            dialogBuilder.setCancelable(false);
            View dialogView = getLayoutInflater().inflate(R.layout.layout_dialog, null);
            dialogBuilder.setView(dialogView);

            NeumorphCardView btnUpate = dialogView.findViewById(R.id.txt_update);
            TextView textOkonDialog = dialogView.findViewById(R.id.text_ok);
            TextView textCancelondialog = dialogView.findViewById(R.id.text_cancel);
            TextView appName = dialogView.findViewById(R.id.app);
            TextView alertMsz = dialogView.findViewById(R.id.update_msz);
            NeumorphCardView txtExit = dialogView.findViewById(R.id.txt_exit);
            appName.setText(getResources().getString(R.string.restore_intur));
            alertMsz.setText(getResources().getString(R.string.alert_for_reintruder));
            txtExit.setVisibility(View.VISIBLE);
            textCancelondialog.setText("Close");

            // Both listeners are given the activity itself, whose dialog and adapter fields are
            // public.
            btnUpate.setOnClickListener(new TrashIntruderRestoreListener(this));
            txtExit.setOnClickListener(new TrashIntruderCancelListener(this));

            dialog = dialogBuilder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intruder_trash);
        AdUtils.setupToolbar(TrashIntruderActivity.this, getResources().getString(R.string.title_intruder_trash));

        adManager = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(TrashIntruderActivity.this);
        bannerContainer = findViewById(R.id.banner_container);
        admobBanner = findViewById(R.id.banner_admob);
        adManager.fetchAndActivate().addOnCompleteListener(TrashIntruderActivity.this, new TrashIntruderAdListener(TrashIntruderActivity.this));

        recyclerView = findViewById(R.id.intruder_recycler_view);
        emptyView = findViewById(R.id.intruder_empty);
        fabButton = findViewById(R.id.intruder_fab);
        fabCard = findViewById(R.id.intrufab_neu);
        fabCardContainer = findViewById(R.id.cintru_fab_card);
        // The button starts hidden; loadTrashItems then calls updateFabVisibility to decide
        // whether to show it.
        fabButton.setVisibility(View.GONE);
        fabCard.setVisibility(View.GONE);
        fabCardContainer.setVisibility(View.GONE);
        fabButton.setOnClickListener(this);

        // Must run after the views above are bound, because it writes to recyclerView, emptyView
        // and the static button views.
        loadTrashItems();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_info_menu, menu);
        moreItem = menu.findItem(R.id.action_more);
        deleteItem = menu.findItem(R.id.action_delete);
        deselectAllItem = menu.findItem(R.id.action_deselect_all);
        selectAllItem = menu.findItem(R.id.action_select_all);
        searchItem = menu.findItem(R.id.listsearch);
        restoreItem = menu.findItem(R.id.action_restore);
        // Restore is never offered from the toolbar on this screen.
        restoreItem.setVisible(false);

        // Reads the adapter that loadTrashItems built.
        if (trashAdapter.getItemCount() == 0) {
            selectAllItem.setVisible(false);
            deselectAllItem.setVisible(false);
            deleteItem.setVisible(false);
        } else {
            try {
                // For example, 5 items with 2 selected shows deselect, delete and select all; with
                // all 5 selected, select all is hidden; with none selected, only select all shows.
                if (trashAdapter != null && trashAdapter.getSelectedCount() > 0) {
                    deselectAllItem.setVisible(true);
                    deleteItem.setVisible(true);

                    if (trashAdapter.getItemCount() == trashAdapter.getSelectedCount()) {
                        selectAllItem.setVisible(false);
                    } else {
                        selectAllItem.setVisible(true);
                    }

                } else {
                    selectAllItem.setVisible(true);
                    deselectAllItem.setVisible(false);
                    deleteItem.setVisible(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        // A backup run is started before the helper is released, matching the list screen's order.
        SafeFolderBackupService.startBackup(this);
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        // Another instance may have rebound the static views since this one was created; comparing
        // with this screen's own view leaves that instance's references in place.
        if (fabButton == findViewById(R.id.intruder_fab)) {
            fabButton = null;
            fabCard = null;
            fabCardContainer = null;
        }
        super.onDestroy();
    }


    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_deselect_all:
                trashAdapter.selectionMode = false;
                // Clears every selection and redraws all rows.
                trashAdapter.selectedItems.clear();
                trashAdapter.notifyDataSetChanged();
                break;

            case R.id.action_select_all:
                trashAdapter.selectionMode = true;
                // Adds every listed item to the selection.
                trashAdapter.selectedItems.addAll(trashAdapter.trashList);
                trashAdapter.notifyDataSetChanged();
                break;
            case R.id.action_delete:
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TrashIntruderActivity.this, R.style.CustomDialogTheme);
                dialogBuilder.setCancelable(false);
                View dialogView = getLayoutInflater().inflate(R.layout.layout_dialog, null);
                dialogBuilder.setView(dialogView);

                NeumorphCardView btnUpate = dialogView.findViewById(R.id.txt_update);
                TextView textOkonDialog = dialogView.findViewById(R.id.text_ok);
                TextView textCancelondialog = dialogView.findViewById(R.id.text_cancel);
                TextView appName = dialogView.findViewById(R.id.app);
                TextView alertMsz = dialogView.findViewById(R.id.update_msz);
                NeumorphCardView txtExit = dialogView.findViewById(R.id.txt_exit);

                appName.setText(getResources().getString(R.string.delete_intur));
                alertMsz.setText(getResources().getString(R.string.intruder_delete_msg));
                txtExit.setVisibility(View.VISIBLE);
                textCancelondialog.setText("Close");


                btnUpate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the deletion loop runs.
                        TrashIntruderActivity.this.dialog.dismiss();

                        for (Trash trash2 : TrashIntruderActivity.this.trashAdapter.selectedItems) {
                            // A row is removed only when its file deletion succeeds, so a file
                            // that can't be deleted keeps its trash entry and reappears after the
                            // reload.
                            if (new File(trash2.getTrashPath()).delete()) {
                                try {
                                    // Goes through getDatabaseHelper, which obtains the helper
                                    // first if none is held yet.
                                    TrashIntruderActivity.getDatabaseHelper(TrashIntruderActivity.this).getTrashDao().deleteById(trash2.trashId);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The selection is cleared before the reload, which then builds a fresh
                        // adapter from the remaining rows.
                        TrashIntruderActivity.this.trashAdapter.selectedItems.clear();
                        TrashIntruderActivity.this.trashAdapter.notifyDataSetChanged();
                        TrashIntruderActivity.this.loadTrashItems();
                    }
                });
                txtExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Closing also drops the selection and reloads, so the list returns to its
                        // unselected state.
                        TrashIntruderActivity.this.dialog.dismiss();

                        TrashIntruderActivity.this.trashAdapter.selectedItems.clear();
                        TrashIntruderActivity.this.trashAdapter.notifyDataSetChanged();
                        TrashIntruderActivity.this.loadTrashItems();
                    }
                });
                dialog = dialogBuilder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
        }
        // Every item other than home, which returns early, is then passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    public void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
        Log.d("TAGINTRU===", "onStop: ");
    }
}
