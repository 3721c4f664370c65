/*
 * Completion listener for the application list screen that only preloads an interstitial and shows
 * no square ad. It stores the interstitial value through InterPrefs, then picks the fb loader or
 * the admob loader. Any other value also falls back to admob.
 */
package app.ads.lock;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.appLock.ApplicationListActivity;

import app.ads.AdUtils;
import app.ads.InterPrefs;

public class ApplicationListAdsListener implements OnCompleteListener<Boolean> {
    public final ApplicationListActivity activity;

    public ApplicationListAdsListener(ApplicationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        if (task.isSuccessful()) {
            // getResult is read only for a successful task; a failure skips the log but not the
            // loading below.
            Log.d("TAG", "Config params updated: " + task.getResult().booleanValue());
        }
        ApplicationListActivity applicationListActivity = activity;
        // equals is called on this string, so getString must return a non-null value.
        String adType = this.activity.viewModel.getString("interstitial");
        InterPrefs.setInterValue((Context) applicationListActivity, adType);
        if (adType.equals("admob")) {
            // The admob loader is given MainActivity.class here, where the settings-screen
            // listener passes ApplicationListActivity.class.
            AdUtils.loadAdmobInterstitial((Activity) applicationListActivity, MainActivity.class);
        } else if (adType.equals("fb")) {
            // The returned object is assigned to the activity's interstitialAd before the second
            // call reads that field, so the order matters.
            applicationListActivity.interstitialAd = AdUtils.loadFacebookInterstitial(applicationListActivity, applicationListActivity.interstitialAd);
            AdUtils.loadFacebookInterstitialAd(applicationListActivity, applicationListActivity.interstitialAd);
        } else {
            AdUtils.loadAdmobInterstitial((Activity) applicationListActivity, MainActivity.class);
        }
    }
}
