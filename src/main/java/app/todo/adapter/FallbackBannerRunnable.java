/*
 * Performs the same AdMob adaptive banner load as AdmobBannerRunnable, posted by
 * RemoteConfigCompleteListener when "banner" is neither "admob" nor "fb".
 */
package app.todo.adapter;

import com.garvelor.safefoldervaultapp.toDoList.ToDoListActivity;

import app.ads.AdUtils;

public class FallbackBannerRunnable implements Runnable {
    public final ToDoListActivity activity;

    public FallbackBannerRunnable(ToDoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBannerLayout);
    }
}
