/*
 * Shared stateless completion listener for a Play review-flow request. On success it takes the
 * ReviewInfo from the task, and on failure it does nothing.
 */
package app.settings.ads;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

public final class ReviewResultListener implements OnCompleteListener<ReviewInfo> {
    public static final ReviewResultListener instance = new ReviewResultListener();

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task<ReviewInfo> it) {
        if (it.isSuccessful()) {
            ReviewInfo reviewInfo = it.getResult();
        }
    }
}
