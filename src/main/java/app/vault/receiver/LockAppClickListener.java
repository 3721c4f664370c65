/*
 * Marks the app named by receiver.matchedPackageName as locked in the AppListInfo table, restarts
 * AppListService and then removes the receiver's overlay view if it is showing.
 */
package app.vault.receiver;

import android.view.View;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.garvelor.safefoldervaultapp.appLock.AppListService;
import com.garvelor.safefoldervaultapp.model.AppListInfo;
import com.garvelor.safefoldervaultapp.receiver.PackageAddReceiver;

import java.sql.SQLException;

public class LockAppClickListener implements View.OnClickListener {
    public final PackageAddReceiver receiver;

    public LockAppClickListener(PackageAddReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        try {
            Dao<AppListInfo, Integer> dao = receiver.getDatabaseHelper().getAppListInfoDao();
            UpdateBuilder<AppListInfo, Integer> updateBuilder = dao.updateBuilder();
            // Updates every row whose package_name matches, and changes none if the package has no
            // row. An SQLException only prints its trace; the restart and dismissal below still
            // run.
            updateBuilder.where().eq("package_name", receiver.matchedPackageName);
            updateBuilder.updateColumnValue("islocked", true);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The running service reads the locked set only on start, so it is restarted to enforce
        // the new lock.
        AppListService.sendRestartIntent(receiver.context);
        if (receiver.dialogView != null && receiver.dialogView.isShown())
            receiver.windowManager.removeViewImmediate(receiver.dialogView);
    }
}
