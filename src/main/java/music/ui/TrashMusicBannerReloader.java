/*
 * Runnable that loads an adaptive banner into TrashMusicActivity's AdMob container;
 * TrashMusicConfigListener posts it for any other banner setting.
 */
package music.ui;

import com.garvelor.safefoldervaultapp.music.TrashMusicActivity;


import app.ads.AdUtils;

public class TrashMusicBannerReloader implements Runnable {
    public final TrashMusicActivity activity;

    public TrashMusicBannerReloader(TrashMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TrashMusicActivity trashMusicActivity = activity;
        AdUtils.loadAdaptiveBannerAd(trashMusicActivity, null, activity.admobContainer);
    }
}
