package app.ads.lock;

import android.view.View;

import com.garvelor.safefoldervaultapp.appLock.LockerService;

public class LockerHideRunnable implements Runnable {

    public final LockerService service;

    public LockerHideRunnable(LockerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Does nothing when the state is already HIDDEN, so repeat runs change neither the state
        // nor the overlay.
        if (service.viewState != LockerService.ViewState.HIDDEN) {
            service.viewState = LockerService.ViewState.HIDDEN;
            service.overlayView.setVisibility(View.GONE);
        }
    }
}
