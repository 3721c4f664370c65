/*
 * Runnable that, when run, marks the submit button of the download task's activity clickable
 * again, undoing what DisableClickRunnable sets.
 */
package app.vault.gallery;

import com.garvelor.safefoldervaultapp.photoMovieVault.LoadImagesFromUrlActivity;

public class EnableClickRunnable implements Runnable {
    public final LoadImagesFromUrlActivity.ImageDownloadTask owner;

    public EnableClickRunnable(LoadImagesFromUrlActivity.ImageDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.submitButton.setClickable(true);
    }
}
