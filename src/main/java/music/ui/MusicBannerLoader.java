/*
 * Runnable that loads an adaptive banner ad into MusicActivity2's AdMob container;
 * MusicConfigListener posts it to that container's message queue.
 */
package music.ui;

import com.garvelor.safefoldervaultapp.music.MusicActivity2;


import app.ads.AdUtils;

public class MusicBannerLoader implements Runnable {
    public final MusicActivity2 activity;

    public MusicBannerLoader(MusicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MusicActivity2 musicActivity = activity;
        AdUtils.loadAdaptiveBannerAd(musicActivity, null, activity.admobContainer);
    }
}
