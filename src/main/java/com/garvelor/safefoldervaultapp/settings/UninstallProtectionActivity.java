/*
 * Shows a settings screen whose switch turns device-administrator status for
 * UnInstallAppProtectionReceiver on or off, next to ad views and a remote-config fetch. onCreate
 * reads the current admin state into the switch before it attaches the switch's listener. Checking
 * the switch opens a permission dialog whose two card views carry the actions. Unchecking it
 * removes the admin at once. onPause dismisses any open dialog and onResume reads the admin state
 * again, so the switch follows changes made outside this screen.
 */
package com.garvelor.safefoldervaultapp.settings;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.Bundle;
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
import com.garvelor.safefoldervaultapp.receiver.UnInstallAppProtectionReceiver;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.settings.ads.UninstallConfigListener;
import app.settings.ads.DeviceAdminClickListener;
import app.settings.ads.UninstallSwitchOffClickListener;
import app.settings.ads.FaceDownDetector;
import app.ads.InterPrefs;
import app.ads.AdUtils;

import soup.neumorphism.NeumorphCardView;

public class UninstallProtectionActivity extends FaceDownDetector {
   /**
    * Kept as a field so that onPause can dismiss the dialog built in the switch listener; it stays
    * null until the switch is first checked.
    */
   public AlertDialog permissionDialog;
   public FrameLayout admobBanner;
   public LinearLayout fbBanner;
   public FrameLayout commonFrame;
   public NativeAdLayout nativeAdContainer;
   public CardView fbNativeCard,admobNativeCard;
    public SwitchCompat adminSwitch;
    public DevicePolicyManager devicePolicyManager;
    public ComponentName adminComponent;
    /**
     * Set from isAdminActive in onCreate and cleared on uncheck; onResume updates only the switch,
     * not this field.
     */
    public boolean adminActive;
    public FirebaseRemoteConfig adManager;
    public InterstitialAd interstitialAd;


    @Override
    public void onBackPressed() {
       // The stored value picks the network. "fb" shows the Facebook interstitial only when
       // interstitialAd holds a loaded ad. "admob" and every other value show the AdMob
       // interstitial.
       super.onBackPressed();  if (InterPrefs.getInterValue(this).equals("admob")){
             AdUtils.showAdmobInterstitial(this);
        }else if (InterPrefs.getInterValue(this).equals("fb")){
             if (interstitialAd!=null && interstitialAd.isAdLoaded()) {
                 AdUtils.showFacebookInterstitial(interstitialAd);
             }
        }else {
             AdUtils.showAdmobInterstitial(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uninstall_protection);

        adManager=AdUtils.initRemoteConfig();
        AdUtils.setupToolbar(this,"Uninstall Protection");
        fbNativeCard=findViewById(R.id.card_square_fb_native);
        admobNativeCard=findViewById(R.id.card_square_admob_native);
        admobBanner=findViewById(R.id.banner_square_admob);
        fbBanner=findViewById(R.id.banner_square_fb);
        nativeAdContainer=findViewById(R.id.native_ad_container);
        commonFrame=findViewById(R.id.framcommon);
       // Because this listener is tied to the activity, the Tasks API drops it when the activity
       // stops, so a late fetch result does not reach a stopped screen.
       adManager.fetchAndActivate().addOnCompleteListener(this,new UninstallConfigListener(this));



        devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(this, UnInstallAppProtectionReceiver.class);

        adminSwitch = findViewById(R.id.switchonoff);

        // Check if the receiver is already an active admin
        adminActive = devicePolicyManager.isAdminActive(adminComponent);
        // The switch is set before its listener is attached, so restoring the state here neither
        // opens the dialog nor removes the admin.
        adminSwitch.setChecked(adminActive);

        adminSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // CompoundButton calls this on user toggles and also on any setChecked that
                // changes the state, including the one in onResume.
                if (isChecked) {

                    SwitchCompat finalAdminSwitch = adminSwitch;
                    AlertDialog.Builder ab = new AlertDialog.Builder(UninstallProtectionActivity.this, R.style.CustomDialogTheme);
                    // Dialog is not cancelable
                    ab.setCancelable(false);
                    final View popupview = getLayoutInflater().inflate(R.layout.layout_dialog, null);
                    ab.setView(popupview);
                    final NeumorphCardView updatetxt = popupview.findViewById(R.id.txt_update);
                    final TextView appheader = popupview.findViewById(R.id.app);
                    final TextView updatemsgheader = popupview.findViewById(R.id.update_msz);
                    final TextView cancel = popupview.findViewById(R.id.text_cancel);
                    final NeumorphCardView exittxt = popupview.findViewById(R.id.txt_exit);
                    appheader.setText(getResources().getString(R.string.activate));
                    appheader.setText(getResources().getString(R.string.device_administrator_permission_title));
                    updatemsgheader.setText(getResources().getString(R.string.uninstall_permission));
                    exittxt.setVisibility(View.VISIBLE);
                    cancel.setText("Cancel");
                    // The dialog has no built-in buttons; the two card views carry its actions,
                    // and the second handler also receives the switch.
                    updatetxt.setOnClickListener(new DeviceAdminClickListener(UninstallProtectionActivity.this));
                    exittxt.setOnClickListener(new UninstallSwitchOffClickListener(UninstallProtectionActivity.this,finalAdminSwitch));
                    permissionDialog = ab.create();
                    // Together with setCancelable(false), this keeps the back key and outside taps
                    // from closing the dialog; it closes only when code dismisses it, as onPause
                    // does.
                    permissionDialog.setCanceledOnTouchOutside(false);
                    permissionDialog.show();
                } else {
                    // Admin rights are dropped immediately, with no confirmation step.
                    devicePolicyManager.removeActiveAdmin(adminComponent);
                    adminActive = false;
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The toolbar arrow goes through onBackPressed, so it also shows the interstitial.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        if (permissionDialog!=null){

            permissionDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the admin state changed while the screen was away, this call fires the listener. A
        // newly inactive admin unchecks the switch and runs removeActiveAdmin. A newly active one
        // checks the switch and shows the permission dialog again.
        adminSwitch.setChecked(devicePolicyManager.isAdminActive(adminComponent));
    }
}
