/*
 * Handles a tap on a theme thumbnail. It moves the selected flag within the adapter's list and
 * saves both the list and the chosen theme as Gson JSON in the adapter's prefs. It then points
 * selectedTheme at the chosen theme and redraws every row. A remote theme is applied only when the
 * package it names is installed, and it is then also added to the stored local theme list.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.garvelor.safefoldervaultapp.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvelor.safefoldervaultapp.model.Theme;

import java.util.ArrayList;

public class ThemeClickListener implements View.OnClickListener {

    public final Theme theme;
    public final ThemeAdapter adapter;
    public final int position;

    public ThemeClickListener(ThemeAdapter adapter, Theme theme, int position) {
        this.adapter = adapter;
        this.theme = theme;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (theme.isLocal()) {
            // indexOf uses Theme's equals. If the current theme is not in the list, the flags and
            // the stored list stay as they are, but pref_theme below is still saved. Example:
            // themes [A, B, C] with A selected and C tapped at position 2 gives A false, C true.
            if (adapter.themes.indexOf(adapter.selectedTheme) > -1) {

                adapter.themes.get(adapter.themes.indexOf(adapter.selectedTheme)).setSelected(false);
                adapter.themes.get(position).setSelected(true);

                adapter.prefs.putValue(R.string.pref_themes, new Gson().toJson(adapter.themes));
                adapter.prefs.applyEdits();
            }
            adapter.prefs.putValue(R.string.pref_theme, new Gson().toJson(theme));
            adapter.prefs.applyEdits();

            adapter.selectedTheme = theme;
            adapter.notifyDataSetChanged();
        } else {
            String app = theme.getPackageName();
            Context context = adapter.context;
            PackageManager packageManager = context.getPackageManager();
            boolean installed;
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent. That
                // marks the theme as not installed, so the tap changes nothing.
                packageManager.getPackageInfo(app, PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                installed = false;
            }
            if (installed) {
                theme.setSelected(true);
                if (adapter.themes.indexOf(adapter.selectedTheme) > -1) {
                    adapter.themes.get(adapter.themes.indexOf(adapter.selectedTheme)).setSelected(false);
                    adapter.themes.get(position).setSelected(true);

                    // The re-flagged list is saved under the server key, not under pref_themes.
                    adapter.prefs.putValue(R.string.pref_themes_server, new Gson().toJson(adapter.themes));
                    adapter.prefs.applyEdits();

                    String t = adapter.prefs.getStoredString(R.string.pref_themes);
                    ArrayList<Theme> localThemes = (ArrayList<Theme>) new Gson().fromJson(t, new TypeToken<ArrayList<Theme>>() {
                    }.getType());
                    // contains uses Theme's equals, so a theme already stored locally is not added
                    // twice.
                    if (!localThemes.contains(theme)) {
                        localThemes.add(theme);
                        adapter.prefs.putValue(R.string.pref_themes, new Gson().toJson(localThemes));
                        adapter.prefs.applyEdits();
                    }
                }

                adapter.prefs.putValue(R.string.pref_theme, new Gson().toJson(theme));
                adapter.prefs.applyEdits();

                adapter.selectedTheme = theme;
                adapter.notifyDataSetChanged();
            }
        }


    }
}
