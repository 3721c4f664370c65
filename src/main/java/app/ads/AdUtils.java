/*
 * Static helpers shared by the app's screens: they load and show AdMob and Facebook Audience
 * Network banners, interstitials and native ads, post a reminder notification from a daily alarm,
 * show a loading dialog and set up a toolbar. They also move, copy and delete files, reaching a
 * secondary storage volume through a stored document tree URI and plain java.io streams elsewhere.
 * Static fields carry state between calls: the AdMob interstitial stored by the load callback is
 * what showAdmobInterstitial uses, and the progress dialog lives from showProgressDialog until
 * dismissProgressDialog. getSecondaryStoragePath feeds isOnSdCard, getDocumentFile, moveFile and
 * deleteFile, and a null from it means plain file access only. The MediaStore helpers write the
 * new row id back onto the photo or movie object.
 */
package app.ads;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.documentfile.provider.DocumentFile;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.HideMovie;
import com.garvelor.safefoldervaultapp.model.HidePhoto;
import com.garvelor.safefoldervaultapp.receiver.ScheduledNotificationReceiver;
import com.garvelor.safefoldervaultapp.settings.AuthByFingerPrint;

import dmax.dialog.SpotsDialog;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class AdUtils {

    /**
     * Written only by the onAdLoaded callback in loadAdmobInterstitial and read by
     * showAdmobInterstitial, so it stays null until the first AdMob interstitial finishes loading
     * and then holds the latest one loaded.
     */
    public static InterstitialAd interstitialAd;
    public static androidx.appcompat.app.AlertDialog dialog;
    /**
     * Replaced on every setupToolbar call, so it refers to the toolbar of the activity set up most
     * recently.
     */
    public static Toolbar toolbar;
    /**
     * Assigned by initRemoteConfig; null until that method has run.
     */
    public static FirebaseRemoteConfig remoteConfig;
    public static Boolean enabled = false;
    public static Boolean initialized = false;
    /**
     * Holds the dialog from showProgressDialog until dismissProgressDialog clears it; null means
     * no dialog is tracked.
     */
    public static AlertDialog progressDialog;

    /**
     * Loads a fixed 300x250 AdMob banner into bannerContainer using the common square ad unit id
     * from resources.
     */
    public static void loadSquareBannerAd(final Activity ac, AdView adView, FrameLayout bannerContainer) {
        String md5changed = md5(Settings.Secure.getString(ac.getContentResolver(), "android_id")).toUpperCase();
        // The new AdView is assigned to the parameter only, so the caller's variable is not
        // updated; the view stays reachable as the container's single child.
        adView = new AdView(ac);
        adView.setAdUnitId(ac.getResources().getString(R.string.banner_common_square_admob));
        // Clearing first keeps exactly one banner in the container when this runs again for the
        // same screen.
        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);
        // The size is set before loadAd, as AdMob requires both the unit id and a size before a
        // request.
        adView.setAdSize(new AdSize(300, 250));
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same as loadSquareBannerAd but with the home banner unit id, and it takes any Context
     * because no Activity-only call is made.
     */
    public static void loadHomeBannerAd(final Context ac, AdView adView, FrameLayout bannerContainer) {
        String md5changed = md5(Settings.Secure.getString(ac.getContentResolver(), "android_id")).toUpperCase();
        adView = new AdView(ac);
        adView.setAdUnitId(ac.getResources().getString(R.string.banner_home_admob));
        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);
        adView.setAdSize(new AdSize(300, 250));
        adView.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Returns the MD5 digest of the string as 32 lowercase hex characters, or an empty string if
     * the runtime has no MD5 provider.
     */
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            // getBytes uses the platform default charset, so non-ASCII input hashes by that
            // encoding; a null s throws here.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255, so a byte of -1 gives "ff"
                // rather than a sign-extended "ffffffff".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Pads single-digit values, for example 0x0A gives "a" and becomes "0a", keeping
                // every byte at two characters.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }


    /**
     * Formats a millisecond count as [h:]m:ss. Example: 3,725,000 ms gives hours 1, remainder
     * 125,000 giving minutes 2 and seconds 5, so "1:2:05"; 65,000 ms gives "1:05".
     */
    public static String formatDuration(long duration) {
        String videoDurationString;
        int hours;
        int minutes;
        int seconds;
        hours = (int) (duration / (1000 * 60 * 60));
        // Minutes are taken from what is left after whole hours, so they stay in 0..59 and are not
        // zero-padded.
        minutes = (int) (duration % (1000 * 60 * 60)) / (1000 * 60);
        seconds = (int) ((duration % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // The hours part is omitted entirely when below one hour, and only seconds get a leading
        // zero.
        videoDurationString = (hours > 0 ? hours + ":" : "") + minutes + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);
        return videoDurationString;
    }

    /**
     * Creates and starts loading a new Facebook interstitial with the common unit id and returns
     * it at once; the load finishes later, so callers keep the returned ad and show it through
     * showFacebookInterstitial.
     */
    public static com.facebook.ads.InterstitialAd loadFacebookInterstitial(Activity ac, com.facebook.ads.InterstitialAd interstitialAd) {
        // The listener below is built with the activity and the ad passed in, not with
        // newInterstitialAd.
        com.facebook.ads.InterstitialAd newInterstitialAd = new com.facebook.ads.InterstitialAd(ac, ac.getString(R.string.facebook_common_interstitial_ads));
        // Create listeners for the Interstitial Ad
        FbInterstitialListener interstitialAdListener = new FbInterstitialListener(ac, interstitialAd);

        // Load a new interstitial ad
        newInterstitialAd.loadAd(newInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        return newInterstitialAd;
    }

    /**
     * Expects an AppCompatActivity whose layout holds the library toolbar id and a TextView with
     * id toolbar_titles; any other Activity fails at the casts below.
     */
    public static Toolbar setupToolbar(Activity activity, String title) {
        // The toolbar id comes from the image picker library's R class, while the title view id
        // comes from the app's R.
        AdUtils.toolbar = activity.findViewById(net.fendanex.imagepicker.library.R.id.toolbars);
        View view = toolbar.findViewById(R.id.toolbar_titles);
        TextView textView = (TextView) view;
        textView.setText(title);
        // The custom TextView carries the title, so the action bar's own title is hidden below
        // while the back arrow is enabled.
        AdUtils.toolbar.setNavigationIcon(R.drawable.ic_back);
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowTitleEnabled(false);
        return toolbar;
    }

    /**
     * Posts one notification with a randomly picked message, but only when at least one of the
     * PIN, pattern or password lock switches is on; otherwise nothing is shown.
     */
    public static void showNotification(Context context) {
        NotificationCompat.Builder notificationBuilder;

        String[] messages = {context.getString(R.string.notify_msg_lock_private_apps),
                context.getString(R.string.notify_msg_pu_in_your_data),
                context.getString(R.string.notify_msg_hide_data),
                context.getString(R.string.notify_msg_protect_data),};
        String NOTIFICATION_CHANNEL_ID = "android_channel_id";
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        /*Android 8.0*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
            // On Android 8.0 and above a channel must exist before posting; creating the same
            // channel id again on later calls keeps the existing channel.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, context.getString(net.fendanex.imagepicker.library.R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }

        } else {
            notificationBuilder = new NotificationCompat.Builder(context);
        }
        final Intent intent;
        // The tap target is the fingerprint authentication screen, so the notification only makes
        // sense when a lock is configured.
        if (PrefsAndAds.isPinSwitchOn(context) || PrefsAndAds.isPatternSwitchOn(context) || PrefsAndAds.isPasswordSwitchOn(context)) {
            intent = new Intent(context, AuthByFingerPrint.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        } else intent = null;
        if (intent != null) {
            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for the same intent, so only the
            // newest notification's intent stays valid.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            Random random = new Random();
            // nextInt(4) yields 0..3, matching the four entries of messages; adding a message
            // needs this bound raised too.
            int randNum = random.nextInt(4);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setDefaults(Color.WHITE);
            notificationBuilder.setWhen(System.currentTimeMillis());
            notificationBuilder.setSmallIcon(R.mipmap.ic_safe_folder);
            notificationBuilder.setContentTitle(context.getString(net.fendanex.imagepicker.library.R.string.app_name));
            notificationBuilder.setContentIntent(pendingIntent);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(messages[randNum]);
            notificationBuilder.setStyle(bigTextStyle);
            notificationBuilder.setDefaults(5);
            notificationBuilder.setContentInfo("Info");
            if (notificationManager != null) {
                // The fixed id 0 makes each new notification replace the previous one instead of
                // stacking.
                notificationManager.notify(0, notificationBuilder.build());
            }
        }
    }

    /**
     * Shows the given Facebook interstitial only when it has finished loading; otherwise it just
     * logs and the ad is not queued for later.
     */
    public static void showFacebookInterstitial(com.facebook.ads.InterstitialAd interstitialAd) {
        Log.d("TAG", "showInterstitialModule: 111");
        if (interstitialAd.isAdLoaded()) {
            Log.d("TAG", "showInterstitialModule: 222");
            interstitialAd.show();
        } else {
            Log.d("TAG", "showInterstitialModule: 333");
        }
    }

    /**
     * Shows the AdMob interstitial stored by loadAdmobInterstitial's callback; nothing happens if
     * no ad has loaded yet.
     */
    public static void showAdmobInterstitial(final Activity ac) {
        if (interstitialAd != null) {
            interstitialAd.show(ac);
        }
    }

    /**
     * Schedules a daily broadcast to ScheduledNotificationReceiver at 21:25 local time when send
     * is true; with send false nothing is scheduled and nothing already set is cancelled.
     */
    public static void scheduleDailyAlarm(Context pContext, boolean send) {
        AlarmManager alarmManager = (AlarmManager) pContext.getSystemService(Context.ALARM_SERVICE);
        Calendar updateTime = Calendar.getInstance();
        updateTime.setTimeInMillis(System.currentTimeMillis());
        // Only hour, minute and second are set, so the date is today and milliseconds keep their
        // current value; after 21:25 the first trigger time already lies in the past.
        updateTime.set(Calendar.HOUR_OF_DAY, 21);
        updateTime.set(Calendar.MINUTE, 25);
        updateTime.set(Calendar.SECOND, 0);
        Intent intentReceiver = new Intent(pContext, ScheduledNotificationReceiver.class);
        // Request code 0 with the same receiver intent matches any earlier alarm, so calling this
        // again replaces the existing schedule rather than adding a second one.
        PendingIntent recurringUpdate = PendingIntent.getBroadcast(pContext, 0, intentReceiver, 0);
        if (alarmManager != null && send) {
            // RTC_WAKEUP wakes the device at wall-clock time, and INTERVAL_DAY repeats every 24
            // hours from the first trigger.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, recurringUpdate);
        }
    }

    /**
     * Dismisses and forgets the dialog only when it is showing; a dialog that was created but is
     * not showing stays referenced.
     */
    public static void dismissProgressDialog() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Replaces progressDialog with a new non-cancelable SpotsDialog and shows it; a dialog already
     * held is not dismissed first, so each show should be paired with dismissProgressDialog.
     */
    public static void showProgressDialog(Context context) {
        progressDialog = new SpotsDialog.Builder()
                .setContext(context)
                .setTheme(R.style.customLoadingTheme)
                .setCancelable(false)
                .build();
        progressDialog.show();
    }

    /**
     * Reads the SECONDARY_STORAGE environment variable and returns it only when non-empty and
     * File.length reports more than zero for it; otherwise null, which callers treat as no
     * secondary volume.
     */
    public static String getSecondaryStoragePath() {
        String secondaryStorage = System.getenv("SECONDARY_STORAGE");
        if (!TextUtils.isEmpty(secondaryStorage) && new File(secondaryStorage).length() > 0)
            return secondaryStorage;
        return null;
    }

    /**
     * Initializes Audience Network, then appends a 50-high Facebook banner to the container and
     * loads it; the container is not cleared first, so repeated calls add further banners.
     */
    public static void loadFacebookBanner(Context mainActivity, LinearLayout adView) {
        AudienceNetworkAds.initialize(mainActivity);
        com.facebook.ads.AdView adViewFb = new com.facebook.ads.AdView(mainActivity, mainActivity.getString(R.string.facebook_common_banner_ads), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        adView.addView(adViewFb);
        // Request an ad
        AdUtils.loadBannerWithListener(adViewFb);
    }

    /**
     * Same as loadFacebookBanner with a 250-high rectangle unit, except the new view is attached
     * only when the container is still empty.
     */
    public static void loadFacebookRectangleBanner(Context mainActivity, LinearLayout adView) {
        AudienceNetworkAds.initialize(mainActivity);
        com.facebook.ads.AdView adViewFb = new com.facebook.ads.AdView(mainActivity, mainActivity.getString(R.string.facebook_common_banner_square), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
        // Add the ad view to your activity layout
        if (adView.getChildCount() > 0) {
        } else {
            adView.addView(adViewFb);
        }

        // Request an ad
        AdUtils.loadBannerWithListener(adViewFb);
    }

    /**
     * Moves a file by copying then deleting the source. If outputFile already exists no copy is
     * made, the source is deleted and the existing file is returned.
     */
    public static File moveFile(File inputFile, File outputFile, Context context) throws IOException {
        if (outputFile.exists()) {
            inputFile.delete();
            if (inputFile.exists())
                deleteFile(new File(inputFile.getPath()), context);
            return outputFile;
        }
        // Parent folders are created first because neither the copy below nor FileOutputStream
        // creates missing directories.
        if (!outputFile.getParentFile().exists())
            outputFile.getParentFile().mkdirs();

        String secondaryStorage = AdUtils.getSecondaryStoragePath();
        if (secondaryStorage != null) {
            // Targets on the secondary volume are written through the document tree, since plain
            // file writes there may not be allowed; other paths use copyFile.
            if (outputFile.getPath().startsWith(secondaryStorage)) {
                // outputFile does not exist yet, so isDirectory() is false here and
                // getDocumentFile creates the last path part as a file.
                DocumentFile document = getDocumentFile(outputFile, outputFile.isDirectory(), context);
                if (document != null) {
                    try (InputStream in = new FileInputStream(inputFile);
                         OutputStream out = context.getContentResolver().openOutputStream(document.getUri())) {
                        // Transfer bytes from in to out
                        byte[] buf = new byte[16384];
                        // Copies in 16 KB chunks until read returns -1; if getDocumentFile
                        // returned null, nothing is written and the source is kept below.
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                    } catch (FileNotFoundException e) {
                        // Copy failures are logged and not rethrown, so the outcome is judged only
                        // by whether outputFile exists afterwards.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                copyFile(inputFile, outputFile);
            }
        } else
            copyFile(inputFile, outputFile);

        // The source is deleted only when the target exists, so a failed copy leaves the original
        // in place; deleteFile retries through the document tree when a plain delete fails.
        if (outputFile.exists()) {
            inputFile.delete();
            if (inputFile.exists())
                deleteFile(new File(inputFile.getPath()), context);
        }
        return outputFile;
    }

    /**
     * Copies originFile into the folder newFile under the same name and returns the new file, or
     * null when originFile is null; stream errors propagate as IOException and an existing file
     * with that name is overwritten.
     */
    public static File copyFileToDirectory(File originFile, File newFile) throws IOException {
        File dFile = null;
        if (originFile != null && Uri.fromFile(originFile) != null)
            dFile = new File(newFile + File.separator + originFile.getName());
        if (dFile != null) {
            // Try-with-resources closes both streams even when the copy throws.
            try (InputStream in = new FileInputStream(originFile);
                 OutputStream out = new FileOutputStream(dFile)) {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // Loops while read returns more than zero bytes, copying in 1 KB chunks.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
            newFile.renameTo(dFile);
            return dFile;
        } else
            return dFile;
    }

    /**
     * Copies bytes from inputFile to outputFile, creating or truncating the output; errors are
     * only logged, so a failure can leave a partial or empty output file.
     */
    public static void copyFile(File inputFile, File outputFile) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(inputFile);
            outputStream = new FileOutputStream(outputFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally even after a failed open, since closeQuietly
            // ignores nulls.
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    /**
     * Closes the stream and logs, instead of throwing, any IOException, so one failed close does
     * not stop the next.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns file, or the first free "n_name" beside it, so a file already there is never
     * replaced.
     */
    public static File freeFile(File file) {
        // Each candidate is built from the original name, so after "a.jpg" and "1_a.jpg" the next
        // try is "2_a.jpg", not "1_1_a.jpg".
        File free = file;
        for (int n = 1; free.exists(); n++) {
            free = new File(file.getParentFile(), n + "_" + file.getName());
        }
        return free;
    }

    /**
     * Returns the named folder under primary external storage, creating it when missing; null
     * means mkdirs failed.
     */
    public static File getExternalDirectory(String directory_name) {
        File file = new File(Environment.getExternalStorageDirectory(), directory_name);
        if (!file.exists()) {
            if (file.mkdirs()) {
                return file;
            } else return null;
        } else return file;
    }

    /**
     * Deletes a file and returns whether it is gone, trying a plain delete first and then the
     * document tree for files on the secondary volume.
     */
    public static final boolean deleteFile(File file, Context context) {

        if (file.delete())
            return true;
        // The document tree fallback applies only to the secondary volume; elsewhere a failed
        // plain delete goes straight to the existence check.
        if (isOnSdCard(file)) {
            boolean success = false;
            DocumentFile document = getDocumentFile(file, false, context);
            if (document != null) {
                try {
                    // Exceptions from the document delete are swallowed and count as failure.
                    success = document.delete();
                } catch (Exception e) {
                }
                if (success)
                    return true;
            }
        }
        // A file that is already absent counts as deleted, so this is true even when neither
        // delete call succeeded.
        return !file.exists();
    }


    /**
     * Attaches a listener through the load config and starts loading the given Facebook banner.
     */
    public static void loadBannerWithListener(com.facebook.ads.AdView adView) {
        // Request an ad
        NoOpFbAdListener listner = new NoOpFbAdListener();
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(listner).build());
        adView.loadAd();
    }

    /**
     * Builds the remote config instance, stores it in the static remoteConfig and returns it.
     * Defaults come from R.xml.remote_config_defaults.
     */
    public static FirebaseRemoteConfig initRemoteConfig() {
        // Forces a fresh Firebase installation token; its completion listener runs on the main
        // thread.
        FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener(TaskExecutors.MAIN_THREAD, new InstallationTokenListener());
        // The static field is set here, before the settings and defaults calls below complete,
        // since both are asynchronous.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // A 3600-second minimum interval means fetches within one hour of the last are answered
        // from cache; this method itself does not fetch or activate values.
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build());
        // Until values are fetched and activated, lookups fall back to the defaults in this XML
        // resource.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        return remoteConfig;
    }

    /**
     * Maps display density to the nearest bucket at or below it, for example 2.625 returns "xhdpi"
     * and anything below 1.0 returns "ldpi".
     */
    public static String getDensityBucket(Context actt) {
        DisplayMetrics metrics = actt.getResources().getDisplayMetrics();
        double density = (double) metrics.density;
        if (density >= 4.0) {
            return "xxxhdpi";
        }
        if (density >= 3.0) {
            return "xxhdpi";
        }
        if (density >= 2.0) {
            return "xhdpi";
        }
        if (density >= 1.5) {
            return "hdpi";
        }
        if (density >= 1.0) {
            return "mdpi";
        }
        return "ldpi";
    }

    /**
     * Walks the stored document tree from the secondary volume's root to the DocumentFile for
     * file, creating missing folders and, unless isDirectory, the last part as a file; null when
     * there is no secondary volume, no stored tree or a part cannot be created.
     */
    public static DocumentFile getDocumentFile(File file, boolean isDirectory, Context context) {

        String baseFolder = getSecondaryStoragePath();
        if (baseFolder == null)
            return null;

        String relativePath = null;
        boolean isRoot = true;
        try {
            // The canonical path resolves "." and ".." parts so the prefix can be cut off by
            // length below.
            String fullPath = file.getCanonicalPath();
            if (!baseFolder.equals(fullPath)) {
                // The extra 1 skips the separator, for example base "/storage/sd" and path
                // "/storage/sd/Vault/a.jpg" give "Vault/a.jpg".
                relativePath = fullPath.substring(baseFolder.length() + 1);
                isRoot = false;
            }
        } catch (IOException e) {
            return null;
        } catch (Exception f) {
            // Any other failure, such as substring throwing for a path shorter than the base,
            // falls back to the root, so the tree root itself is returned.
            relativePath = null;
            isRoot = true;
        }
        PrefsAndAds prefs = new PrefsAndAds(context);
        // The tree URI is read from preferences under the R.string.uri key; a null stored value
        // ends the lookup with null.
        String uri = prefs.getStoredString(R.string.uri);
        Uri treeUri = uri != null ? Uri.parse(uri) : null;

        if (treeUri == null) {
            return null;
        }
        // start with root of SD card and then parse through document tree.
        DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
        // For the volume root no walking is needed, so the tree's own DocumentFile is returned.
        if (isRoot)
            return document;

        // Example: "Vault/a.jpg" gives parts "Vault" and "a.jpg", visited in order from the root.
        String[] parts = relativePath.split("\\/");
        for (int i = 0; i < parts.length; i++) {
            if (parts.length > 0) {
                if (document != null) {
                    DocumentFile parent = document;

                    // look for the child with the wanted display name; names must match exactly
                    // and case-sensitively, and the first matching child wins.
                    DocumentFile found = parent.findFile(parts[i]);
                    if (found != null) {
                        document = found;
                        continue;
                    }

                    // not found: create it as a folder or as a file
                    DocumentFile created = null;
                    try {
                        // Every part except the last is a folder; the last is a folder only when
                        // isDirectory is true.
                        if (i < parts.length - 1 || isDirectory) {
                            created = parent.createDirectory(parts[i]);
                        } else {
                            // The last part is created with MIME type "image" and its own name as
                            // display name.
                            created = parent.createFile("image", parts[i]);
                        }
                    } catch (Exception e) {
                    }
                    if (created != null) {
                        document = created;
                        continue;
                    }
                }
                // Reached when document was already null or creation failed; document stays null
                // for the remaining parts, so the method returns null.
                document = null;
            }
        }
        return document;
    }

    /**
     * Reads the raw resource R.raw.theme as UTF-8 text and returns it; after a read error it
     * returns whatever was read before the error.
     */
    public static String readThemeResource(Context context) {
        Resources res = context.getResources();
        InputStream inputStream = res.openRawResource(R.raw.theme);
        final char[] buffer = new char[1024];
        StringWriter outStringWriter = new StringWriter();
        Reader in;
        try {

            in = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            int read;
            // Reads 1024 characters at a time until the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                outStringWriter.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the raw stream also frees the reader built on it, so only inputStream
                // needs closing.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return outStringWriter.toString();
    }

    /**
     * Returns the installed application's info, or null when either argument is null or the
     * package is not installed.
     */
    public static final ApplicationInfo getAppInfo(String pkgName, Context ctx) {
        if (pkgName == null || ctx == null) {
            return null;
        }
        try {
            // Flags 0 requests only the basic ApplicationInfo fields, with no extra metadata.
            return ctx.getPackageManager().getApplicationInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Populates a {@link NativeAdLayout} Native Ads container with the given NativeAd view data.
     */
    public static void populateNativeAd(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        // Unregister last ad
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Add the Ad view into the ad container.
        View adView;
        // A layout that already has children is reused as the ad view, so the lookups below search
        // the layout itself instead of a freshly inflated view.
        if (nativeAdLayout.getChildCount() > 0) {
            adView = nativeAdLayout;
        } else {
            // Inflated with attachToRoot false and added by hand, so adView is the inflated root
            // and not the container.
            adView = inflater.inflate(R.layout.facebook_native_ads_layout, nativeAdLayout, false);
            nativeAdLayout.addView(adView);
        }
        // Create native UI using the ad metadata.

        LinearLayout adChoicesContainer = ((Activity) context).findViewById(R.id.ad_choices_container);
        // The AdChoices container is looked up in the whole activity, so context must be an
        // Activity; when it is absent, no ad fields are filled and the ad is not registered for
        // clicks.
        if (adChoicesContainer != null) {
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // between ads with and without a call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // You can use the following to specify the clickable areas.
            List<View> clickableViews = new ArrayList<>();
            // Only the title and the call-to-action button respond to taps; the body and media are
            // left out of the clickable list.
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // Register the Title and CTA button to listen for clicks.
            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        }


    }

    /**
     * Inserts a MediaStore image row for the photo's original path and stores the new row id on
     * the photo; the display name must not be null here, unlike in the movie variant.
     */
    public static void insertPhotoToMediaStore(HidePhoto photo, Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        File file = new File(photo.getOldPathUrl());
        ContentValues values = new ContentValues();
        Log.i("TAG", "insSysMediaImage: ");

        // The title drops only the last extension, for example "IMG_1.jpg" becomes "IMG_1" and
        // "a.b.png" becomes "a.b".
        if (photo.getDisplayName().contains("."))
            values.put(MediaStore.Images.Media.TITLE, photo.getDisplayName().substring(0, photo.getDisplayName().lastIndexOf(".")));
        else values.put(MediaStore.Images.Media.TITLE, photo.getDisplayName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, photo.getDisplayName());
        values.put(MediaStore.Images.Media.DATA, photo.getOldPathUrl());
        // MediaStore keeps DATE_MODIFIED in seconds, hence the division of File.lastModified
        // milliseconds by 1000; a missing file gives 0 for both time and size.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(MediaStore.Images.Media.SIZE, file.length());
        values.put(MediaStore.Images.Media.MIME_TYPE, photo.getMimeType());

        Uri uri;
        try {
            // Only IllegalStateException is swallowed; other exceptions from insert reach the
            // caller.
            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // The id is the last path segment of the returned content URI; a null URI leaves the
            // photo's id unchanged.
            if (uri != null)
                photo.setId(ContentUris.parseId(uri));
        } catch (IllegalStateException e) {

        }
    }

    /**
     * Video counterpart of insertPhotoToMediaStore with the same title, timestamp and id rules,
     * but a null display name is stored as a null title instead of throwing.
     */
    public static void insertMovieToMediaStore(HideMovie movie, Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        File file = new File(movie.getOldPathUrl());
        ContentValues values = new ContentValues();

        if (movie.getDisplayName() != null && movie.getDisplayName().contains("."))
            values.put(MediaStore.Video.Media.TITLE, movie.getDisplayName().substring(0, movie.getDisplayName().lastIndexOf(".")));
        else values.put(MediaStore.Video.Media.TITLE, movie.getDisplayName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, movie.getDisplayName());
        values.put(MediaStore.Video.Media.DATA, movie.getOldPathUrl());
        values.put(MediaStore.Video.Media.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.MIME_TYPE, movie.getMimeType());
        Uri uri;
        try {
            uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

            if (uri != null)
                movie.setId(ContentUris.parseId(uri));
        } catch (IllegalStateException e) {

        }
    }

    /**
     * True when the path starts with the secondary storage path as plain text; false whenever no
     * secondary path is set.
     */
    public static boolean isOnSdCard(File file) {
        String secondaryStorage = AdUtils.getSecondaryStoragePath();
        return secondaryStorage != null && file.getPath().startsWith(secondaryStorage);
    }

    /**
     * Returns true when the active network of any type is connected or connecting, and false when
     * there is no connectivity service or no active network.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivityMgr != null ? connectivityMgr.getActiveNetworkInfo() : null;
        boolean isbool = (wifi != null && wifi.isConnectedOrConnecting());
        return isbool;
    }

    /**
     * Loads an AdMob banner whose anchored adaptive size is worked out from the container's width;
     * as in the other loaders, the caller's adView variable is not updated.
     */
    public static void loadAdaptiveBannerAd(final Activity ac, AdView adView, FrameLayout bannerContainer) {
        String md5changed = md5(Settings.Secure.getString(ac.getContentResolver(), "android_id")).toUpperCase();
        adView = new AdView(ac);
        adView.setAdUnitId(ac.getResources().getString(R.string.banner_common_admob));
        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);
        // The size must be computed after the container is known, since its width drives the
        // adaptive height.
        AdSize adSize = getAdSize(ac, bannerContainer);
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The banner runnables' name for loadAdaptiveBannerAd: the same adaptive AdMob banner.
     */
    public static void loadAdmobBanner(final Activity ac, AdView adView, FrameLayout bannerContainer) {
        loadAdaptiveBannerAd(ac, adView, bannerContainer);
    }

    /**
     * Converts the banner width from pixels to dp and asks AdMob for an anchored adaptive size in
     * the current orientation.
     */
    private static AdSize getAdSize(Activity ac, FrameLayout bannerContainer) {
        Display display = ac.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = bannerContainer.getWidth();
        // A container not yet laid out reports width 0, so the full screen width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Example: 1080 px at density 2.75 gives 392.7, cast down to 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adaptiveSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ac, adWidth);
        return adaptiveSize;

    }

    /**
     * Starts loading the given Facebook interstitial with no listener attached here; any exception
     * is logged instead of thrown.
     */
    public static void loadFacebookInterstitialAd(Activity englishActivity, com.facebook.ads.InterstitialAd interstitialAd) {
        try {
            String md5changed = md5(Settings.Secure.getString(englishActivity.getContentResolver(), "android_id")).toUpperCase();
            interstitialAd.loadAd();
        } catch (Exception e) {
            Log.e("TAG", "Failed To Load Interstial Ads" + e.getMessage());
        }
    }

    /**
     * The returned value is whatever the static interstitialAd holds at call time. The load
     * completes later, and its callback stores the ad and sets its full-screen callback.
     */
    /**
     * The load callback of loadAdmobInterstitial: the activity shown from and the one started when
     * the ad is dismissed.
     */
    public abstract static class AdLaunchTarget extends InterstitialAdLoadCallback {
        /**
         * The activity the interstitial is loaded and shown from.
         */
        public final Activity context;
        /**
         * The activity class passed in by the caller, kept for the full-screen callback that runs
         * when the ad is dismissed.
         */
        public final Class target;

        public AdLaunchTarget(Activity context, Class target) {
            this.context = context;
            this.target = target;
        }
    }

    public static InterstitialAd loadAdmobInterstitial(final Activity ac, Class activity) {
        String md5 = md5(Settings.Secure.getString(ac.getContentResolver(), "android_id")).toUpperCase();
        Bundle bundle = new Bundle();
        // This bundle goes to the AdMob adapter as network extras for this request only.
        bundle.putInt("rdp", 1);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                .build();
        // The anonymous subclass passes its own activity and target class on to
        // FullScreenAdCallback through this.
        InterstitialAd.load(ac, ac.getResources().getString(R.string.interstial_common_admob), adRequest, new AdLaunchTarget(ac, activity) {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAds) {
                // Overwrites the shared static, so the newest loaded ad is the one
                // showAdmobInterstitial will show.
                interstitialAd = interstitialAds;
                interstitialAds.setFullScreenContentCallback(new FullScreenAdCallback(this));
            }

            // A failed load leaves the static interstitialAd as it was, which may be null or an
            // earlier ad.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
        return interstitialAd;
    }

    /**
     * Load a native ad into the given layout.
     */
    public static void loadNativeAd(final Context context, NativeAdLayout nativeLayout) {
        // Loads a Facebook native ad with the common native unit id; context must be an Activity,
        // because populateNativeAd casts it to find the AdChoices container.
        final NativeAd nativeAd = new NativeAd(context, context.getResources().getString(R.string.facebook_common_native_ads));
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("TAG", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("TAG", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d("TAG", "Native ad is loaded and ready to be displayed!");
                // Only show the ad this listener was created for
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                populateNativeAd(context, nativeAd, nativeLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("TAG", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("TAG", "Native ad impression logged!");
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Load the splash native ad into the given layout.
     */
    public static void loadSplashNativeAd(final Context context, NativeAdLayout nativeLayout) {
        // Same flow as loadNativeAd but with the splash native unit id; the same Activity
        // requirement applies through populateNativeAd.
        final NativeAd nativeAd = new NativeAd(context, context.getResources().getString(R.string.facebook_splash_native_ads));
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("TAG", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("TAG", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d("TAG", "Native ad is loaded and ready to be displayed!");
                // Only show the ad this listener was created for
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                populateNativeAd(context, nativeAd, nativeLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("TAG", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("TAG", "Native ad impression logged!");
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }
}
