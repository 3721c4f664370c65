/*
 * Drives the fingerprint icon and status text from fingerprint authentication callbacks. Errors,
 * failed matches and help messages all show the error state through showError, which schedules
 * hideErrorRunnable to restore the idle look. Success cancels that pending reset, shows the
 * success state and, after a delay, tells the AuthByFingerPrint activity to show an interstitial
 * and finish. The callback given to the constructor must be that activity, because both delayed
 * actions cast it.
 */
package app.ads;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.settings.AuthByFingerPrint;


public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {
    public static String TAG = FingerprintUiHelper.class.getSimpleName();

    public final FingerprintManager fingerprintManager;

    public final ImageView iconView;
    public final TextView statusView;
    public final AuthCallback callback;

    public CancellationSignal cancellationSignal;
    public boolean cancelled;

    public interface AuthCallback {
    }

    public FingerprintUiHelper(FingerprintManager fingerprintManager,
                               ImageView icon, TextView statusView, AuthCallback callback) {
        Log.i(TAG, "FingerprintUiHelper: ");
        this.fingerprintManager = fingerprintManager;
        this.iconView = icon;
        this.statusView = statusView;
        this.callback = callback;
    }

    public final void showError() {
        iconView.setImageResource(R.drawable.ic_fingerprint_error);
        statusView.setText("");
        statusView.setTextColor(
                statusView.getResources().getColor(R.color.warning_color, null));
        // Removing the pending reset first makes repeated errors restart the 1600 ms timer instead
        // of queuing several resets.
        statusView.removeCallbacks(hideErrorRunnable);
        statusView.postDelayed(hideErrorRunnable, 1600L);
    }


    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        Log.i(TAG, "onAuthenticationError: " + errMsgId + "--" + errString);
        // Errors arriving once cancelled is true are ignored, so no error state or toast follows.
        if (!cancelled) {
            showError();
            iconView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Throws ClassCastException when the constructor's callback is not an
                    // AuthByFingerPrint.
                    AuthByFingerPrint activity = (AuthByFingerPrint) callback;
                    Toast.makeText(activity, "Something went wrong,while authentication", Toast.LENGTH_LONG).show();
                }
            }, 1600L);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        Log.i(TAG, "onAuthenticationFailed: ");
        String errorMsg = iconView.getResources().getString(R.string.fingerprint_not_recognized);
        showError();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        Log.i(TAG, "onAuthenticationHelp: ");
        showError();
    }



    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        Log.i(TAG, "onAuthenticationSucceeded: ");
        // Cancels any pending reset so it cannot swap the success icon back to the idle one.
        statusView.removeCallbacks(hideErrorRunnable);
        iconView.setImageResource(R.drawable.ic_fingerprint_success);
        statusView.setTextColor(statusView.getResources().getColor(R.color.success_color, null));
        statusView.setText("");
        // The 1300 ms delay keeps the success icon on screen before the activity moves on.
        iconView.postDelayed(new Runnable() {
            @Override
            public void run() {
                AuthByFingerPrint activity = (AuthByFingerPrint) callback;
                Toast.makeText(activity, "Successfully Authenticated.", Toast.LENGTH_LONG).show();
                activity.showInterstitialThenFinish(activity);
            }
        }, 1300L);
    }

    // Restores the idle icon and status text after an error was shown
    public Runnable hideErrorRunnable = new Runnable() {
        @Override
        public void run() {
            statusView.setTextColor(statusView.getResources().getColor(R.color.hint_color, null));
            statusView.setText("");
            iconView.setImageResource(R.drawable.ic_fingerprint);
        }
    };


}
