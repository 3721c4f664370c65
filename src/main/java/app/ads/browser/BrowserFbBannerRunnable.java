/*
 * Posted from the listener's fallback branch; it makes the same adaptive-banner call into
 * admobBannerContainer as BrowserAdmobBannerRunnable.
 */
package app.ads.browser;

import com.garvelor.safefoldervaultapp.browser.BrowserActivity;

import app.ads.AdUtils;

public class BrowserFbBannerRunnable implements Runnable {

    public final BrowserActivity activity;

    public BrowserFbBannerRunnable(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBannerContainer);
    }
}
