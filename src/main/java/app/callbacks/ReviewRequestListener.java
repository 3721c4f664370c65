package app.callbacks;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.MainActivity;

import java.util.Objects;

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
        MainActivity mainActivity = this.activity;
        Task<ReviewInfo> requestTask = this.task;
        Objects.requireNonNull(mainActivity);
        // Nothing happens unless result.isSuccessful() is true. There is no else branch.
        if (result.isSuccessful()) {
            ReviewInfo reviewInfo = result.getResult();
            mainActivity.reviewInfo = reviewInfo;
            ReviewManager reviewManager = mainActivity.reviewManager;
            // Fails fast on a null reviewManager, before the flow is launched.
            Objects.requireNonNull(reviewManager);
            // The completion listener keeps the original requestTask, not this result.
            reviewManager.launchReviewFlow(mainActivity, reviewInfo).addOnCompleteListener(new ReviewCompleteListener(mainActivity, requestTask));
        }

    }
}
