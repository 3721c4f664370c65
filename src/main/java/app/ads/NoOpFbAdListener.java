/*
 * Implements the Facebook ad listener with every callback left empty, so load results, errors,
 * clicks and impressions are all ignored.
 */
package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class NoOpFbAdListener implements AdListener {

  @Override
  public void onLoggingImpression(Ad ad) {
  }

  @Override
  public void onError(Ad ad, AdError error) {
  }

  @Override
  public void onAdLoaded(Ad ad) {
  }

  @Override
  public void onAdClicked(Ad ad) {
  }

}
