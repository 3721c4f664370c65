/*
 * Runnable that loads an adaptive banner ad into TrashMusicActivity's AdMob container when
 * TrashMusicConfigListener posts it for the "admob" setting.
 */
package music.ui;

import com.garvelor.safefoldervaultapp.music.TrashMusicActivity;


import app.ads.AdUtils;

public class TrashMusicBannerLoader implements Runnable {
    public final TrashMusicActivity activity;

    public TrashMusicBannerLoader(TrashMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TrashMusicActivity trashMusicActivity = activity;
        AdUtils.loadAdaptiveBannerAd(trashMusicActivity, null, activity.admobContainer);
    }
}
