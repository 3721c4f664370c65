/*
 * Copies the app's "greensecurefolder.db" database into the hidden ".SecureFolder_Green" folder on
 * external storage. startBackup queues an intent with the backup action. IntentService then runs
 * onHandleIntent on its worker thread, which copies the file only when external storage is
 * writable and the database exists. Every failure along the way is printed and otherwise ignored.
 */
package com.garvelor.safefoldervaultapp.receiver;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class SafeFolderBackupService extends IntentService {
    public SafeFolderBackupService() {
        super("SafeFolderBackupService");
    }

    /**
     * Failures from startService are caught and printed, so callers get no error back.
     */
    public static void startBackup(Context context) {
        try {
            Intent intent = new Intent(context, SafeFolderBackupService.class);
            intent.setAction("mysecretfolder.action.BACKUP");
            context.startService(intent);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Intents with any other action are ignored.
            if ("mysecretfolder.action.BACKUP".equals(action)) {
                try {
                    File sd = Environment.getExternalStorageDirectory();
                    if (sd.canWrite()) {
                        String currentDBPath = getDatabasePath("greensecurefolder.db").getAbsolutePath();
                        // FileOutputStream does not create missing folders, so the copy fails, and
                        // is printed, unless ".SecureFolder_Green" already exists.
                        String backupDBPath = Environment.getExternalStorageDirectory() + File.separator + ".SecureFolder_Green" + "/" + "greensecurefolder.db";

                        File currentDB = new File(currentDBPath);
                        File backupDB = new File(backupDBPath);

                        if (currentDB.exists()) {
                            // try-with-resources closes both channels. Opening the output stream
                            // truncates any earlier backup before the copy starts.
                            try (FileChannel src = new FileInputStream(currentDB).getChannel();
                                 FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                                dst.transferFrom(src, 0, src.size());
                            }
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
