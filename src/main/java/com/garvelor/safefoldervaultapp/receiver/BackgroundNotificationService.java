package com.garvelor.safefoldervaultapp.receiver;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import app.ads.AdUtils;

public class BackgroundNotificationService extends JobIntentService {
    public static final int jobId = 0;

    /**
     * Runs the boot intent handed on by BootReceiver. Alarms do not survive a reboot, so the daily
     * lock reminder is armed again the way MainActivity arms it, with the same switch.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        AdUtils.scheduleDailyAlarm(this, false);
    }
}
