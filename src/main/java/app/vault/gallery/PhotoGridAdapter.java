/*
 * RecyclerView adapter for a grid of vault thumbnails (hidden photos, hidden movies or trash
 * items) that also tracks a multi-select state driving the hosting PhotoActivity's buttons. Each
 * bind loads the thumbnail with Glide, restores the cell's checked look from the matching selected
 * list and attaches listeners that call toggleItem. toggleItem edits the selected lists and
 * recomputes allChecked; markItem and unmarkItem paint one cell and then call updateVisibility.
 * The context must be a PhotoActivity, since several methods cast it.
 */
package app.vault.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.HideMovie;
import com.garvelor.safefoldervaultapp.model.HidePhoto;
import com.garvelor.safefoldervaultapp.model.Trash;
import com.garvelor.safefoldervaultapp.photoMovieVault.PhotoActivity;

import java.util.ArrayList;

public class PhotoGridAdapter extends RecyclerView.Adapter {


    public final Context context;
    public final RecyclerView recyclerView;



    /**
     * The constructor sets at most one of photos and movies and leaves the other null; methods
     * test which one is non-null to choose between photo and movie handling.
     */
    public ArrayList<HidePhoto> photos;
    public ArrayList<HideMovie> movies;
    public ArrayList<Trash> trashItems;
    public int lastPosition;


    /**
     * selectedHolder and lastPosition hold the last cell passed to onBindViewHolder, not
     * necessarily the one the user touched; refreshSelection toggles that cell.
     */
    public ThumbnailViewHolder selectedHolder;
    public Boolean selectionMode = Boolean.FALSE;
    /**
     * While allChecked is true, selecting any cell selects the whole list. unmarkItem resets it to
     * false, so once any unselected cell has been bound it is normally false.
     */
    public Boolean allChecked = Boolean.TRUE;

    /**
     * When true, markItem and unmarkItem also show or hide actionLayout; a long press sets it.
     */
    public Boolean showCheckOverlay = Boolean.FALSE;

    /**
     * Wrapped once in the constructor and shared by every cell.
     */
    public final Drawable checkDrawable, transparentDrawable;
    /**
     * contains and remove on these lists match items by equals.
     */
    public ArrayList<HidePhoto> selectedPhotos = new ArrayList<>();
    public ArrayList<HideMovie> selectedMovies = new ArrayList<>();
    public ArrayList<Trash> selectedTrash = new ArrayList<>();
    public boolean trashMode;

    /**
     * When list2 is non-null the movie list is used and list is ignored; otherwise photos gets
     * list. A drawable that loads as null is stored as null instead of being wrapped.
     */
    public PhotoGridAdapter(Context context, ArrayList<HidePhoto> list, ArrayList<HideMovie> list2, ArrayList<Trash> arrayList, RecyclerView recyclerView, boolean z) {
        this.context = context;
        if (list2 != null) {
            this.movies = list2;
        } else {
            this.photos = list;
        }
        this.trashItems = arrayList;
        this.recyclerView = recyclerView;
        this.trashMode = z;
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_check, null);
        this.checkDrawable = drawable != null ? DrawableCompat.wrap(drawable) : drawable;
        Drawable drawable4 = context.getResources().getDrawable(R.drawable.transparent, null);
        this.transparentDrawable = drawable4 != null ? DrawableCompat.wrap(drawable4) : drawable4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.recyclerView.getContext()).inflate(R.layout.element_photo, viewGroup, false);
        return new ThumbnailViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) viewHolder;
        View itemView = thumbnailViewHolder.itemView;
        // Cell height is the measured grid width divided by the column-count resource: 1080 px
        // over 3 columns gives 360 px. Before the grid is measured, the height is 0.
        int measuredWidth = this.recyclerView.getMeasuredWidth() / this.recyclerView.getResources().getInteger(R.integer.num_columns_images);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredWidth);
        itemView.setLayoutParams(layoutParams);
        this.selectedHolder = thumbnailViewHolder;
        this.lastPosition = i;
        Log.d("PHOTOTHUMB12", "onBindViewHolder: ");
        boolean z = this.trashMode;
        if (!z) {
            if (this.movies != null) {
                Log.d("PHOTOTHUMB11", "onBindViewHolder: ");
                loadThumbnail(thumbnailViewHolder, this.movies.get(i).getNewPathUrl());
                thumbnailViewHolder.videoIcon.setImageDrawable(this.transparentDrawable);
                thumbnailViewHolder.videoIcon.setVisibility(View.VISIBLE);
            } else if (this.photos != null) {
                loadThumbnail(thumbnailViewHolder, this.photos.get(i).getNewPathUrl());
                thumbnailViewHolder.videoIcon.setVisibility(View.GONE);
            }
        } else {
            // The video badge follows each trash item's own vault.
            loadThumbnail(thumbnailViewHolder, this.trashItems.get(i).getTrashPath());
            // equals is called on getWhichVault, so that value must be non-null for every trash
            // item; "Photo" hides the icon and any other value shows it.
            if (this.trashItems.size() > 0) {
                if (this.trashItems.get(i).getWhichVault().equals("Photo")) {
                    thumbnailViewHolder.videoIcon.setVisibility(View.GONE);
                } else {
                    thumbnailViewHolder.videoIcon.setImageDrawable(this.transparentDrawable);
                    thumbnailViewHolder.videoIcon.setVisibility(View.VISIBLE);
                }
            }
        }
        // The checked look is set again from the selected lists on every bind, because a recycled
        // holder may still look like the item it held before.
        if (!z) {
            if (this.movies != null) {
                Log.d("PHOTOTHUMB13", "onBindViewHolder: ");
                if (this.selectedMovies.contains(this.movies.get(i))) {
                    markItem(thumbnailViewHolder);
                } else {
                    unmarkItem(thumbnailViewHolder);
                }
            } else if (this.photos != null) {
                if (this.selectedPhotos.contains(this.photos.get(i))) {
                    markItem(thumbnailViewHolder);
                } else {
                    unmarkItem(thumbnailViewHolder);
                }
            }
        } else if (this.trashItems != null) {
            Log.d("PHOTOTHUMB13", "onBindViewHolder: ");
            if (this.selectedTrash.contains(this.trashItems.get(i))) {
                markItem(thumbnailViewHolder);
            } else {
                unmarkItem(thumbnailViewHolder);
            }
        }
        // This block only does anything when the cell was just marked above, since unmarkItem
        // would have set allChecked to false; the mark is then applied again.
        if (this.allChecked.booleanValue()) {
            if (!this.trashMode) {
                if (this.movies != null) {
                    Log.d("PHOTOTHUMB14", "onBindViewHolder: ");
                    if (this.selectedMovies.contains(this.movies.get(i))) {
                        markItem(thumbnailViewHolder);
                        thumbnailViewHolder.checkIcon.setImageDrawable(this.checkDrawable);
                    }
                } else if (this.photos != null) {
                    if (this.selectedPhotos.contains(this.photos.get(i))) {
                        markItem(thumbnailViewHolder);
                        thumbnailViewHolder.checkIcon.setImageDrawable(this.checkDrawable);
                    }
                }
            } else if (this.trashItems != null) {
                Log.d("PHOTOTHUMB14", "onBindViewHolder: ");
                if (this.selectedTrash.contains(this.trashItems.get(i))) {
                    markItem(thumbnailViewHolder);
                    thumbnailViewHolder.checkIcon.setImageDrawable(this.checkDrawable);
                }
            }
        }
        // New listeners capture this bind's position, so a holder rebound elsewhere acts on its
        // new position.
        thumbnailViewHolder.thumbnail.setOnClickListener(new ItemClickListener(this, i, thumbnailViewHolder));
        thumbnailViewHolder.thumbnail.setOnLongClickListener(new ItemLongClickListener(this, thumbnailViewHolder, i));
    }


    @Override
    public int getItemCount() {
        // The count comes from the first non-null list among photos, movies and trashItems, in
        // that order and regardless of trashMode; it is 0 when all three are null.
        if (this.photos != null) {
            return this.photos.size();
        }
        if (this.movies != null) {
            return this.movies.size();
        }
        if (this.trashItems != null) {
            return this.trashItems.size();
        }
        return 0;
    }

    /**
     * Glide decodes the path as a bitmap and center-crops it into the view. It replaces any
     * earlier request on that view, so a recycled cell does not keep a stale image.
     */
    public final void loadThumbnail(ThumbnailViewHolder thumbnailViewHolder, String str) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this.context).asBitmap();
        // the path is the request's model
        requestBuilder = requestBuilder.load(str);
        requestBuilder.apply(new RequestOptions().centerCrop()).into(thumbnailViewHolder.thumbnail);
    }

    /**
     * Chooses between selecting and deselecting by the holder's selected flag, not by the lists,
     * then recomputes allChecked. Selecting while allChecked is true copies the whole source list:
     * on a 10-photo grid one toggle leaves 10 selected and allChecked true. An out-of-range index
     * is caught and leaves the list unchanged.
     */
    public final void toggleItem(ThumbnailViewHolder thumbnailViewHolder, int i) {
        if (!thumbnailViewHolder.selected.booleanValue()) {
            if (!this.trashMode) {
                if (this.photos != null) {
                    if (this.allChecked.booleanValue()) {
                        this.selectedPhotos = new ArrayList<>(this.photos);
                    } else {
                        try {
                            this.selectedPhotos.add(this.photos.get(i));
                            markItem(thumbnailViewHolder);
                        } catch (IndexOutOfBoundsException unused) {
                        }
                    }
                    // Photos rebind every cell here; the movie branches below do not call
                    // notifyDataSetChanged.
                    notifyDataSetChanged();
                } else if (this.allChecked.booleanValue()) {
                    this.selectedMovies = new ArrayList<>(this.movies);
                } else {
                    try {
                        this.selectedMovies.add(this.movies.get(i));
                        markItem(thumbnailViewHolder);
                    } catch (IndexOutOfBoundsException unused2) {
                    }
                }
            } else {
                if (this.trashItems == null) {
                    if (this.allChecked.booleanValue()) {
                        this.selectedTrash = new ArrayList<>(this.trashItems);
                    } else {
                        try {
                            this.selectedTrash.add(this.trashItems.get(i));
                            markItem(thumbnailViewHolder);
                        } catch (IndexOutOfBoundsException unused4) {
                        }
                    }
                } else if (this.allChecked.booleanValue()) {
                    this.selectedTrash = new ArrayList<>(this.trashItems);
                } else {
                    try {
                        this.selectedTrash.add(this.trashItems.get(i));
                        markItem(thumbnailViewHolder);
                    } catch (IndexOutOfBoundsException unused6) {
                    }
                }
                notifyDataSetChanged();
            }
        } else {
            // Deselecting removes the first entry equal to the item at i, then rebinds all cells.
            try {
                if (!this.trashMode) {
                    if (this.photos == null) {
                        if (i >= 0 || i < this.movies.size()) {
                            this.selectedMovies.remove(this.movies.get(i));
                        }
                    } else if (i >= 0 || i < this.photos.size()) {
                        this.selectedPhotos.remove(this.photos.get(i));
                    }
                    notifyDataSetChanged();
                } else {
                    if (i >= 0 || i < this.trashItems.size()) {
                        this.selectedTrash.remove(this.trashItems.get(i));
                    }
                    notifyDataSetChanged();
                }
            } catch (IndexOutOfBoundsException unused8) {
            }
        }
        // allChecked ends true only when the selected list is non-empty and the same size as its
        // source: 3 of 3 gives true, 2 of 3 or 0 of 0 gives false.
        if (!this.trashMode) {
            if (this.photos != null) {
                this.allChecked = Boolean.FALSE;
                if (this.selectedPhotos != null && this.selectedPhotos.size() != 0) {
                    if (this.photos != null && this.photos.size() != 0 && this.selectedPhotos.size() == this.photos.size()) {
                        this.allChecked = Boolean.TRUE;
                    }
                }
            } else {
                if (this.selectedMovies != null && this.selectedMovies.size() != 0 && this.movies.size() != 0 && this.movies != null && this.selectedMovies.size() == this.movies.size()) {
                    this.allChecked = Boolean.TRUE;
                } else {
                    this.allChecked = Boolean.FALSE;
                }
            }
        } else {
            if (this.selectedTrash != null && this.selectedTrash.size() != 0 && this.trashItems.size() != 0 && this.trashItems != null && this.selectedTrash.size() == this.trashItems.size()) {
                this.allChecked = Boolean.TRUE;
            } else {
                this.allChecked = Boolean.FALSE;
            }
        }
    }

    /**
     * Size of the selected list that matches the first non-null source list, checked in the same
     * order as getItemCount.
     */
    public int countItems() {
        if (this.photos != null) {
            return this.selectedPhotos.size();
        } else if (this.movies != null) {
            return this.selectedMovies.size();
        } else if (this.trashItems != null) {
            return this.selectedTrash.size();
        } else {
            return 0;
        }
    }

    /**
     * Paints a cell as selected with padding, the check icon, an overlay tint and the holder flag,
     * then calls updateVisibility. It adds nothing to the selected lists; callers keep those in
     * step.
     */
    public final void markItem(ThumbnailViewHolder thumbnailViewHolder) {
        int dimensionPixelSize = this.recyclerView.getContext().getResources().getDimensionPixelSize(net.fendanex.imagepicker.library.R.dimen.image_checked_padding);
        View itemView = thumbnailViewHolder.itemView;
        itemView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        thumbnailViewHolder.checkIcon.setImageDrawable(this.checkDrawable);
        // updateVisibility at the end sets actionLayout again from the selection count, so that
        // call decides its final state.
        if (this.showCheckOverlay.booleanValue()) {
            ((PhotoActivity) this.context).actionLayout.setVisibility(View.VISIBLE);
        }
        thumbnailViewHolder.thumbnail.setColorFilter(ResourcesCompat.getColor(this.context.getResources(), R.color.color_overlay, null));
        thumbnailViewHolder.selected = Boolean.TRUE;
        updateVisibility();
    }

    /**
     * Reverses markItem's padding, tint and check icon, clears the holder flag and also forces
     * allChecked to false.
     */
    public final void unmarkItem(ThumbnailViewHolder thumbnailViewHolder) {
        thumbnailViewHolder.itemView.setPadding(0, 0, 0, 0);
        thumbnailViewHolder.thumbnail.setColorFilter(0);
        thumbnailViewHolder.checkIcon.setImageDrawable(null);
        if (this.showCheckOverlay.booleanValue()) {
            ((PhotoActivity) this.context).actionLayout.setVisibility(View.GONE);
        }
        thumbnailViewHolder.selected = Boolean.FALSE;
        this.allChecked = Boolean.FALSE;
        updateVisibility();
    }

    /**
     * When allChecked is true, clears the remembered holder's flag so toggleItem takes its select
     * path, which copies the whole source list into the selection. Does nothing if no cell has
     * been bound yet.
     */
    public void refreshSelection() {
        if (this.allChecked.booleanValue()) {
            if (this.selectedHolder != null) {
                this.selectedHolder.selected = Boolean.FALSE;
                toggleItem(this.selectedHolder, this.lastPosition);
                updateVisibility();
            }
        }
    }

    /**
     * Outside trash mode, actionLayout and hideButton are visible only while something is
     * selected, and restoreButton is always hidden. In trash mode, restoreButton follows the
     * count, actionLayout is hidden and hideButton is left as is.
     */
    public final void updateVisibility() {
        View linearLayout;
        int i;
        if (!this.trashMode) {
            if (this.photos == null) {
                if (this.selectedMovies.size() > 0) {
                    ((PhotoActivity) this.context).actionLayout.setVisibility(View.VISIBLE);
                    ((PhotoActivity) this.context).hideButton.setVisibility(View.VISIBLE);
                    linearLayout = ((PhotoActivity) this.context).restoreButton;
                    i = View.GONE;
                } else {
                    ((PhotoActivity) this.context).actionLayout.setVisibility(View.GONE);
                    ((PhotoActivity) this.context).hideButton.setVisibility(View.GONE);
                    linearLayout = ((PhotoActivity) this.context).restoreButton;
                    i = View.GONE;
                }
            } else if (this.selectedPhotos.size() > 0) {
                ((PhotoActivity) this.context).actionLayout.setVisibility(View.VISIBLE);
                ((PhotoActivity) this.context).hideButton.setVisibility(View.VISIBLE);
                linearLayout = ((PhotoActivity) this.context).restoreButton;
                i = View.GONE;
            } else {
                ((PhotoActivity) this.context).actionLayout.setVisibility(View.GONE);
                ((PhotoActivity) this.context).hideButton.setVisibility(View.GONE);
                linearLayout = ((PhotoActivity) this.context).restoreButton;
                i = View.GONE;
            }
        } else if (this.selectedTrash.size() > 0) {
            ((PhotoActivity) this.context).restoreButton.setVisibility(View.VISIBLE);
            linearLayout = ((PhotoActivity) this.context).actionLayout;
            i = View.GONE;
        } else {
            ((PhotoActivity) this.context).restoreButton.setVisibility(View.GONE);
            linearLayout = ((PhotoActivity) this.context).actionLayout;
            i = View.GONE;
        }
        linearLayout.setVisibility(i);
    }

    /**
     * Holds one cell's three image views and the selected flag that markItem and unmarkItem set
     * and toggleItem reads.
     */
    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        public final ImageView thumbnail;
        public final ImageView checkIcon;
        public final ImageView videoIcon;
        public Boolean selected = Boolean.FALSE;

        public ThumbnailViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.image_thumbnail);
            this.checkIcon = (ImageView) view.findViewById(R.id.image_check);
            this.videoIcon = (ImageView) view.findViewById(R.id.image_video_icon);
        }
    }
}
