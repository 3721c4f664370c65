/*
 * Animator update listener that copies each animated float onto a RatingBar, so a ValueAnimator
 * drives the displayed rating.
 */
package app.callbacks;

import android.animation.ValueAnimator;
import android.widget.RatingBar;

import com.garvelor.safefoldervaultapp.IndexActivity;

public class RatingAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final RatingBar ratingBar;

    public RatingAnimationListener(IndexActivity activity, RatingBar ratingBar) {
        this.ratingBar = ratingBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator such as ValueAnimator.ofFloat(0f, 5f); an int animator
        // would throw ClassCastException here.
        float rating = (Float) animation.getAnimatedValue();
        ratingBar.setRating(rating);
    }
}
