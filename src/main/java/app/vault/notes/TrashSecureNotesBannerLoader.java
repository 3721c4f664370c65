/*
 * Runnable that loads an adaptive banner into the trash notes screen's admobContainer;
 * TrashSecureNotesConfigListener posts it when the banner setting is exactly "admob".
 */
package app.vault.notes;

import com.garvelor.safefoldervaultapp.secureNotes.TrashSecureNotesActivity;

import app.ads.AdUtils;

public class TrashSecureNotesBannerLoader implements Runnable  {

    public final TrashSecureNotesActivity activity;

    public TrashSecureNotesBannerLoader(TrashSecureNotesActivity activity) {

        this.activity = activity;

    }

    @Override
    public void run(){

        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobContainer);
    }

}
