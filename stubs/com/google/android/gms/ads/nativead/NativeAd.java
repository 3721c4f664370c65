// Stand-in for Google Mobile Ads (com.google.android.gms.ads.nativead.NativeAd): a native ad without content.
// Native loads get no fill; a test sets NativeAd.fill = true to have AdLoader deliver one.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    /** Test switch: when true, native loads deliver an (empty) ad instead of failing. */
    public static boolean fill = false;

    public String getHeadline() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return null;
    }

    public void destroy() {
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
