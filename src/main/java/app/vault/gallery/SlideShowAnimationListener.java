/*
 * Animator listener that adds one to the slideshow activity's indx counter each time an animation
 * ends, after the base class's end handling.
 */
package app.vault.gallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.garvelor.safefoldervaultapp.photoMovieVault.PhotoSlideShowActivity;

public class SlideShowAnimationListener extends AnimatorListenerAdapter {

    public final PhotoSlideShowActivity activity;

    public SlideShowAnimationListener(PhotoSlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.indx++;
    }
}
