/*
 * Screen for the "dial launch" mode, whose switch state is read from "pref_key_dial_launch" in the
 * default shared preferences. Turning it on saves the setting and shows a confirmation dialog
 * whose buttons are handled by separate listeners given this activity and the package manager.
 * Turning it off re-enables the launcher alias component. Ad views are wired after a remote-config
 * fetch, and an interstitial is shown on Back.
 */
package com.garvelor.safefoldervaultapp.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.garvelor.safefoldervaultapp.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.settings.ads.CopyLinkListener;
import app.settings.ads.HideShortcutClickListener;
import app.settings.ads.DismissSwitchOffClickListener;
import app.settings.ads.MagicConfigCompleteListener;
import app.ads.InterPrefs;
import app.ads.AdUtils;
import app.ads.PrefsAndAds;


import soup.neumorphism.NeumorphCardView;

public class MagicActivity extends AppCompatActivity {
  public SwitchCompat customCallSwitch;
  public TextView customCallText;
  public AlertDialog dialog;
  public InterstitialAd interstitialAd;
  public CardView admobNativeCard;
  public FrameLayout admobBanner;
  public LinearLayout fbBanner;
  public CardView fbNativeCard;
  public NativeAdLayout nativeAdContainer;
  public FirebaseRemoteConfig remoteConfig;
  public FrameLayout commonFrame;


  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // "admob" and any unrecognised value show the AdMob interstitial; "fb" shows the Facebook one
    // only once it has loaded.
    if (InterPrefs.getInterValue(this).equals("admob")) {
      AdUtils.showAdmobInterstitial(MagicActivity.this);
    } else if (InterPrefs.getInterValue(this).equals("fb")) {
      if (interstitialAd != null && interstitialAd.isAdLoaded()) {
        AdUtils.showFacebookInterstitial(interstitialAd);
      }
    } else {
      AdUtils.showAdmobInterstitial(MagicActivity.this);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_magic);
    AdUtils.setupToolbar(this, "Magic");
    remoteConfig = AdUtils.initRemoteConfig();
    fbNativeCard = findViewById(R.id.card_square_fb_native);
    admobNativeCard = findViewById(R.id.card_square_admob_native);
    admobBanner = findViewById(R.id.banner_square_admob);
    fbBanner = findViewById(R.id.banner_square_fb);
    nativeAdContainer = findViewById(R.id.native_ad_container);
    commonFrame = findViewById(R.id.framcommon);
    // The completion listener is tied to this activity, so it is dropped if the activity stops
    // before the fetch finishes.
    remoteConfig.fetchAndActivate().addOnCompleteListener(this, new MagicConfigCompleteListener(this));

    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    customCallSwitch = findViewById(R.id.custom_call_switch);
    customCallText = findViewById(R.id.customCallText1);
    // Tapping the text puts a fixed plain-text link on the clipboard under the label "copy" and
    // confirms it with a toast.
    customCallText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("copy", "https://vault-site.example/");
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getApplicationContext(), "Link Copied", Toast.LENGTH_SHORT).show();
      }
    });
    // The switch is set before its listener is attached, so restoring the saved state triggers no
    // callback.
    customCallSwitch.setChecked(preferences.getBoolean("pref_key_dial_launch", false));
    customCallSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Programmatic changes are ignored, so only a real tap saves the setting or touches the
        // launcher component.
        if (buttonView.isPressed()) {
          // The new state is saved before the dialog is answered, so the preference already reads
          // "on" while the dialog is open.
          PrefsAndAds.setDialLaunch(MagicActivity.this, isChecked);
          PackageManager packageManager = getPackageManager();
          if (isChecked) {


            AlertDialog.Builder materialDialog = new AlertDialog.Builder(MagicActivity.this, R.style.CustomDialogTheme);

            materialDialog.setCancelable(false);
            View view = getLayoutInflater().inflate(R.layout.layout_dialog, null);
            materialDialog.setView(view);
            NeumorphCardView txt_update = view.findViewById(R.id.txt_update);
            TextView txt_cancel = view.findViewById(R.id.text_cancel);
            TextView app = view.findViewById(R.id.app);
            TextView update_msz = view.findViewById(R.id.update_msz);
            NeumorphCardView txt_exit = view.findViewById(R.id.txt_exit);
            // The dialog has no title; only the usage message shows, and tapping it copies the
            // link through CopyLinkListener.
            app.setVisibility(View.GONE);
            update_msz.setText(R.string.txt_magic_icon_usage_msg_in_dialog);
            txt_exit.setVisibility(View.VISIBLE);
            txt_cancel.setText("Cancel");
            update_msz.setOnClickListener(new CopyLinkListener(MagicActivity.this));
            // The confirm card gets the package manager, which HideShortcutClickListener needs to
            // change component state.
            txt_update.setOnClickListener(new HideShortcutClickListener(MagicActivity.this, packageManager));
            // The exit card is handled by DismissSwitchOffClickListener.
            txt_exit.setOnClickListener(new DismissSwitchOffClickListener(MagicActivity.this));
            dialog = materialDialog.create();
            // Neither Back nor an outside touch closes the dialog, so one of its cards must be
            // used.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();


          } else {
            // Turning the switch off brings the launcher icon back
            packageManager.setComponentEnabledSetting(
                new ComponentName(MagicActivity.this, "com.garvelor.safefoldervaultapp.MainActivityAlias"),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
          }
        }
      }
    });

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      // RESULT_OK is set before leaving, so a caller that started this screen for a result
      // receives OK; onBackPressed shows the interstitial and finish closes the screen.
      setResult(RESULT_OK);
      onBackPressed();
      finish();
    }

    return super.onOptionsItemSelected(item);
  }
}
