/*
 * Applies the ad settings once the activity's config task completes. The "banner" value picks
 * which banner container is shown and how it is filled. The "interstitial" value is saved with
 * InterPrefs and picks which interstitial to preload. Both values are read from
 * activity.adsManager whether or not the task succeeded.
 */
package app.vault.notes;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.secureNotes.SecureNotesActivity;

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import app.ads.InterPrefs;
import app.ads.AdUtils;

public class SecureNotesConfigListener implements OnCompleteListener<Boolean> {
    public final SecureNotesActivity activity;

    public SecureNotesConfigListener(SecureNotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // The result is only logged. The ad setup below runs whatever task.isSuccessful() returns.
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            AppUtils.logBoolean("Config params updated: ", updated, "TAG");
        }

        // Values other than "admob" and "fb" get the admob layout as well, through
        // SecureNotesBannerFallback. Posting to the container defers the load until the UI thread
        // runs the runnable.
        String adType = activity.adsManager.getString("banner");

        if (adType.equals("admob")) {
            activity.admobBannerContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.admobBannerContainer.post(new SecureNotesBannerLoader(activity));
        } else if (adType.equals("fb")) {
            activity.admobBannerContainer.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(activity, activity.bannerContainer);
        } else {
            activity.admobBannerContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.admobBannerContainer.post(new SecureNotesBannerFallback(activity));
        }

        // The type is stored through InterPrefs before any load starts; the admob and default
        // branches both pass MainActivity.class to the admob loader.
        String intertype = activity.adsManager.getString("interstitial");
        InterPrefs.setInterValue(activity, intertype);
        if (intertype.equals("admob")) {
            AdUtils.loadAdmobInterstitial(activity, MainActivity.class);
        } else if (intertype.equals("fb")) {
            // The fb loader returns the ad object, which is stored on the activity first so that
            // the next call loads that same instance.
            activity.interstitialAd = AdUtils.loadFacebookInterstitial(activity, activity.interstitialAd);
            AdUtils.loadFacebookInterstitialAd(activity, activity.interstitialAd);
        } else {
            AdUtils.loadAdmobInterstitial(activity, MainActivity.class);

        }

    }

}
