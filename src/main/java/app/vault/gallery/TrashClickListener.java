/*
 * Opens PhotoActivity for one trash album when its thumbnail is tapped, passing the album's
 * parentDir and the adapter's inTrash flag as datatrash.
 */
package app.vault.gallery;

import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.model.Trash;
import com.garvelor.safefoldervaultapp.photoMovieVault.PhotoActivity;

public class TrashClickListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final Trash trash;

    public TrashClickListener(AlbumAdapter adapter, Trash trash) {
        this.adapter = adapter;
        this.trash = trash;
    }

    @Override
    public void onClick(View view) {
        Intent galleryPre = new Intent(adapter.context, PhotoActivity.class);
        galleryPre.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // Here image_file_path carries the String "trash", not the boolean true that the photo
        // listener puts, so it has to be read as a string to be seen.
        galleryPre.putExtra("image_file_path", "trash");
        galleryPre.putExtra("parent_dir", trash.getParentDir());
        galleryPre.putExtra("datatrash", adapter.inTrash);
        adapter.context.startActivity(galleryPre);
    }
}
