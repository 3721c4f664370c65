/*
 * Click handler that shows the main activity's rewarded ad, or a short toast when none is loaded.
 * It installs a full-screen callback that reloads a rewarded ad after dismissal or a failure to
 * show. activity.rateDialogShown is a flag shared between the reward listener and the dismiss
 * callback: earning the reward sets it, and dismissal opens SocialMediaActivity only if it is set,
 * then clears it.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.socialMedia.SocialMediaActivity;

public class RewardedAdClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public RewardedAdClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null rewardedAd means there is no ad to show, so the handler only shows the toast and
        // returns.
        if (activity.rewardedAd == null) {
            Toast.makeText(activity, "Video ads are not available.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The callback is set before show() so that every full-screen event of this show reaches
        // it.
        activity.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                if (!activity.isFinishing() && activity.premiumDialog != null) {
                    activity.premiumDialog.dismiss();
                }

                // The reference is cleared again on dismissal; onAdShowedFullScreenContent has
                // already nulled it in the normal flow.
                activity.rewardedAd = null;

                // If the reward was earned before dismissal, the flag is true and
                // SocialMediaActivity opens with request code 202; an ad closed before the reward
                // was earned opens nothing.
                if (activity.rateDialogShown) {
                    Intent intent = new Intent(activity, SocialMediaActivity.class);
                    // FLAG_ACTIVITY_NO_USER_ACTION stops this launch from calling the main
                    // activity's onUserLeaveHint.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    activity.startActivityForResult(intent, 202);
                }
                // The flag is reset after the check, so the next ad starts with no pending reward.
                activity.rateDialogShown = false;


                activity.loadRewardedAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // A failure to show only triggers a reload; it neither dismisses the dialog nor
                // opens SocialMediaActivity.
                activity.loadRewardedAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                // Once the ad is shown, any later click finds rewardedAd null and gets the toast
                // until a new ad is assigned.
                activity.rewardedAd = null;
            }
        });

        activity.rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                Log.e("TAGREWARD", "The user earned the reward.");
                // The premium dialog closes as soon as the reward is earned, and the flag set
                // below tells the dismiss callback to open SocialMediaActivity.
                if (!activity.isFinishing() && activity.premiumDialog != null) {
                    activity.premiumDialog.dismiss();
                }

                activity.rateDialogShown = true;
            }
        });
    }
}
