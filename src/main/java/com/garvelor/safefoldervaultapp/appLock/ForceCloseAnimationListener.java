package com.garvelor.safefoldervaultapp.appLock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ForceCloseAnimationListener extends AnimatorListenerAdapter {

    /**
     * The long-press listener whose fakeCoverLayout was animated; this class keeps no other state.
     */
    public final ForceCloseLongClickListener listener;

    public ForceCloseAnimationListener(ForceCloseLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Set the visibility to GONE after the animation ends
        listener.fakeCoverLayout.setVisibility(View.GONE);
    }
}
