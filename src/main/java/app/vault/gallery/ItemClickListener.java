/*
 * Click handler for one PhotoGridAdapter cell, bound to the position and holder it was created
 * with. In selection mode a tap only toggles the cell through the adapter. Otherwise, outside
 * trash mode, it opens the photo pager (request code 1250) or the movie player (request code 5550)
 * for that position from the hosting PhotoActivity. In trash mode with selection off, a tap does
 * nothing.
 */
package app.vault.gallery;

import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.photoMovieVault.MoviePlayerActivity;
import com.garvelor.safefoldervaultapp.photoMovieVault.PhotoActivity;
import com.garvelor.safefoldervaultapp.photoMovieVault.PhotoPagerActivity;

public class ItemClickListener implements View.OnClickListener {


    public final PhotoGridAdapter adapter;
    public final int position;
    public final PhotoGridAdapter.ThumbnailViewHolder holder;

    public ItemClickListener(PhotoGridAdapter adapter, int i, PhotoGridAdapter.ThumbnailViewHolder thumbnailViewHolder) {
        this.adapter = adapter;
        this.position = i;
        this.holder = thumbnailViewHolder;
    }

    @Override
    public void onClick(View view) {
        // Selection mode is switched on by ItemLongClickListener; while it is on, taps change only
        // the selection and return without opening anything.
        if (this.adapter.selectionMode) {
            int i = this.position;
            if (i >= 0 || i < this.adapter.photos.size() || this.position < this.adapter.movies.size()
                    || this.position < this.adapter.trashItems.size()) {
                this.adapter.toggleItem(this.holder, this.position);
            }
            return;
        }
        if (!this.adapter.trashMode) {
            // The adapter constructor stores only one of photos and movies, so for an adapter it
            // built just one of these branches runs.
            if (this.adapter.photos != null) {
                Intent intent = new Intent(this.adapter.context, PhotoPagerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("image_file_path", this.adapter.photos.get(this.position).getParentDir());
                intent.putExtra("position", this.position);
                intent.putExtra("datatrash", this.adapter.trashMode);
                ((PhotoActivity) this.adapter.context).startActivityForResult(intent, 1250);
            }
            if (this.adapter.movies != null) {
                Intent intent2 = new Intent(this.adapter.context, MoviePlayerActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent2.putExtra("position", this.position);
                // The pager gets the folder of the tapped item plus its position; the player also
                // receives the item object itself under "uri".
                intent2.putExtra("video_file_path", this.adapter.movies.get(this.position).getParentDir());
                intent2.putExtra("uri", this.adapter.movies.get(this.position));
                intent2.putExtra("datatrash", this.adapter.trashMode);
                ((PhotoActivity) this.adapter.context).startActivityForResult(intent2, 5550);
            }
        }
    }
}
