package app.callbacks;

import com.garvelor.safefoldervaultapp.SplashActivity;

import app.services.events.EventListener;

/**
 * Adds no behaviour of its own; it only keeps the splash activity.
 */
public class SplashEventListener implements EventListener {
    public final SplashActivity activity;
    public SplashEventListener(SplashActivity activity) {
        this.activity = activity;
    }

}
