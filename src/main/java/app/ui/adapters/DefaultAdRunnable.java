package app.ui.adapters;

import android.app.Activity;

import app.ads.AdUtils;

/**
 * Loads a square banner into the holder's admobBanner frame when run; the adapter's context is
 * cast to Activity, so any other context throws.
 */
public class DefaultAdRunnable implements Runnable {
    public final AppListAdapter adapter;
    public final AppListAdapter.NativeAdViewHolder holder;
    public DefaultAdRunnable(AppListAdapter appListAdapter, AppListAdapter.NativeAdViewHolder plPostHolder) {
        this.adapter = appListAdapter;
        this.holder = plPostHolder;
    }

    @Override
    public void run() {
        AdUtils.loadSquareBannerAd((Activity) adapter.context, null, holder.admobBanner);
    }
}
