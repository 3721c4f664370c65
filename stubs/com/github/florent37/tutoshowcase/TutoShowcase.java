// Stand-in for TutoShowcase (com.github.florent37.tutoshowcase.TutoShowcase): shows a layout over the whole activity,
// dimmed, once per key (remembered in SharedPreferences); a tap dismisses it and calls Listener.onDismissed().
package com.github.florent37.tutoshowcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TutoShowcase {
    private static final String PREFS = "TutoShowcase";

    private final FrameLayout container;
    private final SharedPreferences prefs;
    private Listener listener;

    private TutoShowcase(Activity activity) {
        prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        container = new FrameLayout(activity);
        container.setBackgroundColor(0xB3000000);
        container.setVisibility(View.GONE);
        container.setClickable(true);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static TutoShowcase from(Activity activity) {
        return new TutoShowcase(activity);
    }

    public TutoShowcase setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public TutoShowcase setContentView(int layoutRes) {
        View content = LayoutInflater.from(container.getContext()).inflate(layoutRes, container, false);
        container.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return this;
    }

    /** Shows the showcase unless it was already shown under this key. */
    public TutoShowcase showOnce(String key) {
        if (prefs.contains(key)) {
            detach();
            return this;
        }
        prefs.edit().putString(key, key).apply();
        container.setAlpha(0f);
        container.setVisibility(View.VISIBLE);
        container.animate().alpha(1f)
                .setDuration(container.getResources().getInteger(android.R.integer.config_longAnimTime));
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return this;
    }

    private void dismiss() {
        detach();
        if (listener != null) listener.onDismissed();
    }

    private void detach() {
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) parent.removeView(container);
    }

    public interface Listener {
        void onDismissed();
    }
}
