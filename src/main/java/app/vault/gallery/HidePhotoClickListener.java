/*
 * Opens PhotoActivity for one hidden-photo album when its thumbnail is tapped, passing its
 * parentDir and the adapter's inTrash value as datatrash.
 */
package app.vault.gallery;

import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.model.HidePhoto;
import com.garvelor.safefoldervaultapp.photoMovieVault.PhotoActivity;

public class HidePhotoClickListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final HidePhoto photo;

    public HidePhotoClickListener(AlbumAdapter adapter, HidePhoto photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public void onClick(View view) {
        Intent galleryPre = new Intent(adapter.context, PhotoActivity.class);
        galleryPre.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // These are the same extras the movie listener sends, except that the true flag is stored
        // under image_file_path.
        galleryPre.putExtra("image_file_path", true);
        galleryPre.putExtra("datatrash", adapter.inTrash);
        galleryPre.putExtra("parent_dir", photo.getParentDir());
        adapter.context.startActivity(galleryPre);
    }
}
