/*
 * Dismisses the trash screen's dialog, clears the adapter's selected items, refreshes its rows and
 * reloads the trash list, so cancel leaves nothing selected.
 */
package app.intruder.listeners;

import android.view.View;

import com.garvelor.safefoldervaultapp.intruder.TrashIntruderActivity;

public class TrashIntruderCancelListener implements View.OnClickListener {

    public final TrashIntruderActivity activity;

    public TrashIntruderCancelListener(TrashIntruderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.trashAdapter.selectedItems.clear();
        activity.trashAdapter.notifyDataSetChanged();
        activity.loadTrashItems();
    }
}
