/*
 * Hides the app from the launcher when the dialog's confirm button is pressed. It closes the
 * dialog, disables the launcher alias component and broadcasts a request to remove the home-screen
 * shortcut. It then clears the "pref_app_shortcut" flag and turns the dial-launch option on,
 * setting both the switch and the stored value to true so screen and preference agree.
 */
package app.settings.ads;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;

import com.garvelor.safefoldervaultapp.IndexActivity;
import com.garvelor.safefoldervaultapp.settings.MagicActivity;

import app.ads.PrefsAndAds;

public class HideShortcutClickListener implements View.OnClickListener {

    public final MagicActivity settingsActivity;
    public final PackageManager packageManager;

    public HideShortcutClickListener(MagicActivity settingsActivity, PackageManager packageManager) {
        this.settingsActivity = settingsActivity;
        this.packageManager = packageManager;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.dialog.dismiss();

        // The alias is named by a full class string rather than a class reference, so this string
        // has to match the alias declared in the manifest exactly.
        final ComponentName alias = new ComponentName(this.settingsActivity, "com.garvelor.safefoldervaultapp.MainActivityAlias");
        // DONT_KILL_APP: the running process survives disabling the alias component.
        this.packageManager.setComponentEnabledSetting(
                alias, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        /* Remove the old shortcut */
        final Activity activity = settingsActivity;
        /* Get the app context */
        Context context = activity.getApplicationContext();

        // Ask the launcher to remove the home-screen shortcut to IndexActivity
        Intent shortcutIntent = new Intent(context, IndexActivity.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        // The launcher identifies the shortcut to remove by its target intent and name, so both
        // extras must equal those used when the shortcut was installed.
        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        String shortcut_name = "Secure Folder";
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcut_name);
        addIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");

        context.sendBroadcast(addIntent);


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // commit() writes synchronously, so the flag is saved before the dial-launch change that
        // follows.
        preferences.edit().putBoolean("pref_app_shortcut", false).commit();
        settingsActivity.customCallSwitch.setChecked(true);
        PrefsAndAds.setDialLaunch(settingsActivity, true);
    }
}
