/*
 * Runnable that loads an AdMob banner into the social network activity's admobBanner.
 * SocialNetworkBannerConfigListener posts it on that view when the banner setting is admob.
 */
package app.ui.listeners;

import com.garvelor.safefoldervaultapp.wallet.ViewSocialNetworkDetailActivity;

import app.ads.AdUtils;

public class ViewSocialNetworkAdRunnable implements Runnable {
    public final ViewSocialNetworkDetailActivity activity;

    public ViewSocialNetworkAdRunnable(ViewSocialNetworkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewSocialNetworkDetailActivity mActivity = activity;

        AdUtils.loadAdmobBanner(mActivity, null, mActivity.admobBanner);
    }
}
