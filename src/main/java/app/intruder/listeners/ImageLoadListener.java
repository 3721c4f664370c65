package app.intruder.listeners;

import android.graphics.drawable.Drawable;

/**
 * Both callbacks return false and store nothing; the adapter passed in is ignored.
 */
public class ImageLoadListener implements e.f.a.p.d_2 {

    public ImageLoadListener(IntruderAdapter intruderAdapter) {
    }

    @Override
    public boolean a(e.f.a.l.n.r e, Object model, e.f.a.p.h.h_2 target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean b(Object resource, Object model, e.f.a.p.h.h_2 target, e.f.a.l.a aDataSource, boolean isFirstResource) {
        Drawable image = (Drawable) resource;
        return false;
    }
}
