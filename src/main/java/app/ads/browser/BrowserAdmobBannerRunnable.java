/*
 * Runnable that, once posted, loads an adaptive banner into the browser screen's
 * admobBannerContainer, passing null as the second argument.
 */
package app.ads.browser;

import com.garvelor.safefoldervaultapp.browser.BrowserActivity;

import app.ads.AdUtils;

public class BrowserAdmobBannerRunnable implements Runnable {

    public final BrowserActivity activity;

    public BrowserAdmobBannerRunnable(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBannerContainer);
    }
}
