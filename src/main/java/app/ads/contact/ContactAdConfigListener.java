/*
 * Chooses one of four square ad slots on the add/edit contact screen from the "square_ads" value
 * in activity.adManager after a config task completes. Each branch makes one of fbNativeCard,
 * admobNativeCard, admobBanner and fbBanner visible, hides the other three, and then loads the
 * matching ad. An unknown value such as "none" falls back to the admob_banner layout, posting a
 * runnable that loads a square banner into admobBanner.
 */
package app.ads.contact;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.contact.AddEditContactDetailsActivity;

import app.ads.AdUtils;
import app.ads.PrefsAndAds;

//Add Contact Ads
public class ContactAdConfigListener implements OnCompleteListener<Boolean> {

    public final AddEditContactDetailsActivity activity;

    public ContactAdConfigListener(AddEditContactDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Only logging depends on task.isSuccessful(). The ad view setup below runs in every case.
        if (task.isSuccessful()) {
            Log.d("TAG", "Config params updated: " + task.getResult());
        }
        String adType = activity.adManager.getString("square_ads");
        if (adType.equals("admob_banner")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.fbBanner.setVisibility(View.GONE);
            // The banner load is posted rather than run inline, so it happens on a later pass of
            // the UI queue after admobBanner has been made visible.
            activity.admobBanner.post(new ContactAdmobBannerRunnable(activity));
        } else if (adType.equals("admob_native")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.VISIBLE);
            activity.admobBanner.setVisibility(View.GONE);
            activity.fbBanner.setVisibility(View.GONE);
            // The native ad is loaded straight into the card that was just shown, with no post.
            PrefsAndAds.loadCommonNativeAd(activity, activity.admobNativeCard);
        } else if (adType.equals("fb_banner")) {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBanner.setVisibility(View.GONE);
            activity.fbBanner.setVisibility(View.VISIBLE);
            AdUtils.loadFacebookRectangleBanner(activity, activity.fbBanner);
        } else if (adType.equals("fb_native")) {
            activity.fbNativeCard.setVisibility(View.VISIBLE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBanner.setVisibility(View.GONE);
            activity.fbBanner.setVisibility(View.GONE);
            // The Facebook native ad goes into activity.nativeAdLayout, while fbNativeCard is the
            // view made visible above.
            AdUtils.loadNativeAd(activity, activity.nativeAdLayout);
        } else {
            activity.fbNativeCard.setVisibility(View.GONE);
            activity.admobNativeCard.setVisibility(View.GONE);
            activity.admobBanner.setVisibility(View.VISIBLE);
            activity.fbBanner.setVisibility(View.GONE);
            activity.admobBanner.post(new ContactFbBannerRunnable(activity));
        }
    }
}
