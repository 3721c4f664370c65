/*
 * Shows file paths in a grid of Glide-loaded thumbnails and tracks the picked paths in
 * selectedPaths. Each bind sizes the tile, loads the image and draws the picked or plain look from
 * selectedPaths. It records that look in the holder's selected flag and attaches ItemClickListener
 * and ItemLongClickListener to the thumbnail. toggleSelection reads that flag, changes
 * selectedPaths and calls notifyDataSetChanged, so every tile is redrawn from the new list.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter {
    public ArrayList<String> paths;
    /**
     * Checked on every bind: a tile shows as picked exactly when its path is in this list.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public Boolean selectAllFlag = false;
    /**
     * When true, picking any unpicked tile selects every path at once. When false, it adds just
     * that tile's path.
     */
    public Boolean replaceOnSelect = true;
    public final RecyclerView recyclerView;
    public final Context context;

    public final Drawable checkIcon;

    public PhotoAdapter(Context context, ArrayList<String> paths, RecyclerView recyclerView) {
        this.context = context;
        this.paths = paths;
        this.recyclerView = recyclerView;
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_check, null);
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable);
        }
        checkIcon = drawable;
    }

    /**
     * Decides by the holder's selected flag, which the last bind set, rather than by
     * selectedPaths. Example with replaceOnSelect true and paths [a, b, c]: tapping unpicked b
     * makes selectedPaths a fresh copy [a, b, c]. Tapping b again removes it, leaving [a, c].
     */
    public static void toggleSelection(PhotoAdapter attachmentAdapter, PhotoViewHolder photoViewHolder, final int position) {
        if (!photoViewHolder.selected) {
            if (attachmentAdapter.replaceOnSelect) {
                attachmentAdapter.selectedPaths = new ArrayList<>(attachmentAdapter.paths);
            } else {
                attachmentAdapter.selectedPaths.add(attachmentAdapter.paths.get(position));
            }

            // Rebinds every row rather than one, because a replace-mode pick changes the look of
            // every tile.
            attachmentAdapter.notifyDataSetChanged();
        } else {
            attachmentAdapter.selectedPaths.remove(attachmentAdapter.paths.get(position));
            attachmentAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Uses the checked padding so a picked tile sits inset in its cell, tints the thumbnail with
     * the overlay colour, and marks the holder as selected.
     */
    public final void applySelectedStyle(final PhotoViewHolder photoViewHolder) {
        final int checkPadding =
                recyclerView.getContext().getResources().getDimensionPixelSize(net.fendanex.imagepicker.library.R.dimen.image_checked_padding);

        photoViewHolder.itemView.setPadding(checkPadding, checkPadding, checkPadding, checkPadding);
        photoViewHolder.checkView.setImageDrawable(checkIcon);
        photoViewHolder.thumbnail.setColorFilter(ResourcesCompat.getColor(context.getResources(), R.color.color_overlay, null));
        photoViewHolder.selected = true;
    }


    @Override
    public int getItemCount() {
        // paths must be non-null here.
        return paths.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        View layoutView = photoViewHolder.itemView;

        final int spanCount = recyclerView.getResources().getInteger(R.integer.num_columns_images);
        // Row height is the RecyclerView's measured width split across the configured columns; for
        // example, 1080 px over 3 columns gives 360 px rows. Before the first measure the width is
        // 0, so rows get height 0.
        final int itemDimen = recyclerView.getMeasuredWidth() / spanCount;
        layoutView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemDimen));

        String s = paths.get(position);
        // A path counts as an image if any of these strings appears anywhere in it. The match is
        // case-sensitive, so photo.JPG takes the other branch.
        if (s.contains(".jpeg") || s.contains(".jpg") || s.contains(".ico") || s.contains(".gif") || s.contains(".png") || s.contains(".bmp")){
            // Images load as a centre-cropped bitmap.
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
            requestBuilder = requestBuilder.load(paths.get(position));
            requestBuilder.apply(new RequestOptions().centerCrop()).into(photoViewHolder.thumbnail);
        }else{
            // Any other path loads as a drawable, and the error image is shown if the load fails.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(s);
            requestBuilder.apply(new RequestOptions().error(R.drawable.error_image_name)).into(photoViewHolder.thumbnail);
        }

        if (selectedPaths.contains(paths.get(position))) {
            applySelectedStyle(photoViewHolder);

        } else {
            // Undoes each part of the picked look, since the holder may come from a recycled
            // picked tile. A tint of colour 0 is fully transparent, so it leaves the thumbnail
            // unchanged.
            photoViewHolder.itemView.setPadding(0, 0, 0, 0);
            photoViewHolder.thumbnail.setColorFilter(0);
            photoViewHolder.checkView.setImageDrawable(null);
            photoViewHolder.selected = false;
        }

        if (replaceOnSelect && selectedPaths.contains(paths.get(position))) {
            applySelectedStyle(photoViewHolder);
            photoViewHolder.checkView.setImageDrawable(checkIcon);
        }

        // The listeners are replaced on each bind so they carry this tile's holder and position.
        photoViewHolder.thumbnail.setOnClickListener(new ItemClickListener(this, photoViewHolder, position));
        photoViewHolder.thumbnail.setOnLongClickListener(new ItemLongClickListener(this, photoViewHolder, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(recyclerView.getContext());
        View view = layoutInflater.inflate(R.layout.element_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail, checkView;
        /**
         * Records whether the last bind drew the picked look.
         */
        public Boolean selected = false;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.image_thumbnail);
            checkView = (ImageView) itemView.findViewById(R.id.image_check);
            ImageView videoIndicator = (ImageView) itemView.findViewById(R.id.image_video_icon);
        }
    }
}
