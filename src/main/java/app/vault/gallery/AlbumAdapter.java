/*
 * Shows vault albums as a grid of square cells, each with a thumbnail, the album's parentDir as
 * its name and the number of stored items that share that parentDir. The adapter runs in one of
 * three modes fixed by the constructor: hidden photos, hidden movies or trash items, and
 * getItemCount and onBindViewHolder both read whichever single list was kept. For each cell,
 * onBindViewHolder loads a thumbnail with Glide, runs a database query by parentDir to count the
 * album's members, and attaches a click listener that opens PhotoActivity for that directory. The
 * counting query runs again on every bind.
 */
package app.vault.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.HideMovie;
import com.garvelor.safefoldervaultapp.model.HidePhoto;
import com.garvelor.safefoldervaultapp.model.Trash;

import app.ads.AdUtils;

import java.sql.SQLException;
import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<HidePhoto> photos;
    public ArrayList<HideMovie> movies;
    public DatabaseHelper databaseHelper = null;
    /**
     * Scratch result of the photo count query in onBindViewHolder; each photo bind overwrites it
     * and reads it back straight away.
     */
    public ArrayList<HidePhoto> hidePhotos;
    /**
     * Scratch result of the movie count query, used the same way as hidePhotos.
     */
    public ArrayList<HideMovie> movieList;
    /**
     * Holds the last getTrashByParentDir result; it starts empty, so that method returns an empty
     * list rather than null if its first query fails.
     */
    public ArrayList<Trash> trashList = new ArrayList<>();
    public ArrayList<Trash> trashItems;
    public RecyclerView recyclerView;
    /**
     * Selects trash mode in the constructor, and all three click listeners pass it on as the
     * datatrash extra.
     */
    public boolean inTrash;


    public AlbumAdapter(Context context, ArrayList<HidePhoto> photos, ArrayList<HideMovie> movies, ArrayList<Trash> trashItems, RecyclerView recyclerView, DatabaseHelper databaseHelper, boolean inTrash) {
        this.context = context;
        this.databaseHelper = databaseHelper;
        this.inTrash = inTrash;
        // Only one source list is kept: trashItems when inTrash, else movies when photos is null,
        // else photos. The other two stay null, and that null pattern is what selects the mode
        // everywhere else.
        if (inTrash) {
            this.trashItems = trashItems;
        } else if (photos == null) {
            this.movies = movies;
        } else {
            this.photos = photos;

        }
        this.recyclerView = recyclerView;
    }

    /**
     * Queries the Trash table for rows whose parentDir equals the argument, stores the list in
     * trashList and returns it. On SQLException or IllegalStateException the trace is printed and
     * the previous trashList is returned, which is the initial empty list if no query has
     * succeeded yet.
     */
    public final ArrayList<Trash> getTrashByParentDir(String parentDir) {
        try {
            trashList = (ArrayList<Trash>) databaseHelper.getTrashDao().queryBuilder()
                    .where()
                    .eq("parentDir", parentDir)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return trashList;
    }


    /**
     * Requests imageUrl as a bitmap and centre-crops it into imageView so it fills the square
     * cell; Glide does the loading and decoding off the calling thread.
     */
    public final void loadThumbnail(String imageUrl, ImageView imageView) {
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        builder = builder.load(imageUrl);
        builder.apply(new RequestOptions().centerCrop()).into(imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_album, parent, false);
        return new AlbumAdapter.AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        View itemView = ((AlbumViewHolder) holder).itemView;

        // The cell side is the list's measured width divided by the column count, using integer
        // division. For example, 1080 px over 3 columns gives 360, so each cell is 360 by 360.
        // Before the list is measured the width is 0, so the cell height is 0.
        int w = recyclerView.getMeasuredWidth() / recyclerView.getResources().getInteger(R.integer.num_columns_albums);
        int h = w;
        itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        HidePhoto photo = null;
        HideMovie movie = null;
        Trash trashItem = null;
        // Only the list the constructor kept is non-null, so only one of these variables gets an
        // item and at most one branch below runs.
        if (movies != null) {
            movie = movies.get(position);
        } else if (photos != null) {
            photo = photos.get(position);
        } else {
            trashItem = trashItems.get(position);
        }

        if (photo != null) {
            ((AlbumViewHolder) holder).nameText.setText(photo.getParentDir());
            loadThumbnail(photo.getNewPathUrl(), ((AlbumViewHolder) holder).thumbnail);

            String parentDir = photo.getParentDir();

            try {
                // Counts the album by fetching every hidden photo with the same parentDir; only
                // the size of the result is used.
                hidePhotos = (ArrayList<HidePhoto>) databaseHelper.gethidePhotosDao().queryBuilder()
                        .where()
                        .eq("parentDir", parentDir)
                        .query();

                Log.i("TAG", "gethidePhotos: " + hidePhotos.size());

            } catch (SQLException e) {
                e.printStackTrace();
            }

            // hidePhotos is null only until a photo query first succeeds; after a failed query it
            // still holds an earlier bind's list, and that list's size is shown.
            if (hidePhotos != null) {
                ((AlbumViewHolder) holder).countText.setText("" + hidePhotos.size());
                ((AlbumViewHolder) holder).thumbnail.setOnClickListener(new HidePhotoClickListener(AlbumAdapter.this, photo));
            }
            ((AlbumViewHolder) holder).videoIcon.setVisibility(View.GONE);


        } else if (movie != null) {
            ((AlbumViewHolder) holder).videoIcon.setVisibility(View.VISIBLE);
            ((AlbumViewHolder) holder).nameText.setText(movie.getParentDir());
            loadThumbnail(movie.getNewPathUrl(), ((AlbumViewHolder) holder).thumbnail);

            String parentDir = movie.getParentDir();
            try {
                // Counts the movie album by parentDir, in the same way as the photo branch.
                movieList = (ArrayList<HideMovie>) databaseHelper.gethideMoviesDao().queryBuilder()
                        .where()
                        .eq("parentDir", parentDir)
                        .query();

            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (movieList != null) {
                ((AlbumViewHolder) holder).countText.setText("" + movieList.size());

                ((AlbumViewHolder) holder).thumbnail.setOnClickListener(new HideMovieClickListener(AlbumAdapter.this, movie));
            }
        } else if (trashItems != null && trashItem != null) {
            // whichVault "Photo" hides the video badge and any other value shows it. The badge is
            // set on every bind because holders are recycled between cells. Both branches count
            // the album through getTrashByParentDir.
            String whichVault = trashItem.getWhichVault();
            if (whichVault.equals("Photo")) {
                ((AlbumViewHolder) holder).videoIcon.setVisibility(View.GONE);

                ((AlbumViewHolder) holder).nameText.setText(trashItem.getParentDir());
                loadThumbnail(trashItem.getTrashPath(), ((AlbumViewHolder) holder).thumbnail);
                ArrayList<Trash> trashPhotoItem = getTrashByParentDir(trashItem.getParentDir());
                if (trashPhotoItem != null) {
                    ((AlbumViewHolder) holder).countText.setText("" + trashPhotoItem.size());
                    ((AlbumViewHolder) holder).thumbnail.setOnClickListener(new TrashClickListener(AlbumAdapter.this, trashItem));
                }
            } else {
                ((AlbumViewHolder) holder).videoIcon.setVisibility(View.VISIBLE);
                ((AlbumViewHolder) holder).nameText.setText(trashItem.getParentDir());
                loadThumbnail(trashItem.getTrashPath(), ((AlbumViewHolder) holder).thumbnail);
                // This local shadows the trashList field, which getTrashByParentDir has just set
                // to the same list.
                ArrayList<Trash> trashList = getTrashByParentDir(trashItem.getParentDir());
                if (trashList != null) {
                    ((AlbumViewHolder) holder).countText.setText("" + trashList.size());
                    ((AlbumViewHolder) holder).thumbnail.setOnClickListener(new TrashClickListener(AlbumAdapter.this, trashItem));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        // Uses the same single-list rule as the constructor. Checking photos before movies here,
        // but movies first in onBindViewHolder, gives the same result because at most one of them
        // is non-null.
        if (photos != null) {
            itemCount = photos.size();
        } else if (movies != null) {
            itemCount = movies.size();
        } else {
            itemCount = trashItems.size();
        }
        return itemCount;
    }


    /**
     * Caches the four views of element_album so that binds avoid repeated findViewById calls.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView countText;
        public final TextView nameText;
        public final ImageView videoIcon;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.album_thumbnail);
            countText = itemView.findViewById(R.id.album_count);
            nameText = itemView.findViewById(R.id.album_name);
            videoIcon = itemView.findViewById(R.id.image_video_icon);
        }
    }
}
