/*
 * Runnable that, when run, passes a progress value of 100 to the download task's static
 * postProgress helper, with the task as the first argument.
 */
package app.vault.gallery;

import com.garvelor.safefoldervaultapp.photoMovieVault.LoadImagesFromUrlActivity;

public class StartProgressRunnable implements Runnable {
    public final LoadImagesFromUrlActivity.ImageDownloadTask owner;

    public StartProgressRunnable(LoadImagesFromUrlActivity.ImageDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoadImagesFromUrlActivity.ImageDownloadTask.postProgress(this.owner, new Integer[]{100});
    }
}
