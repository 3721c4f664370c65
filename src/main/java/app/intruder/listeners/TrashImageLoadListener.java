/*
 * A Glide request listener that watches image loads without taking them over. Each callback
 * returns false, so Glide still delivers the image, or runs its own error handling, for the
 * target.
 */
package app.intruder.listeners;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Both callbacks return false and store nothing; the trash adapter passed in is ignored.
 */
public class TrashImageLoadListener implements RequestListener {

    public TrashImageLoadListener(TrashAdapter trashAdapter) {
    }

    /**
     * Returning false leaves the failure unhandled here, so the request's own error handling still
     * applies.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource aDataSource, boolean isFirstResource) {
        Drawable image = (Drawable) resource;
        return false;
    }
}
