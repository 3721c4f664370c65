/*
 * Receives a Facebook native ad's events and logs each one. A successful load of the held ad also
 * fills the given layout through AdUtils.populateNativeAd, using the stored context.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import com.garvelor.safefoldervaultapp.utils.AppUtils;

public class FbNativeAdListener implements NativeAdListener {

  public final NativeAd nativeAd;
  public final Context context;
  public final NativeAdLayout layout;

  public FbNativeAdListener(NativeAd nativeAd, Context context, NativeAdLayout layout) {
    this.nativeAd = nativeAd;
    this.context = context;
    this.layout = layout;
  }

  @Override
  public void onError(Ad ad, AdError adError) {
    // The message is built on AppUtils.newStringBuilder, which is seeded with the prefix.
    Log.e("TAG", AppUtils.newStringBuilder("Native ad failed to load: ").append(adError.getErrorMessage()).toString());
  }

  @Override
  public void onAdLoaded(Ad ad) {
    Log.d("TAG", "Native ad is loaded and ready to be displayed!");
    // Filling is skipped when no ad is held, or when the callback is for a different ad instance.
    // This keeps another ad's load from filling this layout.
    if (nativeAd == null || nativeAd != ad) {
      return;
    }
    // Populate ad content
    AdUtils.populateNativeAd(context, nativeAd, layout);
  }

  @Override
  public void onAdClicked(Ad ad) {
    Log.d("TAG", "Native ad clicked!");

  }

  @Override
  public void onMediaDownloaded(Ad ad) {
    Log.e("TAG", "Native ad finished downloading all assets.");

  }

  @Override
  public void onLoggingImpression(Ad ad) {
    Log.d("TAG", "Native ad impression logged!");
  }
}
