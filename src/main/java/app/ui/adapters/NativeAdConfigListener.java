/*
 * Finishes the remote config fetch started when the app list binds its ad slot: it reads the
 * "square_ads" value, makes one of four ad containers in the holder visible, and loads that ad
 * format into it. Recognised values are admob_banner, admob_native, fb_banner and fb_native; any
 * other value gets the admob_banner treatment. The adapter supplies both the Activity context and
 * the remote config instance.
 */
package app.ui.adapters;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads.AdUtils;
import app.ads.PrefsAndAds;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class NativeAdConfigListener implements OnCompleteListener<Boolean> {
    public final AppListAdapter adapter;
    public final AppListAdapter.NativeAdViewHolder holder;
    public NativeAdConfigListener(AppListAdapter appListAdapter, AppListAdapter.NativeAdViewHolder plPostHolder) {
        this.adapter = appListAdapter;
        this.holder = plPostHolder;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // getResult is read only on success, because a failed task throws from it.
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            AppUtils.logBoolean("Config params updated: ", updated, "TAG");
        }

        // Read even when the fetch failed, so the previously active or default value still picks
        // the format.
        String adValue = adapter.adManager.getString("square_ads");
        if (adValue.equals("admob_banner")) {

            // Every branch sets all four containers, because the holder is recycled and may still
            // show another format from an earlier bind.
            holder.fbCard.setVisibility(View.GONE);
            holder.admobCard.setVisibility(View.GONE);
            holder.admobBanner.setVisibility(View.VISIBLE);
            holder.fbBanner.setVisibility(View.GONE);

            // Posted to the frame's message queue, so the load runs on a later main-thread pass
            // after the frame has been made visible.
            holder.admobBanner.post(new Runnable() {
                @Override
                public void run() {
                    AdUtils.loadSquareBannerAd((Activity) adapter.context, null, holder.admobBanner);
                }
            });

        } else if (adValue.equals("admob_native")) {

            holder.fbCard.setVisibility(View.GONE);
            holder.admobCard.setVisibility(View.VISIBLE);
            holder.admobBanner.setVisibility(View.GONE);
            holder.fbBanner.setVisibility(View.GONE);

           // The native ad is rendered into the admob card made visible just above.
           PrefsAndAds.loadCommonNativeAd((Activity) adapter.context, holder.admobCard);

        }else if (adValue.equals("fb_banner")) {

            holder.fbCard.setVisibility(View.GONE);
            holder.admobCard.setVisibility(View.GONE);
            holder.admobBanner.setVisibility(View.GONE);
            holder.fbBanner.setVisibility(View.VISIBLE);

            // Loads the rectangle banner into the fbBanner layout made visible above.
            AdUtils.loadFacebookRectangleBanner(adapter.context,holder.fbBanner);

        } else if (adValue.equals("fb_native")) {

            holder.fbCard.setVisibility(View.VISIBLE);
            holder.admobCard.setVisibility(View.GONE);
            holder.admobBanner.setVisibility(View.GONE);
            holder.fbBanner.setVisibility(View.GONE);

            // Loads the native ad into the NativeAdLayout inside the fb card.
            AdUtils.loadNativeAd(adapter.context, holder.fbNativeContainer);

        } else {
            // Fallback for any unrecognised value; identical to the admob_banner branch.
            holder.fbCard.setVisibility(View.GONE);
            holder.admobCard.setVisibility(View.GONE);
            holder.admobBanner.setVisibility(View.VISIBLE);
            holder.fbBanner.setVisibility(View.GONE);

            holder.admobBanner.post(new Runnable() {
                @Override
                public void run() {
                    AdUtils.loadSquareBannerAd((Activity) adapter.context, null, holder.admobBanner);
                }
            });

        }
    }
}
