/*
 * Receives a Facebook interstitial ad's events for one activity and logs each one. Only a load
 * error does more: it passes the stored activity and ad to AdUtils.loadFacebookInterstitialAd.
 * Load, click and impression events log at debug level, while display and dismissal log at error
 * level.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FbInterstitialListener implements InterstitialAdListener {

  public final Activity activity;
  public final InterstitialAd interstitialAd;

  /**
   * The activity and ad are kept only so that onError can hand them back to AdUtils.
   */
  public FbInterstitialListener(Activity activity, InterstitialAd interstitialAd) {
    this.activity = activity;
    this.interstitialAd = interstitialAd;
  }

  @Override
  public void onError(Ad ad, AdError adError) {
    // Each load error hands the same ad back to AdUtils.loadFacebookInterstitialAd before the
    // error is logged.
    AdUtils.loadFacebookInterstitialAd(activity, interstitialAd);
    Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
  }

  @Override
  public void onAdLoaded(Ad ad) {
    Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
  }

  @Override
  public void onAdClicked(Ad ad) {
    Log.d("TAG", "Interstitial ad clicked!");
  }

  @Override
  public void onLoggingImpression(Ad ad) {
    Log.d("TAG", "Interstitial ad impression logged!");
  }

  @Override
  public void onInterstitialDisplayed(Ad ad) {
    // Display and dismissal only log. They do not reload, show or release the ad.
    Log.e("TAG", "Interstitial ad displayed.");
  }

  @Override
  public void onInterstitialDismissed(Ad ad) {
    Log.e("TAG", "Interstitial ad dismissed.");
  }
}
