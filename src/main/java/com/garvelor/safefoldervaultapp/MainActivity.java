/*
 * Home screen of the vault app: it sends each feature card tap to its screen, and during creation
 * it runs a chain of counted and one-time prompts (rating dialog, in-app review, disclosure,
 * backup restore, FAQ) alongside permission requests, ad preloading and a home-key receiver.
 * Counters and flags live in the default SharedPreferences and in a named preferences file, so
 * they persist across launches. Shared fields carry state between callbacks: currentDialog is the
 * dialog that button handlers dismiss, and the loaded ad objects are read later by back-press
 * handling. onDestroy releases the database helper and the receiver that onCreate acquired.
 */
package com.garvelor.safefoldervaultapp;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.github.florent37.tutoshowcase.TutoShowcase;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.garvelor.safefoldervaultapp.appLock.AppListService;
import com.garvelor.safefoldervaultapp.appLock.ApplicationListActivity;
import com.garvelor.safefoldervaultapp.appLock.ApplicationLockActivity;
import com.garvelor.safefoldervaultapp.appLock.DefaultAppLockActivity;
import com.garvelor.safefoldervaultapp.base.AppCompatHost;
import com.garvelor.safefoldervaultapp.browser.BrowserActivity;
import com.garvelor.safefoldervaultapp.contact.ContactListActivity;
import com.garvelor.safefoldervaultapp.data.DatabaseHelper;
import com.garvelor.safefoldervaultapp.intruder.IntruderActivity;
import com.garvelor.safefoldervaultapp.music.MusicActivity2;
import com.garvelor.safefoldervaultapp.photoMovieVault.PhotoVideoActivity;
import com.garvelor.safefoldervaultapp.receiver.SafeFolderBackupService;
import com.garvelor.safefoldervaultapp.secureNotes.SecureNotesActivity;
import com.garvelor.safefoldervaultapp.settings.AuthByFingerPrint;
import com.garvelor.safefoldervaultapp.settings.FaceDownLockActivity;
import com.garvelor.safefoldervaultapp.settings.MagicActivity;
import com.garvelor.safefoldervaultapp.settings.SettingNextActivity;
import com.garvelor.safefoldervaultapp.settings.SetupSecurityQuestionActivity;
import com.garvelor.safefoldervaultapp.settings.UninstallProtectionActivity;
import com.garvelor.safefoldervaultapp.toDoList.ToDoListActivity;
import com.garvelor.safefoldervaultapp.trash.TrashActivity;
import app.ads.AdUtils;
import app.ads.HomeKeyListener;
import app.ads.HomeKeyWatcher;
import app.ads.InterPrefs;
import app.ads.PrefsAndAds;
import app.callbacks.AdmobInterstitialCallback;
import app.callbacks.DialogCloseClickListener;
import app.callbacks.DialogDismissListener;
import app.callbacks.InterstitialDismissCallback;
import app.callbacks.MainConfigListener;
import app.callbacks.PlaceholderListener;
import app.callbacks.RatingAnimatorListener;
import app.callbacks.RemoteConfigListener;
import app.callbacks.ReviewRequestListener;
import app.callbacks.RewardedAdClickListener;
import app.callbacks.ShowInfoClickListener;
import com.garvelor.safefoldervaultapp.wallet.WalletCategoryActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import soup.neumorphism.NeumorphCardView;

/**
 * The activity listens to clicks on all of its feature cards itself, so a single onClick switch
 * dispatches by view id.
 */
public class MainActivity extends AppCompatHost implements View.OnClickListener {
  public static final String TAG = MainActivity.class.getSimpleName();
  /**
   * Static, so it is shared by every instance. checkRestoreBackup obtains it once through
   * ORMLite's OpenHelperManager, and onDestroy releases and nulls it, which keeps each getHelper
   * paired with one releaseHelper.
   */
  public static DatabaseHelper databaseHelper = null;
  /**
   * Holds the "result" extra of a request-202 result; onResume reads it.
   */
  public String returnedResult;
  /**
   * currentDialog is reassigned by the disclosure, restore, FAQ and permission dialogs, and their
   * button handlers dismiss whatever it points at when clicked. premiumDialog is the social-media
   * premium prompt.
   */
  public AlertDialog currentDialog, premiumDialog;
  public CardView fbNativeCard;
  public CardView admobNativeCard;
  public FrameLayout admobBanner;
  public LinearLayout fbBanner;
  /**
   * Set by loadAdmobInterstitial's callback on load and nulled on failure. While it is null,
   * showAdmobInterstitial opens the unlock screen instead.
   */
  public com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitialAd;
  /**
   * Shown on the second back press when "pref_ads" is "fb". While it is null, that path opens
   * AuthByFingerPrint instead.
   */
  public InterstitialAd fbInterstitialAd;
  public NativeAdLayout nativeAdContainer;
  public FrameLayout commonFrame;
  /**
   * Refreshed from the package info each time the feedback card is tapped. onCreate fills a local
   * of the same name for the version label instead.
   */
  public String versionName;

  /**
   * Replaced on each successful load in loadRewardedAd and nulled on a failed one.
   */
  public RewardedAd rewardedAd;
  /**
   * Remote Config instance from AdUtils.initRemoteConfig; it is fetched and activated near the end
   * of onCreate.
   */
  public FirebaseRemoteConfig subscriptionManager;

  /**
   * True for 2000 ms after a first back press; a second press inside that window leaves the
   * screen.
   */
  public boolean backPressedOnce = false;
  /**
   * Kept so onPause and onDestroy can cancel a pending exit toast.
   */
  public Toast lastToast;
  /**
   * True between onStart and onPause; the exit toast is only shown while it is true.
   */
  public boolean started;
  public boolean adShown = false;
  /**
   * Set when the rewarded video earns its reward; read and reset when that ad is dismissed.
   */
  public boolean rateDialogShown = false;

  /**
   * Its receiver is registered at the end of onCreate and unregistered in onDestroy.
   */
  public HomeKeyWatcher receiverManager;

  public NeumorphCardView photosCard;
  public NeumorphCardView helpCard;
  public NeumorphCardView videosCard;
  public NeumorphCardView appLockCard;
  public NeumorphCardView contactsCard;
  public NeumorphCardView privacyCard;
  public NeumorphCardView notesCard;
  public NeumorphCardView breakInCard;
  public NeumorphCardView browserCard;
  public NeumorphCardView socialCard;
  public NeumorphCardView walletCard;
  public NeumorphCardView audioCard;
  public NeumorphCardView settingCard;
  public NeumorphCardView moreAppsCard;
  public NeumorphCardView feedbackCard;
  public NeumorphCardView rateUsCard;
  public NeumorphCardView magicCard;
  public NeumorphCardView uninstallCard;
  public NeumorphCardView faceDownCard;
  public NeumorphCardView shareCard;
  public NeumorphCardView trashCard;
  public NeumorphCardView recoveryCard;
  public NeumorphCardView reminderCard;
  public TextView versionText;

  // review code
  public ReviewManager reviewManager;
  public ReviewInfo reviewInfo;

  /**
   * super.onBackPressed is never called, so the default back behaviour never runs. Leaving happens
   * only through the branches below.
   */
  @Override
  public void onBackPressed() {

    // This is a second press within the window, and the exit path depends on connectivity and the
    // "pref_ads" preference.
    if (backPressedOnce) {
      if (AdUtils.isNetworkConnected(this)) {
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("pref_ads", "").equals("admob")) {
          showAdmobInterstitial(this);
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getString("pref_ads", "").equals("fb")) {
          if (fbInterstitialAd != null) {
            fbInterstitialAd.show();
          } else {
            startActivity(new Intent(MainActivity.this, AuthByFingerPrint.class));
            finish();
          }
        } else {
          // Any other value, including the empty default, is treated like "admob".
          showAdmobInterstitial(this);
        }
      } else {
        // Offline, no ad is attempted: the unlock screen opens and this activity finishes.
        startActivity(new Intent(this, AuthByFingerPrint.class));
        finish();
      }
      return;
    }
    this.backPressedOnce = true;
    lastToast = Toast.makeText(this, "Press again to Exit", Toast.LENGTH_SHORT);
    if (started) {
      lastToast.show();
    }

    // A Handler created on the main thread posts the reset that re-arms the double-press check
    // after 2000 ms.
    new Handler().postDelayed(new Runnable() {

      @Override
      public void run() {
        backPressedOnce = false;
      }
    }, 2000);
  }

  /**
   * Collects only the permissions among camera, storage write and audio that are still missing. It
   * returns true only when none are missing; otherwise it requests the missing ones and returns
   * false, and the answer arrives later in onRequestPermissionsResult.
   */
  public final boolean checkPermissions() {
    int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
    int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    int rr = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
    List<String> listPermissionsNeeded = new ArrayList<>();
    if (write != PackageManager.PERMISSION_GRANTED)
      listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    if (camera != PackageManager.PERMISSION_GRANTED)
      listPermissionsNeeded.add(Manifest.permission.CAMERA);
    if (rr != PackageManager.PERMISSION_GRANTED)
      listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);

    if (!listPermissionsNeeded.isEmpty()) {
      Log.d("TAG121==>>", "onActivityResult: here is a problem3");
      // Request code 1 ties the answer to the single case handled in onRequestPermissionsResult.
      ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
      return false;
    }
    return true;
  }

  /**
   * Steps run in a fixed order: the rating counter and its dialog, then card wiring, permissions
   * and ad preloading, then the review, disclosure and restore flows, and finally service start,
   * alarm scheduling and home-key registration.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    InterPrefs prefs = new InterPrefs(this);

    subscriptionManager = AdUtils.initRemoteConfig();

    SharedPreferences prefs_rate = getSharedPreferences(
      this.getString(R.string.preference), Context.MODE_PRIVATE);
    SharedPreferences.Editor sh2_rate = prefs_rate.edit();
    // Launch counter for the rating dialog, read as 1 when unset. Reads go 1, 2, 3, 4, 5; the
    // fifth shows the dialog and stores 0, so later reads go 0 through 5. The first dialog
    // therefore appears on the fifth onCreate and then on every sixth.
    int iRateAppCount = prefs_rate.getInt(this.getString(R.string.counter_app), 1);

    // the rating dialog shows once the launch counter reaches 5
    if (iRateAppCount == 5) {
      Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
      dialog.setCanceledOnTouchOutside(false);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.rate_us);

      RatingBar reviewRating = dialog.findViewById(R.id.review_rating);
      NeumorphCardView dialogBtnJoin = dialog.findViewById(R.id.alert_btn_ok);
      // Animates the bar from its current rating to 5 stars over 1000 ms.
      ObjectAnimator ratingAnimation =
        ObjectAnimator.ofFloat(reviewRating, "rating", reviewRating.getRating(), 5);
      ratingAnimation.setDuration(1000);
      ratingAnimation.start();

      dialogBtnJoin.setOnClickListener(new DialogCloseClickListener(this, dialog));
      // The dialog is not attached to an activity that is already finishing.
      if (!this.isFinishing())
        dialog.show();
      // A second animation feeds values from 0 to 5 over 3000 ms to RatingAnimatorListener for the
      // same bar.
      ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 5);
      valueAnimator.setDuration(3000);
      valueAnimator.addUpdateListener(new RatingAnimatorListener(this, reviewRating));
      valueAnimator.start();
    }
    if (iRateAppCount < 5) {
      iRateAppCount++;
    } else {
      iRateAppCount = 0;
    }
    sh2_rate.putInt(this.getString(R.string.counter_app), iRateAppCount);
    // commit writes synchronously, so the new counter is stored before the rest of onCreate runs.
    sh2_rate.commit();

    photosCard = findViewById(R.id.layout_photos);
    helpCard = findViewById(R.id.layout_help);
    videosCard = findViewById(R.id.layout_videos);
    appLockCard = findViewById(R.id.layout_applock);
    contactsCard = findViewById(R.id.layout_contacts);
    privacyCard = findViewById(R.id.layout_privacy_policy);
    notesCard = findViewById(R.id.layout_secure_notes);
    breakInCard = findViewById(R.id.layout_break_in_alert);
    browserCard = findViewById(R.id.layout_browser);
    socialCard = findViewById(R.id.layout_social_media);
    walletCard = findViewById(R.id.layout_wallet);
    audioCard = findViewById(R.id.layout_audio);
    rateUsCard = findViewById(R.id.layout_rate_us);
    magicCard = findViewById(R.id.layout_magic);
    uninstallCard = findViewById(R.id.layout_uninstall);
    faceDownCard = findViewById(R.id.layout_face_down);
    shareCard = findViewById(R.id.layout_share);
    settingCard = findViewById(R.id.layout_setting);
    trashCard = findViewById(R.id.layout_trash);
    recoveryCard = findViewById(R.id.layout_recovery);
    moreAppsCard = findViewById(R.id.layout_more_apps);
    feedbackCard = findViewById(R.id.layout_feedback);
    reminderCard = findViewById(R.id.layout_reminder);
    NeumorphCardView versiomCard = findViewById(R.id.layout_version);
    versionText = findViewById(R.id.txt_v);
    // This local hides the versionName field. If the package lookup fails it stays null and the
    // label shows no text.
    String versionName = null;
    try {
      versionName = MainActivity.this.getPackageManager().getPackageInfo(MainActivity.this.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException error) {
      error.printStackTrace();
    }
    versionText.setText(versionName);


    // Each of these cards has a case in onClick; any other clicked view would reach the default
    // branch there and throw.
    photosCard.setOnClickListener(this);
    settingCard.setOnClickListener(this);
    helpCard.setOnClickListener(this);
    videosCard.setOnClickListener(this);
    appLockCard.setOnClickListener(this);
    contactsCard.setOnClickListener(this);
    privacyCard.setOnClickListener(this);
    notesCard.setOnClickListener(this);
    breakInCard.setOnClickListener(this);
    browserCard.setOnClickListener(this);
    socialCard.setOnClickListener(this);
    walletCard.setOnClickListener(this);
    audioCard.setOnClickListener(this);
    rateUsCard.setOnClickListener(this);
    magicCard.setOnClickListener(this);
    uninstallCard.setOnClickListener(this);
    faceDownCard.setOnClickListener(this);
    shareCard.setOnClickListener(this);
    trashCard.setOnClickListener(this);
    recoveryCard.setOnClickListener(this);
    moreAppsCard.setOnClickListener(this);
    feedbackCard.setOnClickListener(this);
    reminderCard.setOnClickListener(this);

    // The return value is not read here; denials are handled in onRequestPermissionsResult.
    checkPermissions();

    // Starts the asynchronous load that fills rewardedAd.
    loadRewardedAd();
    // one-time showcase overlay, remembered under "sequence_02"
    TutoShowcase.from(this)
      .setListener(new PlaceholderListener(this))
      .setContentView(R.layout.show)
      .showOnce("sequence_02");
    // These ad container fields are first filled here, so nothing earlier in onCreate can read
    // them.
    fbNativeCard = findViewById(R.id.card_square_fb_native);
    admobNativeCard = findViewById(R.id.card_square_admob_native);
    admobBanner = findViewById(R.id.banner_square_admob);
    fbBanner = findViewById(R.id.banner_square_fb);
    nativeAdContainer = findViewById(R.id.native_ad_container);
    commonFrame = findViewById(R.id.framcommon);
    Log.d(TAG, "onCreate:ifFirst==>> " + PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_first", false));

    SharedPreferences prefs_review = getSharedPreferences(
      this.getString(R.string.preference), Context.MODE_PRIVATE);
    SharedPreferences.Editor sh2_review = prefs_review.edit();
    // Second counter in the same preferences file, for the in-app review flow, read as 1 when
    // unset. Reads go 1, then 2 (review requested, 0 stored), then 0, 1, 2, so the flow is
    // requested on the second onCreate and then on every third.
    int iAppCountreview = prefs_review.getInt(this.getString(R.string.rateapp), 1);

    if (iAppCountreview == 2) {
      // reviewManager is only created on that turn and stays null otherwise; ReviewRequestListener
      // receives the request task.
      reviewManager = ReviewManagerFactory.create(this);
      Task<ReviewInfo> request = reviewManager
        .requestReviewFlow();
      request.addOnCompleteListener(new ReviewRequestListener(this, request));
    }
    if (iAppCountreview < 2) {
      iAppCountreview++;
    } else {
      iAppCountreview = 0;
    }
    sh2_review.putInt(this.getString(R.string.rateapp), iAppCountreview);
    sh2_review.commit();


    // Whatever its prior value, "pref_first" is false once this runs; it is only logged above.
    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_first", false)) {
      PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_first", false).commit();
    }
    // Fetch and activate run asynchronously. Because the listener is tied to this activity, it is
    // dropped once the activity stops.
    subscriptionManager.fetchAndActivate().addOnCompleteListener(this, new MainConfigListener(this));
    // The disclosure dialog appears only once. Its flag is saved before the dialog is built, so a
    // failed show is not retried on later launches, and on the launch that shows it,
    // checkRestoreBackup is not called from here.
    if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_key_disclosure", false)) {
      try {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_key_disclosure", true).commit();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        alertDialogBuilder.setCancelable(false);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.layout_dialog, null);
        alertDialogBuilder.setView(dialogLayout);
        NeumorphCardView positive = dialogLayout.findViewById(R.id.txt_update);
        TextView header = dialogLayout.findViewById(R.id.app);
        TextView description = dialogLayout.findViewById(R.id.update_msz);

        NeumorphCardView negative = dialogLayout.findViewById(R.id.txt_exit);
        header.setText(getResources().getString(R.string.device_administrator_permission_title));
        description.setText(getResources()
          .getString(R.string
            .alert_for_permission_of_device_admin));
        // Only the positive button stays visible. Since the dialog is neither cancelable nor
        // closed by outside touches, AdmobInterstitialCallback is the only way out of it.
        negative.setVisibility(View.GONE);
        positive.setOnClickListener(new AdmobInterstitialCallback(this));
        currentDialog = alertDialogBuilder.create();
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.show();
      } catch (WindowManager.BadTokenException e) {
        //use a log message
        e.printStackTrace();
        // If the window token is no longer valid the show fails; the error is logged and onCreate
        // continues.
        Log.d("TAG", "showAlert2: " + e);
      }
    } else {
      checkRestoreBackup();
    }

    // AppListService is started only when an app-lock password exists and its static isRunning
    // flag is false.
    if (!new PrefsAndAds(this).isCurrentPasswordEmpty()) {
      if (!AppListService.isRunning) {
        Intent i = new Intent(MainActivity.this, AppListService.class);
        startService(i);
      }
    }
    AdUtils.scheduleDailyAlarm(this, false);
    receiverManager = new HomeKeyWatcher(this);
    // On a home-key press while online with AdMob selected, "pref_is_interstitial_ads_show" is
    // cleared if it was set. The long-press callback does nothing.
    receiverManager.homeKeyListener = new HomeKeyListener() {
      @Override
      public void onHomeKeyPressed() {

        if (AdUtils.isNetworkConnected(MainActivity.this)) {
          if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("pref_ads", "").equals("admob")) {
            boolean b = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getBoolean("pref_is_interstitial_ads_show", false);
            if (b) {
              PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putBoolean("pref_is_interstitial_ads_show", false).commit();
            }
          }
        }


      }

      @Override
      public void onHomeKeyLongPressed() {

      }
    };
    // The receiver is an inner instance of the watcher and is registered with the watcher's own
    // context and filter; onDestroy unregisters this same object.
    receiverManager.receiver = receiverManager.new HomeKeyReceiver();
    //registering our receiver
    HomeKeyWatcher.HomeKeyReceiver receiver = receiverManager.receiver;
    if (receiver != null) {
      receiverManager.context.registerReceiver(receiver, receiverManager.filter);
    }
  }

  /**
   * Picks the next first-run dialog. A restore is offered when the backup file exists and no
   * restore is recorded, the FAQ is shown once a restore is recorded, and nothing is shown when
   * the backup is missing. Any exception falls back to the FAQ dialog.
   */
  public final void checkRestoreBackup() {

    try {
      if (databaseHelper == null) {
        databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
      }
      // The database is opened through the helper before the backup is checked.
      // RestoreDatabaseTask later copies only onto an existing database file.
      databaseHelper.getReadableDatabase();

      // Backup location in a hidden folder at the external storage root; RestoreDatabaseTask reads
      // the same path.
      String file = Environment.getExternalStorageDirectory() + File.separator + ".SecureFolder_Green/greensecurefolder.db";
      final File backupToRestore = new File(file);

      if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_is_restored", false)) {
        if (backupToRestore.exists()) {
          AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
          alertDialogBuilder.setCancelable(false);

          LayoutInflater inflater = this.getLayoutInflater();
          View dialogLayout = inflater.inflate(R.layout.layout_dialog, null);
          alertDialogBuilder.setView(dialogLayout);
          NeumorphCardView accept = dialogLayout.findViewById(R.id.txt_update);
          TextView header = dialogLayout.findViewById(R.id.app);
          TextView description = dialogLayout.findViewById(R.id.update_msz);
          NeumorphCardView close = dialogLayout.findViewById(R.id.txt_exit);

          header.setText(getResources().getString(R.string.restore_backup_title));
          description.setText(getResources().getString(R.string.restore_backup_msg));
          close.setVisibility(View.GONE);

          // Order matters here: currentDialog is dismissed before showFaqDialog reassigns it. The
          // restore then runs in the background while the FAQ is on screen.
          accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              RestoreDatabaseTask restoreDatabaseTask = new RestoreDatabaseTask();
              restoreDatabaseTask.execute();
              currentDialog.dismiss();
              showFaqDialog();
            }
          });
          currentDialog = alertDialogBuilder.create();
          currentDialog.setCanceledOnTouchOutside(false);
          currentDialog.show();
        }
      } else {
        showFaqDialog();
      }
    } catch (Exception e) {
      e.printStackTrace();
      showFaqDialog();
    }
  }

  /**
   * The load is asynchronous and the field is only set in the callback, so rewardedAd may still be
   * null or stale when this returns. Called from onCreate and from onResume.
   */
  public final void loadRewardedAd() {
    Log.e("TAGREWARD==>>11", "==>>>" + rewardedAd);
    Bundle adsParam = new Bundle();
    // Extras bundle for the AdMob adapter; loadAdmobInterstitial builds the same one.
    adsParam.putInt("rdp", 1);
    AdRequest adRequest = new AdRequest.Builder().
      addNetworkExtrasBundle(AdMobAdapter.class, adsParam).build();
    RewardedAd.load(this, getResources().getString(R.string.rewardSocial), adRequest, new RewardedAdLoadCallback() {
      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("TAGREWARD==>>", loadAdError.getMessage());
        rewardedAd = null;
      }

      @Override
      public void onAdLoaded(RewardedAd ad) {
        rewardedAd = ad;
        Log.e("TAGREWARD==>>11", "==>>>" + rewardedAd);
      }
    });
  }

  /**
   * Builds a Facebook interstitial with a RemoteConfigListener bound to this activity, starts
   * loading it and returns it. It does not assign the fbInterstitialAd field.
   */
  public InterstitialAd loadFacebookInterstitial(Activity activity) {
    InterstitialAd fbInterstitialAd = new InterstitialAd(activity, activity.getString(R.string.facebook_common_interstitial_ads));
    RemoteConfigListener interstitialAdListener = new RemoteConfigListener(this);
    fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    return fbInterstitialAd;
  }

  public void loadAdmobInterstitial(Activity activity) {
    Bundle adsParam = new Bundle();
    adsParam.putInt("rdp", 1);
    AdRequest adsRequest = new AdRequest.Builder().
      addNetworkExtrasBundle(AdMobAdapter.class, adsParam).build();
    com.google.android.gms.ads.interstitial.InterstitialAd.load(activity,
      activity.getResources().getString(R.string.interstial_common_admob), adsRequest,
      new AdHost() {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
          // Handle the error
          admobInterstitialAd = null;
        }

        @Override
        public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
          admobInterstitialAd = interstitialAd;
          // this refers to the AdHost callback here, not to the activity.
          admobInterstitialAd.setFullScreenContentCallback(
            new InterstitialDismissCallback(this));
        }
      });
  }

  /**
   * The load callback of loadAdmobInterstitial, holding this activity for InterstitialDismissCallback.
   */
  public abstract class AdHost extends InterstitialAdLoadCallback {
    /**
     * Captures the enclosing activity when the callback object is created.
     */
    public final MainActivity mainActivity = MainActivity.this;
  }

  /**
   * Opens this app's store page through the market scheme. When no app handles that scheme, it
   * falls back to the web listing.
   */
  public final void openPlayStoreListing() {
    Uri uri = Uri.parse("market://details?id=" + MainActivity.this.getApplication().getPackageName());
    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

    // The flags keep the store page out of this task's history and open it as a separate document
    // task.
    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
      Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
      Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    try {
      startActivity(goToMarket);
    } catch (ActivityNotFoundException e) {
      startActivity(new Intent(Intent.ACTION_VIEW,
        Uri.parse("http://play.google.com/store/apps/details?id=" + MainActivity.this.getApplication().getPackageName())));
    }
  }

  /**
   * The FAQ dialog shows only while "pref_show_info" is false, and it replaces currentDialog. Its
   * accept button goes to ShowInfoClickListener, which is given the builder.
   */
  public final void showFaqDialog() {
    if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean
      ("pref_show_info", false)) {
      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
      alertDialogBuilder.setCancelable(false);
      LayoutInflater inflater = this.getLayoutInflater();
      View dialogLayout = inflater.inflate(R.layout.layout_dialog_faq, null);
      alertDialogBuilder.setView(dialogLayout);
      NeumorphCardView accept = dialogLayout.findViewById(R.id.txt_update);
      TextView header = dialogLayout.findViewById(R.id.app);
      TextView description = dialogLayout.findViewById(R.id.update_msz);

      header.setText(getResources().getString(R.string.faq));
      description.setText(getResources().getString(R.string.info_main_description));

      accept.setOnClickListener(new ShowInfoClickListener(this, alertDialogBuilder));
      currentDialog = alertDialogBuilder.create();
      currentDialog.setCanceledOnTouchOutside(false);
      currentDialog.show();
    }
  }

  /**
   * Shows the loaded AdMob interstitial over the given activity. With none loaded, it opens
   * AuthByFingerPrint and finishes this activity instead.
   */
  public void showAdmobInterstitial(Activity activity) {
    if (admobInterstitialAd != null) {
      admobInterstitialAd.show(activity);
    } else {
      Intent i = new Intent(MainActivity.this, AuthByFingerPrint.class);
      startActivity(i);
      finish();
    }
  }

  /**
   * Accept opens this app's system settings page under request 1010 so onActivityResult can check
   * again; close only dismisses.
   */
  public void showPermissionDialog() {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
    alertDialogBuilder.setCancelable(false);
    LayoutInflater inflater = this.getLayoutInflater();
    View dialogLayout = inflater.inflate(R.layout.layout_dialog, null);
    alertDialogBuilder.setView(dialogLayout);
    NeumorphCardView accept = dialogLayout.findViewById(R.id.txt_update);
    TextView header = dialogLayout.findViewById(R.id.app);
    TextView description = dialogLayout.findViewById(R.id.update_msz);
    NeumorphCardView close = dialogLayout.findViewById(R.id.txt_exit);
    header.setText(getResources().getString(R.string.device_permission_title));
    description.setText(getResources().getString(R.string.alert_for_permissions));
    close.setVisibility(View.VISIBLE);

    accept.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        currentDialog.dismiss();

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(intent, 1010);
      }
    });

    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        currentDialog.dismiss();
      }
    });
    currentDialog = alertDialogBuilder.create();
    currentDialog.setCanceledOnTouchOutside(false);
    currentDialog.show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Back from the settings page, the three permissions are checked again. Below Android M the
    // check is skipped and allGranted stays true, since permissions are granted at install there.
    if (requestCode == 1010) {
      String[] permissions = new String[]{
        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO};
      boolean allGranted = true;
      for (String permission : permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
            allGranted = false;
        }
      }

      if (allGranted) {
        Toast.makeText(this, "All permissions granted!", Toast.LENGTH_SHORT).show();
      } else {
        Log.d("TAG121==>>", "onActivityResult: here is a problem");
        Toast.makeText(this, "Permissions not granted.", Toast.LENGTH_LONG).show();
        // If any are still missing, the same dialog appears again, so the user goes back and forth
        // with settings until all are granted or they close it.
        showPermissionDialog();
      }
    }

    // A non-null "result" extra is kept in returnedResult. Nothing in this class clears it, so
    // once it is "back", every later resume reloads the rewarded ad.
    if (requestCode == 202) {
      if (resultCode == RESULT_OK) {
        String result = data.getStringExtra("result");
        if (result != null) {
          returnedResult = result;
        }
        Log.e("TAG", "onActivityResult:==>>>ooo " + result);

      }
    }
  }

  /**
   * Most cards start their screen with FLAG_ACTIVITY_NO_USER_ACTION, which suppresses the
   * onUserLeaveHint callback on this activity.
   */
  @Override
  public void onClick(View v) {
    Intent i;
    switch (v.getId()) {
      case R.id.layout_magic:
        i = new Intent(this, MagicActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(i);
        break;
      case R.id.layout_photos:
        // The photos and videos cards share PhotoVideoActivity, and the isMovieTypeMedia extra
        // (false here, true for videos) picks the media type.
        i = new Intent(this, PhotoVideoActivity.class);
        i.putExtra("isMovieTypeMedia", false);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(i);
        break;
      case R.id.layout_wallet:
        i = new Intent(this, WalletCategoryActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(i);
        break;
      case R.id.layout_rate_us:
        openPlayStoreListing();
        break;
      case R.id.layout_setting:
        i = new Intent(this, SettingNextActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(i);
        break;
      case R.id.layout_contacts:
        i = new Intent(this, ContactListActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(i);
        break;
      case R.id.layout_videos:
        i = new Intent(this, PhotoVideoActivity.class);
        i.putExtra("isMovieTypeMedia", true);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(i);
        break;

      case R.id.layout_social_media:
        // Builds the premium prompt: the watch-video button goes to RewardedAdClickListener and
        // cancel goes to DialogDismissListener, both given this activity.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.premium_template_layout, null);
        alertDialogBuilder.setView(dialogLayout);
        TextView header = dialogLayout.findViewById(R.id.header_premium);
        Button watchVideoPremium = dialogLayout.findViewById(R.id.watchVideo);
        Button btnCancel = dialogLayout.findViewById(R.id.cancel);
        TextView txtPremium = dialogLayout.findViewById(R.id.text_premium);
        btnCancel.setVisibility(View.VISIBLE);
        watchVideoPremium.setOnClickListener(new RewardedAdClickListener(this));
        btnCancel.setOnClickListener(new DialogDismissListener(this));
        premiumDialog = alertDialogBuilder.create();

        // A transparent window background lets the inflated layout's own shape show. The dialog is
        // not cancelable, so it closes only through its buttons.
        premiumDialog.getWindow()
          .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        premiumDialog.getWindow().setGravity(Gravity.CENTER);
        premiumDialog.setCancelable(false);
        premiumDialog.show();
        break;
      case R.id.layout_recovery:
        i = new Intent(MainActivity.this, SetupSecurityQuestionActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        i.putExtra("from_settings", true);
        startActivity(i);
        break;
      case R.id.layout_feedback:
        // Refreshes the versionName field for the device-info body. If the lookup fails, the body
        // shows the previous value, which is null on first use.
        try {
          versionName = MainActivity.this.getPackageManager().getPackageInfo(MainActivity.this.getPackageName(),
            0).versionName;
        } catch (PackageManager.NameNotFoundException error) {
          error.printStackTrace();
        }
        String appid = "\n PACKAGE NAME: " + MainActivity.this.getPackageName();
        String api_level = "\n OS API Level: " + Build.VERSION.SDK;
        String version_ = "\n VERSION: " + versionName;
        String devicename = "\n Model : " + Build.MODEL + " (" + Build.PRODUCT + ")";

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type aims the chooser at mail apps. If starting it throws
        // ActivityNotFoundException, the tap does nothing.
        sendIntent.setType("message/rfc822");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@developer.example"});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Device Info:-\n" + appid + "\n" + api_level + "\n" + version_ + "\n" + devicename);

        try {
          startActivity(Intent.createChooser(sendIntent, "Send mail..."));
        } catch (final android.content.ActivityNotFoundException ex) {
        }

        break;
      case R.id.layout_browser:
        i = new Intent(this, BrowserActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(i);
        break;

      case R.id.layout_reminder:
        i = new Intent(this, ToDoListActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(i);
        break;

      case R.id.layout_uninstall:
        i = new Intent(this, UninstallProtectionActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(i);
        break;

      case R.id.layout_audio:
        i = new Intent(MainActivity.this, MusicActivity2.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(i);
        break;

      case R.id.layout_secure_notes:
        i = new Intent(MainActivity.this, SecureNotesActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(i);
        break;

      case R.id.layout_break_in_alert:
        i = new Intent(MainActivity.this, IntruderActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(i);
        break;

      case R.id.layout_face_down:
        i = new Intent(this, FaceDownLockActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(i);
        break;

      case R.id.layout_privacy_policy:
        i = new Intent(this, PrivacyPolicyActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(i);
        break;
      case R.id.layout_trash:
        i = new Intent(MainActivity.this, TrashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(i);
        break;
      case R.id.layout_help:
        i = new Intent(MainActivity.this, FAQActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(i);
        break;
      case R.id.layout_share:

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        String text = "Hi, I am using " + getResources().getString(R.string.app_name) + " check out this app at:" +
          Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName());
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        // Request code 2 has no branch in onActivityResult, so whatever the share target returns
        // is ignored.
        startActivityForResult(intent, 2);
        break;

      case R.id.layout_applock:
        // Three-way routing: with no password the user creates one, with a password but no
        // app-lock permission DefaultAppLockActivity opens, and only with both does the app list
        // open.
        PrefsAndAds prefsAndAds = new PrefsAndAds(this);

        if (prefsAndAds.isCurrentPasswordEmpty()) {
          i = new Intent(this, ApplicationLockActivity.class);
          i.putExtra("ACTION", "ACTION_CREATE");
          i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
          startActivity(i);
        } else if (!AppCompatHost.hasAppLockPermission(this)) {
          i = new Intent(this, DefaultAppLockActivity.class);
          i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
          startActivity(i);
        } else {
          i = new Intent(this, ApplicationListActivity.class);
          i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
          startActivity(i);
        }
        break;

      case R.id.layout_more_apps:
        // Opened the same way as openPlayStoreListing, except that the fallback retries the same
        // URL without the extra flags.
        Uri uri1 = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri1);

        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
          Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
          Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
          startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
        }
        break;

      default:
        // Only reached by a view with no case above.
        throw new IllegalStateException("Unexpected value: " + v.getId());
    }
  }

  /**
   * SafeFolderBackupService.startBackup runs before the shared database helper is released. The
   * home-key receiver registered in onCreate is then unregistered, and any exit toast is
   * cancelled.
   */
  @Override
  public void onDestroy() {
    Log.d("MAINACT===", "onDestroy: ");
    SafeFolderBackupService.startBackup(this);
    if (databaseHelper != null) {
      OpenHelperManager.releaseHelper();
      databaseHelper = null;
    }
    // receiverManager is assigned in onCreate, so it is set here once onCreate has completed.
    HomeKeyWatcher.HomeKeyReceiver receiver = receiverManager.receiver;
    if (receiver != null) {
      receiverManager.context.unregisterReceiver(receiver);
    }
    started = false;
    if (lastToast != null) {
      lastToast.cancel();
    }
    super.onDestroy();
    started = false;
  }

  /**
   * Clears started and cancels a pending exit toast so it does not stay up after the activity
   * leaves the foreground; onStart sets started again.
   */
  @Override
  public void onPause() {
    Log.d("MAINACT===", "onPause: ");
    started = false;
    if (lastToast != null) {
      lastToast.cancel();
    }
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    Log.d(TAG, "Permission callback called-------");
    Map<String, Integer> perms = new HashMap<>();

    switch (requestCode) {
      case 1: {
        // All three are prefilled with 0, which equals PackageManager.PERMISSION_GRANTED, so a
        // permission absent from this result counts as granted. Example: if only CAMERA was
        // requested and denied, the map holds CAMERA as -1 and the other two as 0, so the else
        // branch runs.
        perms.put(Manifest.permission.CAMERA, 0);
        perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
        perms.put(Manifest.permission.RECORD_AUDIO, 0);
        Log.d(TAG, "checkAndRequestPermissions: perms executed");
        // An empty grantResults array, as when the request is interrupted, changes nothing.
        if (grantResults.length > 0) {
          for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
          }

          if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            && perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
          ) {
            Log.d(TAG, "sms & location services permission granted");
            Log.d(TAG, "checkAndRequestPermissions: granted");
          } else {
            Log.d(TAG, "Some permissions are not granted ask again ");
            // If the system would still show a rationale for any of them, the permissions are
            // requested again. Otherwise the settings dialog is the remaining route.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
              ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
              Log.d(TAG, "checkAndRequestPermissions: show again");
              checkPermissions();
            } else {
              Log.d("TAG121==>>", "onActivityResult: here is a problem2");
              showPermissionDialog();
            }
          }
        }

        break;
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.d("MAINACT===", "onResume: ");

    // The null test comes first, so a resume without any stored 202 result does nothing.
    if (returnedResult != null && returnedResult.equals("back")) {
      loadRewardedAd();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    Log.d("MAINACT===", "onStart: ");
    // This lets onBackPressed show its exit toast again.
    started = true;
  }

  /**
   * Copies the external backup over the app's database file on a background thread and reports
   * failure on the UI thread. failed is written in doInBackground and read in onPostExecute.
   */
  public class RestoreDatabaseTask extends AsyncTask<Void, Void, Void> {
    private boolean failed;

    @Override
    public void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void... arg0) {
      try {
        File sd = Environment.getExternalStorageDirectory();
        // When external storage is not writable or the app's database file does not exist, nothing
        // is copied, no toast appears and the restored flag stays false. The restore prompt then
        // appears again on a later launch.
        if (sd.canWrite()) {
          String currentDBPath = getDatabasePath("greensecurefolder.db").getAbsolutePath();
          String backupDBPath = Environment.getExternalStorageDirectory() + File.separator + ".SecureFolder_Green/greensecurefolder.db";
          File currentDB = new File(currentDBPath);
          File backupDB = new File(backupDBPath);
          if (currentDB.exists()) {
            // Opening the FileOutputStream truncates the app's database, and transferFrom then
            // copies src.size() bytes starting at position 0. Both channels are closed by
            // try-with-resources.
            try (FileChannel src = new FileInputStream(backupDB).getChannel();
                 FileChannel dst = new FileOutputStream(currentDB).getChannel()) {
              dst.transferFrom(src, 0, src.size());
            }
            new PrefsAndAds(MainActivity.this);
            // This is recorded only after a copy without an exception, so checkRestoreBackup stops
            // offering the restore and shows the FAQ instead.
            PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit()
              .putBoolean("pref_is_restored", true).commit();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        failed = true;
      }
      return null;
    }

    @Override
    public void onPostExecute(Void result) {
      // Only failures are reported; a successful restore or a skipped one shows nothing.
      if (failed) {
        Toast.makeText(MainActivity.this, "Restore failed", Toast.LENGTH_LONG).show();
      }

    }
  }


}
