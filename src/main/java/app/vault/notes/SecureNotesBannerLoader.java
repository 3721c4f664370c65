/*
 * Runnable that loads an adaptive banner into the secure notes screen's admobBannerContainer;
 * SecureNotesConfigListener posts it when the banner setting is "admob".
 */
package app.vault.notes;

import com.garvelor.safefoldervaultapp.secureNotes.SecureNotesActivity;

import app.ads.AdUtils;

public class SecureNotesBannerLoader implements Runnable  {

    public final SecureNotesActivity activity;

    public SecureNotesBannerLoader(SecureNotesActivity activity) {

        this.activity = activity;

    }

    @Override
    public void run(){

        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBannerContainer);

    }

}
