package app.ads.lock;

import com.garvelor.safefoldervaultapp.appLock.FakeLockCoverPagerActivity;

import app.ads.AdUtils;

public class FakeLockAdmobBannerRunnable implements Runnable {

    public final FakeLockCoverPagerActivity activity;

    public FakeLockAdmobBannerRunnable(FakeLockCoverPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Loads an adaptive banner into admobBanner. The second argument is always null
        // here.
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBanner);
    }
}
