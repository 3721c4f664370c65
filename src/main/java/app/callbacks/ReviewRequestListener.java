package app.callbacks;

import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.garvelor.safefoldervaultapp.MainActivity;

import java.util.Objects;

/**
 * Opens PlayCoreDialogWrapperActivity with the ReviewInfo taken from the result.
 */
public final class ReviewRequestListener implements e.l.b.d.a.i.a {
    public final MainActivity activity;
    public final e.l.b.d.a.i.r task;

    public ReviewRequestListener(MainActivity activity, e.l.b.d.a.i.r task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void a(e.l.b.d.a.i.r result) {
        MainActivity mainActivity = this.activity;
        e.l.b.d.a.i.r requestTask = this.task;
        Objects.requireNonNull(mainActivity);
        // Nothing happens unless result.g() is true. There is no else branch.
        if (result.g()) {
            // The cast assumes result.f() returns a ReviewInfo; any other type throws
            // ClassCastException.
            ReviewInfo reviewInfo = (ReviewInfo) result.f();
            mainActivity.reviewInfo = reviewInfo;
            e.l.b.d.a.g.a reviewManager = mainActivity.reviewManager;
            // Fails fast on a null reviewManager, before any intent is built.
            Objects.requireNonNull(reviewManager);
            Intent intent = new Intent(mainActivity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", reviewInfo.b());
            intent.putExtra("window_flags", mainActivity.getWindow().getDecorView().getWindowSystemUiVisibility());
            e.l.b.d.a.i.n_2 completion = new e.l.b.d.a.i.n_2<>();
            intent.putExtra("result_receiver", new com.google.android.play.core.review.b(reviewManager.b, completion));
            mainActivity.startActivity(intent);
            // Attached after startActivity. It keeps the original requestTask, not this result.
            completion.a.b(new ReviewCompleteListener(mainActivity, requestTask));
        }

    }
}
