/*
 * A Firebase messaging service whose onNewToken override ignores every refreshed registration
 * token.
 */
package com.garvelor.safefoldervaultapp.receiver;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanseIdService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
    }

}
