// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): logs locally, sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /**
     * The context is ignored here.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
            Log.d("FirebaseAnalytics", "analytics started (local stand-in)");
        }
        return instance;
    }
}
