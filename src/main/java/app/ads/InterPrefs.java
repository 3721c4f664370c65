/*
 * Reads and writes string preferences in two stores. The static methods use the default shared
 * preferences for pref_inter and commit at once. The instance methods use the private file
 * pref_file_default, with keys resolved from string resource ids. Instance writes collect in
 * pendingEditor, which is created on first use and handed back to the caller. No method here
 * applies, commits or clears it.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class InterPrefs {

  public SharedPreferences prefs;
  public Context context;

  public InterPrefs(Context context) {
    this.context = context;
    prefs = context.getSharedPreferences("pref_file_default", Context.MODE_PRIVATE);
  }

  public static String getInterValue(Context context) {
    // Returns the empty string when pref_inter has never been set.
    return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("pref_inter", "");
  }

  /**
   * commit blocks until the value is written.
   */
  public static void setInterValue(Context context, String inter) {
    PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString("pref_inter", inter)
            .commit();
  }

  public String getStoredString(int key) {
    // Returns null when the key is absent.
    String value = prefs.getString(context.getString(key), null);
    return value;
  }


  /**
   * The value stays pending until the caller applies or commits the returned editor.
   */
  public SharedPreferences.Editor putString(int key, String value) {
    if (pendingEditor == null) {
      pendingEditor = prefs.edit();
    }
    SharedPreferences.Editor editor = pendingEditor;
    final String skey = context.getString(key);
    editor.putString(skey, value);
    return editor;
  }


  public SharedPreferences.Editor pendingEditor;

  public SharedPreferences.Editor putValue(int key, Object value) {
    final String skey = context.getString(key);
    if (skey != null) {
      if (pendingEditor == null) {
        pendingEditor = prefs.edit();
      }
      SharedPreferences.Editor editor = pendingEditor;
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
        // Any type other than String, Integer, Boolean, Float or Long is rejected, including null,
        // and nothing is put for that key.
        throw new IllegalArgumentException("Unknown data type");
      }
      return editor;
    } else {
      throw new IllegalArgumentException("No resource matched key resource id");
    }
  }

}
