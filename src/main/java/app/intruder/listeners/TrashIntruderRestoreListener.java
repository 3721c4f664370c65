/*
 * Handles restore on the trash screen. After the dialog is dismissed, each selected Trash entry's
 * file is moved from its trashPath back to newPathUrl, an Intruder row is rebuilt from the Trash
 * fields and the Trash row is deleted by id. Selection is then cleared and the trash list
 * reloaded, whether or not any item was restored.
 */
package app.intruder.listeners;

import android.view.View;

import com.garvelor.safefoldervaultapp.intruder.TrashIntruderActivity;
import com.garvelor.safefoldervaultapp.model.Intruder;
import com.garvelor.safefoldervaultapp.model.Trash;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

import app.ads.AdUtils;

public class TrashIntruderRestoreListener implements View.OnClickListener {

    public final TrashIntruderActivity activity;

    public TrashIntruderRestoreListener(TrashIntruderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();

        ArrayList<Trash> selectedItems = activity.trashAdapter.selectedItems;
        if (selectedItems.size() > 0) {
            for (Trash item : selectedItems) {
                File toMove = new File(item.getTrashPath());
                File newPath = new File(item.getNewPathUrl());
                // renameTo is tried first; when it returns false, as it can across storage
                // volumes, moveFile is used instead.
                if (toMove.renameTo(newPath)) {
                    toMove.delete();

                    try {
                        // The argument order mirrors how IntruderDeleteClickListener filled the
                        // Trash: title carries the package name, displayName the app name and
                        // newPathUrl the original file path.
                        Intruder intruder = new Intruder(
                                item.getTitle(),
                                item.getDisplayName(),
                                item.getMimeType(),
                                item.getNewPathUrl(),
                                item.getSize(),
                                item.getTime()
                        );

                        // The Intruder row is created before the Trash row is deleted, so a throw
                        // on create leaves the Trash row in place.
                        TrashIntruderActivity.getDatabaseHelper(activity).getIntruderDao().create(intruder); // save here
                        TrashIntruderActivity.getDatabaseHelper(activity).getTrashDao().deleteById(item.trashId); // delete here
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        AdUtils.moveFile(toMove, newPath, activity);
                        // Records change only when moveFile left the file at the destination;
                        // otherwise the entry remains in the trash.
                        if (newPath.exists()) {
                            try {
                                Intruder intruder = new Intruder(
                                        item.getTitle(),
                                        item.getDisplayName(),
                                        item.getMimeType(),
                                        item.getNewPathUrl(),
                                        item.getSize(),
                                        item.getTime()
                                );

                                TrashIntruderActivity.getDatabaseHelper(activity).getIntruderDao().create(intruder);
                                TrashIntruderActivity.getDatabaseHelper(activity).getTrashDao().deleteById(item.trashId);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Items that failed to move are still deselected and reappear after the reload.
        activity.trashAdapter.selectedItems.clear();
        activity.trashAdapter.notifyDataSetChanged();
        activity.loadTrashItems();
    }
}
