/*
 * Demonstrates one fake lock cover and saves it as the chosen cover when the user long-presses it.
 * The POSITION extra picks the demo: 0, or a missing extra, shows the force-close dialog, and any
 * other value shows the fingerprint scanner. A long press on the dialog button stores 1 under
 * pref_is_fake_cover_selected, and a long press on the fingerprint image stores 2; either then
 * closes the screen. Leaving by back stores nothing.
 */
package com.garvelor.safefoldervaultapp.appLock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvelor.safefoldervaultapp.R;

import app.ads.PrefsAndAds;

import net.fendanex.imagepicker.ui.BaseActivity;

public class FakeLockCoverActivity extends BaseActivity {
    public RelativeLayout dialogLayout;
    public RelativeLayout fingerLayout;
    public TextView forceCloseButton;
    public ImageView fingerImage;
    public TextView coverHelpText;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.stop_fake_cover);
        this.fingerLayout = (RelativeLayout) findViewById(R.id.layout_finger);
        this.dialogLayout = (RelativeLayout) findViewById(R.id.layout_dialog);
        this.forceCloseButton = (TextView) findViewById(R.id.btn_force_close);
        this.fingerImage = (ImageView) findViewById(R.id.img_finger);
        this.coverHelpText = findViewById(R.id.text_fake_cover_text);
        // Each branch sets the visibility of both layouts, so only one demo is on screen at a
        // time.
        if (getIntent().getIntExtra("POSITION", 0) == 0) {
            this.coverHelpText.setText("How to use? Long press on \"OK\" will apply cover and will open before lock screen.Let's try and apply this cover.");
            this.dialogLayout.setVisibility(View.VISIBLE);
            this.fingerLayout.setVisibility(View.GONE);
        } else {
            this.coverHelpText.setText("How to use? Long press on scanner will apply cover and will open before lock screen.Let's try and apply this cover.");
            this.dialogLayout.setVisibility(View.GONE);
            this.fingerLayout.setVisibility(View.VISIBLE);
        }
        this.forceCloseButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                (new PrefsAndAds(FakeLockCoverActivity.this)).putValue(R.string.pref_is_fake_cover_selected, 1).apply();
                finish();
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        this.fingerImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                (new PrefsAndAds(FakeLockCoverActivity.this)).putValue(R.string.pref_is_fake_cover_selected, 2).apply();
                finish();
                return true;
            }
        });
    }
}
