package app.settings.ads;

import com.google.android.play.core.review.ReviewInfo;

public final class ReviewResultListener implements e.l.b.d.a.i.a {
    public static final ReviewResultListener instance = new ReviewResultListener();

    @Override // e.l.b.d.a.i.a
    public final void a(e.l.b.d.a.i.r it) {
        int i = FaceDownDetector.zeroFlag;
        if (it.g()) {
            ReviewInfo reviewInfo = (ReviewInfo) it.f();
        }
    }
}
