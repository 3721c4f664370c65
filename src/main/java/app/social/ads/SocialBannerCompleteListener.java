/*
 * Shows one banner for SBrowserActivity once a configuration fetch task completes. The update flag
 * is logged only on success, but the "banner" value is read from adManager either way; it chooses
 * between adContainer, filled by a posted adaptive-banner runnable, and bannerContainer, filled
 * directly by the banner loader.
 */
package app.social.ads;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.socialMedia.SBrowserActivity;

import app.ads.AdUtils;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class SocialBannerCompleteListener implements OnCompleteListener<Boolean> {

    public final SBrowserActivity activity;

    public SocialBannerCompleteListener(SBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            AppUtils.logBoolean("Config params updated: ", updated, "TAG");
        }

        // Handle banner configuration
        final String bannerSocial = this.activity.adManager.getString("banner");

        // Every branch sets both containers, leaving exactly one VISIBLE; the adaptive load is
        // posted so it runs on a later UI-thread turn, after the container becomes visible.
        if (bannerSocial.equals("admob")) {
            this.activity.adContainer.setVisibility(View.VISIBLE);
            this.activity.bannerContainer.setVisibility(View.GONE);
            this.activity.adContainer.post(new SBrowserBannerRunnable(this.activity));
        } else if (bannerSocial.equals("fb")) {
            this.activity.adContainer.setVisibility(View.GONE);
            this.activity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(this.activity, this.activity.bannerContainer);
        } else {
            // Any value other than "admob" or "fb" behaves like "admob": same container and a
            // runnable doing the same adaptive-banner load.
            this.activity.adContainer.setVisibility(View.VISIBLE);
            this.activity.bannerContainer.setVisibility(View.GONE);
            this.activity.adContainer.post(new SBrowserFallbackBannerRunnable(this.activity));
        }
    }
}
