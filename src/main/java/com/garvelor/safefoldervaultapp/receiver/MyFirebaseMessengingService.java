/*
 * For every incoming Firebase message it shows the notification built by AdUtils.showNotification.
 * The message contents are never read.
 */
package com.garvelor.safefoldervaultapp.receiver;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.ads.AdUtils;

public class MyFirebaseMessengingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        AdUtils.showNotification(this);
    }



}
