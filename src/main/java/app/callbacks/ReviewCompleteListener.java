package app.callbacks;

import com.garvelor.safefoldervaultapp.MainActivity;

import java.util.Objects;

/**
 * ReviewRequestListener registers this on completion.a after it starts the review activity.
 */
public final class ReviewCompleteListener implements e.l.b.d.a.i.a {
    public final MainActivity activity;
    public final e.l.b.d.a.i.r task;

    public ReviewCompleteListener(MainActivity activity, e.l.b.d.a.i.r task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void a(e.l.b.d.a.i.r result) {
        MainActivity mainActivity = this.activity;
        e.l.b.d.a.i.r requestTask = this.task;
        // Throws NullPointerException early if the activity was null at construction.
        Objects.requireNonNull(mainActivity);
        // The decision uses the task given at construction; the result parameter is not read.
        if (!requestTask.g()) {
            mainActivity.reviewInfo = null;
        }

    }
}
