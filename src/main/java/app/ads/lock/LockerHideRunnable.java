package app.ads.lock;

import com.garvelor.safefoldervaultapp.appLock.LockerService;

public class LockerHideRunnable implements Runnable {

    public final LockerService service;

    public LockerHideRunnable(LockerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Does nothing when the state is already HIDDEN. Otherwise the user is sent home, the
        // overlay is removed and the service stops.
        if (service.viewState != LockerService.ViewState.HIDDEN) {
            service.finishLock(false);
        }
    }
}
