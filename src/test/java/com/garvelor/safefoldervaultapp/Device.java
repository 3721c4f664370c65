package com.garvelor.safefoldervaultapp;

import android.provider.Settings;

import com.google.firebase.provider.FirebaseInitProvider;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the device's part that Robolectric leaves out: the manifest's init provider and a device id. ORMLite keeps
 * its database helper in a static that outlives a test's screens, so each test starts without one.
 */
public final class Device {
    private Device() {
    }

    public static void boot() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        OpenHelperManager.setHelper(null);
    }
}
