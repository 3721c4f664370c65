/*
 * Shows the hidden photos of one vault folder in a swipeable pager and lets the user start a
 * slideshow, unhide, rotate, trash or share the photo on screen. onCreate loads every HidePhoto
 * row whose parentDir matches the folder passed in the intent, builds the adapter and jumps to the
 * requested index. After that, onPageSelected keeps currentPhoto in step with the pager, and each
 * action button works on that field. Unhide and delete move the file, drop its database row,
 * remove the entry from the shared photos list and then leave through onBackPressed, which reports
 * the folder to the caller and empties the temp directory. The database helper is fetched lazily
 * through getHelper and released in onDestroy.
 */
package com.garvelor.safefoldervaultapp.photoMovieVault;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.HidePhoto;
import com.garvelor.safefoldervaultapp.model.Trash;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;

import app.vault.gallery.PhotoPagerAdapter;
import app.ads.AdUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import net.fendanex.imagepicker.ui.BaseActivity;

import soup.neumorphism.NeumorphCardView;

/**
 * This activity displays photos in a swipable viewpager
 */
public class PhotoPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {


    /**
     * Backing list for the pager adapter, filled from the database in onCreate. It stays null if
     * there are no extras or the query fails, and the unhide and delete actions remove entries
     * from it directly.
     */
    public ArrayList<HidePhoto> photos;

    public ViewPager imagesPager;
    public LinearLayout actionLayout;
    public ImageView slideShowButton, unhideButton, rotateButton, deleteButton, shareButton;
    public final Handler handler = new Handler();
    public Runnable hideActionsRunnable;

    /**
     * Start index read from the position extra. It is passed unchecked to photos.get, so it must
     * lie in 0..size-1.
     */
    public int position;
    /**
     * Folder key taken from the image_file_path extra; it filters the query in onCreate and is
     * returned under parent_dir in onBackPressed.
     */
    public String parentDir;

    public PhotoPagerAdapter adapter;
    /**
     * Photo on the visible page, set in onCreate and on every onPageSelected; the unhide, delete
     * and share branches all act on it.
     */
    public HidePhoto currentPhoto;


    /**
     * Cached OpenHelperManager helper: getHelper fills it on first use, and onDestroy releases and
     * clears it.
     */
    public DatabaseHelper databaseHelper = null;
    public File currentFile;

    public Dao<Trash, Integer> trashDao;
    /**
     * Replaced by a fresh Trash built from currentPhoto on each delete before it is written
     * through trashDao.
     */
    public Trash trash = new Trash();

    /**
     * Holds the last confirmation dialog so its button handlers and onPause can dismiss it.
     */
    public AlertDialog dialog;


    /**
     * Shows the photo position and the list size
     *
     * @param position
     */
    public final void showPositionToast(int position) {

        // The resource text has % replaced by position + 1 and $ by photos.size(); for index 0 in
        // a list of 12 photos the title shows 1 and 12. photos must be non-null here.
        AdUtils.setupToolbar(this, getResources().getString(R.string.image_position_in_view_pager).replace("%", "" + (position + 1)).replace("$", "" + this.photos.size()));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is the slideshow launched from onClick. Its result intent carries the index
        // last shown, so the pager resumes there. The slideshow also sets 101 as its result code,
        // but only the request code and a non-null intent are checked here.
        if (requestCode == 101 && data != null) {
            int pos = data.getIntExtra("position", 0);
            imagesPager.setCurrentItem(pos);
        }

    }

    @Override
    public void onBackPressed() {
        // The caller receives RESULT_OK with the viewed folder under parent_dir and a true
        // image_file_path flag. Unhide and delete also leave through here, so the caller gets the
        // same result after those actions.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("image_file_path", true);
        intent.putExtra("parent_dir", parentDir);
        setResult(RESULT_OK, intent);

        // Every plain file directly inside this temp directory is deleted when the pager is left.
        // A non-empty subfolder would not be removed, because File.delete only removes empty
        // directories.
        File dir = new File(Environment.getExternalStorageDirectory() + "/.SecureFolder_Green/.temp");

        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children.length > 0) {
                for (int i = 0; i < children.length; i++) {
                    new File(dir, children[i]).delete();
                }
            }
        }

        super.onBackPressed();
    }

    /**
     * Copies sourceFile into destinationFile 1 KB at a time and then deletes the source, acting as
     * a move where renameTo fails. If a read or write throws, the IOException propagates before
     * the delete, so the source file is kept.
     */
    public final void moveFile(File sourceFile, File destinationFile) throws IOException {
        FileInputStream inputStream = new FileInputStream(sourceFile);
        FileOutputStream outputStream = new FileOutputStream(destinationFile);
        byte[] buffer = new byte[1024];
        int readBytes = 0;
        while ((readBytes = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, readBytes);
        }
        inputStream.close();
        outputStream.flush();
        outputStream.close();
        sourceFile.delete();
    }

    /**
     * Copies srcFile into destDir and returns the copy, which the share branch then sends. The
     * copy name is decided by the MIME check below.
     */
    public final File copyImageToDir(File srcFile, File destDir) throws IOException {

        File destFile = null;
        if (srcFile != null && srcFile.getName() != null) {

            Uri path = Uri.fromFile(srcFile);
            if (path != null) {

                // read only the image bounds to find out its mime type
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                InputStream stream = getContentResolver().openInputStream(path);
                BitmapFactory.decodeStream(stream, null, options);
                stream.close();
                // outMimeType stays null when BitmapFactory cannot decode the stream as an image.
                String exte = options.outMimeType;
                if (srcFile.getName().contains(".jpg") || srcFile.getName().contains(".jpeg") || srcFile.getName().contains(".png")) {
                    destFile = new File(destDir + File.separator + srcFile.getName());
                }else {
                    // A name containing .jpg, .jpeg or .png anywhere is kept as is. Any other name
                    // gets the subtype after the slash appended: a file named 1234 decoded as
                    // image/png becomes 1234.png. An undecodable file keeps its bare name.
                    destFile = new File(destDir + File.separator + srcFile.getName() + (exte != null ? "." + exte.substring(exte.indexOf("/") + 1, exte.length()) : ""));

                }

            }
        }

        if (destFile != null) {
            FileInputStream inputStream = new FileInputStream(srcFile);
            FileOutputStream outputStream = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int length;

            while ((length = inputStream.read(buffer)) > 0) {

                outputStream.write(buffer, 0, length);

            }

            inputStream.close();
            outputStream.close();

            destDir.renameTo(destFile);

        }

        // Null only when srcFile was null, and in that case the share branch sends nothing.
        return destFile;
    }


    @Override
    public void onClick(View v) {

        // All five action buttons share this handler; the branch is chosen by comparing v with the
        // views looked up in onCreate.
        if (v == slideShowButton) {

            Intent slideShowIntent = new Intent(PhotoPagerActivity.this, PhotoSlideShowActivity.class);
            slideShowIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            // The whole list travels as a Serializable extra, so HidePhoto must be Serializable
            // for the slideshow's getSerializableExtra to read it back.
            slideShowIntent.putExtra("lock_photo_array", photos);
            slideShowIntent.putExtra("position", imagesPager.getCurrentItem());
            startActivityForResult(slideShowIntent, 101);

        } else if (v == unhideButton) {
            // Non-cancelable confirmation built from layout_dialog: the txt_update card runs the
            // unhide, and the txt_exit card only closes the dialog. Back presses and outside
            // touches do not dismiss it.
            AlertDialog.Builder builder = new AlertDialog.Builder(PhotoPagerActivity.this, R.style.CustomDialogTheme);
            builder.setCancelable(false);
            LayoutInflater inflater = getLayoutInflater();
            View vi = inflater.inflate(R.layout.layout_dialog, null);
            builder.setView(vi);
            NeumorphCardView update = (NeumorphCardView) vi.findViewById(R.id.txt_update);
            TextView b = (TextView) vi.findViewById(R.id.text_ok);
            TextView no = (TextView) vi.findViewById(R.id.text_cancel);
            TextView headmsz = (TextView) vi.findViewById(R.id.app);
            TextView txt = (TextView) vi.findViewById(R.id.update_msz);

            NeumorphCardView exit = (NeumorphCardView) vi.findViewById(R.id.txt_exit);
            headmsz.setText(getResources().getString(R.string.unlock_photo));
            txt.setText(getResources().getString(R.string.move_photo));
            exit.setVisibility(View.VISIBLE);
            no.setText("No");
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (currentPhoto != null) {

                        // The vault copy lives at newPathUrl; unhiding puts the file back at the
                        // photo's oldPathUrl.
                        File actualFile = new File(currentPhoto.getNewPathUrl());

                        if (actualFile.exists()) {

                            final File destFile = new File(currentPhoto.getOldPathUrl());
                            // renameTo is tried first. When it returns false, for example when
                            // source and target are on different volumes, the byte-copy moveFile
                            // is used instead.
                            if (actualFile.renameTo(destFile)) {

                                try {
                                    // If the row delete throws, the photo stays in the list, but
                                    // the media-store insert below still runs.
                                    getHelper().gethidePhotosDao().deleteById(currentPhoto.imageId);
                                    photos.remove(currentPhoto);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }

                                //private view file,but manually add it to media store
                                AdUtils.insertPhotoToMediaStore(currentPhoto, PhotoPagerActivity.this);

                            } else {
                                //the file could not be renamed,
                                //now we attempt to move the file manually
                                try {
                                    moveFile(actualFile, destFile);
                                    // In this branch the databaseHelper field is used directly; it
                                    // was set in onCreate. An IOException from moveFile skips the
                                    // row delete, the list removal and the media-store insert.
                                    databaseHelper.gethidePhotosDao().deleteById(currentPhoto.imageId);
                                    photos.remove(currentPhoto);

                                    //private view file, but manually add it to media store
                                    AdUtils.insertPhotoToMediaStore(currentPhoto, PhotoPagerActivity.this);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            // When the vault file is already gone, only the stale row and the list
                            // entry are dropped; nothing is written to the media store.
                            try {
                                //no file exists,delete from db
                                getHelper().gethidePhotosDao().deleteById(currentPhoto.imageId);
                                photos.remove(currentPhoto);

                            } catch (SQLException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    // Whichever outcome occurred above, including caught failures, the adapter is
                    // refreshed and the activity closes through onBackPressed.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    onBackPressed();
                }
            });
            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });

            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (v == rotateButton) {

            try {

                if (currentPhoto != null) {
                    // The lookup relies on each page's view being tagged view_tag plus its index.
                    // Orientation steps 0, 90, 180, 270 and back to 0, changing only the view's
                    // display, not the file. A missing view throws inside the try, and the tap has
                    // no effect.
                    SubsamplingScaleImageView photoView = (SubsamplingScaleImageView) imagesPager.findViewWithTag("view_tag" + imagesPager.getCurrentItem());
                    photoView.setOrientation((photoView.getOrientation() + 90) % 360);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v == deleteButton) {
            // With a photo on screen, the user confirms a move to trash. With none, the else
            // branch only refreshes the adapter and leaves.
            if (currentPhoto != null) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
                builder.setCancelable(false);
                LayoutInflater inflater = getLayoutInflater();
                View vi = inflater.inflate(R.layout.layout_dialog, null);
                builder.setView(vi);
                NeumorphCardView update = (NeumorphCardView) vi.findViewById(R.id.txt_update);
                TextView b = (TextView) vi.findViewById(R.id.text_ok);
                TextView no = (TextView) vi.findViewById(R.id.text_cancel);
                TextView headmsz = (TextView) vi.findViewById(R.id.app);
                TextView txt = (TextView) vi.findViewById(R.id.update_msz);

                NeumorphCardView exit = (NeumorphCardView) vi.findViewById(R.id.txt_exit);
                headmsz.setText(getResources().getString(R.string.del_photo));
                txt.setText(getResources().getString(R.string.trash_alert_for_images));
                exit.setVisibility(View.VISIBLE);
                no.setText("No");
                update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The vault file goes to a trash folder named after the photo's parentDir
                        // under .SecureFolder_Green/.trash/images and keeps its own file name.
                        String currentPath = currentPhoto.getNewPathUrl();
                        File actualImgFile = new File(currentPath);
                        if (actualImgFile.exists()) {
                            File originalFolder = AdUtils.getExternalDirectory(".SecureFolder_Green/.trash/images" + File.separator + currentPhoto.getParentDir());

                            Log.e("PM::", "onClck " + originalFolder.getPath());

                            // If that trash folder does not exist, nothing is moved or deleted,
                            // but the adapter refresh and onBackPressed below still run.
                            if (originalFolder.exists()) {
                                String t = originalFolder.getPath() + File.separator + actualImgFile.getName();
                                File newFileRestore = new File(t);

                                Log.e("PM::", "onClick:----->" + newFileRestore.getPath());

                                try {

                                    AdUtils.moveFile(actualImgFile, newFileRestore, PhotoPagerActivity.this);

                                    // The move counts as done when the target file exists
                                    // afterwards.
                                    if (newFileRestore.exists()) {
                                        // The Trash row records the trash path, the vault path,
                                        // the original path, the folder and the vault kind Photo,
                                        // all copied from currentPhoto, plus the time of the move.
                                        trash = new Trash(currentPhoto.getId(), new Date().getTime(), newFileRestore.getPath(), "Photo", currentPhoto.getBeyondGroupId(), "","", currentPhoto.getOldPathUrl(), currentPhoto.getNewPathUrl(), currentPhoto.getMimeType(), currentPhoto.getSize(), 0L, currentPhoto.getTitle(), currentPhoto.getDisplayName(), currentPhoto.getParentDir());
                                        trash.setId(currentPhoto.getId());
                                        trash.setBeyondGroupId(currentPhoto.getBeyondGroupId());
                                        trash.setNewPathUrl(currentPhoto.getNewPathUrl());
                                        trash.setTrashPath(newFileRestore.getPath());
                                        trash.setOldPathUrl(currentPhoto.getOldPathUrl());
                                        trash.setParentDir(currentPhoto.getParentDir());
                                        trash.setMimeType(currentPhoto.getMimeType());
                                        trash.setSize(currentPhoto.getSize());
                                        trash.setTitle(currentPhoto.getTitle());
                                        trash.setDisplayName(currentPhoto.getDisplayName());
                                        trash.setWhichVault("Photo");
                                        Long currentDate = new Date().getTime();
                                        trash.setMoveDate(currentDate);
                                        try {
                                            // The trash row is written before the HidePhoto row is
                                            // deleted. If the insert fails, the return below also
                                            // skips the adapter refresh and onBackPressed, so the
                                            // pager stays open on the same photo.
                                            trashDao.create(trash);
                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                            // Without a trash record the file goes back to the vault.
                                            AdUtils.moveFile(newFileRestore, actualImgFile, PhotoPagerActivity.this);
                                            return;
                                        }

                                        Log.e("PM::", "onClick==>>: " + trash.getTrashPath());
                                        Log.e("PM::", "onClick: " + newFileRestore.getPath());
                                        Log.e("PM::", "onClicksetNew: " + currentPhoto.getNewPathUrl());

                                        // The vault row is deleted only after the trash row
                                        // exists. A SQLException here leaves both rows stored,
                                        // with the file already in the trash folder.
                                        databaseHelper.gethidePhotosDao().deleteById(currentPhoto.imageId);
                                        photos.remove(currentPhoto);

                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                        // Runs for every outcome except the failed trash insert above.
                        adapter.notifyDataSetChanged();
                        onBackPressed();

                    }
                });
                exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });

                dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {

                // Reached only when currentPhoto is null, so no row is deleted; the adapter is
                // refreshed and the activity leaves through onBackPressed.
                Dao<HidePhoto, Integer> secureImagedao;
                try {
                    secureImagedao = databaseHelper.gethidePhotosDao();

                    if (currentPhoto != null) {

                        secureImagedao.deleteById(currentPhoto.imageId);
                        photos.remove(currentPhoto);

                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    onBackPressed();

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

        } else if (v == shareButton) {

            // Sharing works on a copy: the vault file is copied into a temp directory, and only
            // the copy is offered through ACTION_SEND.
            if (currentPhoto != null) {
                //share
                currentFile = new File(currentPhoto.getNewPathUrl());
                if (currentFile.exists()) {

                    try {

                        // Nothing is shared if AdUtils returns null or a directory that does not
                        // exist; this branch does not create it.
                        File destDir = AdUtils.getExternalDirectory("/.SecureFolder_Green/.temp");

                        if (destDir != null && destDir.exists()) {

                            File dest = copyImageToDir(currentFile, destDir);

                            if (dest != null) {
                                Intent share = new Intent();
                                share.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                share.setAction(Intent.ACTION_SEND);
                                share.setType("image/*");
                                share.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                        FileProvider.getUriForFile(this,
                                                getApplicationContext().getPackageName() + ".provider.fileprovider", dest) : Uri.fromFile(dest));
                                // Lets the receiving app read the content Uri without holding
                                // storage permission itself.
                                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(share);


                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }

        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_pager);

        // setStatusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        //set up UI references
        imagesPager = (ViewPager) findViewById(R.id.images_pager);
        actionLayout = (LinearLayout) findViewById(R.id.layout_action);
        slideShowButton = (ImageView) findViewById(R.id.photo_slideShow);
        unhideButton = (ImageView) findViewById(R.id.photo_unhide);
        rotateButton = (ImageView) findViewById(R.id.photo_rotate);
        deleteButton = (ImageView) findViewById(R.id.photo_delete);
        shareButton = (ImageView) findViewById(R.id.photo_share);

        //set up listeners
        slideShowButton.setOnClickListener(this);
        unhideButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        hideActionsRunnable = new Runnable() {
            @Override
            public void run() {
                actionLayout.setVisibility(View.GONE);
            }
        };

        // The field is filled before any DAO is used, so the branches that read databaseHelper
        // directly rather than through getHelper find a helper.
        databaseHelper = getHelper();
        // The trash Dao is taken here, once the activity has a context for the helper.
        try {
            trashDao = getHelper().getTrashDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }


        // Without extras, photos stays null, the pager gets no adapter, and every action finds
        // currentPhoto null.
        if (getIntent().getExtras() != null) {

            parentDir = getIntent().getStringExtra("image_file_path");

            try {
                // Loads only rows whose parentDir column equals the folder; on SQLException photos
                // stays null and no pager is built.
                photos = (ArrayList<HidePhoto>) getHelper().gethidePhotosDao().queryBuilder().where().eq("parentDir", parentDir)
                        .query();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            ArrayList<HidePhoto> photo = photos;

            photos = photo;

            // The caller must send position as an Integer extra; unboxing a missing one throws
            // here.
            position = (Integer) getIntent().getSerializableExtra("position");

            if (photos != null && photos.size() > 0) {

                adapter = new PhotoPagerAdapter(this, photos);

                imagesPager.setAdapter(adapter);

                // The page listener is not yet registered, so onPageSelected does not fire for
                // this first jump; the toast and currentPhoto are set by hand instead.
                imagesPager.setCurrentItem(position);

                showPositionToast(position);

                currentPhoto = photos.get(position);


            }

        }

        // Registered last, after the first page was set up manually above.
        imagesPager.addOnPageChangeListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vault_switch_menu, menu);
        MenuItem deleteItem = menu.findItem(R.id.action_delete);
        // The shared vault menu is reused with its delete entry hidden on this screen.
        deleteItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {

        // A backup is requested every time the activity is destroyed, before the helper is
        // released.
        SafeFolderBackupService.startBackup(this);

        if (databaseHelper != null) {
            // Balances the single OpenHelperManager.getHelper call made through getHelper;
            // clearing the field keeps getHelper from handing out the released instance.
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Takes a helper from OpenHelperManager only when none is cached, so repeated calls reuse one
     * instance until onDestroy clears it.
     */
    public final DatabaseHelper getHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            // The toolbar up button finishes directly, skipping onBackPressed: no result intent is
            // set and the temp directory is not emptied.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageSelected(int position) {

        // The index comes from the adapter, which is built on this same photos list, so it maps
        // onto the entry shown.
        currentPhoto = photos.get(position);
        showPositionToast(position);

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {


    }

    @Override
    public void onPause() {

        // Closes an open confirmation so it does not stay attached to an activity that is pausing.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onPause();
    }
}
