/*
 * Runs as a started service that draws a full-screen lock overlay through WindowManager in front
 * of a guarded app, or in front of this app itself. onStartCommand stores the intent and calls
 * showLock, which reads action, settings and target from the intent, inflates the overlay with an
 * optional fake cover, adds it to the window, and then fills in a PIN pad or a pattern grid. The
 * input listeners compare what was entered with the stored secret. On success, onUnlockSuccess
 * marks the package unlocked in the bound AppListService, or opens MainActivity, and finishLock
 * removes the overlay and stops the service. On a wrong entry, the failure counter may post a hide
 * runnable, and a front-camera photo can be saved and logged in the Intruder table. onDestroy
 * releases the camera, the binding and the database helper.
 */
package com.garvelor.safefoldervaultapp.appLock;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.garvelor.safefoldervaultapp.IndexActivity;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.model.AppListInfo;
import com.garvelor.safefoldervaultapp.model.Intruder;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;
import com.garvelor.safefoldervaultapp.widget.PasswordView;
import com.garvelor.safefoldervaultapp.widget.PatternView;

import app.ads.lock.LockerHideRunnable;
import app.ads.lock.LockerHideAltRunnable;
import app.ads.lock.LockSettings;
import app.ads.AdUtils;
import app.ads.PrefsAndAds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LockerService extends Service implements View.OnClickListener, View.OnKeyListener {
    public static final String CLASS_NAME = LockerService.class.getName();
    /**
     * Holds either a real package name or one of the pseudo targets "Wifi" and "Bluetooth", which
     * pictureCallback and toggleWifiOrBluetooth check by those exact strings.
     */
    public static final String EXTRA_TARGET_PACKAGE = CLASS_NAME + ".extra.target_packagename";
    /**
     * Entered input is compared with the stored secret only under this action; refreshLockView
     * also shows the target's icon and title only under it.
     */
    public static final String ACTION_COMPARE = CLASS_NAME + ".action.compare";
    public static final String ACTION_NOTIFY_PACKAGE_CHANGED = CLASS_NAME + ".action.notify_package_changed";
    public static final String EXTRA_OPTIONS = CLASS_NAME + ".extra.options";
    public static final String ACTION_HIDE = CLASS_NAME + ".action.hide";
    public static final String TAG = LockerService.class.getSimpleName();
    public PasswordView passwordView;
    public PatternView patternView;
    public WindowManager windowManager;
    public View overlayView;
    public ImageView backgroundView;
    public TextView passwordDisplay;
    public ImageView appIconView;
    public TextView titleText;
    public TextView footerText;
    public LinearLayout footerButtons;
    public RelativeLayout forgotPasswordView;
    /**
     * Set with System.nanoTime() when password or pattern input begins; onUnlockSuccess subtracts
     * it from the time of the unlock.
     */
    public long lastInputTime;
    public PasswordView.PasswordListener passwordListener;
    public PatternView.PatternListener patternListener;
    public WindowManager.LayoutParams layoutParams;
    public String targetPackage;
    public LockSettings settings;
    public String action;
    public Intent intent;
    public ViewGroup lockContainer;
    /**
     * Counts consecutive wrong submissions; it is reset to 0 on a correct entry and again as soon
     * as the count passes 1 and a hide is posted.
     */
    public int failedAttempts = 0;
    /**
     * Created lazily, either by getDatabaseHelper or by toggleWifiOrBluetooth, so that onDestroy
     * has a single helper to release.
     */
    public DatabaseHelper databaseHelper = null;
    /**
     * In this class only HIDDEN (in hideLock) and SHOWING (in showLock) are ever assigned;
     * anything other than HIDDEN means an overlay view may be attached.
     */
    public ViewState viewState = ViewState.HIDDEN;

    /**
     * Goes NOT_BOUND to BINDING in initFromIntent, then to BOUND in onServiceConnected; code reads
     * appListService only when the state is BOUND.
     */
    public ServiceState serviceState = ServiceState.NOT_BOUND;
    public AppListService appListService;
    /**
     * Opened on the front camera in onStartCommand when the intruder switch is on, so that
     * takePhoto can shoot without opening it first; onDestroy releases it.
     */
    public Camera camera;
    /**
     * Runs asynchronously after takePhoto. It writes the JPEG bytes to a timestamp-named file in a
     * hidden external folder, then records an Intruder row that points at that file.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            File mFile = null;

            try {
                // The file name is the current time in year-month-day-hour-minute-second form plus
                // ".jpg", placed inside this directory.
                File storageDirectory = AdUtils.getExternalDirectory("/.SecureFolder_Green/.intruder");

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                String currentDateandTime = sdf.format(new Date());
                String filepath = currentDateandTime + ".jpg";
                String filname = storageDirectory.getPath() + File.separator + filepath;

                mFile = new File(filname);


                // The stream is closed in the finally block even when write throws; that
                // IOException is then caught below.
                FileOutputStream fos = new FileOutputStream(mFile);
                try {
                    fos.write(data);
                } finally {
                    fos.close();
                }

            } catch (FileNotFoundException e) {
                Log.e("CAMERA", e.getMessage());
                e.printStackTrace();
                // Each write failure returns before the database step, so no Intruder row is
                // created for a file that was not written.
                return;
            } catch (IOException e) {
                Log.e("CAMERA", e.getMessage());
                e.printStackTrace();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            try {
                String appTitle = "";
                // The pseudo targets have no installed package to take a label from, so they get
                // fixed titles instead.
                if (targetPackage.equals("Bluetooth")) {
                    appTitle = "Bluetooth";
                } else if (targetPackage.equals("Wifi")) {
                    appTitle = "Wifi";
                } else {
                    appTitle = AdUtils.getAppInfo(targetPackage, LockerService.this).loadLabel(getPackageManager()).toString();
                }

                Intruder model = new Intruder(targetPackage, appTitle, "image/jpeg", mFile.getAbsolutePath(), "", mFile.length(), System.currentTimeMillis(), 0, 0);
                Dao<Intruder, Integer> dao = getDatabaseHelper(LockerService.this).getIntruderDao();
                // This keeps the table at no more than 21 rows. With 20 rows a new one is simply
                // added, giving 21. With 21 rows the oldest (lowest id) photo file and its row are
                // removed first, giving 20, and then the new row is added, back to 21.
                if (dao.countOf() <= 20) {
                    dao.create(model);
                } else {
                    try {
                        // The file is deleted before its row, because the path can only be read
                        // while the oldest row still exists; the same oldest row is then queried
                        // again and deleted.
                        File file = new File(dao.queryBuilder().orderBy("id", true).query().get(0).getFilePath());
                        boolean deleted = file.delete();

                        Intruder abc = dao.queryBuilder().orderBy("id", true).query().get(0);
                        dao.delete(abc);

                        dao.create(model);
                    } catch (SQLException e) {
                        Log.e(TAG, "onPictureTaken: " + e.getMessage());
                    }

                }
                // A backup starts after each recorded capture, whichever branch stored the row.
                SafeFolderBackupService.startBackup(LockerService.this);
            } catch (Exception e) {
                Log.e(TAG, "Failed to write MediaStore" + e.getMessage());
                e.printStackTrace();
            }
        }
    };
    /**
     * The binding is opened in initFromIntent. The binder is cast to AppListService.ServiceBinder
     * to reach the running AppListService instance.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder arg1) {
            AppListService.ServiceBinder sb = (AppListService.ServiceBinder) arg1;
            appListService = sb.getOuter();
            serviceState = ServiceState.BOUND;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // After a disconnect the state drops to NOT_BOUND, so onUnlockSuccess and
            // toggleWifiOrBluetooth stop using appListService.
            serviceState = ServiceState.NOT_BOUND;
        }

    };
    public Camera.Parameters cameraParameters;

    /**
     * Called with shouldLockOnFailure false for each entered digit, so a partial PIN never counts
     * as a failure, and with true on submit. Example: a first wrong submit sets failedAttempts to
     * 1 and shows a toast. A second one raises it to 2, posts LockerHideRunnable after 200 ms, and
     * resets the counter to 0.
     */
    public static void checkPassword(LockerService lockerService, boolean shouldLockOnFailure) {
        String password = lockerService.passwordView.getPassword();

        if (password.equals(lockerService.settings.password)) {
            // onUnlockSuccess ends in finishLock and hideLock, which call stopSelf; the
            // Wifi/Bluetooth toggle and the counter reset still run afterwards in this same call.
            lockerService.onUnlockSuccess();
            lockerService.toggleWifiOrBluetooth();
        }

        if (password.equals(lockerService.settings.password)) {
            lockerService.passwordView.getFingerDistance();
            lockerService.failedAttempts = 0;
        } else if (shouldLockOnFailure) {
            lockerService.failedAttempts++;

            if (lockerService.failedAttempts > 1) {
                Handler handler = new Handler();
                handler.postDelayed(new LockerHideRunnable(lockerService), 200);
                lockerService.failedAttempts = 0;
            }

            // The entry is cleared, and trimPassword then copies the view's current password into
            // passwordDisplay so the shown digits match.
            lockerService.passwordView.setPassword(null);
            lockerService.trimPassword();
            Toast.makeText(lockerService, "Wrong password", Toast.LENGTH_SHORT).show();
            // A photo is taken only when a camera was opened in onStartCommand; takePhoto does
            // nothing if camera is null.
            if (PrefsAndAds.isIntruderSwitchOn(lockerService)) {
                lockerService.takePhoto();
            }
        }
    }

    /**
     * Lazily gets the ORMLite helper through OpenHelperManager. Each getHelper must be matched by
     * one releaseHelper, which onDestroy does when the field is non-null.
     */
    public static DatabaseHelper getDatabaseHelper(LockerService lockerService) {
        if (lockerService.databaseHelper == null) {
            lockerService.databaseHelper = OpenHelperManager.getHelper(lockerService,
                    DatabaseHelper.class);
        }
        return lockerService.databaseHelper;
    }

    /**
     * Builds a start intent with ACTION_COMPARE and no EXTRA_OPTIONS, so initFromIntent falls back
     * to new LockSettings(this).
     */
    public static Intent getLockIntent(Context context, String packageName) {
        Log.d(TAG, "getLockIntent: " + packageName);
        Intent intent = new Intent(context, LockerService.class);
        intent.setAction(LockerService.ACTION_COMPARE);
        intent.putExtra(LockerService.EXTRA_TARGET_PACKAGE, packageName);
        return intent;
    }

    /**
     * Needs createLockView (for backgroundView, lockContainer and the listeners) and
     * initFromIntent (for settings, action and targetPackage) to have run first, as showLock
     * arranges.
     */
    public final void refreshLockView() {
        if (settings.theme != null) {
            if (settings.theme.isLocal()) {
                // A local theme uses a mipmap named after the theme plus "_bg"; for example, theme
                // "blue" looks up "blue_bg", and getResourceId gives 0 if it is missing.
                backgroundView.setImageResource(getResourceId(settings.theme.getName() + "_bg"));
            } else {
                backgroundView.setImageResource(R.drawable.theme_bg);

            }
        }
        // lock mode 1 is the PIN pad, 2 is the pattern
        if (settings.lockMode == 1) {
            // The container is emptied and the other input view's field is set to null, so that
            // only one input view exists at a time.
            lockContainer.removeAllViews();
            patternView = null;

            LayoutInflater inflater = LayoutInflater.from(this);
            passwordDisplay = (TextView) inflater.inflate(R.layout.view_lock_number_textview, null);
            lockContainer.addView(passwordDisplay);

            passwordView = (PasswordView) inflater.inflate(R.layout.view_lock_number, null);
            lockContainer.addView(passwordView);
            // A null settings.theme throws here and is caught, so the PIN pad stays on its default
            // button backgrounds.
            try {
                if (settings.theme.isLocal()) {
                    passwordView.setButtonBackgrounds(R.drawable.num_button);
                } else {
                    passwordView.setButtonBackgrounds(R.drawable.num_button);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            passwordView.setListener(passwordListener);
            passwordView.setTactileFeedbackEnabled(settings.vibrateEnabled);
            passwordView.setSwitchButtons(false);

            passwordView.setVisibility(View.VISIBLE);

            settings.lockMode = 1;
        } else if (settings.lockMode == 2) {
            lockContainer.removeAllViews();
            passwordView = null;

            LayoutInflater inflater = LayoutInflater.from(this);
            // Unlike the PIN branch, this layout is inflated straight into the container, and the
            // PatternView is then found by its id.
            inflater.inflate(R.layout.view_lock_pattern, lockContainer, true);

            patternView = (PatternView) lockContainer.findViewById(R.id.patternView);
            patternView.setOnPatternListener(patternListener);
            try {
                if (settings.theme.isLocal()) {
                    patternView.setPatternImages(getResourceId
                            (settings.theme.getName() + "_selected"), getResourceId
                            (settings.theme.getName() + "_normal"), getResourceId
                            (settings.theme.getName() + "_wrong"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            patternView.setSize(settings.maxAttempts);
            patternView.setTactileFeedbackEnabled(settings.vibrateEnabled);
            // Both stealth settings are turned off, so the drawn path and any error state stay
            // visible.
            patternView.inStealthMode = false;
            patternView.setInErrorStealthMode(false);

            patternView.clearPattern();
            patternView.setVisibility(View.VISIBLE);

            settings.lockMode = 2;
        }

        // Only the compare action shows the app icon and title, and the footer buttons are hidden
        // for it.
        if (ACTION_COMPARE.equals(action)) {
            appIconView.setVisibility(View.VISIBLE);
            footerButtons.setVisibility(View.GONE);

            ApplicationInfo app = AdUtils.getAppInfo(targetPackage, this);

            if (app != null) {
                String appName = app.loadLabel(getPackageManager()).toString();
                Drawable drawable = app.loadIcon(getPackageManager());
                if (appIconView != null) {
                    appIconView.setBackground(drawable);
                }
                titleText.setText(appName);
                if (null == settings.lockMessage || settings.lockMessage.length() == 0) {
                    footerText.setVisibility(View.GONE);
                } else {
                    footerText.setVisibility(View.VISIBLE);
                    // Every "%s" in the lock message is replaced with the app label; for example,
                    // "Unlock %s" with label "Notes" becomes "Unlock Notes".
                    footerText.setText(settings.lockMessage.replace("%s", appName));
                }
            } else {
                appIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns false, without touching settings or layout params, when there is no intent or the
     * intent has no action.
     */
    public final boolean initFromIntent() {
        if (intent == null) {
            return false;
        }

        if ((action = intent.getAction()) == null) {
            return false;
        }

        if (intent.hasExtra(EXTRA_OPTIONS)) {
            // Settings passed as a serialized extra win; otherwise they are built from stored
            // preferences.
            settings = (LockSettings) intent.getSerializableExtra(EXTRA_OPTIONS);
        } else {
            settings = new LockSettings(this);
        }

        targetPackage = intent.getStringExtra(EXTRA_TARGET_PACKAGE);
        // No binding is made when this app locks itself; otherwise only from NOT_BOUND, so
        // repeated starts do not bind twice.
        if (!getPackageName().equals(targetPackage)) {
            Intent intent = new Intent(this, AppListService.class);
            if (serviceState == ServiceState.NOT_BOUND) {
                serviceState = ServiceState.BINDING;
                // A flags value of 0 omits BIND_AUTO_CREATE, so the connection only completes
                // while AppListService is already running.
                bindService(intent, serviceConnection, 0);
            }
        }

        WindowManager.LayoutParams layoutParams;
        int flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // From Android O on, third-party overlays must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE is
        // used only on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, flags, PixelFormat.TRANSLUCENT);
        } else {
            layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE, flags, PixelFormat.TRANSLUCENT);
        }
        // Orientation comes from settings, so settings must be assigned before this line.
        layoutParams.screenOrientation = getScreenOrientation();

        this.layoutParams = layoutParams;

        return true;
    }

    /**
     * Asks AppOpsManager.checkOp through reflection for the overlay operation. A result of 0
     * (MODE_ALLOWED) means permitted; any exception, or a result that is not an Integer, yields
     * false.
     */
    public boolean hasOverlayPermission(Context context) {
        boolean permit = false;
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(
                    Context.APP_OPS_SERVICE);
            Class clazz = AppOpsManager.class;
            Method method = clazz.getMethod("checkOp",
                    int.class, int.class, String.class);
            Object r = method.invoke(manager,
                    24, //AppOpsManager.OP_SYSTEM_ALERT_WINDOW,
                    Binder.getCallingUid(), context.getApplicationContext().getPackageName());
            if (r instanceof Integer)
                permit = 0 == ((Integer) r);
            return permit;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Increments a stored unlock counter, wrapping it to 0 once it reaches 5 (a stored 4 becomes
     * 5, and 0 is written). When the target is null or this app, it opens MainActivity and returns
     * early; otherwise it marks the target unlocked.
     */
    public final void onUnlockSuccess() {
        long endTime = System.nanoTime();
        long startTransition = (endTime - 0L) / 1000000;
        long startInput = (endTime - lastInputTime) / 1000000;

        PrefsAndAds preferenceHelper = new PrefsAndAds(this);
        int unlockCount = preferenceHelper.getIntOrDefault(R.string.pref_key_unlock_count, 0);
        unlockCount++;
        preferenceHelper.putValue(R.string.pref_key_unlock_count, unlockCount);
        preferenceHelper.applyEdits();

        if (unlockCount >= 5) {
            preferenceHelper.putValue(R.string.pref_key_unlock_count, 0);
            preferenceHelper.applyEdits();
            if (null == targetPackage || targetPackage.equals(getPackageName())) {
                Intent intent = new Intent(this, MainActivity.class);

                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
                finishLock(true);
                return;
            }
        } else {
            if (null == targetPackage || targetPackage.equals(getPackageName())) {
                Intent intent = new Intent(this, MainActivity.class);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
                finishLock(true);
                return;
            }
        }

        if (serviceState == ServiceState.BOUND) {
            // mark the app as unlocked in the bound service
            if (appListService.lockedPackages.containsKey(targetPackage)) {
                appListService.lockedPackages.put(targetPackage, Boolean.FALSE);
            }
        }

        finishLock(true);
    }

    /**
     * A failed exit under the compare action first opens the home screen, so the guarded app stays
     * hidden behind it. Every call then ends in hideLock, which also stops the service.
     */
    public final void finishLock(boolean success) {
        if (!success && ACTION_COMPARE.equals(action)) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        hideLock();
    }

    /**
     * Looks the name up among this app's mipmap resources; getIdentifier returns 0 when no such
     * resource exists.
     */
    public int getResourceId(String resName) {
        try {
            return getResources().getIdentifier(resName, "mipmap", getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Compares settings.orientation with the three preference values. Any other value, including
     * null, gives SCREEN_ORIENTATION_UNSPECIFIED.
     */
    public final int getScreenOrientation() {
        String portraitValue = getString(R.string.pref_val_orientation_portrait),
                autoRotateValue = getString(R.string.pref_val_orientation_auto_rotate),
                landscapeValue = getString(R.string.pref_val_orientation_landscape);

        if (portraitValue.equals(settings.orientation)) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (landscapeValue.equals(settings.orientation)) {
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else if (autoRotateValue.equals(settings.orientation)) {
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        }

        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    /**
     * The view is removed only when the state is not HIDDEN and the view is attached, and any
     * removal error is ignored. overlayView is cleared in either case, and stopSelf runs on every
     * call.
     */
    public final void hideLock() {
        if (viewState != ViewState.HIDDEN) {
            viewState = ViewState.HIDDEN;
            try {
                if (overlayView != null && overlayView.isShown()) {
                    windowManager.removeView(overlayView);
                }
            } catch (Exception e) {
            } finally {
                overlayView = null;
            }
        }
        stopSelf();
    }

    /**
     * Inflates the overlay and caches its child views in fields, then wires the fake-cover
     * listeners and the forgot-password button. It also creates fresh password and pattern
     * listeners, which refreshLockView attaches afterwards.
     */
    public final View createLockView() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The theme is set before inflating, so the layout resolves its attributes against
        // LockActivityTheme.
        setTheme(R.style.LockActivityTheme);

        View overlayView = layoutInflater.inflate(R.layout.activity_locker, null);

        // This local lock_container is a different view from the lockContainer field
        // (lock_lockview); it is the one the fake cover hides and the two cover listeners reveal.
        RelativeLayout lockContainer = (RelativeLayout) overlayView.findViewById(R.id.lock_container);

        backgroundView = (ImageView) overlayView.findViewById(R.id.lock_iv_background);
        overlayView.setOnKeyListener(this);
        overlayView.setFocusable(true);
        overlayView.setFocusableInTouchMode(true);

        titleText = (TextView) overlayView.findViewById(R.id.lock_tv_title);
        footerText = (TextView) overlayView.findViewById(R.id.lock_tv_footer);
        // app icon
        appIconView = (ImageView) overlayView.findViewById(R.id.lock_iv_app_icon);

        this.lockContainer = (ViewGroup) overlayView.findViewById(R.id.lock_lockview);

        //fake cover
        LinearLayout fakeCoverLayout = (LinearLayout) overlayView.findViewById(R.id.fake_cover);

        PrefsAndAds preferenceHelper = new PrefsAndAds(this);

        // A value of 3 (the default) means no cover. Value 1 shows the crash-style dialog and
        // value 2 the finger layout. Any other value shows the cover without switching either
        // sub-layout.
        int isSelectedFakeCover = preferenceHelper.getIntOrDefault(R.string.pref_is_fake_cover_selected, 3);

        View fakeCoverText = overlayView.findViewById(R.id.text_fake_cover_text);
        fakeCoverText.setVisibility(View.GONE);

        if (isSelectedFakeCover != 3) {
            fakeCoverLayout.setVisibility(View.VISIBLE);

            switch (isSelectedFakeCover) {
                case 1:
                    overlayView.findViewById(R.id.layout_finger).setVisibility(View.GONE);
                    overlayView.findViewById(R.id.layout_dialog).setVisibility(View.VISIBLE);
                    //setting Name
                    ApplicationInfo crashedApp = AdUtils.getAppInfo(targetPackage, LockerService.this);
                    // targetPackage must already be set by initFromIntent; if no app info is
                    // found, the raw target string is shown instead of a label.
                    String appNameTargetPackage = crashedApp != null
                            ? crashedApp.loadLabel(getPackageManager()).toString() : targetPackage;
                    TextView textFile = (TextView) overlayView.findViewById(R.id.text_app_crash);
                    textFile.setText("Unfortunately, " + appNameTargetPackage + " has Stopped.");
                    break;
                case 2:
                    overlayView.findViewById(R.id.layout_finger).setVisibility(View.VISIBLE);
                    overlayView.findViewById(R.id.layout_dialog).setVisibility(View.GONE);
                    break;
            }
            // While a cover is up, the real lock stays GONE until a long press on force-close or a
            // tap on the finger icon reveals it.
            lockContainer.setVisibility(View.GONE);
        } else {
            fakeCoverLayout.setVisibility(View.GONE);

            lockContainer.setVisibility(View.VISIBLE);
        }

        //force close
        TextView btnForceClose = (TextView) overlayView.findViewById(R.id.btn_force_close);
        btnForceClose.setOnLongClickListener(new ForceCloseLongClickListener(this, fakeCoverLayout, lockContainer));
        // finger icon click listener
        ImageView imgFinger = (ImageView) overlayView.findViewById(R.id.img_finger);
        imgFinger.setOnClickListener(new FingerIconClickListener(this, fakeCoverLayout, lockContainer));

        footerButtons = (LinearLayout) overlayView.findViewById(R.id.lock_footer_buttons);

        // the forgot button and its click listener
        forgotPasswordView = (RelativeLayout) overlayView.findViewById(R.id.lock_forgot_password);

        // All clicks on this view go to onClick below, which matches on the lock_forgot_password
        // id.
        forgotPasswordView.setOnClickListener(this);

        passwordListener = new UnlockPasswordListener();
        patternListener = new UnlockPatternListener();

        return overlayView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A visible overlay is rebuilt so that it uses the new configuration; showLock removes the
        // old view first because the state is not HIDDEN.
        if (viewState == ViewState.SHOWING || viewState == ViewState.SHOWN) {
            showLock();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // A backup is requested on every teardown, before the camera, binding and helper are
        // released.
        SafeFolderBackupService.startBackup(this);
        super.onDestroy();

        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        // Unbinding also happens in BINDING, because bindService was already called in that state.
        if (serviceState != ServiceState.NOT_BOUND) {
            unbindService(serviceConnection);
            serviceState = ServiceState.NOT_BOUND;
        }

        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }

    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Back counts as a failed exit, so under the compare action it goes home before hiding the
        // lock.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishLock(false);
        }

        // Returning true for every key keeps each key event inside the overlay.
        return true;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @SuppressLint("HardwareIds")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a restart, does nothing; ACTION_HIDE removes the lock and stops the
        // service. START_NOT_STICKY keeps the system from recreating the service.
        if (intent == null || ACTION_HIDE.equals(intent.getAction())) {
            if (intent != null) {
                hideLock();
            }
            return START_NOT_STICKY;
        }

        // A change notice for a package other than this app, or one with no package, just closes
        // the lock without going home; a notice for this app falls through and shows the lock.
        if (ACTION_NOTIFY_PACKAGE_CHANGED.equals(intent.getAction())) {
            final String packageName = intent.getStringExtra(EXTRA_TARGET_PACKAGE);
            if (packageName == null || !getPackageName().equals(packageName)) {
                finishLock(true);
                return START_NOT_STICKY;
            }
        }

        // The intent must be stored before showLock, because initFromIntent reads this field.
        this.intent = intent;
        showLock();
        if (PrefsAndAds.isIntruderSwitchOn(this)) {
            try {
                // This stays -1 when no front camera exists; Camera.open(-1) then throws and is
                // caught, camera stays null, and takePhoto does nothing.
                int CurrentCameraId = -1;
                int cameraCount = Camera.getNumberOfCameras();
                for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(camIdx, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        CurrentCameraId = camIdx;
                        break;
                    }
                }
                // A camera left over from an earlier start is released first, because the same
                // device cannot be opened twice.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
                camera = Camera.open(CurrentCameraId);
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(CurrentCameraId, cameraInfo);
                int cameraRotationOffset = cameraInfo.orientation;
                SurfaceTexture mSurfaceTexture = new SurfaceTexture(0);
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int currentScreenRotation = windowManager.getDefaultDisplay().getRotation();
                int rotation = 0;
                switch (currentScreenRotation) {
                    case Surface.ROTATION_0:
                        rotation = 0;
                        break;
                    case Surface.ROTATION_90:
                        rotation = 90;
                        break;
                    case Surface.ROTATION_180:
                        rotation = 180;
                        break;
                    case Surface.ROTATION_270:
                        rotation = 270;
                        break;
                }

                // Getting the No. of Degrees Camera have to be Rotated
                int angle = (cameraRotationOffset + rotation) % 360;
                int displayAngle = (360 - angle) % 360;
                camera.setDisplayOrientation(displayAngle);

                // Setting the Rotation of Image and Preview
                cameraParameters = camera.getParameters();
                // Adding 360 keeps the sum positive before the modulo. For offset 270 and rotation
                // 90, the result is (360+270+90)%360 = 0, which is written as the JPEG rotation.
                int resultAngle = (360 + cameraRotationOffset + rotation) % 360;
                cameraParameters.setRotation(resultAngle);
                camera.setParameters(cameraParameters);
                // takePicture needs a running preview; an off-screen SurfaceTexture serves as its
                // target because no preview is shown.
                camera.setPreviewTexture(mSurfaceTexture);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // GETTING ANDROID ID OF DEVICE
        @SuppressLint("HardwareIds") String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        android_id = AdUtils.md5(android_id).toUpperCase();

        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lock_forgot_password:
                // Opens IndexActivity in a new task and then removes the overlay, which also stops
                // this service.
                Intent ihuhu = new Intent(this, IndexActivity.class);
                ihuhu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(ihuhu);
                hideLock();
                break;
        }
    }

    /**
     * Checks the overlay permission first; without it nothing is drawn. Then it re-reads the
     * intent, rebuilds and attaches the view, and fills in the input. Any exception is logged and
     * swallowed.
     */
    public final void showLock() {
        try {
            boolean isGranted;
            // Only releases after M use Settings.canDrawOverlays; M and earlier use the reflective
            // AppOps check.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                try {
                    isGranted = Settings.canDrawOverlays(this);
                } catch (NoSuchMethodError ex) {
                    // Some device doesn't support Settings.canDrawOverlays
                    isGranted = hasOverlayPermission(this);
                }
            } else
                isGranted = hasOverlayPermission(this);
            if (isGranted) {
                // An overlay that is still attached is removed before a new one is added, so a
                // configuration change does not stack two copies.
                if (viewState != ViewState.HIDDEN) {
                    windowManager.removeView(overlayView);
                }

                // This must run before createLockView, which needs targetPackage for the crash
                // text, and before addView, which needs layoutParams.
                initFromIntent();

                overlayView = createLockView();

                windowManager.addView(overlayView, layoutParams);

                // refreshLockView comes after addView and createLockView, because it fills the
                // containers and fields those steps created.
                refreshLockView();

                viewState = ViewState.SHOWING;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Limits the entry to 8 characters, for example turning "123456789" into "12345678", and then
     * mirrors the view's current password into passwordDisplay.
     */
    public final void trimPassword() {
        String password = passwordView.getPassword();
        if (password.length() >= 8) {
            passwordView.setPassword(password.substring(0, 8));
        }
        password = passwordView.getPassword();
        passwordDisplay.setText(password);
    }

    /**
     * The preview is restarted before each shot, since the legacy Camera API stops the preview
     * after a picture. The JPEG arrives asynchronously in pictureCallback.
     */
    public final void takePhoto() {
        try {
            if (camera != null) {
                camera.startPreview();
                camera.takePicture(null, null, pictureCallback);
            }
        } catch (Exception e) {
            Log.e(TAG, "openCamera: Image Capture Exception");
            e.printStackTrace();
        }
    }

    /**
     * Flips the Wifi or Bluetooth radio when the matching pseudo entry is locked and is also the
     * current target. Matching relies on AppListInfo's equals against probe objects built with
     * fixed names and packages.
     */
    public final void toggleWifiOrBluetooth() {
        AppListInfo bluetoothInfo;
        AppListInfo wifiInfo;
        try {
            if (databaseHelper == null) {
                databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }

            Dao dao = databaseHelper.getAppListInfoDao();
            QueryBuilder builder = dao.queryBuilder();
            builder.where().eq("islocked", true);
            // Only rows whose islocked column is true are loaded, so an unlocked Wifi or Bluetooth
            // entry is never toggled.
            ArrayList appListInfos = (ArrayList) builder.query();

            if (appListInfos.size() > 0) {
                Log.i(TAG, "doComparePattern:appListInfos Size wifi->" + appListInfos.size());

                wifiInfo = new AppListInfo();
                wifiInfo.setAppName("Wifi");
                wifiInfo.setPackageName("setting.wifi");

                bluetoothInfo = new AppListInfo();
                bluetoothInfo.setAppName("Bluetooth");
                bluetoothInfo.setPackageName("setting.bluetooth");

                Log.i(TAG, "doComparePattern: " + appListInfos.indexOf(wifiInfo) + "--" + appListInfos.indexOf(bluetoothInfo)
                        + "---" + appListInfos.contains(wifiInfo) + "---" + appListInfos.contains(bluetoothInfo));
                if (appListInfos.contains(wifiInfo) && targetPackage.equals("Wifi")) {
                    Log.i(TAG, "doComparePattern: appListInfos title w-->" + appListInfos.toString());
                    WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager.isWifiEnabled()) {
                        wifiManager.setWifiEnabled(false);
                    } else {
                        wifiManager.setWifiEnabled(true);
                    }
                    // While bound, AppListService's receivers are unregistered and its stored
                    // radio state is updated to the state read back after the toggle.
                    if (serviceState == ServiceState.BOUND) {
                        appListService.unregisterDynamicReceivers();
                        appListService.wifiEnabled = wifiManager.isWifiEnabled();
                    }
                }
                if (appListInfos.contains(bluetoothInfo) && targetPackage.equals("Bluetooth")) {
                    Log.i(TAG, "doComparePattern: appListInfos title B-->" + appListInfos.toString());
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter.isEnabled()) {
                        mBluetoothAdapter.disable();
                    } else {
                        mBluetoothAdapter.enable();
                    }
                    if (serviceState == ServiceState.BOUND) {
                        appListService.unregisterDynamicReceivers();
                        appListService.bluetoothEnabled = mBluetoothAdapter.isEnabled();
                    }
                }
            }
        } catch (SQLException e) {
            // Only SQLException is caught here; other runtime exceptions propagate to the caller.
            e.printStackTrace();
        }
    }

    public enum ExitAction {BACK, CANCEL}

    public enum ConfirmMode {CONFIRM, CONTINUE}

    public enum ViewState {SHOWING, SHOWN, HIDING, HIDDEN}

    /**
     * Tracks the AppListService binding; UNBINDING is never assigned in this class.
     */
    public enum ServiceState {NOT_BOUND, BINDING, BOUND, UNBINDING}

    /**
     * Routes PasswordView events: entered digits are checked without counting failures, a submit
     * counts them, and changes or deletions re-trim the display.
     */
    public class UnlockPasswordListener implements PasswordView.PasswordListener {
        @Override
        public void onPasswordCanceled() {
        }

        @Override
        public void onPasswordSubmitted() {
            if (ACTION_COMPARE.equals(action)) {
                checkPassword(LockerService.this, true);
            }
        }

        @Override
        public void onPasswordEntered(String password) {
            // Input longer than 8 characters is cut to 8 and written back to the view before the
            // check, so the compare never sees a longer string.
            if (password.length() > 8) {
                password = password.substring(0, 8);
                passwordView.setPassword(password);
            }
            passwordDisplay.setText(password);
            if (ACTION_COMPARE.equals(action)) {
                checkPassword(LockerService.this, false);
            }
        }

        @Override
        public void onPasswordChanged() {
            trimPassword();
        }

        @Override
        public void onPasswordDeleted() {
            trimPassword();
        }

        @Override
        public void onStart() {
            LockerService.this.lastInputTime = System.nanoTime();
        }
    }

    /**
     * Checks the finished pattern under the compare action with the same counting as
     * checkPassword, but on a second failure it posts LockerHideAltRunnable instead.
     */
    public class UnlockPatternListener implements PatternView.PatternListener {
        @Override
        public void onPatternComplete(List<PatternView.Cell> pattern) {
            if (ACTION_COMPARE.equals(action)) {
                String passwordPattern = patternView.getPatternString();
                if (passwordPattern.equals(settings.pattern)) {
                    Log.i("NetworkChangeReceiver", "onReceive: doComparePattern if");

                    onUnlockSuccess();
                    toggleWifiOrBluetooth();
                }
                if (passwordPattern.equals(settings.pattern)) {
                    patternView.getFingerDistance();

                    failedAttempts = 0;
                } else {
                    failedAttempts++;

                    if (failedAttempts > 1) {
                        Handler handler = new Handler();
                        handler.postDelayed(new LockerHideAltRunnable(LockerService.this), 200);
                        failedAttempts = 0;
                    }

                    if (PrefsAndAds.isIntruderSwitchOn(LockerService.this)) {
                        takePhoto();
                    }
                    // A wrong pattern is shown in the error style and cleared after 600 ms; any
                    // pending clear is cancelled first, so only one clear is queued.
                    patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                    patternView.removeCallbacks(patternView.clearPatternRunnable);
                    patternView.postDelayed(patternView.clearPatternRunnable, 600L);
                }
            }
        }

        @Override
        public void onPatternProgress(List<PatternView.Cell> pattern) {
        }

        @Override
        public void onPatternStart() {
            lastInputTime = System.nanoTime();
            // A new stroke cancels any pending clear and resets the error style, so a delayed
            // clear cannot wipe the path while it is being drawn.
            patternView.removeCallbacks(patternView.clearPatternRunnable);
            patternView.setDisplayMode(PatternView.DisplayMode.Correct);
        }

        @Override
        public void onPatternCleared() {
        }
    }

}
