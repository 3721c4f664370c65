// Stand-in for Firebase core (com.google.firebase.FirebaseApp): holds the application context, set up at process
// start by FirebaseInitProvider (declared in the manifest) as the real SDK does, or by initializeApp(Context).
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new FirebaseApp(app != null ? app : context);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Declare com.google.firebase.provider.FirebaseInitProvider or call FirebaseApp.initializeApp(Context).");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
