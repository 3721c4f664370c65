/*
 * Binds trashed contacts to rows showing name, number and initial, and lets the user select rows
 * by click or long click. Selection lives in the static list selectedContacts, so it is shared by
 * every instance. toggleSelection adds or removes a row's contact and redraws its check mark.
 * After each bind or toggle, updateFabVisibility reads that list and shows or hides the host
 * activity's done controls, so the Context passed in must be a TrashContactListActivity.
 */
package app.ads.contact;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.contact.TrashContactListActivity;
import com.garvelor.safefoldervaultapp.model.ContactTrash;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import soup.neumorphism.NeumorphCardView;

//Trash ContactList Adapter
public class TrashContactAdapter extends RecyclerView.Adapter implements SectionTitleProvider {

    /**
     * Static, so any adapter instance clears or fills it; contains and remove use
     * ContactTrash.equals.
     */
    public static ArrayList<ContactTrash> selectedContacts = new ArrayList<>();
    public final Context context;
    /**
     * When true, each bind refills selectedContacts with all contacts; toggleSelection sets it
     * back to false whenever a contact is deselected.
     */
    public boolean isSelectionMode = false;
    public List<ContactTrash> contacts;
    public Dao<ContactTrash, Integer> dao;
    public RecyclerView recyclerView;
    /**
     * Static, so each new adapter replaces the check icon used by all of them; it stays null when
     * the drawable cannot be loaded.
     */
    public static Drawable checkDrawable;

    public TrashContactAdapter(Context context, List<ContactTrash> contacts, Dao<ContactTrash, Integer> dao, RecyclerView recyclerView) {
        new Random();
        this.contacts = contacts;
        this.recyclerView = recyclerView;
        this.context = context;
        this.dao = dao;
        // The drawable comes from the RecyclerView's context, not the context field, and is
        // wrapped by DrawableCompat only when present.
        Drawable drawableCheck = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.ic_check);
        checkDrawable = drawableCheck != null ? DrawableCompat.wrap(drawableCheck) : null;
    }

    /**
     * Flips one row's selection: a selected contact is removed, selection mode ends and the row is
     * drawn unchecked; otherwise the contact is added and drawn checked. The position is the one
     * captured at bind time, so if the list has shrunk since, the lookup throws
     * IndexOutOfBoundsException, which is swallowed and leaves the selection unchanged. The done
     * controls are refreshed in every case, even when contacts is null.
     */
    public static void toggleSelection(TrashContactAdapter adapter, TrashContactAdapter.TrashContactViewHolder contactViewHolder, int position) {
        if (adapter.contacts != null) {
            try {
                if (selectedContacts.contains(adapter.contacts.get(position))) {
                    selectedContacts.remove(adapter.contacts.get(position));
                    adapter.isSelectionMode = false;
                    adapter.showUnchecked(contactViewHolder);
                } else {
                    selectedContacts.add(adapter.contacts.get(position));
                    adapter.showChecked(contactViewHolder);
                }
            } catch (IndexOutOfBoundsException ignored) {
            }
        }
        adapter.updateFabVisibility();
    }

    // First letter of the contact's name, used as the section title
    @Override
    public String getSectionTitle(int position) {
        // Takes the first character of the name; an empty name makes substring throw
        // StringIndexOutOfBoundsException.
        return contacts.get(position).getTrashCName().substring(0, 1);
    }

    /**
     * Clears the background, applies the image picker library's unchecked padding on all four
     * sides and hides both check views.
     */
    public final void showUnchecked(TrashContactViewHolder viewHolder) {
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        int imageUnCheckedPadding = recyclerView.getContext().getResources().getDimensionPixelSize(net.fendanex.imagepicker.library.R.dimen.image_unChecked_padding);
        viewHolder.itemView.setPadding(imageUnCheckedPadding, imageUnCheckedPadding, imageUnCheckedPadding, imageUnCheckedPadding);
        viewHolder.checkImage.setVisibility(View.GONE);
        viewHolder.checkCard.setVisibility(View.GONE);
    }

    /**
     * Uses the same padding as the unchecked state, so only the check views differ; the background
     * is left as it is.
     */
    public final void showChecked(TrashContactViewHolder viewHolder) {
        int imageUnCheckedPadding = recyclerView.getContext().getResources().getDimensionPixelSize(net.fendanex.imagepicker.library.R.dimen.image_unChecked_padding);
        viewHolder.itemView.setPadding(imageUnCheckedPadding, imageUnCheckedPadding, imageUnCheckedPadding, imageUnCheckedPadding);
        viewHolder.checkImage.setImageDrawable(checkDrawable);
        viewHolder.checkImage.setVisibility(View.VISIBLE);
        viewHolder.checkCard.setVisibility(View.VISIBLE);
    }

    /**
     * Counts the shared selection, or 0 when contacts is null. A count above 0 shows doneImage,
     * doneNeumorph and doneCard, and 0 hides all three, while fabImage is hidden either way. For
     * example, two selected contacts give number 2 and the done controls appear.
     */
    public void updateFabVisibility() {
        int number = 0;
        if (contacts != null) {
            if (selectedContacts.size() > 0) {
                number = selectedContacts.size();
            }
        }
        if (number > 0) {
            Log.d("ISTHIS==>>1", "showHideFabDone: " + number);
            ((TrashContactListActivity) context).fabImage.setVisibility(View.GONE);
            ((TrashContactListActivity) context).doneImage.setVisibility(View.VISIBLE);
            ((TrashContactListActivity) context).doneNeumorph.setVisibility(View.VISIBLE);
            ((TrashContactListActivity) context).doneCard.setVisibility(View.VISIBLE);
        } else {
            Log.d("ISTHIS==>>2", "showHideFabDone: " + number);
            ((TrashContactListActivity) context).fabImage.setVisibility(View.GONE);
            ((TrashContactListActivity) context).doneImage.setVisibility(View.GONE);
            ((TrashContactListActivity) context).doneNeumorph.setVisibility(View.GONE);
            ((TrashContactListActivity) context).doneCard.setVisibility(View.GONE);
        }
        // The options menu is rebuilt only while no search is active.
        if (!((TrashContactListActivity) context).searchActive) {
            ((TrashContactListActivity) context).invalidateOptionsMenu();
        }
    }

    @Override
    public int getItemCount() {
        return contacts != null ? contacts.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactTrash contact = contacts.get(position);
        // A null entry binds nothing, so a recycled row keeps whatever it showed before.
        if (contact != null) {
            final TrashContactViewHolder viewHolder = (TrashContactViewHolder) holder;
            // In selection mode each bind replaces the selection with all contacts. Otherwise the
            // row shows whether its contact is selected.
            if (isSelectionMode) {
                if (contacts != null) {
                    selectedContacts.clear();
                    selectedContacts.addAll(contacts);
                }
                showChecked(viewHolder);
            } else if (selectedContacts.contains(contact)) {
                showChecked(viewHolder);
            } else {
                showUnchecked(viewHolder);
            }
            // Runs on every bind, so scrolling also refreshes the host's done controls.
            updateFabVisibility();
            // The listener captures this bind's position; clicks and long clicks both route
            // through toggleSelection.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelection(TrashContactAdapter.this, viewHolder, position);
                }
            });
            viewHolder.nameView.setText(contact.getTrashCName());
            viewHolder.phoneView.setText(contact.getTrashCNum());
            // charAt(0) throws on an empty name, like getSectionTitle(int).
            String letter = String.valueOf(contact.getTrashCName().charAt(0));
            viewHolder.initialView.setText(letter);

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    toggleSelection(TrashContactAdapter.this, viewHolder, position);
                    // Returning true consumes the long press.
                    return true;
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.contact_item, parent, false);
        return new TrashContactAdapter.TrashContactViewHolder(view);
    }

    public class TrashContactViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final TextView phoneView;
        public final ImageView checkImage;
        public NeumorphCardView checkCard;
        public final TextView initialView;

        public TrashContactViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.text_view_name);
            phoneView = view.findViewById(R.id.text_view_phone);
            checkImage = view.findViewById(R.id.image_check);
            checkCard = view.findViewById(R.id.neu_check);
            initialView = view.findViewById(R.id.text_caps);
            RelativeLayout capsLayout = view.findViewById(R.id.rel_caps);
            final ImageView callImage = view.findViewById(R.id.image_call);
            SwipeHorizontalMenuLayout shmlContact = view.findViewById(R.id.swipeMenuLayout);


        }

    }


}
