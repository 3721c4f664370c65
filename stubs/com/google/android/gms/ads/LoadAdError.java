// Stand-in for Google Mobile Ads (com.google.android.gms.ads.LoadAdError): the no-fill error every load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** What the stand-in reports for every load that is not switched on by a test. */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }
}
