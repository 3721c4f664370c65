package app.ads.lock;

import com.garvelor.safefoldervaultapp.appLock.LockerService;

public class LockerHideAltRunnable implements Runnable {

    public final LockerService service;

    public LockerHideAltRunnable(LockerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Same as LockerHideRunnable: sends the user home, removes the overlay and stops the service
        // only if it was not HIDDEN already.
        if (service.viewState != LockerService.ViewState.HIDDEN) {
            service.finishLock(false);
        }
    }
}
