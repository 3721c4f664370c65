/*
 * Click handler that sends the user from the app-lock permission dialog to the system usage access
 * settings and places a hint view over that screen as an overlay window for 4000 ms. If no
 * activity handles that settings action, the general settings screen opens instead with the same
 * overlay. If the overlay then cannot be added, showPermissionDialog is called on the activity.
 * Both launches use request code 1010, so the activity's result handling sees the same code
 * whichever screen opened. Any other failure is only logged.
 */
package app.ads.lock;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.appLock.DefaultAppLockActivity;

public class DefaultAppLockUsageClickListener implements View.OnClickListener {
    public final DefaultAppLockActivity activity;
    public DefaultAppLockUsageClickListener(DefaultAppLockActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        try {
            // setFlags replaces any existing flags with NEW_TASK, and the other two are added on
            // top; NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen off the back stack
            // and out of the recents list.
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // If no activity handles the action, ActivityNotFoundException jumps straight to the
            // fallback branch, skipping the overlay and the dismiss.
            activity.startActivityForResult(intent, 1010);
            // Show a hint overlay over the settings screen for a few seconds
            try {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") final View layout = inflater.inflate(R.layout.app_usage_permission, null);
                // TYPE_APPLICATION_OVERLAY is used from Android O on and TYPE_SYSTEM_OVERLAY
                // before it; FLAG_NOT_FOCUSABLE keeps the hint window from taking key input focus.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                                : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                final WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                // If addView fails, for example without permission to draw overlays, the inner
                // catch logs it and the dismiss below still runs.
                windowManager.addView(layout, params);
                // new Handler() binds to the current thread's looper, which is the UI thread for a
                // click, so the removal runs there 4000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If the view is no longer attached, removeView throws
                            // IllegalArgumentException, which is ignored.
                            windowManager.removeView(layout);
                        } catch (IllegalArgumentException ignored) {
                        }
                    }
                }, 4000);
            } catch (Exception e) {
                Log.e("DefaultAppLockActivity", "--getUsagePermission" + e.getMessage());
            }
            // The dialog is dismissed only on this path; the fallback branch leaves it open.
            activity.permissionDialog.dismiss();
        } catch (ActivityNotFoundException e) {
            // Usage access screen is unavailable: fall back to the general settings screen
            activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1010);
            try {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") final View layout = inflater.inflate(R.layout.app_usage_permission, null);
                // The fallback always uses TYPE_SYSTEM_OVERLAY, whatever the Android version.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                final WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                windowManager.addView(layout, params);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        windowManager.removeView(layout);
                    }
                }, 4000);
            } catch (Exception ex) {
                // Reached when the overlay could not be added over the general settings screen;
                // showPermissionDialog is then called with true.
                activity.showPermissionDialog(activity, true);
                Log.d("TAGDefault==>>44", "onCreate: ");
                Log.e("DefaultAppLockActivity", "--getUsagePermission" + ex.getMessage());
            }
        } catch (Exception e) {
            // Any other exception from the usage access path, including one thrown by dismiss,
            // ends here with only a log and a stack trace.
            Log.e("DefaultAppLockActivity", "startActivity exception ACTION_USAGE_ACCESS_SETTINGS" + e.getMessage());
            e.printStackTrace();
        }
    }
}
