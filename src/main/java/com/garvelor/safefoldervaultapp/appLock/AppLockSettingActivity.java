/*
 * Settings screen for the app lock that shows two saved boolean preferences, vibrate and
 * notify-on-new-install, as switches and writes a switch's new value back only when the user
 * presses it. Three text entries open the fake cover, password change and theme screens. In
 * onCreate every view field is looked up before the remote config fetch starts, and the activity
 * itself is handed to AppLockSettingAdsListener for when that fetch completes. Leaving by back or
 * the toolbar home arrow finishes the screen and then shows an interstitial from the network that
 * InterPrefs names.
 */
package com.garvelor.safefoldervaultapp.appLock;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.garvelor.safefoldervaultapp.R;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.ads.lock.AppLockSettingAdsListener;
import app.settings.ads.FaceDownDetector;
import app.ads.InterPrefs;
import app.ads.AdUtils;
import app.ads.PrefsAndAds;

public class AppLockSettingActivity extends FaceDownDetector implements View.OnClickListener{

    public TextView changePasswordView,changeThemeView,fakeCoverView;
    public FrameLayout admobBanner,commonFrame;
    public CardView admobNativeCard,fbNativeCard;
    public LinearLayout fbBanner;
    public NativeAdLayout nativeAdContainer;
    public static final int defaultIndex = 0;
    public SwitchCompat vibrationSwitch,notifyNewInstallSwitch;
    /**
     * Values read once in onCreate; the switch listeners write to preferences without updating
     * these fields.
     */
    public boolean notifyNewInstall,vibrate;
    /**
     * Never assigned in this class; onBackPressed only shows it when it is non-null and loaded.
     */
    public InterstitialAd interstitialAd;
    public FirebaseRemoteConfig viewModel;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock_setting);
        // Must be set before the fetch at the end of the view lookups, which calls through this
        // field.
        viewModel = AdUtils.initRemoteConfig();
        AdUtils.setupToolbar(this, "Applock Settings");
        settingsHelper = new PrefsAndAds(this);
        changeThemeView = (TextView) findViewById(R.id.txt_change_theme);
        changePasswordView = (TextView) findViewById(R.id.txt_change_applock_password);
        fakeCoverView = (TextView) findViewById(R.id.fakeCover);
        vibrationSwitch = (SwitchCompat) findViewById(R.id.vibrationSwitch);
        notifyNewInstallSwitch = (SwitchCompat) findViewById(R.id.notifyNewInstallSwitch);
        // ad views
        fbNativeCard = (CardView) findViewById(R.id.card_square_fb_native);
        admobNativeCard = (CardView) findViewById(R.id.card_square_admob_native);
        admobBanner = (FrameLayout) findViewById(R.id.banner_square_admob);
        fbBanner = (LinearLayout) findViewById(R.id.banner_square_fb);
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        commonFrame = (FrameLayout) findViewById(R.id.framcommon);
        // Binding the listener to this activity lets the Tasks API remove it when the activity
        // stops.
        viewModel.fetchAndActivate().addOnCompleteListener(this, new AppLockSettingAdsListener(AppLockSettingActivity.this));
        changeThemeView.setOnClickListener(this);
        changePasswordView.setOnClickListener(this);
        fakeCoverView.setOnClickListener(this);

        // Both flags default to false when nothing has been stored yet.
        vibrate = settingsHelper.getBooleanOrDefault(R.string.pref_key_vibrate, false);
        notifyNewInstall = settingsHelper.getBooleanOrDefault(R.string.pref_key_notify_new_install, false);
        // Set before the listeners are attached, so showing the saved state writes nothing back.
        vibrationSwitch.setChecked(vibrate);
        notifyNewInstallSwitch.setChecked(notifyNewInstall);

        vibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only for a user touch, so programmatic setChecked calls never
                // write to preferences.
                if(buttonView.isPressed()) {
                    settingsHelper.putValue(R.string.pref_key_vibrate, isChecked);
                    settingsHelper.applyEdits();
                }
            }
        });

        notifyNewInstallSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(buttonView.isPressed()) {
                    settingsHelper.putValue(R.string.pref_key_notify_new_install, isChecked);
                    settingsHelper.applyEdits();
                }
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        // No menu is inflated here; the toolbar only carries its home arrow.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home arrow is routed through onBackPressed so it also triggers the interstitial,
        // then the item still goes to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v)
    {
        // Stays null for any other view id, and then nothing is started.
        Intent intent = null;
        switch (v.getId())
        {
            case R.id.fakeCover:
                intent = new Intent(this, FakeLockCoverPagerActivity.class);
                // FLAG_ACTIVITY_NO_USER_ACTION keeps Android from calling onUserLeaveHint on this
                // activity for this launch.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
                break;

            case R.id.txt_change_applock_password:
                 intent = new Intent(this, ApplicationLockActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // The string extra tells ApplicationLockActivity which mode it was opened for.
                intent.putExtra("ACTION", "ACTION_UPDATE_PASSWORD");
                startActivity(intent);
                break;

            case R.id.txt_change_theme:
                 intent = new Intent(this, ChangeThemeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // The activity is finished first; the ad is then shown with this activity as context.
        super.onBackPressed();
        // "admob" shows AdMob, "fb" shows the Facebook ad only if one is loaded, and any other
        // value, for example an empty string, falls back to AdMob.
        if(InterPrefs.getInterValue(this).equals("admob"))
        {
            AdUtils.showAdmobInterstitial(this);
        }
        else if(InterPrefs.getInterValue(this).equals("fb"))
        {
            if (interstitialAd!=null && interstitialAd.isAdLoaded())
            {
                AdUtils.showFacebookInterstitial(interstitialAd);
            }
        }
        else
        {
            AdUtils.showAdmobInterstitial(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns without calling super, so the parent class's handling of this callback never runs
     * here.
     */
    @Override
    public void onUserLeaveHint() {
        return;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }



}
