/*
 * Completion listener for a config fetch that picks which banner PhotoActivity shows, using the
 * "banner" value from the activity's adManager. "admob" and any unrecognised value show the
 * adaptive banner container and post a runnable to fill it. "fb" shows the other container and
 * loads it directly. The value is read whether or not the task succeeded.
 */
package app.vault.gallery;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.photoMovieVault.PhotoActivity;

import app.ads.AdUtils;

public class PhotoBannerListener implements OnCompleteListener<Boolean> {


    public final PhotoActivity activity;


    public PhotoBannerListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            Log.d("TAG", "Config params updated: " + task.getResult().booleanValue());
        }
        String str = this.activity.adManager.getString("banner");
        if (str.equals("admob")) {
            this.activity.bannerAdmobContainer.setVisibility(View.VISIBLE);
            this.activity.bannerContainer.setVisibility(View.GONE);
            // Posting puts the load on the container's message queue, so it runs after this
            // visibility change.
            this.activity.bannerAdmobContainer.post(new PhotoAdShowRunnable(this.activity));
        } else if (str.equals("fb")) {
            this.activity.bannerAdmobContainer.setVisibility(View.GONE);
            this.activity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(this.activity, this.activity.bannerContainer);
        } else {
            this.activity.bannerAdmobContainer.setVisibility(View.VISIBLE);
            this.activity.bannerContainer.setVisibility(View.GONE);
            this.activity.bannerAdmobContainer.post(new PhotoAdFallbackRunnable(this.activity));
        }
    }
}
