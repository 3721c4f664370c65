/*
 * Loads an adaptive AdMob banner into the activity's admobBannerLayout;
 * RemoteConfigCompleteListener posts it when the "banner" value is "admob".
 */
package app.todo.adapter;

import com.garvelor.safefoldervaultapp.toDoList.ToDoListActivity;

import app.ads.AdUtils;

public class AdmobBannerRunnable implements Runnable {
    public final ToDoListActivity activity;

    public AdmobBannerRunnable(ToDoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdUtils.loadAdaptiveBannerAd(activity, null, activity.admobBannerLayout);
    }
}
