/*
 * Runnable that loads an adaptive banner ad into SelectMusicActivity's AdMob container when
 * SelectMusicConfigListener posts it for the "admob" setting.
 */
package music.ui;

import com.garvelor.safefoldervaultapp.music.SelectMusicActivity;


import app.ads.AdUtils;

public class SelectMusicBannerLoader implements Runnable {
    public final SelectMusicActivity activity;

    public SelectMusicBannerLoader(SelectMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SelectMusicActivity selectMusicActivity = activity;
        AdUtils.loadAdaptiveBannerAd(selectMusicActivity, null, activity.admobContainer);
    }
}
