package app.callbacks;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.MainActivity;


/**
 * Launches the review flow with the ReviewInfo taken from the result.
 */
public final class ReviewRequestListener implements OnCompleteListener<ReviewInfo> {
    public final MainActivity activity;
    public final Task<ReviewInfo> task;

    public ReviewRequestListener(MainActivity activity, Task<ReviewInfo> task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> result) {
        // Nothing happens unless result.isSuccessful() is true. There is no else branch.
        if (result.isSuccessful()) {
            ReviewInfo reviewInfo = result.getResult();
            this.activity.reviewInfo = reviewInfo;
            ReviewManager reviewManager = this.activity.reviewManager;
            // Fails fast on a null reviewManager, before the flow is launched.
            // The completion listener keeps the original request task, not this result.
            reviewManager.launchReviewFlow(this.activity, reviewInfo).addOnCompleteListener(new ReviewCompleteListener(this.activity, this.task));
        }

    }
}
