/*
 * Combines preference access with Google Mobile Ads native ads. The static getters and setters
 * each read one flag or string from the default shared preferences, or commit one to it. The
 * instance methods work on the private file pref_file_default, with keys resolved from string
 * resource ids, and batch their writes in pendingEditor until applyEdits. Two loaders request
 * native ads for different ad unit ids and hand the results to listener classes.
 * populateNativeAdView binds a loaded ad into a NativeAdView, and the lock-type helpers choose
 * which stored secret isCurrentPasswordEmpty checks.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.garvelor.safefoldervaultapp.R;

public class PrefsAndAds {

  public static NativeAd nativeAd;
  public final SharedPreferences prefs;
  public final Context context;
  /**
   * Shared by getEditor, putValue and putString so that several puts collect in one editor. It is
   * null between batches.
   */
  public SharedPreferences.Editor pendingEditor;

  /**
   * Instance methods read pref_file_default, not the default preferences used by the static
   * methods, so a key written through one is not seen through the other.
   */
  public PrefsAndAds(Context context) {
    this.context = context;
    prefs = context.getSharedPreferences("pref_file_default", Context.MODE_PRIVATE);
  }

  /**
   * Each static setter builds its own editor and commits at once. None of them touches
   * pendingEditor.
   */
  public static void setToolbar(Context context, String toolbar) {
    PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString("pref_toolbar", toolbar)
            .commit();
  }

  public static void setUrlLink(Context context, String urlLink) {
    PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString("pref_url_link", urlLink)
            .commit();
  }

  /**
   * Returns null when nothing has been stored.
   */
  public static String getDefaultLink(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("pref_default_link", null);
  }

  /**
   * Defaults to true when never set, whereas the other switch getters default to false.
   */
  public static boolean isIntruderSwitchOn(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("PREF_INTRUDER_SWITCH_ON", true);
  }

  public static boolean isFirstPasswordSet(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("pref_is_first_password_set", false);
  }

  public static boolean isFingerPrintSwitchOn(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("pref_switch_finger_print", false);
  }

  public static boolean isPinSwitchOn(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("pref_switch_pin", false);
  }

  public static boolean isPasswordSwitchOn(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("pref_switch_password", false);
  }

  public static boolean isPatternSwitchOn(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("pref_switch_pattern", false);
  }

  /**
   * Requests one native ad for the splash ad unit id held in resources. A loaded ad goes to
   * FrameNativeAdListener for the given container, and a failure goes to NativeAdFailureListener.
   * Video options keep their builder defaults.
   */
  public static void loadSplashNativeAd(final Activity activity, final FrameLayout adContainerView) {
    AdLoader.Builder builder = new AdLoader.Builder(activity,
            activity.getResources().getString(R.string.native_ad_splash));
    builder.forNativeAd(new FrameNativeAdListener(activity, adContainerView));
    VideoOptions videoOptions = new VideoOptions.Builder().build();
    NativeAdOptions adOptions = new NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build();
    builder.withNativeAdOptions(adOptions);

    AdLoader adLoader = builder.withAdListener(new NativeAdFailureListener()).build();
    // The load runs asynchronously, so this method returns before either listener is called.
    adLoader.loadAd(new AdRequest.Builder().build());
  }

  /**
   * Follows the same flow as loadSplashNativeAd, but uses the common ad unit id, a CardView
   * container and the Card listeners.
   */
  public static void loadCommonNativeAd(final Activity activity, final CardView adContainerView) {
    AdLoader.Builder builder = new AdLoader.Builder(activity,
            activity.getResources().getString(R.string.native_ad_common));
    builder.forNativeAd(new CardNativeAdListener(activity, adContainerView));
    VideoOptions videoOptions = new VideoOptions.Builder().build();
    NativeAdOptions adOptions = new NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build();
    builder.withNativeAdOptions(adOptions);
    AdLoader adLoader = builder.withAdListener(new CardAdFailureListener()).build();
    adLoader.loadAd(new AdRequest.Builder().build());
  }

  /**
   * adView must contain ad_media, ad_headline, ad_body, ad_call_to_action and ad_app_icon. The
   * casts below need the headline and body to be TextViews, the call to action a Button and the
   * icon an ImageView. The headline and media are set unconditionally.
   */
  public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
    adView.setMediaView(adView.findViewById(R.id.ad_media));
    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
    adView.setBodyView(adView.findViewById(R.id.ad_body));
    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
    adView.setIconView(adView.findViewById(R.id.ad_app_icon));

    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
    adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

    // A missing body or call to action is hidden with INVISIBLE, which keeps its space in the
    // layout. A missing icon uses GONE, which removes it from layout.
    if (nativeAd.getBody() == null) adView.getBodyView().setVisibility(View.INVISIBLE);
    else {
      adView.getBodyView().setVisibility(View.VISIBLE);
      ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
    }

    if (nativeAd.getCallToAction() == null)
      adView.getCallToActionView().setVisibility(View.INVISIBLE);
    else {
      adView.getCallToActionView().setVisibility(View.VISIBLE);
      ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
    }

    if (nativeAd.getIcon() == null) adView.getIconView().setVisibility(View.GONE);
    else {
      ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon()
              .getDrawable());
      adView.getIconView().setVisibility(View.VISIBLE);
    }

    // Called only after every asset view has been registered and filled.
    adView.setNativeAd(nativeAd);
  }

  public static void setIntruderSwitchOn(Context context, boolean intruderSwitchOn) {
    PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putBoolean("PREF_INTRUDER_SWITCH_ON", intruderSwitchOn)
            .commit();
  }

  /**
   * This setter and the three below it take a boxed Boolean. A null argument throws
   * NullPointerException when it is unboxed for putBoolean.
   */
  public static void setDialLaunch(Context context, Boolean intruderSwitchOn) {
    PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putBoolean("pref_key_dial_launch", intruderSwitchOn)
            .commit();
  }

  public static void setFingerPrintSwitch(Context context, Boolean intruderSwitchOn) {
    PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putBoolean("pref_switch_finger_print", intruderSwitchOn)
            .commit();
  }

  public static void setPinSwitch(Context context, Boolean intruderSwitchOn) {
    PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putBoolean("pref_switch_pin", intruderSwitchOn)
            .commit();
  }

  public static void setPasswordSwitch(Context context, Boolean intruderSwitchOn) {
    PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putBoolean("pref_switch_password", intruderSwitchOn)
            .commit();
  }

  public static void setPatternSwitch(Context context, Boolean intruderSwitchOn) {
    PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putBoolean("pref_switch_pattern", intruderSwitchOn)
            .commit();
  }

  /**
   * Apply changes made via edit.
   */
  public void applyEdits() {
    // getEditor lets apply run even if no put started a batch. apply writes asynchronously, and
    // clearing pendingEditor makes the next put start a fresh editor.
    getEditor().apply();
    pendingEditor = null;
  }

  /**
   * Creates the editor lazily, so every put between two applyEdits calls writes into the same
   * editor.
   */
  public SharedPreferences.Editor getEditor() {
    if (pendingEditor == null) {
      pendingEditor = prefs.edit();
    }
    return pendingEditor;
  }

  /**
   * If the key is absent, defaultValue is returned. If false is stored, false is returned even
   * when defaultValue is true. A null defaultValue with an absent key throws NullPointerException
   * on unboxing.
   */
  public boolean getBooleanOrDefault(int key, Boolean defaultValue) {
    Boolean value = getStoredBoolean(key);
    return value == null ? defaultValue : value;
  }

  public final Boolean getStoredBoolean(int key) {
    final String skey = context.getString(key);
    // contains is checked first so that an absent key gives null instead of getBoolean's false,
    // which lets callers tell an unset key from false.
    return prefs.contains(skey) ? prefs.getBoolean(skey, false) : null;
  }

  // 1 = password, 2 = pattern, 0 = no lock
  public int getCurrentLockType() {
    final String keyLockType = context.getString(R.string.pref_key_lock_type);
    String value;
    // An absent key counts as the password value, so a fresh preference file reports 1.
    value = prefs.contains(keyLockType) ? prefs.getString(keyLockType,
            null) : context.getString(R.string.pref_val_lock_type_password);

    // The value is compared with resource strings. Any value that matches neither string returns
    // 0.
    if (value.equals(context.getString(R.string.pref_val_lock_type_password))) {
      Log.i("TAG", "getCurrentLockTypeInt: TYPE_PASSWORD ");
      return 1;
    } else if (value.equals(context.getString(R.string.pref_val_lock_type_pattern))) {
      Log.i("TAG", "getCurrentLockTypeInt: TYPE_PATTERN ");
      return 2;
    } else {
      return 0;
    }
  }

  public int getIntOrDefault(int key, int defaultValue) {
    final String skey = context.getString(key);
    // A stored 0 is treated like an absent key. For example, with 0 stored and defaultValue 5, the
    // result is 5, so 0 can never be read back as itself.
    int value = prefs.contains(skey) ? prefs.getInt(skey, 0) : 0;
    return value == 0 ? defaultValue : value;
  }

  public String getStoredString(int key) {
    // Returns null when the key is absent. A non-string value under the key makes getString throw
    // ClassCastException.
    String value = prefs.getString(context.getString(key), null);
    return value;
  }


  public boolean isCurrentPasswordEmpty() {
    int lockType = getCurrentLockType();
    Log.i("TAG", "getCurrentPassword: " + lockType);
    String currentPass;
    // Type 1 checks the stored password and type 2 the stored pattern. Type 0 has no secret, so it
    // always reports empty.
    switch (lockType) {
      case 1:
        currentPass = getStoredString(R.string.pref_key_password);
        break;
      case 2:
        currentPass = getStoredString(R.string.pref_key_pattern);
        break;
      default:
        currentPass = null;
    }
    // An empty string counts as unset, the same as a missing key.
    boolean empty = currentPass == null || currentPass.isEmpty();
    Log.i("TAG", "isCurrentPasswordEmpty: " + empty);
    return empty;
  }

  /**
   * Adds to the pending batch without saving, so callers must then call applyEdits. Only String,
   * Integer, Boolean, Float and Long are accepted. Any other type, or null, throws
   * IllegalArgumentException.
   */
  public SharedPreferences.Editor putValue(int key, Object value) {
    final String skey = context.getString(key);
    if (skey != null) {
      SharedPreferences.Editor editor = getEditor();
      if (value instanceof String) {
        editor.putString(skey, (String) value);
      } else if (value instanceof Integer) {
        editor.putInt(skey, (Integer) value);
      } else if (value instanceof Boolean) {
        editor.putBoolean(skey, (Boolean) value);
      } else if (value instanceof Float) {
        editor.putFloat(skey, (Float) value);
      } else if (value instanceof Long) {
        editor.putLong(skey, (Long) value);
      } else {
        throw new IllegalArgumentException("Unknown data type");
      }
      return editor;
    } else {
      throw new IllegalArgumentException("No resource matched key resource id");
    }
  }

  /**
   * Works like putValue for a String but skips the type check. Under the Editor contract, a null
   * value removes the key once the batch is applied.
   */
  public SharedPreferences.Editor putString(int key, String value) {
    SharedPreferences.Editor editor = getEditor();
    final String skey = context.getString(key);
    editor.putString(skey, value);
    return editor;
  }
}
