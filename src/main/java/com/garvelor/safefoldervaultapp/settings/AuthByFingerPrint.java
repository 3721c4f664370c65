/*
 * Runs the lock screen that stands in front of MainActivity. It checks whichever of password,
 * 4-digit PIN or pattern is switched on in preferences, and can also use the fingerprint sensor.
 * onCreate wires up all three input views and shows the layout for the active method. The PIN and
 * pattern listeners compare what was entered with values in the default SharedPreferences; on a
 * match, showInterstitialThenFinish may show an interstitial before openMainActivity. On a
 * mismatch with intruder capture on, the front camera that onResume opened and started previewing
 * takes a photo, which pictureCallback saves and records through ORMLite. onPause and onDestroy
 * release the camera, and onDestroy also stops fingerprint listening and releases the database
 * helper.
 */
package com.garvelor.safefoldervaultapp.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.garvelor.safefoldervaultapp.IndexActivity;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.Intruder;
import com.garvelor.safefoldervaultapp.widget.PatternView;

import app.ads.AdUtils;
import app.ads.FingerprintUiHelper;
import app.ads.InterPrefs;
import app.ads.PrefsAndAds;
import app.ads.lock.LockSettings;
import app.settings.ads.FaceDownDetector;
import app.settings.ads.FingerPrintAdCallback;
import app.settings.ads.FingerPrintInterstitialLoader;
import app.settings.ads.HidePasswordListener;
import app.settings.ads.PasswordSubmitListener;
import app.settings.ads.ShowPasswordListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import soup.neumorphism.NeumorphCardView;

/*
Authentication On LockScreen
 */
public class AuthByFingerPrint extends FaceDownDetector implements
        FingerprintUiHelper.AuthCallback {

    /**
     * Set to ACTION_COMPARE in onCreate; PatternListener compares a finished pattern only while it
     * holds that value.
     */
    public String mode;
    public TextView textEnterPassword;
    public TextView pinHintText;
    public TextView patternHintText;
    public EditText passwordInput;
    public NeumorphCardView checkButton;
    public PinLockView pinLockView;
    public PatternView patternView;
    public InterPrefs preferenceHelper;
    public DatabaseHelper databaseHelper;
    /**
     * Raised on each wrong PIN or pattern and reset to DEFAULT_VALUE once it passes 1, so it goes
     * 1 on the first miss and back to 0 on the second.
     */
    public int failedAttempts = 0;
    public LinearLayout checkLayout;
    public LinearLayout uncheckLayout;
    public NeumorphCardView checkAuthCard;
    public static final int DEFAULT_VALUE = 0;
    public TextView forgotPasswordText;

    public LinearLayout setPasswordLayout;
    public LinearLayout pinPasswordLayout;
    public LinearLayout patternPasswordLayout;

    public FirebaseRemoteConfig remoteConfig;
    /**
     * Read by showInterstitialThenFinish when the remote config picks the "fb" network; this class
     * never assigns it.
     */
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Set by InterstitialLoadCallback when an ad loads and cleared when loading fails, so a null
     * here sends showInterstitialThenFinish straight to openMainActivity.
     */
    public InterstitialAd admobInterstitial;
    //Finger Print
    // Can be one of FINGERPRINT, NEW_FINGERPRINT_ENROLLED or PASSWORD.
    public AuthByFingerPrint.AuthType authMode = AuthByFingerPrint.AuthType.FINGERPRINT;
    public FingerprintUiHelper fingerprintHandler;

    public LockSettings lockSettings;
    /**
     * Read again from preferences on every completed PIN, so a PIN changed after onCreate is still
     * the one compared.
     */
    public String savedPin;

    //camera
    public Camera camera;

    /**
     * Shared by both dialog methods; each click handler dismisses whichever dialog was built last.
     */
    public AlertDialog dialog;

    // FINGERPRINT, NEW_FINGERPRINT_ENROLLED or PASSWORD.
    public enum AuthType { FINGERPRINT, NEW_FINGERPRINT_ENROLLED, PASSWORD }

    /**
     * Runs on every onResume, but only builds a dialog while no security answer is stored. The
     * dialog can't be cancelled, and its one button leads to SetupSecurityQuestionActivity.
     */
    public final void showSecurityQuestionSetupDialog() {
        if (TextUtils.isEmpty(preferenceHelper.getStoredString(R.string.preference_security_answer))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
            builder.setCancelable(false);
            //set layout
            View view = getLayoutInflater().inflate(R.layout.layout_dialog, null);
            builder.setView(view);
            NeumorphCardView updateBtn = view.findViewById(R.id.txt_update);
            TextView title = view.findViewById(R.id.app);
            TextView message = view.findViewById(R.id.update_msz);
            NeumorphCardView exitBtn = view.findViewById(R.id.txt_exit);

            title.setText(getResources().getString(R.string.security_q));
            message.setText(getResources().getString(R.string.forgot_password_not_set_email_msg));
            exitBtn.setVisibility(View.GONE);
            updateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(AuthByFingerPrint.this, SetupSecurityQuestionActivity.class);
                    intent.putExtra("from_settings", false);
                    intent.putExtra("back", false);
                    startActivity(intent);
                }
            });
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            // Skips show() while the activity is finishing, because showing a window for a
            // finishing activity can fail.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Subdirectory name passed to AdUtils.getExternalDirectory to get the folder for intruder
     * photos.
     */
    private static final String IMAGE_DIRECTORY_NAME = "/.SecureFolder_Green/.intruder";

    //camera
    public final Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            File file = null;
            try {
                File directory = AdUtils.getExternalDirectory(IMAGE_DIRECTORY_NAME);
                // Names the file with a timestamp to the second; a second capture within the same
                // second gets the same name, and the new write replaces the file.
                String filename = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()) + ".jpg";
                String filepath = (directory != null ? directory.getPath() : null) + File.separator + filename;
                file = new File(filepath);

                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(data);
                } finally {
                    fos.close();
                }

            } catch (IOException e) {

                // If the image can't be written, no database row is added, so every stored row has
                // a file that was written in full.
                return;

            } catch (Exception e2) {
                e2.printStackTrace();

                return;

            }
            try {
                Intruder item = new Intruder(getPackageName(), getResources().getString(R.string.app_name), file.getAbsolutePath(), file.length(), System.currentTimeMillis(), 0.0, 0.0);
                // The helper is obtained lazily here; onDestroy releases it through
                // OpenHelperManager only when this field is set.
                if (databaseHelper == null) {
                    databaseHelper = OpenHelperManager.getHelper(AuthByFingerPrint.this, DatabaseHelper.class);
                }

                Dao<Intruder, Integer> intruderDao = databaseHelper.getIntruderDao();
                // Caps the table near 21 rows. At 20 rows the insert makes 21; at 21 the row with
                // the lowest id and its file are deleted first, so the count stays 21.
                if (intruderDao.countOf() <= 20) {
                    intruderDao.create(item);
                } else {
                    try {
                        // Ordering by id ascending makes get(0) the oldest capture; the same query
                        // runs again below to get the row to delete.
                        File f = new File(intruderDao.queryBuilder().orderBy("id", true).query().get(0).getFilePath());//first image
                        f.delete();
                        intruderDao.delete(intruderDao.queryBuilder().orderBy("id", true).query().get(0));
                        intruderDao.create(item);
                    } catch (SQLException e) {
                    }
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    };
    /**
     * Looks up a mipmap resource by name in this package; getIdentifier returns 0 when no resource
     * matches, and 0 is also returned if the lookup throws.
     */
    public int getMipmapId(String name) {
        int id = 0;
        try {
            Resources res = getResources();
            id = res.getIdentifier(name, "mipmap", getPackageName());
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return id;
    }

    /**
     * Passes pattern events from PatternView to this activity; only completion and start do any
     * work.
     */
    public class PatternListener implements PatternView.PatternListener {
        @Override
        public void onPatternProgress(List<PatternView.Cell> pattern) {
        }

        @Override
        public void onPatternComplete(List<PatternView.Cell> pattern) {
            if (ACTION_COMPARE.equals(mode)) {
                doComparePattern();
            }
        }

        @Override
        public void onPatternCleared() {
        }

        @Override
        public void onPatternStart() {
            // Removes any clear that a wrong pattern scheduled, so a new stroke begun within that
            // 1 s isn't wiped, and resets the display from Wrong to Correct.
            patternView.removeCallbacks(patternView.clearPatternRunnable);
            patternView.setDisplayMode(PatternView.DisplayMode.Correct);
        }
    }

    public final static String ACTION_COMPARE = "ACTION_COMPARE";
    /**
     * Compares the drawn pattern string with "pref_key_pattern". If no pattern is stored, equals
     * gets null and fails, so the input is treated as wrong.
     */
    private void doComparePattern() {
        //compare patterns
        String intentPattern = patternView.getPatternString();
        String filePattern = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_key_pattern", null);
        Log.i("TAG", "doComparePattern");
        if(intentPattern.equals(filePattern)){
            showInterstitialThenFinish(AuthByFingerPrint.this);
        }else{
            if (PrefsAndAds.isIntruderSwitchOn(this)) {
                try {
                    // camera is non-null only after onResume has opened it with intruder capture
                    // on and onPause hasn't released it yet.
                    if (camera != null) {
                        camera.takePicture(null, null, pictureCallback);
                    }

                } catch (Exception ignored) {

                }
            }
            if (++failedAttempts > 1) {
                failedAttempts = DEFAULT_VALUE;
            }
            Toast.makeText(AuthByFingerPrint.this, R.string.locker_invalid_pattern, Toast.LENGTH_SHORT).show();
            patternView.setDisplayMode(PatternView.DisplayMode.Wrong);

            patternView.removeCallbacks(patternView.clearPatternRunnable);
            // Shows the wrong pattern for 1 s and then clears it; removing any pending clear first
            // keeps only one scheduled.
            patternView.postDelayed(patternView.clearPatternRunnable, 1000);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(AuthByFingerPrint.this, IndexActivity.class);
        startActivity(intent);
        finish();
    }

    public final PinLockListener pinListener = new PinLockListener() {

        @Override
        public void onPinChange(int length, String intermediatePin) {
        }

        // Called once the dot count reaches the length of 4 set in onCreate. A match goes through
        // the ad flow; a miss may take an intruder photo and clears the entered digits.
        @Override
        public void onComplete(String pin) {
            savedPin = PreferenceManager.getDefaultSharedPreferences(AuthByFingerPrint.this).getString("pref_pin_code_lock", null);
            if (savedPin.equals(pin)) {

                showInterstitialThenFinish(AuthByFingerPrint.this);
            } else {
                if (PrefsAndAds.isIntruderSwitchOn(AuthByFingerPrint.this)) {
                    try {
                        if (camera != null) {
                            camera.takePicture(null, null, pictureCallback);
                        }

                    } catch (Exception ignored) {

                    }
                }

                if (++failedAttempts > 1) {
                    failedAttempts = DEFAULT_VALUE;
                }
                Toast.makeText(AuthByFingerPrint.this, R.string.enter_correct_password, Toast.LENGTH_SHORT).show();
                pinLockView.resetPinLockView();
            }
        }

        @Override
        public void onEmpty() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_by_finger_print);

        // Remote config is created first because the fetch at the end of onCreate, and later
        // showInterstitialThenFinish, both use it.
        remoteConfig = AdUtils.initRemoteConfig();
        preferenceHelper = new InterPrefs(this);
        lockSettings = new LockSettings(this);

        textEnterPassword = findViewById(R.id.text_enter_password);
        pinHintText = findViewById(R.id.txt_enter_pin);
        patternHintText = findViewById(R.id.txt_enter_pattern);
        forgotPasswordText = findViewById(R.id.txt_forgot_password);
        uncheckLayout = findViewById(R.id.uncheck);
        checkLayout = findViewById(R.id.check);
        checkAuthCard = findViewById(R.id.check_auth_n);

        textEnterPassword.setText("Enter your Password");
        passwordInput = findViewById(R.id.edit_text_password);
        checkButton = findViewById(R.id.button_check);

        uncheckLayout.setOnClickListener(new ShowPasswordListener(this));
        checkLayout.setOnClickListener(new HidePasswordListener(this));
        checkButton.setOnClickListener(new PasswordSubmitListener(this));
        try {
            pinHintText.setText("Enter your PIN");
            IndicatorDots indicatorDots = findViewById(R.id.indicator_dots);
            pinLockView = findViewById(R.id.pin_lock_view);
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            savedPin = sharedPrefs.getString("pref_pin_code_lock", null);

            pinLockView.attachIndicatorDots(indicatorDots);
            pinLockView.setPinLockListener(pinListener);
            // With length 4, the listener's onComplete fires after exactly four digits.
            pinLockView.setPinLength(4);
            pinLockView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_colour, null));
        } catch (Exception e) {
            e.printStackTrace();
        }


        //patterns
        patternHintText.setText("Draw unlock pattern");

        // lockView is cleared and refilled from view_lock_pattern below, so the PatternView found
        // by the next line is replaced by the inflated one at the later lookup.
        ViewGroup lockView = (ViewGroup) findViewById(R.id.lock_lockview);

        patternView = (PatternView) findViewById(R.id.patternView);
        ImageView imageBackground = (ImageView) findViewById(R.id.lock_img_background);
        try {
            mode = ACTION_COMPARE;

            AuthByFingerPrint.PatternListener impl = new AuthByFingerPrint.PatternListener();

            lockView.removeAllViews();
            ((LinearLayout) lockView).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            LayoutInflater.from(this).inflate(R.layout.view_lock_pattern,
                    lockView, true);

            patternView = lockView.findViewById(R.id.patternView);
            patternView.setOnPatternListener(impl);
            // For a local theme, the three cell images are looked up as name_selected, name_normal
            // and name_wrong; for theme "x" these are mipmaps x_selected, x_normal and x_wrong,
            // and any missing one comes back as 0.
            if (lockSettings.theme.isLocal()) {
                patternView.setPatternImages(this.getMipmapId(lockSettings.theme.getName() + "_selected"), this.getMipmapId(lockSettings.theme.getName() + "_normal"), this.getMipmapId(lockSettings.theme.getName() + "_wrong"));
            }
            patternView.setSize(3);
            patternView.clearPattern();
            patternView.setVisibility(View.VISIBLE);
            patternView.inStealthMode = false;
        } catch (Exception localException2) {
            localException2.printStackTrace();
        }

        setPasswordLayout = findViewById(R.id.activity_set_password);
        pinPasswordLayout = findViewById(R.id.activity_pin_password);
        patternPasswordLayout = findViewById(R.id.activity_pattern_password);
        ImageView fingerPrintIcon = findViewById(R.id.fingerprint_icon);

        //fingerprint
        if (PrefsAndAds.isPasswordSwitchOn(this)) {
            forgotPasswordText.setText(R.string.forgot_password);
        } else if (PrefsAndAds.isPinSwitchOn(this)) {
            forgotPasswordText.setText(R.string.forgot_pin);
        } else if (PrefsAndAds.isPatternSwitchOn(this)) {
            forgotPasswordText.setText(R.string.forgot_pattern);
        }

        /*fingerprint ui*/
        if (PrefsAndAds.isFingerPrintSwitchOn(this)) {
            fingerPrintIcon.setVisibility(View.VISIBLE);
            textEnterPassword.setText("Use fingerprint or enter password");
            pinHintText.setText("Use fingerprint or enter PIN");
            patternHintText.setText("Use fingerprint or draw unlock pattern");
        } else {
            fingerPrintIcon.setVisibility(View.GONE);
        }

        // The three checks run in turn and each hides the others, so when several switches are on
        // the last one wins: with PIN and pattern both on, only the pattern layout stays visible.
        if (PrefsAndAds.isPasswordSwitchOn(this)) {
            setPasswordLayout.setVisibility(View.VISIBLE);

            pinPasswordLayout.setVisibility(View.GONE);
            patternPasswordLayout.setVisibility(View.GONE);
        }
        if (PrefsAndAds.isPinSwitchOn(this)) {
            pinPasswordLayout.setVisibility(View.VISIBLE);

            setPasswordLayout.setVisibility(View.GONE);
            textEnterPassword.setVisibility(View.GONE);
            patternPasswordLayout.setVisibility(View.GONE);
        }
        if (PrefsAndAds.isPatternSwitchOn(this)) {
            setPasswordLayout.setVisibility(View.GONE);

            pinPasswordLayout.setVisibility(View.GONE);
            textEnterPassword.setVisibility(View.GONE);
            patternPasswordLayout.setVisibility(View.VISIBLE);
        }
        ImageView forgotPasswordButton = ((ImageView) findViewById(R.id.image_forgot_password));
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent forgotPasswordIntent = new Intent(AuthByFingerPrint.this, ForgotPasswordActivity.class);
                // FLAG_ACTIVITY_NO_USER_ACTION keeps this activity from getting the
                // onUserLeaveHint callback when the new screen opens.
                forgotPasswordIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(forgotPasswordIntent);
            }
        });

        //Finger print
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                android.hardware.fingerprint.FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
                // The fingerprint helper is set up only with the permission granted and
                // a sensor or an enrolled fingerprint present.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT)
                        == PackageManager.PERMISSION_GRANTED
                        && (fingerprintManager == null || fingerprintManager.isHardwareDetected()
                        || fingerprintManager.hasEnrolledFingerprints())) {
                    fingerprintHandler = new FingerprintUiHelper(
                            getSystemService(FingerprintManager.class),
                            (ImageView) findViewById(R.id.fingerprint_icon),
                            (TextView) findViewById(R.id.fingerprint_status), this);

                    switch (authMode) {
                        case FINGERPRINT:
                            // Only probes whether the helper's sensor is available
                            FingerprintManager helperManager = fingerprintHandler.fingerprintManager;
                            if (helperManager != null && helperManager.isHardwareDetected()) {
                                helperManager.hasEnrolledFingerprints();
                            }
                            break;

                        case NEW_FINGERPRINT_ENROLLED:
                            break;
                    }
                    //Only start fingerprint authentication if the following are satisfied:
                    //1. The phone has a fingerprint sensor.
                    //2. The phone is at least Android M
                    //3. At least one fingerprint is registered
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PrefsAndAds.isFingerPrintSwitchOn(this)) {

                        // Listening starts only when a sensor exists and at least one finger is
                        // enrolled. With a manager but no enrolled fingers, the not-enrolled
                        // dialog is shown instead.
                        if (fingerprintManager != null && fingerprintManager.isHardwareDetected() &&
                                fingerprintManager.hasEnrolledFingerprints()) {
                            Log.i(FingerprintUiHelper.TAG, "startListening: ");
                            // The signal is stored on the helper so onDestroy can cancel this
                            // authentication; authenticate is called with no crypto object, flags
                            // 0 and no handler.
                            CancellationSignal cancellationSignal = fingerprintHandler.cancellationSignal = new CancellationSignal();
                            fingerprintHandler.cancelled = false;
                            fingerprintHandler.fingerprintManager.authenticate(null, cancellationSignal, 0, fingerprintHandler, null);
                            fingerprintHandler.iconView.setImageResource(R.drawable.ic_fingerprint);

                        } else if (fingerprintManager != null && !fingerprintManager.hasEnrolledFingerprints()) {

                            showFingerprintNotEnrolledDialog();
                        }
                    }
                }
            } else {
                findViewById(R.id.fingerprint_icon).setVisibility(View.GONE);
                findViewById(R.id.fingerprint_status).setVisibility(View.GONE);
            }
        } catch (SecurityException securityException) {
            securityException.printStackTrace();
        }

        forgotPasswordText.setVisibility(View.VISIBLE);
        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrefsAndAds.isPasswordSwitchOn(AuthByFingerPrint.this)) {
                    Intent recoveryIntent = new Intent(AuthByFingerPrint.this, RecoverySecurityLockActivity.class);
                    recoveryIntent.putExtra("password_match", false);
                    recoveryIntent.putExtra("IS_RESET", true);
                    recoveryIntent.putExtra("password", true);
                    recoveryIntent.putExtra("from_settings", false);
                    recoveryIntent.putExtra("reset_applock_password", false);
                    startActivity(recoveryIntent);
                } else if (PrefsAndAds.isPinSwitchOn(AuthByFingerPrint.this)) {
                    Intent recoveryIntent = new Intent(AuthByFingerPrint.this, RecoverySecurityLockActivity.class);
                    recoveryIntent.putExtra("password_match", false);
                    recoveryIntent.putExtra("IS_RESET", true);
                    recoveryIntent.putExtra("pin", true);
                    recoveryIntent.putExtra("reset_applock_password", false);
                    startActivity(recoveryIntent);
                } else if (PrefsAndAds.isPatternSwitchOn(AuthByFingerPrint.this)) {
                    Intent recoveryIntent = new Intent(AuthByFingerPrint.this, RecoverySecurityLockActivity.class);
                    recoveryIntent.putExtra("password_match", false);
                    recoveryIntent.putExtra("IS_RESET", true);
                    recoveryIntent.putExtra("pattern", true);
                    recoveryIntent.putExtra("reset_applock_password", false);
                    startActivity(recoveryIntent);
                }
            }
        });

        // The listener is bound to this activity, so the result of the fetch reaches
        // FingerPrintInterstitialLoader only while the activity is started.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new FingerPrintInterstitialLoader(this));

    }


    @Override
    public void onDestroy() {
        // Stops all the resources that was held by camera
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (fingerprintHandler != null) {
            Log.i(FingerprintUiHelper.TAG, "stopListening: ");
            // The cancelled flag is set before cancel() runs, and the signal is cleared so it
            // isn't cancelled twice.
            CancellationSignal cancellationSignal = fingerprintHandler.cancellationSignal;
            if (cancellationSignal != null) {
                fingerprintHandler.cancelled = true;
                cancellationSignal.cancel();
                fingerprintHandler.cancellationSignal = null;
            }
        }
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops all the resources that was held by camera
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Runs before the camera is set up, so returning from the security-question screen checks
        // again whether an answer now exists.
        showSecurityQuestionSetupDialog();
        //camera
        if (PrefsAndAds.isIntruderSwitchOn(this)) {
            try {
                // Stays -1 when no camera faces front; otherwise it takes the index of the first
                // front-facing camera.
                int cameraId = -1;
                //Search for front-camera
                int numberOfCameras = Camera.getNumberOfCameras();
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        cameraId = i;
                        break;
                    }
                }
                // Releases any camera still held before Camera.open, since a camera held by one
                // client can't be opened again.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
                //Open new camera preview
                camera = Camera.open(cameraId);

                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                int rotation = info.orientation;

                // The preview must run for takePicture to work. An off-screen SurfaceTexture gives
                // it a target without showing anything.
                SurfaceTexture mPreviewTexture = new SurfaceTexture(0);

                int degrees = 0;
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int screenOrientation = wm.getDefaultDisplay().getRotation();
                switch (screenOrientation) {
                    case Surface.ROTATION_0:
                        degrees = 0;
                        break;
                    case Surface.ROTATION_90:
                        degrees = 90;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 180;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 270;
                        break;
                }
                // Preview orientation for a front camera: sensor 270 with display at 90 gives
                // (270+90)%360 = 0, then (360-0)%360 = 0; with display at 0 it gives 270, then 90.
                int result = (rotation + degrees) % 360;
                result = (360 - result) % 360;  // compensate the mirror
                camera.setDisplayOrientation(result);

                //Photo is taken after the rotation
                result = (rotation + degrees + 360) % 360;
                Camera.Parameters parameters = camera.getParameters();
                parameters.setRotation(result);
                camera.setParameters(parameters);
                camera.setPreviewTexture(mPreviewTexture);
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        super.onResume();
    }

    /**
     * Shown from onCreate when a fingerprint manager exists but no finger is enrolled. Unlike the
     * security-question dialog it hides the title and is shown without an isFinishing check; its
     * button also opens SetupSecurityQuestionActivity.
     */
    public final void showFingerprintNotEnrolledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        builder.setCancelable(false);
        //set layout
        View view = getLayoutInflater().inflate(R.layout.layout_dialog, null);
        builder.setView(view);
        NeumorphCardView updateBtn = view.findViewById(R.id.txt_update);
        TextView title = view.findViewById(R.id.app);
        TextView message = view.findViewById(R.id.update_msz);
        NeumorphCardView exitBtn = view.findViewById(R.id.txt_exit);

        title.setVisibility(View.GONE);
        message.setText(getResources().getString(R.string.finger_print));
        exitBtn.setVisibility(View.GONE);
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(AuthByFingerPrint.this, SetupSecurityQuestionActivity.class);
                intent.putExtra("from_settings", false);
                intent.putExtra("back", false);
                startActivity(intent);
            }
        });

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * The one way out to the vault; finish() takes the lock screen off the back stack, so Back
     * from MainActivity doesn't land here.
     */
    public final void openMainActivity() {
        Intent lockedIntent = new Intent(this, MainActivity.class);
        lockedIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(lockedIntent);
        finish();
    }

    /**
     * Loads the AdMob interstitial for the unit id in resources; InterstitialLoadCallback gets the
     * result.
     */
    public void loadInterstitialAd() {
        Bundle extras = new Bundle();
        extras.putInt("rdp", 1);
        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        InterstitialAd.load(this,getResources().getString(R.string.interstial_admob_home_page), request, new InterstitialLoadCallback());
    }

    public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
                    /**
                     * Gives FingerPrintAdCallback, which receives this callback object, a
                     * reference to the activity.
                     */
                    public final AuthByFingerPrint activity = AuthByFingerPrint.this;

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.i("TAG::", adError.getMessage());
                        // Handle the error
                        admobInterstitial = null;
                        String error = String.format("domain: %s, code: %d, message: %s", adError.getDomain(), adError.getCode(), adError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        admobInterstitial = interstitialAd;
                        Log.i("TAG11::", "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(new FingerPrintAdCallback(this));
                    }
    }

    /**
     * Falls back to openMainActivity when the ad is null or not loaded yet; otherwise it only
     * shows the ad.
     */
    public void showFacebookInterstitial(com.facebook.ads.InterstitialAd interstitialAd){

        Log.d("TAG", "showInterstitialModule: 111");
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            Log.d("TAG", "showInterstitialModule: 333");
            openMainActivity();

        }else {
            Log.d("TAG", "showInterstitialModule: 222");
            // Show the ad
            interstitialAd.show();
        }
    }

    /**
     * Offline, MainActivity opens at once. Online, "interstitial_home" picks the network: "fb"
     * uses the stored ad, and "admob" or any other value uses the AdMob ad. This method itself
     * starts MainActivity only when no ad is shown.
     */
    public void showInterstitialThenFinish(Activity activityDx) {
        if (AdUtils.isNetworkConnected(activityDx)) {

            String adNet = remoteConfig.getString("interstitial_home");
            if (adNet.equals("admob")) {
                if (admobInterstitial != null) {
                    admobInterstitial.show(this);
                } else {
                    openMainActivity();
                }
            } else if (adNet.equals("fb")) {
                showFacebookInterstitial(facebookInterstitial);
            } else {
                if (admobInterstitial != null) {
                    admobInterstitial.show(this);
                } else {
                    openMainActivity();
                }
            }
        }else {
        openMainActivity();
    }
}


}
