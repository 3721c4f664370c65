/*
 * Snapshot of the current lock configuration, read from PrefsAndAds once, at construction, into
 * public fields. Lock mode, password, pattern, theme and vibrate come from storage. Orientation,
 * message and attempt limit are fixed values. Being Serializable, the object can be serialized as
 * a single unit.
 */
package app.ads.lock;

import android.content.Context;

import com.google.gson.Gson;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.Theme;

import app.ads.PrefsAndAds;

import java.io.Serializable;

public class LockSettings implements Serializable {
    public Boolean vibrateEnabled;

    public int lockMode, maxAttempts;
    public String orientation, lockMessage, password, pattern;
    public Theme theme;

    public LockSettings(Context ctxt) {
        PrefsAndAds lockSetting = new PrefsAndAds(ctxt);
        this.lockMode         = lockSetting.getCurrentLockType();
        this.orientation      = "portrait";
        this.lockMessage      = "Enter password to unlock";
        this.password         = lockSetting.getStoredString(R.string.pref_key_password);
        // The theme is stored as JSON and parsed into Theme; Gson returns null for a null string,
        // so a missing preference leaves theme null.
        this.theme            = new Gson().fromJson(lockSetting.getStoredString(R.string.pref_theme), Theme.class);
        // vibrateEnabled is false when the preference has no stored value.
        this.vibrateEnabled   = lockSetting.getBooleanOrDefault(R.string.pref_key_vibrate, false);
        this.password         = lockSetting.getStoredString(R.string.pref_key_password);
        this.pattern          = lockSetting.getStoredString(R.string.pref_key_pattern);
        // maxAttempts is always 3 and is not read from storage.
        this.maxAttempts      = 3;
    }

}
