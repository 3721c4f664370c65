/*
 * Runnable that, when run, marks the submit button of the download task's activity as not
 * clickable, reaching the button through the task's activity field.
 */
package app.vault.gallery;

import com.garvelor.safefoldervaultapp.photoMovieVault.LoadImagesFromUrlActivity;

public class DisableClickRunnable implements Runnable {
    public final LoadImagesFromUrlActivity.ImageDownloadTask owner;

    public DisableClickRunnable(LoadImagesFromUrlActivity.ImageDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.submitButton.setClickable(false);
    }
}
