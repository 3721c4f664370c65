/*
 * Hides the fake cover view once its slide-away animation finishes, reaching that view through the
 * click listener that started the animation.
 */
package com.garvelor.safefoldervaultapp.appLock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class FingerIconAnimationListener extends AnimatorListenerAdapter {

    /**
     * The click listener whose fakeCoverLayout was animated; this class keeps no other state.
     */
    public final FingerIconClickListener listener;

    public FingerIconAnimationListener(FingerIconClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Set the visibility to GONE after the animation ends
        listener.fakeCoverLayout.setVisibility(View.GONE);
    }
}
