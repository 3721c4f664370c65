/*
 * Shows a grid of image URLs that arrived in the launching intent, downloads the selected ones
 * into a browser-downloads folder, then moves each file into a hidden images folder and records it
 * in the database. A click on the submit button takes a snapshot of the adapter's selection,
 * clears that selection, and hands the snapshot to ImageDownloadTask. The task downloads in the
 * background and reports progress to the button. Its onPostExecute then moves files and writes
 * rows on the UI thread. The database helper is fetched only when a download yields files, and it
 * is released in onDestroy.
 */
package com.garvelor.safefoldervaultapp.photoMovieVault;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dd.processbutton.iml.SubmitProcessButton;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.HidePhoto;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;

import app.ui.adapters.PhotoAdapter;
import app.ads.AdUtils;

import app.vault.gallery.DisableClickRunnable;
import app.vault.gallery.StartProgressRunnable;
import app.vault.gallery.EnableClickRunnable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import net.fendanex.imagepicker.ui.SpacesItemDecoration;

public class LoadImagesFromUrlActivity extends AppCompatActivity {
    public static final int startPosition = 0;
    /**
     * Replaced in onCreate by the list passed under "LoadImages". If that extra is absent, this
     * stays an empty list and no adapter is built.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    public PhotoAdapter imageAdapter;
    public RecyclerView recyclerView;
    public SubmitProcessButton submitButton;
    /**
     * Fetched from OpenHelperManager at most once, in onPostExecute. onDestroy releases it, so a
     * non-null value means one reference is still held.
     */
    public DatabaseHelper databaseHelper = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_images_from_url);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        AdUtils.setupToolbar(this, getResources().getString(R.string.title_LoadBrowser_image));

        submitButton = findViewById(R.id.button_save_image);

        recyclerView = findViewById(R.id.recycler_photo_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.num_columns_images));
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.image_spacing)));

        // With no extra, imageAdapter stays null, and the submit button's click handler then does
        // nothing.
        if (getIntent().getSerializableExtra("LoadImages") != null) {

            imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("LoadImages");
            imageAdapter = new PhotoAdapter(this, imageUrls, recyclerView);
            recyclerView.setAdapter(imageAdapter);
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageAdapter != null) {
                    // The selection is copied before entries are removed from it, so the task
                    // keeps its list after the grid's selection has been emptied.
                    ArrayList<String> sList = new ArrayList(imageAdapter.selectedPaths);
                    for (int i = 0; i < sList.size(); i++) {
                        imageAdapter.selectedPaths.remove(sList.get(i));
                    }
                    imageAdapter.notifyDataSetChanged();
                    // The task gets the copy, not the adapter's live selection, so taps during the
                    // download cannot change which URLs are fetched.
                    new ImageDownloadTask().execute(sList);
                }
            }
        });
        submitButton.setCompleteText("Success");
        submitButton.setLoadingText("Loading");
        submitButton.setErrorText("error");
    }

    /**
     * Takes a list of URLs, reports whole-number percentages, and returns one HidePhoto per file
     * downloaded before any failure.
     */
    public class ImageDownloadTask extends AsyncTask<ArrayList<String>, Integer, ArrayList<HidePhoto>> {
        public final LoadImagesFromUrlActivity activity = LoadImagesFromUrlActivity.this;

        private ImageDownloadTask() {
        }

        /**
         * Lets the runnables of this task post progress from outside it.
         */
        public static void postProgress(ImageDownloadTask task, Integer[] values) {
            task.publishProgress(values);
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public ArrayList<HidePhoto> doInBackground(ArrayList<String>... voids) {
            // Posts a runnable built from this task to the UI thread before any network work
            // starts.
            runOnUiThread(new DisableClickRunnable(this));
            BufferedInputStream input;
            ArrayList<HidePhoto> photosArrayList = new ArrayList<>();
            try {
                // Any exception ends the whole loop. Files finished before it are still returned,
                // and the rest of the list is skipped.
                for (int i = 0; i < voids[0].size(); i++) {
                    URL url = new URL(voids[0].get(i));
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    connection.getContentLength();
                    input = new BufferedInputStream(url.openStream(), 8192);
                    File outFolder;
                    OutputStream output = null;
                    try {
                        // Only the generated name of outputFile is used. The file is written into
                        // the browser-downloads directory instead.
                        File outputFile = new File(Environment.getExternalStorageDirectory(), newImageFileName());
                        outFolder = new File(AdUtils.getExternalDirectory("/SecureFolder_Green/BrowserDownloads") + File.separator + outputFile.getName());
                        output = new FileOutputStream(outFolder);
                        byte data[] = new byte[1024];
                        int count;
                        while ((count = input.read(data)) != -1) {
                            output.write(data, 0, count);
                        }
                        // flushing output
                        output.flush();
                    } finally {
                        // closing streams
                        try {
                            if (output != null) {
                                output.close();
                            }
                        } finally {
                            input.close();
                        }
                    }
                    // The multiply applies before the cast, so the last file gives exactly 100.
                    publishProgress((int) (100.0 * (i + 1) / voids[0].size()));
                    // This HidePhoto describes the download's location and is only handed to
                    // onPostExecute, which reads its new path. The database row is built later.
                    photosArrayList.add(new HidePhoto(0L, outFolder.getName(), outFolder.getName(), getMimeTypeFromUrl(outFolder.getPath()),
                            outFolder.getPath(), outFolder.getPath(), outFolder.length(), new Date().getTime(),  outFolder.getParentFile().getName()));
                }
            } catch (Exception e) {
                // A failed URL or write lands here. The partial list is still returned below.
                Log.e("Error: ", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return photosArrayList;
        }

        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Only the first value is used; each publishProgress call above passes one.
            submitButton.setProgress(progress[0]);
        }

        public void onPostExecute(ArrayList<HidePhoto> paths) {
            super.onPostExecute(paths);
            // Runs on the UI thread, like the rest of onPostExecute, so the file moves and inserts
            // below also run there.
            runOnUiThread(new StartProgressRunnable(this));
            int i = 0;
            if (paths != null && paths.size() > 0) {
                // An empty or null result skips this, so no database reference is taken when
                // nothing was downloaded.
                if (databaseHelper == null) {
                    databaseHelper = OpenHelperManager.getHelper(LoadImagesFromUrlActivity.this, DatabaseHelper.class);
                }

                Dao<HidePhoto, Integer> networkImagesDaoAccess = databaseHelper.gethidePhotosDao();

                File f1, f11;


                // Each downloaded file is moved and then recorded. A file that has disappeared
                // since the download is skipped with no row.
                while (i < paths.size()) {
                    f1 = new File(Environment.getExternalStorageDirectory(), newImageFileName());
                    f11 = new File(paths.get(i).getNewPathUrl());
                    if (f11.exists()) {
                        // The target is the hidden images folder, in a subfolder named after the
                        // download's parent folder, with the extension cut off. For example,
                        // "123.jpg" becomes "123", and a name with no dot is kept whole.
                        f1 = new File(AdUtils.getExternalDirectory("/.SecureFolder_Green/.images"
                                + File.separator + f11.getParentFile().getName()) + File.separator + f11.getName()
                        .substring(0, (f11.getName().lastIndexOf(".") != -1) ? f11.getName().lastIndexOf(".") : f11.getName().length()));
                        // A rename is tried first. If it fails, for instance across storage
                        // volumes, the copy fallback runs instead.
                        boolean success = f11.renameTo(f1);
                        if (success) {
                            try {
                                networkImagesDaoAccess.create(new HidePhoto(0L, f11.getName(), f11.getName(), getMimeTypeFromUrl(f11.getPath()),
                                        f11.getPath(), f1.getPath(), f1.length(), new Date().getTime(), f11.getParentFile().getName()));
                            } catch (SQLException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            try {
                                // A row is added only if the target exists afterwards, because
                                // copyFileData may return without copying.
                                copyFileData(f11, f1);
                                if (f1.exists()) {
                                    try {
                                        networkImagesDaoAccess.create(new HidePhoto(0L, f11.getName(), f11.getName(), getMimeTypeFromUrl(f11.getPath()),
                                                f11.getPath(), f1.getPath(), f1.length(), new Date().getTime(), f11.getParentFile().getName()));
                                    } catch (SQLException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    i++;
                }
            }
            // Runs whether or not anything was saved.
            SafeFolderBackupService.startBackup(LoadImagesFromUrlActivity.this);
            runOnUiThread(new EnableClickRunnable(this));
        }
    }

    /**
     * The name comes from the current millisecond, so two calls in the same millisecond return the
     * same name.
     */
    public String newImageFileName() {
        return String.valueOf(System.currentTimeMillis() + ".jpg");
    }

    /**
     * Works from the text after the last dot, so ".../123.jpg" gives "image/jpeg". Returns null
     * when the extension is not mapped.
     */
    public static String getMimeTypeFromUrl(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back. Every item, handled or not, is reported as consumed.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Copies org to dest and deletes org, but only on API 22 and later, and only when dest does
     * not exist yet. In every other case it returns dest untouched.
     */
    public final File copyFileData(File org, File dest) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            File newFile = new File(dest.getPath());

            if (newFile.exists()) {
                Log.i("TAG", "copyFileData: " + newFile.getAbsolutePath());
            }

            // An existing dest is never overwritten, and in that case org is kept.
            if (!dest.exists()) {
                InputStream in = new FileInputStream(org);
                String outputPath = newFile.getPath();

                OutputStream output = new FileOutputStream(outputPath);

                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                }

                in.close();

                // write the output file
                output.flush();
                output.close();

                // The source is deleted only after the copy has been fully written and closed, so
                // a failed write leaves it in place.
                org.delete();

            } else {
                return dest;
            }
            return dest;
        } else {
            return dest;
        }
    }

    @Override
    public void onDestroy() {
        // Starts a backup on every destroy, then drops the single helper reference this activity
        // may hold.
        SafeFolderBackupService.startBackup(this);
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
