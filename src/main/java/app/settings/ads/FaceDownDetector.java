/*
 * Activity that closes its task when the device is turned face down, first opening a chosen app or
 * web address if one is configured. While the face-down preference is on, onResume registers an
 * accelerometer listener and onPause unregisters it; any reading whose z axis is below -5 counts
 * as face down. The action type (1 = app package, 2 = URL) and its string are read through
 * PrefsAndAds, which onCreate creates before the lifecycle methods use it. onCreate also requests
 * Play update info and a review flow, and two static helpers report whether drawing overlays is
 * permitted.
 */
package app.settings.ads;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.garvelor.safefoldervaultapp.R;

import app.ads.PrefsAndAds;

public class FaceDownDetector extends AppCompatActivity {
    public static final int zeroFlag;
    /**
     * Set only in onResume, and only while the preference is on; it stays null otherwise, which is
     * why onPause checks it before unregistering.
     */
    public SensorManager sensorManager;
    /**
     * Created in onCreate; onResume and onPause dereference it, so they depend on onCreate having
     * run first.
     */
    public PrefsAndAds settingsHelper;
    public final SensorEventListener sensorListener = new SensorEventListener() {
        @Override // android.hardware.SensorEventListener
        public void onAccuracyChanged(Sensor sensor, int i) {
        }

        @Override // android.hardware.SensorEventListener
        public void onSensorChanged(SensorEvent sensorEvent) {
            // -1 is returned when no action type is stored; it matches neither branch below, so a
            // face-down reading just closes the task.
            int currentAction = FaceDownDetector.this.settingsHelper.getIntOrDefault(R.string.pref_face_down_type, -1);
            // values[2] is the accelerometer's z axis in m/s². It reads about +9.8 lying face up
            // and about -9.8 lying face down, so -5 requires the screen to be turned well past
            // vertical. For example, -9.6 counts as face down and -3.0 does not.
            boolean notFaceDown = sensorEvent.values[2] >= -5.0f;
            if (!notFaceDown) {
                if (currentAction == 1) {
                    // For action 1, the stored string is a package name. If the package has no
                    // launch intent, nothing is started, but the task still closes below.
                    Intent launchIntentForPackage = FaceDownDetector.this.getPackageManager().getLaunchIntentForPackage(FaceDownDetector.this.settingsHelper.getStoredString(R.string.pref_face_down_string));
                    if (launchIntentForPackage != null) {
                        FaceDownDetector.this.startActivity(launchIntentForPackage);
                    }
                } else if (currentAction == 2) {
                    String storedString = FaceDownDetector.this.settingsHelper.getStoredString(R.string.pref_face_down_string);
                    if (!storedString.startsWith("https://") && !storedString.startsWith("http://")) {
                        storedString = "http://" + storedString;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(storedString));
                    FaceDownDetector.this.startActivity(intent);
                }
                // Runs for every face-down reading, whatever the action. finishAffinity closes
                // this task's activities, and finish() is used as the fallback if it throws.
                try {
                    FaceDownDetector.this.finishAffinity();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    FaceDownDetector.this.finish();
                }
            }
        }
    };

    static {
        zeroFlag = 0;
    }

    /**
     * Checks the overlay permission by calling AppOpsManager.checkOp(int, int, String) through
     * reflection. Any failure in the lookup, the call or the cast yields false.
     */
    public static boolean hasAppOpsOverlayPermission(Context context) {
        try {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Class cls = Integer.TYPE;
            // The parameter types must match checkOp's (int, int, String) signature; otherwise
            // getMethod throws and the method returns false.
            Class[] clsArr = new Class[3];
            clsArr[1] = cls;
            clsArr[0] = cls;
            clsArr[2] = String.class;
            // 24 is the SYSTEM_ALERT_WINDOW app op
            if (((Integer) AppOpsManager.class.getMethod("checkOp", clsArr).invoke(appOpsManager, 24, Integer.valueOf(Binder.getCallingUid()), context.getApplicationContext().getPackageName())).intValue() == 0) {
                return true;
            }
        } catch (Exception unused) {
        }
        return false;
    }

    public static boolean hasOverlayPermission(Context context) {
        try {
            // Above API 23 this uses Settings.canDrawOverlays. At API 23 and below, or if that
            // method is missing at runtime, it uses the app-ops check instead.
            return Build.VERSION.SDK_INT > 23 ? Settings.canDrawOverlays(context) : hasAppOpsOverlayPermission(context);
        } catch (NoSuchMethodError unused) {
            return hasAppOpsOverlayPermission(context);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PrefsAndAds prefsAndAds = new PrefsAndAds(this);
        this.settingsHelper = prefsAndAds;
        AppUpdateSuccessListener appUpdateSuccessListener = AppUpdateSuccessListener.instance;
        // Both Play requests are started on every onCreate, and their results go to shared
        // stateless listener instances; the update-info listener is run on the main thread.
        AppUpdateManagerFactory.create(this).getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD, appUpdateSuccessListener);
        ReviewManagerFactory.create(this).requestReviewFlow().addOnCompleteListener(ReviewResultListener.instance);
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
        // Unregisters under the same preference check that onResume uses to register.
        if (this.settingsHelper.getBooleanOrDefault(R.string.pref_is_face_down_enable, false)) {
            if (this.sensorManager != null) {
                this.sensorManager.unregisterListener(this.sensorListener);
            }
        }
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
        if (this.settingsHelper.getBooleanOrDefault(R.string.pref_is_face_down_enable, false)) {
            SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            this.sensorManager = sensorManager;
            if (sensorManager != null) {
                // A missing accelerometer is only logged; registerListener below is still called,
                // with a null sensor.
                if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
                    Log.d("TAG", "TYPE_ACCELEROMETER not available");
                }
                // Each reading delivered at the normal rate passes through onSensorChanged above.
                this.sensorManager.registerListener(this.sensorListener, this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }
}
