/*
 * Handles a row's delete button by showing a non-cancelable confirmation dialog built from
 * layout_dialog. On confirm, it moves the intruder image into the trash folder, records a Trash
 * row, deletes the Intruder row and drops the entry from the adapter's list. The dialog is kept in
 * adapter.dialog, which both button lambdas use to dismiss it. Database and list changes happen
 * only after the moved file is found at its destination, so a failed move changes no records.
 */
package app.intruder.listeners;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.intruder.IntruderActivity;
import com.garvelor.safefoldervaultapp.model.Intruder;
import com.garvelor.safefoldervaultapp.model.Trash;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import app.ads.AdUtils;
import soup.neumorphism.NeumorphCardView;

public class IntruderDeleteClickListener implements View.OnClickListener {

    public final IntruderAdapter adapter;
    public final int position;

    public IntruderDeleteClickListener(IntruderAdapter intruderAdapter, int position) {
        this.adapter = intruderAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(adapter.context, R.style.CustomDialogTheme);
        // dialog is not cancelable
        dialogBuilder.setCancelable(false);

        // The adapter's context must be an Activity to supply a layout inflater; any other context
        // throws ClassCastException here.
        Activity activity = (Activity) adapter.context;
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_dialog, null);
        dialogBuilder.setView(dialogView);

        NeumorphCardView updateLayout = (NeumorphCardView) dialogView.findViewById(R.id.txt_update);
        TextView okText = (TextView) dialogView.findViewById(R.id.text_ok);
        TextView cancelText = (TextView) dialogView.findViewById(R.id.text_cancel);
        TextView appTitle = (TextView) dialogView.findViewById(R.id.app);
        TextView updateMessage = (TextView) dialogView.findViewById(R.id.update_msz);
        NeumorphCardView exitLayout = (NeumorphCardView) dialogView.findViewById(R.id.txt_exit);

        appTitle.setText(adapter.context.getResources().getString(R.string.delete_intur));
        updateMessage.setText(adapter.context.getResources().getString(R.string.delete_intruder_warning));
        exitLayout.setVisibility(View.VISIBLE);
        cancelText.setText("Close");

        // The txt_update card acts as the confirm button.
        updateLayout.setOnClickListener(view -> {
            adapter.dialog.dismiss();

            try {
                File sourceFile = new File(adapter.intruders.get(position).getFilePath());
                if (sourceFile.exists()) {
                    // If the trash directory is null or does not exist, nothing is moved or
                    // deleted, though the empty-state check below still runs.
                    final File trashDirectory = AdUtils.getExternalDirectory(".SecureFolder_Green/.trash/intruder");

                    if (trashDirectory != null) {
                        if (trashDirectory.exists()) {
                            final File outputDirectory = new File(trashDirectory.getPath() + File.separator + sourceFile.getName());
                            AdUtils.moveFile(sourceFile, outputDirectory, adapter.context);

                            if (outputDirectory.exists()) {
                                Intruder intruder = adapter.intruders.get(position);
                                final Trash trash = new Trash();
                                // The original path goes into newPathUrl and the trash location
                                // into trashPath. TrashIntruderRestoreListener moves the file back
                                // from trashPath to newPathUrl and rebuilds the Intruder from
                                // these fields, with title holding the package name and
                                // displayName the app name.
                                trash.setNewPathUrl(intruder.getFilePath());
                                trash.setMimeType(intruder.getMimeType());
                                trash.setSize(intruder.getSize());
                                trash.setMoveDate(System.currentTimeMillis());
                                trash.setTitle(intruder.getAppPackageName());
                                trash.setDisplayName(intruder.getAppName());
                                trash.setWhichVault("intruder_trash_vault");
                                trash.setTrashPath(outputDirectory.getPath());
                                trash.setTime(intruder.getTime());

                                // The helper is fetched from OpenHelperManager once and kept on
                                // the adapter for later deletes.
                                if (adapter.databaseHelper == null) {
                                    adapter.databaseHelper = OpenHelperManager.getHelper(adapter.context, DatabaseHelper.class);
                                }
                                final Dao<Trash, Integer> trashDao = adapter.databaseHelper.getTrashDao();
                                // The Trash row is created before the Intruder row is deleted. If
                                // either call throws SQLException, the catch below skips the list
                                // update and the file stays in the trash folder.
                                trashDao.create(trash);

                                adapter.dao.delete(intruder);
                                adapter.intruders.remove(position);
                                adapter.notifyItemRemoved(position);
                                // The full refresh rebinds every remaining row so its click and
                                // delete listeners capture the shifted positions.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // Runs whether or not a move happened; an empty list makes the IntruderActivity
                // show its empty state.
                if (adapter.intruders.size() == 0) {
                    ((IntruderActivity) adapter.context).updateEmptyState();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        exitLayout.setOnClickListener(view -> {
            adapter.notifyDataSetChanged();
            adapter.dialog.dismiss();
        });

        adapter.dialog = dialogBuilder.create();
        // Together with setCancelable(false), this means the dialog closes only through the two
        // cards.
        adapter.dialog.setCanceledOnTouchOutside(false);
        adapter.dialog.show();
    }
}
