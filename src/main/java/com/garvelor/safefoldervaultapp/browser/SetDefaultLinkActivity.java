/*
 * Lets the user pick a home page from the link_list array and hands it back to BrowserActivity.
 * onCreate preselects the spinner entry equal to the saved default link. Submit stores the chosen
 * entry under "pref_default_link" in the default shared preferences, sets an OK result and
 * finishes.
 */
package com.garvelor.safefoldervaultapp.browser;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.garvelor.safefoldervaultapp.R;

import app.ads.PrefsAndAds;
import app.ads.AdUtils;

import soup.neumorphism.NeumorphCardView;

public class SetDefaultLinkActivity extends AppCompatActivity {
    public Spinner linkSpinner;
    public NeumorphCardView submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_default_link);
        AdUtils.setupToolbar(this, getResources().getString(R.string.default_browser_link));
        getWindow().addFlags(Integer.MIN_VALUE);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        this.linkSpinner = findViewById(R.id.spinner_link_list);
        this.submitButton = findViewById(R.id.btn_submit);

        // Linear search for an exact match; if none is found, i stays -1 and the spinner keeps its
        // first entry. For example, a saved link equal to the fourth entry selects index 3.
        if (!TextUtils.isEmpty(PrefsAndAds.getDefaultLink(this))) {
            String defaultLink = PrefsAndAds.getDefaultLink(this);
            String[] linkList = getResources().getStringArray(R.array.link_list);
            int i = -1;
            for (int i2 = 0; i2 < linkList.length; i2++) {
                if (linkList[i2].equals(defaultLink)) {
                    i = i2;
                    break;
                }
            }
            if (i >= 0) {
                this.linkSpinner.setSelection(i);
            }
        }
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time; the string stored is the displayed entry itself.
                String link = SetDefaultLinkActivity.this.linkSpinner.getSelectedItem().toString();
                // commit writes synchronously, so the value is stored before finish hands control
                // back to BrowserActivity.
                PreferenceManager.getDefaultSharedPreferences(SetDefaultLinkActivity.this).edit().putString("pref_default_link", link).commit();
                Intent intent = new Intent(SetDefaultLinkActivity.this, BrowserActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("action_set_link", true);
                // BrowserActivity.onActivityResult reads neither the result code nor this extra.
                SetDefaultLinkActivity.this.setResult(RESULT_OK, intent);
                SetDefaultLinkActivity.this.finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
