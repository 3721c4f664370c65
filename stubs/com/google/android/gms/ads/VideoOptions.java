// Stand-in for Google Mobile Ads (com.google.android.gms.ads.VideoOptions): options of native video (none used).
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
