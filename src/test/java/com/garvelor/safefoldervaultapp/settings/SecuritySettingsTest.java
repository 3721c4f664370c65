/*
 * Robolectric tests of the security settings screens: fingerprint, face-down, hidden launcher icon
 * with dial code, and uninstall protection. setUp locks the vault with password "1234" and answer
 * "Rex" through LockTest's helpers, so every test starts with the password lock active and an
 * empty intent queue. Hardware and system services are faked through shadows: fingerprint manager,
 * sensor manager, package manager and device policy manager. Each test then checks prefs, dialogs
 * and the next started Intent.
 */
package com.garvelor.safefoldervaultapp.settings;

import static com.garvelor.safefoldervaultapp.settings.LockTest.def;
import static com.garvelor.safefoldervaultapp.settings.LockTest.drain;
import static com.garvelor.safefoldervaultapp.settings.LockTest.lockWithPassword;
import static com.garvelor.safefoldervaultapp.settings.LockTest.next;
import static com.garvelor.safefoldervaultapp.settings.LockTest.open;
import static com.garvelor.safefoldervaultapp.settings.LockTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvelor.safefoldervaultapp.Device;
import com.garvelor.safefoldervaultapp.IndexActivity;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.receiver.UnInstallAppProtectionReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ads.PrefsAndAds;

/** Security settings, fingerprint, face-down, magic (hidden icon + dial code) and uninstall protection. */
@RunWith(RobolectricTestRunner.class)
public class SecuritySettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Device.boot();
        // "1234" is also the number that the dial-code test calls.
        lockWithPassword("1234", "Rex");
    }

    /**
     * Grants the fingerprint permission, reports hardware and one enrolled print, and returns the
     * shadow so tests can fire authentication results.
     */
    private ShadowFingerprintManager fingerprintDevice() {
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager manager = Shadow.extract(app.getSystemService(FingerprintManager.class));
        manager.setIsHardwareDetected(true);
        manager.setDefaultFingerprints(1);
        return manager;
    }

    @Test
    public void settingsSwitchesKeepTheActiveLockAndWriteTheFingerprintKey() {
        fingerprintDevice();
        SettingNextActivity settings = open(new Intent(app, SettingNextActivity.class));
        assertEquals(View.VISIBLE, settings.switchFingerprint.getVisibility());
        // Tapping the password switch while password is already the lock keeps it on and starts no
        // screen.
        tap(settings.switchPassword);
        assertTrue(settings.switchPassword.isChecked());
        assertNull(next());

        // The fingerprint pref is written on the tap, before the dialog is answered; choosing exit
        // undoes both the switch and the pref.
        tap(settings.switchFingerprint);
        assertTrue(def().getBoolean("pref_switch_finger_print", false));
        assertEquals(app.getString(R.string.use_fingerprint),
                ((TextView) settings.dialog.findViewById(R.id.update_msz)).getText().toString());
        settings.dialog.findViewById(R.id.txt_exit).performClick();
        assertFalse(settings.switchFingerprint.isChecked());
        assertFalse(def().getBoolean("pref_switch_finger_print", true));

        tap(settings.switchFingerprint);
        // Accepting the dialog keeps the pref and opens the set-password screen, and the lock
        // screen then shows the fingerprint icon next to the password pane.
        settings.dialog.findViewById(R.id.txt_update).performClick();
        assertEquals(SetPasswordActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(def().getBoolean("pref_switch_finger_print", false));
        AuthByFingerPrint auth = open(new Intent(app, AuthByFingerPrint.class));
        assertEquals(View.VISIBLE, auth.findViewById(R.id.fingerprint_icon).getVisibility());
        assertEquals(View.VISIBLE, auth.setPasswordLayout.getVisibility());
    }

    @Test
    public void fingerprintFeedbackShowsErrorThenUnlocksOnSuccess() {
        ShadowFingerprintManager manager = fingerprintDevice();
        // Turns the fingerprint switch on directly instead of through settings.
        PrefsAndAds.setFingerPrintSwitch(app, true);
        AuthByFingerPrint auth = open(new Intent(app, AuthByFingerPrint.class));
        ImageView icon = auth.findViewById(R.id.fingerprint_icon);

        manager.authenticationFails();
        assertEquals(R.drawable.ic_fingerprint_error, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Advancing the clock 1600 ms lets the delayed reset put back the plain icon, and a failed
        // read starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(R.drawable.ic_fingerprint, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertNull(next());

        manager.authenticationSucceeds();
        assertEquals(R.drawable.ic_fingerprint_success, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // After a success the unlock is delayed; 1300 ms of clock time is enough for MainActivity
        // to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void faceDownSettingsStoreUrlAndTurningThePhoneOverOpensIt() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // An accelerometer is registered so both the settings screen and the lock screen have one
        // to listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        FaceDownLockActivity faceDown = open(new Intent(app, FaceDownLockActivity.class));
        tap(faceDown.findViewById(R.id.faceDownLock));
        PrefsAndAds prefs = new PrefsAndAds(app);
        assertTrue(prefs.getBooleanOrDefault(R.string.pref_is_face_down_enable, false));

        faceDown.radioButton3.performClick();
        ((EditText) faceDown.dialog.findViewById(R.id.edit_txt_title)).setText("not a url");
        // Text that is not a URL is refused with a toast and leaves the face-down type unset (-1).
        faceDown.dialog.findViewById(R.id.txt_update).performClick();
        assertEquals("Please enter valid URL", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, prefs.getIntOrDefault(R.string.pref_face_down_type, -1));
        faceDown.radioButton3.performClick();
        ((EditText) faceDown.dialog.findViewById(R.id.edit_txt_title)).setText("example.com");
        faceDown.dialog.findViewById(R.id.txt_update).performClick();
        // "example.com" is accepted and selects type 2.
        assertEquals(2, prefs.getIntOrDefault(R.string.pref_face_down_type, -1));

        AuthByFingerPrint lockScreen = open(new Intent(app, AuthByFingerPrint.class));
        // Clears intents from opening the lock screen so next() below is the one the sensor event
        // triggers.
        drain();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 0f, -9.8f}).build());
        Intent opened = next();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.com", opened.getDataString());
        assertTrue(lockScreen.isFinishing());
    }

    @Test
    public void magicHidesLauncherIconAndDialCodeOpensTheVault() {
        MagicActivity magic = open(new Intent(app, MagicActivity.class));
        tap(magic.customCallSwitch);
        assertTrue(def().getBoolean("pref_key_dial_launch", false));
        // Accepting the dialog disables the launcher alias, which hides the icon.
        magic.dialog.findViewById(R.id.txt_update).performClick();
        ComponentName alias = new ComponentName(app, "com.garvelor.safefoldervaultapp.MainActivityAlias");
        PackageManager pm = app.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(alias));
        assertTrue(magic.customCallSwitch.isChecked());

        // An outgoing call to the password number opens the index screen.
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, "1234"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IndexActivity.class.getName(), next().getComponent().getClassName());

        // Turning the switch off clears the pref and enables the alias again.
        tap(magic.customCallSwitch);
        assertFalse(def().getBoolean("pref_key_dial_launch", true));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(alias));
    }

    @Test
    public void uninstallProtectionAsksForDeviceAdminAndMirrorsIt() {
        // Built by hand so the controller can pause and resume the screen later.
        ActivityController<UninstallProtectionActivity> controller =
                Robolectric.buildActivity(UninstallProtectionActivity.class).setup();
        UninstallProtectionActivity screen = controller.get();
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        assertFalse(screen.adminSwitch.isChecked());
        screen.adminSwitch.performClick();
        // Declining in the dialog leaves the switch off and starts nothing.
        screen.permissionDialog.findViewById(R.id.txt_exit).performClick();
        assertFalse(screen.adminSwitch.isChecked());
        assertNull(next());

        screen.adminSwitch.performClick();
        screen.permissionDialog.findViewById(R.id.txt_update).performClick();
        Intent ask = next();
        // Accepting asks the system to add the uninstall receiver as a device admin.
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        ComponentName admin = new ComponentName(app, UnInstallAppProtectionReceiver.class);
        assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        // Marks the admin active, as if the user agreed; the pause and resume make the screen read
        // that state into the switch.
        shadowOf(dpm).setActiveAdmin(admin);
        controller.pause().resume();
        assertTrue(screen.adminSwitch.isChecked());

        // Switching off again removes the admin.
        screen.adminSwitch.performClick();
        assertFalse(dpm.isAdminActive(admin));
    }
}
