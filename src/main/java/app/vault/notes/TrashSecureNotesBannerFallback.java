/*
 * Runnable that loads an adaptive banner into the trash notes screen's admobContainer;
 * TrashSecureNotesConfigListener posts it when the banner setting is neither "admob" nor "fb".
 */
package app.vault.notes;

import com.garvelor.safefoldervaultapp.secureNotes.TrashSecureNotesActivity;

import app.ads.AdUtils;

public class TrashSecureNotesBannerFallback implements Runnable {
    public final TrashSecureNotesActivity activity;

    public TrashSecureNotesBannerFallback(TrashSecureNotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobContainer);
    }
}
