/*
 * Runnable that loads an adaptive banner into SelectMusicActivity's AdMob container;
 * SelectMusicConfigListener posts it when the banner setting is neither "admob" nor "fb".
 */
package music.ui;

import com.garvelor.safefoldervaultapp.music.SelectMusicActivity;


import app.ads.AdUtils;

public class SelectMusicBannerReloader implements Runnable {

    
    public final SelectMusicActivity activity;

    public SelectMusicBannerReloader(SelectMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SelectMusicActivity selectMusicActivity = activity;
        AdUtils.loadAdaptiveBannerAd(selectMusicActivity, null, activity.admobContainer);
    }

}
