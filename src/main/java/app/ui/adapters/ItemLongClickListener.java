/*
 * Starts selection on a long press by setting the adapter's selectAllFlag and clearing
 * replaceOnSelect, then toggles the pressed item; returning true consumes the press so no tap
 * follows.
 */
package app.ui.adapters;

import android.view.View;

public class ItemLongClickListener implements View.OnLongClickListener {

    public final int position;
    public final PhotoAdapter.PhotoViewHolder viewHolder;

    public final PhotoAdapter owner;

    public ItemLongClickListener(PhotoAdapter adapter, PhotoAdapter.PhotoViewHolder holder, int pos) {
        this.owner = adapter;
        this.viewHolder = holder;
        this.position = pos;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.selectAllFlag = Boolean.TRUE;
        owner.replaceOnSelect = Boolean.FALSE;
        PhotoAdapter.toggleSelection(owner, this.viewHolder, this.position);
        return true;
    }
}
