/*
 * Plays one hidden video from the vault and lets the user restore it to its original location,
 * share a copy, or move it to the trash folder. onCreate reads the HideMovie and the caller's
 * folder path from the launching intent, opens the ORMLite helper and trash DAO, starts playback
 * from the movie's vault path, and loads the movies sharing its parent folder into movieList. The
 * button handlers share the movie, databaseHelper, trashDao and dialog fields, and each confirm
 * handler ends by leaving through onBackPressed. That exit returns the folder path to the caller
 * and empties the temporary share folder; onDestroy then starts a backup and releases the database
 * helper.
 */
package com.garvelor.safefoldervaultapp.photoMovieVault;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.HideMovie;
import com.garvelor.safefoldervaultapp.model.Trash;
import com.garvelor.safefoldervaultapp.photoMovieVault.moviePlayerHelper.MoviePlayer;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;

import app.ads.AdUtils;

import app.vault.gallery.callback.SelectionMarker;
import app.common.api.AppMarker;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import net.fendanex.imagepicker.ui.BaseActivity;

import soup.neumorphism.NeumorphCardView;

/**
 * Registers itself with the MoviePlayer as its SelectionMarker callback, so the player drives
 * setControlsVisible; it is also the click listener for all three action buttons.
 */
public class MoviePlayerActivity extends BaseActivity implements SelectionMarker,View.OnClickListener, AppMarker {

    /**
     * Record being played, read from the "uri" intent extra; the restore, share and delete actions
     * all work on it.
     */
    public HideMovie movie;
    public int position;
    public Toolbar toolbar;
    public LinearLayout actionLayout;
    public ImageView unhideButton, shareButton,deleteButton;
    public MoviePlayer player;
    /**
     * Holds the confirmation dialog currently on screen; its confirm and close handlers read this
     * field to dismiss it.
     */
    public AlertDialog dialog;
    /**
     * Folder path passed in as "video_file_path" and handed back unchanged as "parent_dir" when
     * the screen closes.
     */
    public String parentDirPath;
    /**
     * Obtained from OpenHelperManager in onCreate and released in onDestroy; the null checks
     * before each use re-acquire it if it was cleared.
     */
    public DatabaseHelper databaseHelper = null;
    public Dao<Trash, Integer> trashDao;
    public Trash trash;
    /**
     * Movies whose parentDir column equals this movie's folder name; restore and delete remove the
     * movie here so the list matches the deleted row.
     */
    public ArrayList<HideMovie> movieList;
    /**
     * The vault file chosen for sharing, not the copy that is actually sent.
     */
    public File tempFile;

    @Override
    public void setControlsVisible(boolean controlsVisible) {
        // A true value means the player is showing its own controls, so the toolbar and action row
        // are hidden; false brings them back.
        if (controlsVisible) {
            actionLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        } else {
            actionLayout.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        try {
            // A fresh activity starts with a null helper. If getTrashDao throws, the error is only
            // logged and trashDao stays null.
            if (databaseHelper == null) {
                databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }

            trashDao = databaseHelper.getTrashDao();
        }catch (SQLException e){
            e.printStackTrace();
        }

        Bundle extras = getIntent().getExtras();
        toolbar = findViewById(R.id.toolbars);
        actionLayout = findViewById(R.id.layout_action);
        unhideButton = findViewById(R.id.img_unhide);
        shareButton = findViewById(R.id.img_share);
        deleteButton=findViewById(R.id.photo_delete);

        unhideButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // The starting orientation sets only the action row; the toolbar keeps its layout
        // visibility until a configuration change.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            actionLayout.setVisibility(View.GONE);
        } else {
            actionLayout.setVisibility(View.VISIBLE);
        }

        // A missing "position" reads as 0 and passes. Without a serializable "uri" extra, or with
        // a negative position, nothing is loaded and movie, player and movieList stay null.
        if (getIntent().getIntExtra("position",0) >= 0 && getIntent().getSerializableExtra("uri")!=null) {
            movie = (HideMovie) getIntent().getSerializableExtra("uri");
            parentDirPath=getIntent().getStringExtra("video_file_path");
            position = extras.getInt("position");

            player = (MoviePlayer) findViewById(R.id.player);
            player.setCallback(this);

            AdUtils.setupToolbar(this, movie.getTitle());
            // The stored vault path is a plain file path, so the parsed Uri carries no scheme and
            // the player reads the file directly.
            player.setSource(Uri.parse(movie.getNewPathUrl()));

            // The folder name, not the full path, is the lookup key: a file at
            // .../Holiday/clip.mp4 gives "Holiday", which is matched against the parentDir column
            // below.
            File pfile = new File(movie.getNewPathUrl());
            String vParentDir = pfile.getParentFile().getName();

            try {
                if (databaseHelper == null) {
                    databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
                }
                movieList = (ArrayList<HideMovie>) databaseHelper.gethideMoviesDao().queryBuilder().where().eq("parentDir",vParentDir).query();
            }catch (SQLException e){
                e.printStackTrace();
            }

            Log.d("MOVIEPLAYERACTDATA==>>>",movie+"===="+position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.vault_switch_menu, menu);
        MenuItem photoDelete = menu.findItem(R.id.action_delete);
        // The shared menu's delete item is hidden because deletion here goes through deleteButton
        // and its confirmation dialog.
        photoDelete.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Unlike onCreate, both the toolbar and the action row follow the orientation here: hidden
        // in landscape, shown otherwise.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbar.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // The backup starts while the database helper is still held; the helper is released
        // afterwards.
        SafeFolderBackupService.startBackup(this);
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving by the home key closes the player instead of keeping it in the background.
        finish();
    }

    @Override
    public void onBackPressed() {
        // The caller receives "video_file_path" as a boolean flag plus the original folder path
        // under "parent_dir".
        Intent backIntent = new Intent();
        backIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        backIntent.putExtra("video_file_path",true);
        backIntent.putExtra("parent_dir", parentDirPath);
        setResult(RESULT_OK, backIntent);

        // clear the temporary share copies
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + ".SecureFolder_Green" + File.separator + ".temp" + File.separator);
        // Only direct children of the temp folder are removed, and delete results are ignored. The
        // share branch copies into a folder obtained under the same relative name.
        if (file.isDirectory()) {
            String[] children = file.list();
            if (children.length > 0) {
                for (int i = 0; i < children.length; i++) {
                    new File(file, children[i]).delete();
                }
            }
        }

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow goes through onBackPressed, so the result is set and the temp
        // folder cleared the same way as a hardware back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return  true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View view) {

        // Restore flow: a non-cancellable dialog built from the shared layout_dialog, whose app
        // and update_msz texts are filled with the unlock title and move message.
        if (view == unhideButton) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MoviePlayerActivity.this, R.style.CustomDialogTheme);
            dialogBuilder.setCancelable(false);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.layout_dialog, null);
            dialogBuilder.setView(dialogView);
            NeumorphCardView m2id = (NeumorphCardView) dialogView.findViewById(R.id.txt_update);
            TextView recoveryMessageTitleTextView = (TextView) dialogView.findViewById(R.id.text_ok);
            TextView recoveryMessageMessageTextView = (TextView) dialogView.findViewById(R.id.text_cancel);
            TextView yesTxt = (TextView) dialogView.findViewById(R.id.app);
            TextView noTxt = (TextView) dialogView.findViewById(R.id.update_msz);
            NeumorphCardView exitId = (NeumorphCardView) dialogView.findViewById(R.id.txt_exit);
            yesTxt.setText(getResources().getString(R.string.unlock_video));
            noTxt.setText(getResources().getString(R.string.move_video));
            exitId.setVisibility(View.VISIBLE);
            recoveryMessageMessageTextView.setText("Close");


            // Confirm handler that puts the file back at its old path, deletes its HideMovie row
            // and leaves the screen.
            m2id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    if (movie != null) {
                        File file = new File(movie.getNewPathUrl());
                        if (file.exists()) {
                            File dest = new File(movie.getOldPathUrl());
                            // renameTo is tried first; it can fail, for example across storage
                            // volumes or when the target folder is gone. In that case
                            // AdUtils.moveFile does the move instead.
                            boolean rangeboolean = file.renameTo(dest);
                            // After a successful rename the media store insert still runs after
                            // onBackPressed returns, and it also runs when the row delete throws.
                            if (rangeboolean) {
                                try {
                                    Log.d("DELETEMOVIE==>>", "showMovies:11 ");
                                    databaseHelper.gethideMoviesDao().deleteById(movie.videoId);
                                    movieList.remove(movie);
                                    try {
                                        // isFinishing stops a second back call once the activity
                                        // is already closing; an IllegalStateException from back
                                        // handling is swallowed.
                                        if (!isFinishing()) {
                                            onBackPressed();
                                        }
                                    } catch (IllegalStateException e) {
                                        // ignored
                                    }
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                AdUtils.insertMovieToMediaStore(movie, MoviePlayerActivity.this);
                            } else {
                                try {
                                    Log.d("DELETEMOVIE==>>", "showMovies:22 ");
                                    AdUtils.moveFile(file, dest, MoviePlayerActivity.this);
                                    databaseHelper.gethideMoviesDao().deleteById(movie.videoId);
                                    movieList.remove(movie);
                                    AdUtils.insertMovieToMediaStore(movie, MoviePlayerActivity.this);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        }else {
                            // When the vault file no longer exists, only the database row and list
                            // entry are dropped; nothing is moved or added to the media store.
                            try {
                                Log.d("DELETEMOVIE==>>", "showMovies:33 ");
                                databaseHelper.gethideMoviesDao().deleteById(movie.videoId);
                                movieList.remove(movie);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Every outcome of the confirm click leaves the screen; finish closes the
                    // activity even if onBackPressed was skipped or threw.
                    try {
                        if (!isFinishing()) {
                            onBackPressed();
                        }
                    } catch (IllegalStateException e) {
                        // ignored
                    }
                    finish();
                }
            });

            // The close card only dismisses the dialog and leaves the movie untouched.
            exitId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // The dialog is stored in the field before it is shown, so the listeners set above
            // find it when clicked.
            dialog = dialogBuilder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        }else if(view==shareButton){
            // Share flow: the vault file is copied into the temp folder and the intent points at
            // that copy, which onBackPressed later deletes.
            if (movie != null) {
                tempFile = new File(movie.getNewPathUrl());
                if (tempFile.exists()) {
                    try {
                        File tempDir = AdUtils.getExternalDirectory("/.SecureFolder_Green/.temp");
                        // If the temp folder is missing or the copy returns null, nothing is
                        // shared and no message is shown; an IOException is only logged.
                        if (tempDir != null && tempDir.exists()) {
                            File dest = AdUtils.copyFileToDirectory(tempFile, tempDir);
                            if (dest != null) {
                                Intent shareintent = new Intent();
                                shareintent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                shareintent.setAction(Intent.ACTION_SEND);
                                shareintent.setType("video/*");
                                Uri uriToImage;
                                // From Android N on, a content Uri from FileProvider is used, with
                                // the authority built as package name plus
                                // ".provider.fileprovider"; that authority must match the provider
                                // declared in the manifest. Older versions use a file Uri.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    uriToImage = FileProvider.getUriForFile(MoviePlayerActivity.this, getApplicationContext().getPackageName() + ".provider.fileprovider", dest);
                                } else {
                                    uriToImage = Uri.fromFile(dest);
                                }
                                shareintent.putExtra(Intent.EXTRA_STREAM, uriToImage);
                                // The read grant lets the receiving app open the content Uri.
                                shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(shareintent);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if(view==deleteButton){
            // Delete flow: the same dialog layout, filled with the delete title and the trash
            // message.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MoviePlayerActivity.this, R.style.CustomDialogTheme);
            dialogBuilder.setCancelable(false);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.layout_dialog, null);
            dialogBuilder.setView(dialogView);
            NeumorphCardView m2id = (NeumorphCardView) dialogView.findViewById(R.id.txt_update);
            TextView recoveryMessageTitleTextView = (TextView) dialogView.findViewById(R.id.text_ok);
            TextView recoveryMessageMessageTextView = (TextView) dialogView.findViewById(R.id.text_cancel);
            TextView yesTxt = (TextView) dialogView.findViewById(R.id.app);
            TextView noTxt = (TextView) dialogView.findViewById(R.id.update_msz);
            NeumorphCardView exitId = (NeumorphCardView) dialogView.findViewById(R.id.txt_exit);
            yesTxt.setText(getResources().getString(R.string.del_video));
            noTxt.setText(getResources().getString(R.string.trash_alert_for_videos));
            exitId.setVisibility(View.VISIBLE);
            recoveryMessageMessageTextView.setText("Close");

            m2id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm handler that moves the file into the trash folder, records it in the
                    // trash table and drops its HideMovie row.
                    dialog.dismiss();
                    String fpath = movie.getNewPathUrl();


                    File file = new File(fpath);
                    if (file.exists()) {
                        // Trash files are grouped by the movie's parentDir, under
                        // .SecureFolder_Green/.trash/video/<parentDir>; if that folder does not
                        // exist, nothing is moved and the screen still closes.
                        File dir = AdUtils.getExternalDirectory(".SecureFolder_Green/.trash/video"+ File.separator +movie.getParentDir());
                        if (dir != null && dir.exists()) {
                            String dest = dir.getPath() + File.separator + file.getName();
                            File dfile = new File(dest);

                            try {
                                AdUtils.moveFile(file, dfile, MoviePlayerActivity.this);
                                // The existence check confirms the move before any database change
                                // is made.
                                if (dfile.exists()) {

                                    // The trash row stores the trash path, the original path and
                                    // the vault path, along with the movie's metadata and the time
                                    // of the move.
                                    trash = new Trash(movie.getId(), new Date().getTime(), dfile.getPath(), "Movie", movie.getBeyondGroupId(), "", "", movie.getOldPathUrl(), movie.getNewPathUrl(), movie.getMimeType(),movie.getSize(),0L,movie.getTitle(),movie.getDisplayName(),movie.getParentDir());
                                    trash.setId(movie.getId());
                                    trash.setBeyondGroupId(movie.getBeyondGroupId());
                                    trash.setNewPathUrl(movie.getNewPathUrl());
                                    trash.setTrashPath(dfile.getPath());
                                    trash.setOldPathUrl(movie.getOldPathUrl());
                                    trash.setParentDir(movie.getParentDir());
                                    trash.setMimeType(movie.getMimeType());
                                    trash.setSize(movie.getSize());
                                    trash.setTitle(movie.getTitle());
                                    trash.setDisplayName(movie.getDisplayName());
                                    trash.setWhichVault("Movie");
                                    trash.setMoveDate(new Date().getTime());

                                    try {
                                        // The trash row is created before the HideMovie row is
                                        // deleted, so a failure on either call sends the file back
                                        // to the vault.
                                        trashDao.create(trash);

                                        if (databaseHelper == null) {
                                            databaseHelper = OpenHelperManager.getHelper(MoviePlayerActivity.this, DatabaseHelper.class);
                                        }
                                        databaseHelper.gethideMoviesDao().deleteById(movie.videoId);
                                        movieList.remove(movie);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                        // Without a trash record the file goes back to the vault.
                                        AdUtils.moveFile(dfile, file, MoviePlayerActivity.this);
                                    }
                                }


                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The screen closes after confirmation whatever happened above, including when
                    // the file was missing or the move threw.
                    onBackPressed();
                }
            });

            exitId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog = dialogBuilder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }
}
