/*
 * Lists trashed secure notes with their title and date and lets the user mark notes for restoring
 * by long-pressing them. Marked notes live in the static selectedNotes list, so all adapter
 * instances share one selection. Each bind and each long press updates that list, redraws the
 * row's check mark and calls updateToolbarVisibility, which shows the restore controls on
 * TrashSecureNotesActivity while anything is marked. While selectionMode is set, binding marks
 * every note.
 */
package app.vault.notes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.NotesTrash;
import com.garvelor.safefoldervaultapp.secureNotes.TrashSecureNotesActivity;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.util.ArrayList;
import java.util.List;

import soup.neumorphism.NeumorphCardView;

public class TrashNotesAdapter extends RecyclerView.Adapter {
    /**
     * Because it is static, this list outlives any one adapter and is shared by all instances;
     * contains and remove match entries using NotesTrash.equals.
     */
    public static ArrayList<NotesTrash> selectedNotes = new ArrayList<>();
    /**
     * When true, each bind replaces the selection with all notes; a long press that unmarks a note
     * turns it off.
     */
    public boolean selectionMode = false;
    /**
     * Static and reassigned by every constructor; it holds the check icon wrapped by
     * DrawableCompat, or null if the resource gave none.
     */
    public static Drawable checkDrawable;
    public final Context context;
    public List<NotesTrash> notes;
    public Dao<NotesTrash, Integer> notesDao;
    public RecyclerView recyclerView;

    /**
     * context must be a TrashSecureNotesActivity, because updateToolbarVisibility casts it to that
     * type.
     */
    public TrashNotesAdapter(Context context, List<NotesTrash> notes, Dao<NotesTrash, Integer> notesDao, RecyclerView recyclerView) {
        this.notes = notes;
        this.context = context;
        this.recyclerView = recyclerView;
        this.notesDao = notesDao;
        Context viewContext = recyclerView.getContext();
        Drawable tempDrawable = viewContext.getDrawable(R.drawable.ic_check);
        if (tempDrawable != null) {
            checkDrawable = DrawableCompat.wrap(tempDrawable);
        } else checkDrawable = tempDrawable;

    }

    /**
     * Counts the shared selection, using 0 when notes is null. While the count is above 0 it shows
     * the restore button and both restore cards, otherwise it hides them; addFab is hidden in both
     * cases. The options menu is invalidated only while search is not active.
     */
    public void updateToolbarVisibility() {
        int selectedCount = 0;
        if (notes != null) {
            if (selectedNotes.size() > 0) selectedCount = selectedNotes.size();
        }
        if (selectedCount > 0) {
            ((TrashSecureNotesActivity) context).addFab.setVisibility(View.GONE);
            ((TrashSecureNotesActivity) context).restoreButton.setVisibility(View.VISIBLE);
            ((TrashSecureNotesActivity) context).restoreCardNeu.setVisibility(View.VISIBLE);
            ((TrashSecureNotesActivity) context).restoreCard.setVisibility(View.VISIBLE);
        } else {
            ((TrashSecureNotesActivity) context).addFab.setVisibility(View.GONE);
            ((TrashSecureNotesActivity) context).restoreButton.setVisibility(View.GONE);
            ((TrashSecureNotesActivity) context).restoreCardNeu.setVisibility(View.GONE);
            ((TrashSecureNotesActivity) context).restoreCard.setVisibility(View.GONE);
        }
        if (!((TrashSecureNotesActivity) context).searchActive) {
            ((TrashSecureNotesActivity) context).invalidateOptionsMenu();
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so a note's id changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null notes list shows zero rows.
        return (notes != null) ? notes.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotesTrash note = notes.get(position);
        NoteViewHolder viewHolder = (NoteViewHolder) holder;
        // With selectionMode on every bind rewrites the shared selection to all notes.
        // Otherwise the row is shown checked only if its note is already selected.
        if (selectionMode) {
            if (notes != null) {
                selectedNotes.clear();
                // For example, with 4 notes every bind leaves selectedNotes holding exactly those
                // 4, whatever was marked before.
                selectedNotes.addAll(notes);
            }
            setChecked(viewHolder);
        } else if (selectedNotes.contains(note)) {
            setChecked(viewHolder);
        } else {
            // Resets a recycled holder that may still show the check mark of a previously bound
            // row.
            setUnchecked(viewHolder);
        }
        // Runs on each bind so that the restore controls follow the selection changes made just
        // above.
        updateToolbarVisibility();
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Toggle this note in the selection
                if (notes != null) {
                    try {
                        // Uses the position captured at bind time. If notes has shrunk since then,
                        // get throws IndexOutOfBoundsException, which is ignored, and only the
                        // toolbar refresh runs. Example: with 3 notes marked by selectionMode, a
                        // long press on one removes it, turns selectionMode off and leaves 2
                        // marked, so the restore controls stay visible.
                        if (selectedNotes.contains(notes.get(position))) {
                            selectedNotes.remove(notes.get(position));
                            // Turning the mode off stops later binds from marking every note
                            // again, so the removal sticks.
                            selectionMode = false;
                            setUnchecked(viewHolder);
                        } else {
                            selectedNotes.add(notes.get(position));
                            setChecked(viewHolder);
                        }
                    } catch (IndexOutOfBoundsException ignored) {
                    }
                }
                updateToolbarVisibility();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        viewHolder.titleText.setText(note.getTitle());
        viewHolder.dateText.setText(note.getDate());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.secure_notes_item_list, parent, false);
        return new NoteViewHolder(view);
    }

    /**
     * Clears the row background and hides the check; the padding is the same value setChecked
     * uses, so both states get equal padding.
     */
    public final void setUnchecked(NoteViewHolder viewHolder) {
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        int padding = recyclerView.getContext().getResources().getDimensionPixelSize(net.fendanex.imagepicker.library.R.dimen.image_unChecked_padding);
        viewHolder.itemView.setPadding(padding, padding, padding, padding);
        viewHolder.checkIcon.setVisibility(View.GONE);
        viewHolder.checkCard.setVisibility(View.GONE);
    }

    /**
     * Shows the shared check drawable and its card; unlike setUnchecked, it leaves the background
     * unchanged.
     */
    public final void setChecked(NoteViewHolder viewHolder) {
        int padding = recyclerView.getContext().getResources().getDimensionPixelSize(net.fendanex.imagepicker.library.R.dimen.image_unChecked_padding);
        viewHolder.itemView.setPadding(padding, padding, padding, padding);
        viewHolder.checkIcon.setImageDrawable(checkDrawable);
        viewHolder.checkIcon.setVisibility(View.VISIBLE);
        viewHolder.checkCard.setVisibility(View.VISIBLE);
    }

    /**
     * Caches the row views found in secure_notes_item_list.
     */
    public static class NoteViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView dateText;
        public ImageView checkIcon;
        public NeumorphCardView checkCard;

        public NoteViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txt_name);
            dateText = itemView.findViewById(R.id.txt_date);
            checkIcon = itemView.findViewById(R.id.image_check);
            checkCard = itemView.findViewById(R.id.neu_check);
            SwipeHorizontalMenuLayout sml = itemView.findViewById(R.id.swipeMenuLayout);
        }
    }
}
