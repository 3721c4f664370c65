/*
 * Whatever intent arrives, shows the notification built by AdUtils.showNotification. The intent's
 * action and extras are ignored.
 */
package com.garvelor.safefoldervaultapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ads.AdUtils;

public class ScheduledNotificationReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        AdUtils.showNotification(context);
    }


}
