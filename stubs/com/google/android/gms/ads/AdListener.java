// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdListener): load events of banners and native ads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
