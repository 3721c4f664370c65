/*
 * Supplies ListView rows that each show a heading plus lock, unlock and delete entries. Every
 * label and icon is a resource id read at the row's position from seven parallel arrays. getView
 * inflates a row once, caches its views in an OptionViewHolder stored as the view's tag, and
 * refills them when the row is reused.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvelor.safefoldervaultapp.R;

public class OptionListAdapter extends BaseAdapter {
    public Context context;

    /**
     * All arrays are indexed by row position, so each must hold at least getCount() entries for
     * getView to succeed.
     */
    public final int[] headingTexts;
    public final int[] lockIcons;
    public final int[] lockLabels;

    public final int[] deleteIcons;
    public final int[] deleteLabels;

    public final int[] unlockIcons;
    public final int[] unlockLabels;

    public OptionListAdapter(Context context, final int[] headingTexts, final int[] lockIcons,
                             final int[] lockLabels, final int[] unlockIcons,
                             final int[] unlockLabels, final int[] deleteIcons,
                             final int[] deleteLabels) {
        this.context = context;

        this.lockLabels = lockLabels;
        this.unlockLabels = unlockLabels;
        this.deleteLabels = deleteLabels;

        this.unlockIcons = unlockIcons;
        this.deleteIcons = deleteIcons;
        this.lockIcons = lockIcons;
        this.headingTexts = headingTexts;
    }

    @Override
    public int getCount() {
        // Combines three lengths with bitwise AND, falling back to another array when one is null:
        // equal lengths give that length (4 & 4 & 4 = 4), and unequal ones give their AND (3 & 4 &
        // 4 = 0).
        return (lockLabels != null ? lockLabels.length : headingTexts.length)
                & (unlockLabels != null ? unlockLabels.length : deleteLabels.length)
                & (unlockIcons != null ? unlockIcons.length : deleteIcons.length);
    }

    @Override
    public Object getItem(int position) {
        // Items have no model object; the position itself is returned, and it also serves as the
        // id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        OptionViewHolder viewHolder;
        // Inflate and look up views only for a fresh row; recycled rows reuse the holder saved in
        // the tag.
        if (view == null) {
            viewHolder = new OptionViewHolder();
            LayoutInflater item = LayoutInflater.from(context);
            view = item.inflate(R.layout.activity_listview, parent, false);

            viewHolder.headingView = (TextView) view.findViewById(R.id.heading);

            viewHolder.lockTextView = (TextView) view.findViewById(R.id.txt_lock);
            viewHolder.deleteTextView = (TextView) view.findViewById(R.id.delete_txt);
            viewHolder.unlockTextView = (TextView) view.findViewById(R.id.unlock_txt);

            viewHolder.lockIconView = (ImageView) view.findViewById(R.id.lock_icon);
            viewHolder.unlockIconView = (ImageView) view.findViewById(R.id.unlock_icon);
            viewHolder.deleteIconView = (ImageView) view.findViewById(R.id.delete_icon);


            view.setTag(viewHolder);
        } else {
            viewHolder = (OptionViewHolder) view.getTag();
        }

        // All seven arrays are read here with no null check, so each must be non-null when rows
        // are drawn.
        viewHolder.headingView.setText(headingTexts[position]);
        viewHolder.lockTextView.setText(lockLabels[position]);
        viewHolder.deleteTextView.setText(deleteLabels[position]);
        viewHolder.unlockTextView.setText(unlockLabels[position]);

        viewHolder.unlockIconView.setImageResource(unlockIcons[position]);
        viewHolder.deleteIconView.setImageResource(deleteIcons[position]);
        viewHolder.lockIconView.setImageResource(lockIcons[position]);
        return view;
    }

    /**
     * Plain holder of one row's views, attached with setTag so findViewById runs once per inflated
     * row.
     */
    public static class OptionViewHolder {
        public TextView headingView;
        public TextView lockTextView;
        public TextView deleteTextView;
        public TextView unlockTextView;

        public ImageView lockIconView;
        public ImageView unlockIconView;
        public ImageView deleteIconView;
    }
}
