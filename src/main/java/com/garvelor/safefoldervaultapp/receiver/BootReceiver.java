package com.garvelor.safefoldervaultapp.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import d.j.b.h_2;

public class BootReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        intent.setClass(context, BackgroundNotificationService.class);
        int jobId = BackgroundNotificationService.jobId;
        ComponentName componentName = new ComponentName(context, BackgroundNotificationService.class);
        // Enqueue the work for the service under job id 1000
        synchronized (h_2.f) {
            h_2.h_3 workEnqueuer = h_2.b(context, componentName, true, 1000);
            workEnqueuer.b(1000);
            workEnqueuer.a(intent);
        }
    }
}
