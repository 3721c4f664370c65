package app.ads.lock;

import android.view.View;

import com.garvelor.safefoldervaultapp.appLock.LockerService;

public class LockerHideAltRunnable implements Runnable {

    public final LockerService service;

    public LockerHideAltRunnable(LockerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Same as LockerHideRunnable: sets HIDDEN and hides the overlay only if it was not HIDDEN
        // already.
        if (service.viewState != LockerService.ViewState.HIDDEN) {
            service.viewState = LockerService.ViewState.HIDDEN;
            service.overlayView.setVisibility(View.GONE);
        }
    }
}
