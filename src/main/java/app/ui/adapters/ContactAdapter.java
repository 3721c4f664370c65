/*
 * Feeds a RecyclerView of contacts, binding each row's name, number and first-letter badge, and
 * tracks a multi-selection in a static list shared by all instances. Each bind decides whether the
 * row shows the check mark, then calls updateActivityState. That method hides the host activity's
 * floating buttons while anything is selected and refreshes its options menu. A tap opens
 * AddEditContactDetailsActivity for result with the contact's id, name and number. A long press
 * goes through onClickSelect to toggle that contact in the selection. The hosting Context must be
 * a ContactListActivity, since state updates cast it to that type.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.contact.AddEditContactDetailsActivity;
import com.garvelor.safefoldervaultapp.contact.ContactListActivity;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.Contacts;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import soup.neumorphism.NeumorphCardView;

public class ContactAdapter extends RecyclerView.Adapter implements SectionTitleProvider {

    public final Context context;
    /**
     * Static, so every instance shares it, and each constructor replaces it with a freshly wrapped
     * copy of the check drawable.
     */
    public static Drawable checkIcon;

    public RecyclerView recyclerView;
    public List<Contacts> contacts;
    /**
     * Static, so the selection outlives any one adapter and is seen by every instance; membership
     * is tested with List.contains, so it depends on how Contacts defines equality.
     */
    public static ArrayList<Contacts> selectedContacts = new ArrayList<>();
    /**
     * When true, each bind replaces the selection with the whole list, so every row shows checked.
     */
    public boolean inSelectionMode = false;

    private Random ran= new Random();
    public DatabaseHelper databaseHelper = null;

    public Dao<Contacts, Integer> contactsDao = null;

    /**
     * Fast-scroller label: the first character of the contact name at that position, e.g. "Maria"
     * gives "M"; an empty name makes substring throw.
     */
    @Override
    public String getSectionTitle(int position) {
        String name = contacts.get(position).getContactName();
        return name.substring(0, 1);
    }


    /**
     * Caches the row's views once per inflated item so binding only sets text, images and
     * visibility.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder{
        public final TextView nameView;
        public final TextView phoneView;
        public final ImageView checkView;
        public NeumorphCardView checkCard;

        public final TextView capsView;
        public ContactViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.text_view_name);
            phoneView = (TextView) itemView.findViewById(R.id.text_view_phone);
            checkView = (ImageView) itemView.findViewById(R.id.image_check);
            checkCard = (NeumorphCardView) itemView.findViewById(R.id.neu_check);

            capsView = (TextView) itemView.findViewById(R.id.text_caps);

            RelativeLayout relativeLayout = (RelativeLayout)itemView.findViewById(R.id.rel_caps);

            ImageView imageViewCall = (ImageView) itemView.findViewById(R.id.image_call);


            SwipeHorizontalMenuLayout swipeHorizontalMenuLayout = (SwipeHorizontalMenuLayout) itemView.findViewById(R.id.swipeMenuLayout);


        }
    }

    /**
     * The DAO fetched from the helper is overwritten a few lines later by the one passed in, so
     * mContactsDao is the one kept; the helper obtained from OpenHelperManager stays in
     * databaseHelper.
     */
    public ContactAdapter(Context mContext, List<Contacts> contacts_list, Dao<Contacts, Integer> mContactsDao, RecyclerView recyclerView) {
        this.databaseHelper = OpenHelperManager.getHelper(mContext, DatabaseHelper.class);
        contactsDao = databaseHelper.getContactsDao();

        this.contacts = contacts_list;
        this.recyclerView = recyclerView;
        context = mContext;
        contactsDao = mContactsDao;

        // Wrapping through DrawableCompat makes the check icon tintable through the compat tinting
        // calls.
        checkIcon = recyclerView.getContext().getDrawable(R.drawable.ic_check);
        if (checkIcon != null) {
            checkIcon = DrawableCompat.wrap(checkIcon);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return contacts != null ? contacts.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.contact_item, parent, false);



        return new ContactViewHolder(itemView);
    }

    /**
     * Sets the row's checked look from the selection state, refreshes the activity, then attaches
     * tap and long-press handlers bound to this contact and position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, final int position) {

        final Contacts contact = contacts.get(position);
        final ContactViewHolder holder = (ContactViewHolder) mHolder;


        // Selection mode reselects everything on each bind: the shared list is cleared and
        // refilled from contacts, so with 10 contacts it holds exactly those 10 after any bind.
        if (inSelectionMode) {
            if (contacts != null) {
                selectedContacts.clear();
                selectedContacts.addAll(contacts);
            }

            showSelectedView(holder);
        } else if (selectedContacts.contains(contact)) {
            showSelectedView(holder);
        } else {
            resetItemView(holder);
        }

        // Runs on every bind so the floating buttons and menu follow the current selection size.
        updateActivityState();
        // Tapping opens the edit screen for result with request code 1602; the context must be an
        // Activity for that cast to succeed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = contact.getContactId();

                String contactName = contact.getContactName();
                String contactPhone = contact.getContactNumber();
                Intent intent = new Intent(view.getContext(), AddEditContactDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("action_edit_contact", "edit");
                intent.putExtra("action_get_contact_id", id);
                intent.putExtra("action_get_contact_name", contactName);
                intent.putExtra("action_get_contact_phone", contactPhone);
                ((Activity) context).startActivityForResult(intent, 1602);
            }
        });

        holder.nameView.setText(contact.getContactName());
        holder.phoneView.setText(contact.getContactNumber());

        // The badge is the first char of the name; an empty name makes charAt(0) throw before the
        // badge is set.
        String caps = String.valueOf(contact.getContactName().charAt(0));
        Log.d("DATACAPS", "onBindViewHolder: " + contact.getContactName().charAt(0));

        holder.capsView.setText(caps);
        // The handler keeps the position from this bind and returns true to consume the long
        // press, so the tap handler does not also fire.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onClickSelect(holder, position);
                return true;
            }
        });

    }

    /**
     * Toggles the contact at position: removing it also leaves selection mode and clears the row,
     * while adding it shows the check. A position past the end of the list is caught and ignored,
     * but the activity state is refreshed either way.
     */
    private void onClickSelect(ContactViewHolder holder, int position) {
        if (contacts != null) {
            try {
                if (selectedContacts.contains(contacts.get(position))) {
                    selectedContacts.remove(contacts.get(position));
                    inSelectionMode = false;
                    resetItemView(holder);
                } else {
                    selectedContacts.add(contacts.get(position));
                    showSelectedView(holder);
                }
            } catch (IndexOutOfBoundsException ignored) {
            }
        }

        updateActivityState();
    }

    public final void resetItemView(ContactViewHolder holder) {
        // Background color 0 is fully transparent, clearing any highlight before the check views
        // are hidden.
        holder.itemView.setBackgroundColor(0);
        final int padding = recyclerView.getContext().getResources().getDimensionPixelSize(
                net.fendanex.imagepicker.library.R.dimen.image_unChecked_padding);
        holder.itemView.setPadding(padding, padding, padding, padding);
        holder.checkView.setVisibility(View.GONE);
        holder.checkCard.setVisibility(View.GONE);
    }

    /**
     * Uses the same padding as resetItemView, so selecting changes only the check views and not
     * the row size; the background is left as it is.
     */
    public final void showSelectedView(ContactViewHolder holder) {
        final int padding = recyclerView.getContext().getResources().getDimensionPixelSize(
                net.fendanex.imagepicker.library.R.dimen.image_unChecked_padding);
        holder.itemView.setPadding(padding, padding, padding, padding);
        holder.checkView.setImageDrawable(checkIcon);
        holder.checkView.setVisibility(View.VISIBLE);
        holder.checkCard.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the add buttons while at least one contact is selected and shows them otherwise; e.g.
     * selecting 2 contacts hides all three views, and deselecting both restores them.
     */
    public void updateActivityState() {
        int selectedCount = 0;
        if (contacts != null) {
            // The conditional yields the list size itself; the count stays 0 when contacts is
            // null, whatever the shared list holds.
            selectedCount = selectedContacts.size() > 0 ? selectedContacts.size() : 0;
        }

        if (selectedCount > 0) {
            ((ContactListActivity)context).fabButton.setVisibility(View.GONE);
            ((ContactListActivity)context).fabCardView.setVisibility(View.GONE);
            ((ContactListActivity)context).fabCard.setVisibility(View.GONE);
        } else {
            ((ContactListActivity)context).fabButton.setVisibility(View.VISIBLE);
            ((ContactListActivity)context).fabCardView.setVisibility(View.VISIBLE);
            ((ContactListActivity)context).fabCard.setVisibility(View.VISIBLE);
        }

        // The options menu is rebuilt only outside search mode, leaving the menu shown during
        // search as it is.
        if (!((ContactListActivity)context).inSearchMode) {
            ((Activity)context).invalidateOptionsMenu();
        }
    }

}
