package app.callbacks;

import com.garvelor.safefoldervaultapp.MainActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;


/**
 * ReviewRequestListener registers this on the task of the review flow it launches.
 */
public final class ReviewCompleteListener implements OnCompleteListener<Void> {
    public final MainActivity activity;
    public final Task<ReviewInfo> task;

    public ReviewCompleteListener(MainActivity activity, Task<ReviewInfo> task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void onComplete(Task<Void> result) {
        // Throws NullPointerException early if the activity was null at construction.
        // The decision uses the task given at construction; the result parameter is not read.
        if (!this.task.isSuccessful()) {
            this.activity.reviewInfo = null;
        }

    }
}
