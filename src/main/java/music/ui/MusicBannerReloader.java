/*
 * Runnable that loads an adaptive banner into MusicActivity2's AdMob container;
 * MusicConfigListener posts it when the banner setting is neither "admob" nor "fb".
 */
package music.ui;

import com.garvelor.safefoldervaultapp.music.MusicActivity2;


import app.ads.AdUtils;

public class MusicBannerReloader implements Runnable {
    public final MusicActivity2 activity;

    public MusicBannerReloader(MusicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MusicActivity2 musicActivity = activity;
        AdUtils.loadAdaptiveBannerAd(musicActivity, null, activity.admobContainer);
    }
}
