// Stand-in for Facebook Audience Network (com.facebook.ads.AdOptionsView): the ad-choices badge (empty).
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout layout) {
        super(context);
    }
}
