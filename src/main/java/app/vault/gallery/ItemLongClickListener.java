/*
 * Long-press handler that switches its adapter into selection mode, turns on the check overlay and
 * toggles the pressed cell. Returning true consumes the press, so the cell's click listener does
 * not also fire.
 */
package app.vault.gallery;

import android.view.View;

public class ItemLongClickListener implements View.OnLongClickListener {

    public final PhotoGridAdapter adapter;
    public final PhotoGridAdapter.ThumbnailViewHolder holder;
    public final int position;

    public ItemLongClickListener(PhotoGridAdapter adapter, PhotoGridAdapter.ThumbnailViewHolder thumbnailViewHolder, int i) {
        this.adapter = adapter;
        this.holder = thumbnailViewHolder;
        this.position = i;
    }

    @Override
    public boolean onLongClick(View view) {
        this.adapter.selectionMode = Boolean.valueOf(true);
        this.adapter.showCheckOverlay = Boolean.valueOf(true);
        this.adapter.toggleItem(this.holder, this.position);
        return true;
    }
}
