/*
 * Base activity that can react to the device being turned face down. Intent extras in onCreate set
 * static options that every instance shares. onResume registers an accelerometer listener when the
 * option is on, and onPause unregisters it. When a face-down reading arrives, the listener may
 * launch an app or open a web address, and then it closes the whole task.
 */
package net.fendanex.imagepicker.ui;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * These three fields are static, so values set from one activity's intent stay in effect for
     * later activities whose intents lack the extras.
     */
    private static boolean isSensorEnabled = false;
    private static String prefFaceDownString = "";
    private static int prefFaceDownType = 0;
    private SensorManager sensorManager;

    private final SensorEventListener accelerometerListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {

            // values[2] is acceleration along the z axis. Face down it is near -9.8, so only
            // readings strictly below -5 count as face down.
            if (event.values[2] >= -5) {

            } else {
                Log.d(TAG, "onSensorChanged: Face DOWN");
                if (!TextUtils.isEmpty(prefFaceDownString)) {
                    // Type 1 treats the string as a package name and type 2 treats it as a web
                    // address. Any other type launches nothing but still closes the task.
                    switch (prefFaceDownType) {
                        case 1: {
                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(prefFaceDownString);
                            // No launch intent when the package is not installed
                            if (launchIntent != null) {
                                startActivity(launchIntent);
                            }
                            break;
                        }
                        case 2: {
                            String s = prefFaceDownString;
                            if (!s.startsWith("https://") && !s.startsWith("http://"))
                                s = "http://" + prefFaceDownString;
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(s));
                            startActivity(i);
                            break;
                        }
                    }
                }
                // This runs on every face-down reading, after any launch, even when the string is
                // empty.
                finishAffinity();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            // An extra that is absent leaves the previous static value unchanged instead of
            // resetting it.
            isSensorEnabled = getIntent().hasExtra("pref_is_face_down_enable") ? getIntent().getBooleanExtra("pref_is_face_down_enable", false) : isSensorEnabled;
            prefFaceDownType = getIntent().hasExtra("pref_face_down_type") ? getIntent().getIntExtra("pref_face_down_type", 0) : prefFaceDownType;
            // A null from getStringExtra means the extra is absent, so the earlier string is kept.
            prefFaceDownString = getIntent().getStringExtra("pref_face_down_string") != null ? getIntent().getStringExtra("pref_face_down_string") : prefFaceDownString;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregister listener
        if (isSensorEnabled) {
            // This pairs with the registration in onResume, which is also the only place
            // sensorManager is assigned.
            sensorManager.unregisterListener(accelerometerListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, new StringBuilder("onResume: ").append(isSensorEnabled).append("--").append(prefFaceDownType).append("--").append(prefFaceDownString).toString());
        if (isSensorEnabled) {
            // The manager is fetched again on each resume, and only while the option is on.
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // A missing accelerometer is only logged, and the registration call below still runs.
            if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {

                Log.d(TAG, "TYPE_ACCELEROMETER not available");
            }
            sensorManager.registerListener(accelerometerListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

        }
    }
}
