/*
 * Toggles the trash entry at the captured position in the adapter's selectedItems. It shows or
 * hides the row's deleteButton and the activity's static fab views to match, then calls
 * updateViews.
 */
package app.intruder.listeners;

import android.view.View;

import com.garvelor.safefoldervaultapp.intruder.TrashIntruderActivity;

public class TrashSelectionClickListener implements View.OnClickListener {

    public final TrashAdapter adapter;
    public final TrashAdapter.TrashViewHolder viewHolder;
    public final int position;

    public TrashSelectionClickListener(TrashAdapter trashAdapter, TrashAdapter.TrashViewHolder viewHolder, int position) {
        this.adapter = trashAdapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With a null trashList nothing toggles, but updateViews below still runs.
        if (adapter.trashList != null) {
            // contains and remove use Trash's equals, so selection matches entries by equality
            // rather than by position.
            if (adapter.selectedItems.contains(adapter.trashList.get(position))) {
                adapter.selectedItems.remove(adapter.trashList.get(position));
                viewHolder.deleteButton.setVisibility(View.GONE);
                TrashIntruderActivity.fabButton.setVisibility(View.GONE);
                TrashIntruderActivity.fabCard.setVisibility(View.GONE);
                TrashIntruderActivity.fabCardContainer.setVisibility(View.GONE);
            } else {
                adapter.selectedItems.add(adapter.trashList.get(position));
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
                TrashIntruderActivity.fabButton.setVisibility(View.VISIBLE);
                TrashIntruderActivity.fabCard.setVisibility(View.VISIBLE);
                TrashIntruderActivity.fabCardContainer.setVisibility(View.VISIBLE);
            }
        }
        adapter.updateViews();
    }
}
