/*
 * Binds each Notepad's title and date into a RecyclerView row and lets the user pick notes by long
 * press. Picks live in the static selectedNotes list. Every bind and every long press restyles the
 * row with applySelectedStyle or resetItemStyle and then calls updateToolbarVisibility. That
 * method hides the host's add button and two card views while anything is picked, and shows them
 * again once nothing is. A tap opens AddNote for the bound note with startActivityForResult. The
 * context must therefore be an Activity, and a SecureNotesActivity, because
 * updateToolbarVisibility casts it.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.garvelor.safefoldervaultapp.model.Notepad;
import com.garvelor.safefoldervaultapp.secureNotes.AddNote;
import com.garvelor.safefoldervaultapp.secureNotes.SecureNotesActivity;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.util.ArrayList;
import java.util.List;

import soup.neumorphism.NeumorphCardView;

public class NotesAdapter extends RecyclerView.Adapter{
    /**
     * Used both to inflate rows and as the host screen. The casts in onClick and
     * updateToolbarVisibility throw ClassCastException unless it is a SecureNotesActivity.
     */
    public final Context context;
    // Given by the caller, which holds the database helper.
    public Dao<Notepad, Integer> notepadDao;
    /**
     * Static, so every NotesAdapter instance shares one selection. It is refilled on every bind
     * in selection mode.
     */
    public static ArrayList<Notepad> selectedNotes = new ArrayList<>();
    public RecyclerView recyclerView;

    public List<Notepad> notes;
    /**
     * While true, the next bind of any row puts every note into selectedNotes. A long press that
     * unpicks a note sets it back to false.
     */
    public boolean selectionMode = false;
    public static Drawable checkIcon;

    public NotesAdapter(Context context, List<Notepad> notes, Dao<Notepad, Integer> notepadDao, RecyclerView recyclerView){
        this.notes = notes;
        this.context = context;
        this.recyclerView = recyclerView;
        this.notepadDao = notepadDao;
        // Loaded from the RecyclerView's context into a static field, so each new adapter replaces
        // the icon that every instance draws. The wrap gives DrawableCompat a drawable it can
        // tint.
        checkIcon = recyclerView.getContext().getDrawable(R.drawable.ic_check);
        if (checkIcon != null) {
            checkIcon = DrawableCompat.wrap(checkIcon);
        }

    }


    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return notes != null ? notes.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final Notepad notepad = notes.get(position);
        final NoteViewHolder holder1 = (NoteViewHolder) holder;

        // In selection mode each bind selects all notes; otherwise the row shows whether its note
        // was picked by long press.
        if (selectionMode){
            if (notes != null){
                selectedNotes.clear();
                selectedNotes.addAll(notes);
            }
            applySelectedStyle(holder1);
        }else if (selectedNotes.contains(notepad)){
            applySelectedStyle(holder1);
        }else{
            resetItemStyle(holder1);
        }

        // Runs on every bind, so the host's buttons follow the pick count even as rows are
        // recycled or redrawn.
        updateToolbarVisibility();

        holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The position was captured when this row was bound. If notes has shrunk since,
                // get throws and the catch below leaves the selection as it was.
                try{
                    if (notes != null){
                        // contains and remove match by Notepad's equals, so an equal note loaded
                        // again still counts as picked.
                        if (selectedNotes.contains(notes.get(position))){
                            selectedNotes.remove(notes.get(position));
                            // Clearing selectionMode stops the next bind from putting every note
                            // back into selectedNotes.
                            selectionMode = false;
                            resetItemStyle(holder1);
                        }else{
                            selectedNotes.add(notes.get(position));
                            applySelectedStyle(holder1);
                        }
                    }
                }catch (IndexOutOfBoundsException e){ }

                updateToolbarVisibility();
                return true;
            }
        });


        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back to the host's onActivityResult with request code 1802.
                Intent intent = new Intent(context, AddNote.class);
                // FLAG_ACTIVITY_NO_USER_ACTION stops the launch from counting as a user action, so
                // onUserLeaveHint is not called on the current activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // The note object itself goes under the key "id", which compiles only because
                // Notepad is Serializable or Parcelable.
                intent.putExtra("id", notepad);
                intent.putExtra("action_add_notesr", "noter");
                ((Activity)context).startActivityForResult(intent,1802);
            }
        });

        holder1.title.setText(notepad.getTitle());
        holder1.date.setText(notepad.getDate());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.secure_notes_item_list, parent, false);
        return new NoteViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so it changes whenever a row moves and does not follow the
        // note.
        return position;
    }

    /**
     * Both style methods set the same unchecked padding, so a row keeps its size whether picked or
     * not. Only the background and the check views' visibility differ.
     */
    public final void resetItemStyle(final NoteViewHolder holder) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        holder.checkView.setVisibility(View.GONE);
        holder.checkCard.setVisibility(View.GONE);
        final int checkPadding =
                recyclerView.getContext().getResources().getDimensionPixelSize(net.fendanex.imagepicker.library.R.dimen.image_unChecked_padding);
        holder.itemView.setPadding(checkPadding, checkPadding, checkPadding, checkPadding);

    }

    /**
     * Sets checkIcon each time, so a row recycled from another state shows the current icon.
     */
    public final void applySelectedStyle(final NoteViewHolder holder) {

        final int checkPadding =
                recyclerView.getContext().getResources().getDimensionPixelSize(net.fendanex.imagepicker.library.R.dimen.image_unChecked_padding);
        holder.itemView.setPadding(checkPadding, checkPadding, checkPadding, checkPadding);
        holder.checkView.setImageDrawable(checkIcon);
        holder.checkView.setVisibility(View.VISIBLE);
        holder.checkCard.setVisibility(View.VISIBLE);
    }




    /**
     * Looks up the row's views once per inflated row, so later binds reuse them without searching
     * the layout again.
     */
    public static class NoteViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView date;
        public ImageView checkView;
        public NeumorphCardView checkCard;

        public NoteViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.txt_name);
            date = (TextView) view.findViewById(R.id.txt_date);
            checkView = (ImageView) view.findViewById(R.id.image_check);
            checkCard = (NeumorphCardView) view.findViewById(R.id.neu_check);
            SwipeHorizontalMenuLayout sml = (SwipeHorizontalMenuLayout) view.findViewById(R.id.swipeMenuLayout);

        }

    }

    /**
     * Counts picks only while notes is non-null; with a null list the count stays 0 and the
     * buttons are shown. For example, two picked notes give a count of 2, which hides the add
     * button and both card views.
     */
    public void updateToolbarVisibility(){
        int totalCheckedItems = 0;
        if (notes != null && selectedNotes.size() > 0){
            totalCheckedItems = selectedNotes.size();
        }
        if(totalCheckedItems > 0) {
            ((SecureNotesActivity) context).addButton.setVisibility(View.GONE);
            ((SecureNotesActivity) context).noteFabNeu.setVisibility(View.GONE);
            ((SecureNotesActivity) context).noteFabCard.setVisibility(View.GONE);
        } else {
            ((SecureNotesActivity) context).addButton.setVisibility(View.VISIBLE);
            ((SecureNotesActivity) context).noteFabNeu.setVisibility(View.VISIBLE);
            ((SecureNotesActivity) context).noteFabCard.setVisibility(View.VISIBLE);
        }
        // While the host is searching, its options menu is left as is. Otherwise the menu is
        // rebuilt so its items can reflect the new pick.
        if (!((SecureNotesActivity)context).isSearching){
            ((SecureNotesActivity)context).invalidateOptionsMenu();
        }
    }

}
