package app.ads;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class FullScreenAdCallback extends FullScreenContentCallback {

  public final AdUtils.AdLaunchTarget holder;

  public FullScreenAdCallback(AdUtils.AdLaunchTarget holder) {
    super();
    this.holder = holder;
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {
    // Only a failed show clears AdUtils.interstitialAd. Dismissal leaves it as it is.
    AdUtils.interstitialAd = null;
    Log.d("TAG", "The ad failed to show.");
    onAdDismissedFullScreenContent();
  }

  @Override
  public void onAdShowedFullScreenContent() {
    Log.d("TAG", "The ad was shown.");
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    // Launches holder.target from holder.context. A failed show starts it here as well.
    Intent intent = new Intent(holder.context, holder.target);
    // Marks the launch as not user-initiated, so the activity being paused gets no
    // onUserLeaveHint.
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
    holder.context.startActivity(intent);
  }

}
