// Stand-in for Firebase Installations (com.google.firebase.installations.InstallationTokenResult).
package com.google.firebase.installations;

public abstract class InstallationTokenResult {
    public abstract String getToken();
}
