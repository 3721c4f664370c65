package com.garvelor.safefoldervaultapp.base;

import android.app.usage.UsageStatsManager;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.ads.FaceDownDetector;

/**
 * Base of the home screen.
 */
public abstract class AppCompatHost extends AppCompatActivity {

    /**
     * The two permissions the app lock needs, checked as DefaultAppLockActivity checks them: drawing
     * over other apps, and usage access (the system returns usage stats).
     */
    public static boolean hasAppLockPermission(Context context) {
        return FaceDownDetector.hasOverlayPermission(context)
                && !((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE))
                .queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0, System.currentTimeMillis()).isEmpty();
    }
}
