package app.ads.lock;

import com.garvelor.safefoldervaultapp.appLock.FakeLockCoverPagerActivity;

import app.ads.AdUtils;

public class FakeLockFbBannerRunnable implements Runnable {

    public final FakeLockCoverPagerActivity activity;

    public FakeLockFbBannerRunnable(FakeLockCoverPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same call as FakeLockAdmobBannerRunnable: an adaptive banner into admobBanner,
        // with null.
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBanner);
    }
}
