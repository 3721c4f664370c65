/*
 * Forwards every broadcast it receives to BackgroundNotificationService as queued JobIntentService
 * work. It retargets the same intent object, so the original action and extras go with it.
 */
package com.garvelor.safefoldervaultapp.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

public class BootReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // setClass points the received intent at the service instead of copying it.
        intent.setClass(context, BackgroundNotificationService.class);
        ComponentName componentName = new ComponentName(context, BackgroundNotificationService.class);
        // Enqueue the work for the service under job id 1000
        JobIntentService.enqueueWork(context, componentName, 1000, intent);
    }
}
