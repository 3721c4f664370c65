/*
 * Loads a square banner into the holder's admobBanner frame, passing the adapter's context as the
 * Activity, so that context must be an Activity or the cast throws.
 */
package app.ui.adapters;

import android.app.Activity;

import app.ads.AdUtils;

public class BannerAdRunnable implements Runnable {
    public final AppListAdapter adapter;
    public final AppListAdapter.NativeAdViewHolder holder;
    public BannerAdRunnable(AppListAdapter appListAdapter, AppListAdapter.NativeAdViewHolder plPostHolder) {
        this.adapter = appListAdapter;
        this.holder = plPostHolder;
    }

    @Override
    public void run() {
        AdUtils.loadSquareBannerAd((Activity) adapter.context, null, holder.admobBanner);
    }
}
