// Stand-in for Facebook Audience Network (com.facebook.ads.NativeAd): loads get no fill, reported to the listener on
// the main looper. A test sets NativeAd.fill = true to have loads succeed with an ad that has no content.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    /** Test switch: when true, native loads succeed. */
    public static boolean fill = false;

    private View registeredView;

    public NativeAd(Context context, String placementId) {
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(final NativeLoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config.listener == null) return;
                if (fill) config.listener.onAdLoaded(NativeAd.this);
                else config.listener.onError(NativeAd.this, AdError.NO_FILL);
            }
        });
    }

    /**
     * Returns an empty string in this stub, unlike Audience Network, where a loaded ad gives the
     * advertiser's name. The text getters below do the same.
     */
    public String getAdvertiserName() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    /**
     * Always false here, while the real NativeAd reports whether the loaded ad has a call to
     * action.
     */
    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }

    /**
     * Only remembers the view; the real SDK also wires the given views for clicks and impression
     * tracking.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
        registeredView = view;
    }

    public void unregisterView() {
        registeredView = null;
    }

    public static class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public static class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }
}
