// Stand-in for recyclerviewfastscroll (com.futuremind.recyclerviewfastscroll.FastScroller): a handle beside a
// RecyclerView that follows its scrolling; dragging it scrolls the list to the matching item and shows a bubble with
// the adapter's section title (when the adapter is a SectionTitleProvider).
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class FastScroller extends LinearLayout {
    private final TextView bubble;
    private final View handle;
    private RecyclerView recyclerView;

    public FastScroller(Context context) {
        this(context, null);
    }

    /**
     * Handle and bubble colours and the bubble text appearance from XML attributes are ignored
     * here, unlike the real FastScroller, so only the setters below change them. Only vertical
     * scrolling is tracked.
     */
    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClipChildren(false);
        float dp = getResources().getDisplayMetrics().density;
        bubble = new TextView(context);
        bubble.setGravity(Gravity.CENTER);
        bubble.setMinWidth((int) (48 * dp));
        bubble.setMinHeight((int) (48 * dp));
        bubble.setVisibility(INVISIBLE);
        bubble.setBackgroundColor(Color.GRAY);
        handle = new View(context);
        handle.setBackgroundColor(Color.DKGRAY);
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(handle, new LayoutParams((int) (6 * dp), (int) (40 * dp)));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (bubble.getVisibility() == VISIBLE) return;
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                float proportion = range > 0 ? rv.computeVerticalScrollOffset() / (float) range : 0f;
                moveTo(proportion);
            }
        });
    }

    public void setBubbleColor(int color) {
        bubble.setBackgroundColor(color);
    }

    public void setHandleColor(int color) {
        handle.setBackgroundColor(color);
    }

    public void setBubbleTextAppearance(int textAppearance) {
        TextViewCompat.setTextAppearance(bubble, textAppearance);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) return super.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float proportion = Math.max(0f, Math.min(1f, event.getY() / Math.max(1, getHeight())));
            moveTo(proportion);
            int count = recyclerView.getAdapter().getItemCount();
            if (count > 0) {
                int position = Math.min(count - 1, (int) (proportion * count));
                recyclerView.scrollToPosition(position);
                if (recyclerView.getAdapter() instanceof SectionTitleProvider) {
                    bubble.setText(((SectionTitleProvider) recyclerView.getAdapter()).getSectionTitle(position));
                    bubble.setVisibility(VISIBLE);
                }
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            bubble.setVisibility(INVISIBLE);
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float proportion) {
        float y = proportion * (getHeight() - handle.getHeight());
        handle.setTranslationY(y);
        bubble.setTranslationY(Math.max(0, y + handle.getHeight() - bubble.getHeight()));
    }
}
