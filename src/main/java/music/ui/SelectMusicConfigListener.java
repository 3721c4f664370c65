/*
 * Runs when SelectMusicActivity's remote-config fetch completes, whether it succeeded or failed.
 * It reads the "banner" key from adManager and shows either the AdMob container or the other
 * banner container. No interstitial is chosen here.
 */
package music.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.music.SelectMusicActivity;

import com.garvelor.safefoldervaultapp.utils.AppUtils;
import app.ads.AdUtils;

public class SelectMusicConfigListener implements OnCompleteListener<Boolean> {
    public final SelectMusicActivity activity;

    public SelectMusicConfigListener(SelectMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        // Only the log depends on success; the banner choice below runs either way.
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            AppUtils.logValue("Config params updated: ", updated, "TAG");
        }

        String bannerType = activity.adManager.getString("banner");
        if (bannerType.equals("admob")) {
            activity.admobContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            // The load is posted so it runs from the container's UI-thread queue.
            activity.admobContainer.post(new SelectMusicBannerLoader(activity));
        } else if (bannerType.equals("fb")) {
            activity.admobContainer.setVisibility(View.GONE);
            activity.bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookBanner(activity, activity.bannerContainer);
        } else {
            activity.admobContainer.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            activity.admobContainer.post(new SelectMusicBannerReloader(activity));
        }



    }
}
