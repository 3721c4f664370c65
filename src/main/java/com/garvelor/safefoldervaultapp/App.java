package com.garvelor.safefoldervaultapp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvelor.safefoldervaultapp.model.Theme;
import app.ads.AdUtils;
import app.ads.PrefsAndAds;

import java.util.ArrayList;
import java.util.Map;

/**
 * Process-wide setup. It starts analytics, crash reporting and ads, then seeds the theme
 * preferences from the bundled theme resource on first run.
 */
public class App extends MultiDexApplication {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must come after super.attachBaseContext so that the base context already exists when the
        // secondary dex files are installed.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseAnalytics.getInstance(this);
        FirebaseCrashlytics firebaseCrashlytic = FirebaseCrashlytics.getInstance();
        firebaseCrashlytic.log("my message");


        // The listener runs asynchronously after ads initialize. It only logs each adapter's
        // status and gates nothing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });
        // The constructor registers the manager with the activity and process lifecycles, so no
        // reference to it needs to be kept.
        new AppOpenManager(this);
        final PrefsAndAds _mPrefs = new PrefsAndAds(this);

        TypeToken<ArrayList<Theme>> themes = new TypeToken<ArrayList<Theme>>() {
        };
        final Gson _mGson = new Gson();

        // An empty value means no theme has been selected yet, as on first launch.
        final String themeJSON = _mPrefs.getStoredString(R.string.pref_theme);

        // Check if there is a default theme selected
        if (TextUtils.isEmpty(themeJSON)) {

            // There is no default theme, so load from default json resource file
            final String defaultThemeJSON = AdUtils.readThemeResource(this);

            if (defaultThemeJSON != null && !defaultThemeJSON.isEmpty()) {

                // Parse the json resource and get the first theme
                Theme defaultTheme = ((ArrayList<Theme>) _mGson.fromJson(defaultThemeJSON, themes.getType())).get(0);
                // The selected flag is set before the theme is serialized, so the stored copy is
                // already marked as selected.
                defaultTheme.setSelected(true);

                // Save this theme as default theme to sharedpreferences to apply it in the application
                _mPrefs.putValue(R.string.pref_theme, new Gson().toJson(defaultTheme));
                _mPrefs.applyEdits();
            }
        }


        // Check if there are any themes in shared preference
        if (TextUtils.isEmpty(_mPrefs.getStoredString(R.string.pref_themes))) {

            // No themes found, load default theme json from resource file
            final String defaultThemeJSON = AdUtils.readThemeResource(this);

            // The full theme list is seeded only when no list is stored. An empty or unreadable
            // resource leaves the preference empty.
            if (defaultThemeJSON != null && !defaultThemeJSON.isEmpty()) {

                // Parse the json into the theme list
                final ArrayList<Theme> defaultTheme = _mGson.fromJson(defaultThemeJSON, themes.getType());

                // Save the theme to shared preferences
                _mPrefs.putValue(R.string.pref_themes, _mGson.toJson(defaultTheme));
                _mPrefs.applyEdits();
            }
        } else {

            // Themes found in shared preferences, check if the first entry is a local or online theme
            final String storedTheme = _mPrefs.getStoredString(R.string.pref_themes);
            // A stored list is replaced by the bundled list only when its first entry is not
            // local. A list that starts with a local theme is kept as it is. The get(0) call
            // assumes the stored list has at least one entry.
            final String defaultThemeJSON;

            // Get the current theme json
            final ArrayList<Theme> currentTheme = new Gson().fromJson(storedTheme, new TypeToken<ArrayList<Theme>>() {
            }.getType());

            // Check if it is a local or online theme
            if (!currentTheme.get(0).isLocal()) {

                // It is not a local theme, so load the default json file fron onboard resource file
                defaultThemeJSON = AdUtils.readThemeResource(this);

                // If the resource cannot be read, the stored online list is left in place.
                if (defaultThemeJSON != null && !defaultThemeJSON.isEmpty()) {

                    // Parse the json into the theme list
                    final ArrayList<Theme> newTheme = _mGson.fromJson(defaultThemeJSON, themes.getType());

                    // Save the theme to shared preferences
                    _mPrefs.putValue(R.string.pref_themes, _mGson.toJson(newTheme));
                    _mPrefs.applyEdits();
                }
            }
        }
    }
}
