/*
 * Applies the ad settings for the trash notes screen once its config task completes. The "banner"
 * value picks which banner container is shown and how it is filled. The "interstitial" value is
 * saved with InterPrefs and picks which interstitial to preload. Both values come from
 * activity.adConfigTask whether or not the task succeeded.
 */
package app.vault.notes;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.secureNotes.TrashSecureNotesActivity;
import com.garvelor.safefoldervaultapp.trash.TrashActivity;

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import app.ads.InterPrefs;
import app.ads.AdUtils;

public class TrashSecureNotesConfigListener implements OnCompleteListener<Boolean> {
    public final TrashSecureNotesActivity activity;

    public TrashSecureNotesConfigListener(TrashSecureNotesActivity activity) {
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
        // TrashSecureNotesBannerFallback. Posting to the container defers the load until the UI
        // thread runs the runnable.
        String adType = activity.adConfigTask.getString("banner");

        if (adType.equals("admob")) {
            activity.admobContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.admobContainer.post(new TrashSecureNotesBannerLoader(activity));
        } else if (adType.equals("fb")) {
            activity.admobContainer.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(activity, activity.bannerContainer);
        } else {
            activity.admobContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.admobContainer.post(new TrashSecureNotesBannerFallback(activity));
        }

        // The type is stored through InterPrefs before any load starts; the admob and default
        // branches both pass TrashActivity.class to the admob loader.
        String intertype = activity.adConfigTask.getString("interstitial");
        InterPrefs.setInterValue(activity, intertype);
        if (intertype.equals("admob")) {
            AdUtils.loadAdmobInterstitial(activity, TrashActivity.class);
        } else if (intertype.equals("fb")) {
            // The fb loader returns the ad object, which is stored on the activity first so that
            // the next call loads that same instance.
            activity.interstitialAd = AdUtils.loadFacebookInterstitial(activity, activity.interstitialAd);
            AdUtils.loadFacebookInterstitialAd(activity, activity.interstitialAd);
        } else {
            AdUtils.loadAdmobInterstitial(activity, TrashActivity.class);

        }

    }

}
