/*
 * Handles taps on a photo row: once the owning adapter has entered selection through
 * selectAllFlag, a tap toggles that item's selection; otherwise the tap does nothing.
 */
package app.ui.adapters;

import android.view.View;

import java.util.ArrayList;

public class ItemClickListener implements View.OnClickListener {
    
    public final int position;
    public final PhotoAdapter.PhotoViewHolder viewHolder;
    public final PhotoAdapter owner;

    public ItemClickListener(PhotoAdapter adapter, PhotoAdapter.PhotoViewHolder holder, int pos) {
        this.owner = adapter;
        this.viewHolder = holder;
        this.position = pos;
    }

    @Override
    public void onClick(View view) {
        if (owner.selectAllFlag) {
            PhotoAdapter.toggleSelection(owner, this.viewHolder, this.position);
            return;
        }

    }
}
