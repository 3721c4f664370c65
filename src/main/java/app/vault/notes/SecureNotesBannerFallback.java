/*
 * Runnable that loads an adaptive banner into the secure notes screen's admobBannerContainer;
 * SecureNotesConfigListener posts it when the banner setting is neither "admob" nor "fb".
 */
package app.vault.notes;

import com.garvelor.safefoldervaultapp.secureNotes.SecureNotesActivity;

import app.ads.AdUtils;

public class SecureNotesBannerFallback implements Runnable {
    public final SecureNotesActivity activity;

    public SecureNotesBannerFallback(SecureNotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBannerContainer);
    }
}
