/*
 * Update listener that copies every value a ValueAnimator produces onto a rating bar, so an
 * animation can sweep the bar's stars from one rating to another.
 */
package app.callbacks;

import android.animation.ValueAnimator;
import android.widget.RatingBar;

import com.garvelor.safefoldervaultapp.MainActivity;

/*
  Animator listener for rating
*/

public class RatingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final RatingBar ratingBar;

    public RatingAnimatorListener(MainActivity activity, RatingBar ratingBar) {
        this.ratingBar = ratingBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs the animator to produce Float values, as ValueAnimator.ofFloat does; an
        // integer animator would throw ClassCastException here.
        ratingBar.setRating((float) animation.getAnimatedValue());
    }
}
