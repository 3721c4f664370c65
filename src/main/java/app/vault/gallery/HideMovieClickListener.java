/*
 * Opens PhotoActivity for one hidden-movie album when its thumbnail is tapped. It passes the
 * album's parentDir, a video_file_path flag set to true and the adapter's inTrash value as
 * datatrash.
 */
package app.vault.gallery;

import android.content.Intent;
import android.view.View;

import com.garvelor.safefoldervaultapp.model.HideMovie;
import com.garvelor.safefoldervaultapp.photoMovieVault.PhotoActivity;

public class HideMovieClickListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final HideMovie movie;

    public HideMovieClickListener(AlbumAdapter adapter, HideMovie movie) {
        this.adapter = adapter;
        this.movie = movie;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, PhotoActivity.class);
        // FLAG_ACTIVITY_NO_USER_ACTION stops the current activity's onUserLeaveHint from firing
        // for this switch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("video_file_path", true);
        intent.putExtra("datatrash", adapter.inTrash);
        intent.putExtra("parent_dir", movie.getParentDir());
        adapter.context.startActivity(intent);
    }
}
