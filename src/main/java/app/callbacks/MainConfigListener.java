/*
 * Finishes the main screen's config fetch in two independent steps. First it reads home_square
 * from activity.subscriptionManager, shows exactly one of four ad views (AdMob banner, AdMob
 * native card, Facebook banner or Facebook native card) and starts the matching load. Then it
 * reads interstitial, saves it under pref_ads in the default shared preferences and loads an AdMob
 * or Facebook interstitial. Unrecognised values take the AdMob choice in both steps, and both
 * steps run whether or not the fetch succeeded.
 */
package app.callbacks;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.R;

import app.ads.AdUtils;
import app.ads.CardNativeAdLoader;
import app.ads.FbNativeAdListener;
import app.ads.FrameAdFailureListener;
import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class MainConfigListener implements OnCompleteListener<Boolean> {

    public final MainActivity activity;

    public MainConfigListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            AppUtils.logConfig("Config params updated: ", updated, MainActivity.TAG);
        }

        String whichSquare = activity.subscriptionManager.getString("home_square");
        if (whichSquare.equals("admob_banner")) {
            // Every branch sets all four views; for example, admob_native leaves only
            // admobNativeCard visible.
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.fbBanner.setVisibility(View.GONE);
            activity.admobBanner.post(new MainBannerLoader(activity));
        } else if (whichSquare.equals("admob_native")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.VISIBLE);
            activity.admobBanner.setVisibility(View.GONE);
            activity.fbBanner.setVisibility(View.GONE);

            CardView nativeAdFrame = activity.admobNativeCard;
            // Builds an AdMob native loader for the native_ad_home unit id, and CardNativeAdLoader
            // receives the loaded ad together with the activity and the card to fill.
            AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getResources().getString(R.string.native_ad_home));
            builder.forNativeAd(new CardNativeAdLoader(activity, nativeAdFrame));
            // Default video options are wrapped in NativeAdOptions and set on the builder before
            // build(), because the AdLoader takes its configuration from the builder at that
            // point.
            VideoOptions videoOptions = new VideoOptions.Builder().build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();
            builder.withNativeAdOptions(adOptions);
            FrameAdFailureListener adListener = new FrameAdFailureListener();
            // FrameAdFailureListener is attached as the ad listener, and loadAd sends a single
            // request built from a default AdRequest.
            builder.withAdListener(adListener).build().loadAd(new AdRequest.Builder().build());
        } else if (whichSquare.equals("fb_banner")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBanner.setVisibility(View.GONE);
            activity.fbBanner.setVisibility(View.VISIBLE);
            LinearLayout bannerLayout = activity.fbBanner;
            // Audience Network is initialized every time this branch runs, before the AdView is
            // created.
            AudienceNetworkAds.initialize(activity);
            // A new AdView with the RECTANGLE_HEIGHT_250 size is created on each call, using the
            // facebook_home_banner_square unit id.
            AdView adView = new AdView(activity, activity.getString(R.string.facebook_home_banner_square),
                    AdSize.RECTANGLE_HEIGHT_250);
            // Only attach the banner if the container is still empty
            if (bannerLayout.getChildCount() <= 0) {
                bannerLayout.addView(adView);
            }
            AdUtils.loadBannerWithListener(adView);
        } else if (whichSquare.equals("fb_native")) {
            activity.fbNativeCard.setVisibility(View.VISIBLE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBanner.setVisibility(View.GONE);
            activity.fbBanner.setVisibility(View.GONE);
            NativeAdLayout nativeAdLayout = activity.nativeAdContainer;
            // The listener receives the NativeAd, the activity and nativeAdContainer, and it is
            // attached through buildLoadAdConfig before loadAd starts the request.
            NativeAd nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.facebook_home_native_ads));
            FbNativeAdListener nativeAdListener = new FbNativeAdListener(nativeAd, activity, nativeAdLayout);
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        } else {
            // Any other home_square value, for example "fb_square", gives the same visibility as
            // admob_banner but posts MainBannerLoaderFallback.
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.fbBanner.setVisibility(View.GONE);
            activity.admobBanner.post(new MainBannerLoaderFallback(activity));
        }

        // The interstitial step runs after the square step and does not depend on which branch
        // that step took.
        String whichInter = activity.subscriptionManager.getString("interstitial");
        // commit() writes synchronously, so pref_ads already holds the current choice before
        // either interstitial load starts.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_ads", whichInter).commit();
        if (whichInter.equals("admob")) {
            activity.loadAdmobInterstitial(activity);
        } else if (whichInter.equals("fb")) {
            // For fb, the activity creates the interstitial and keeps it in fbInterstitialAd, and
            // AdUtils then starts the load on that same object.
            activity.fbInterstitialAd = activity.loadFacebookInterstitial(activity);
            AdUtils.loadFacebookInterstitialAd(activity, activity.fbInterstitialAd);
        } else {
            // Unrecognised interstitial values fall back to the AdMob interstitial.
            activity.loadAdmobInterstitial(activity);
        }
    }
}
