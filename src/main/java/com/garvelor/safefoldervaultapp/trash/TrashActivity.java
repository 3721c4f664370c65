/*
 * Hub screen with six cards, each opening the trash view for one vault category. Photos and videos
 * share PhotoVideoActivity and differ only by the isMovieTypeMedia extra, and both pass datatrash
 * as true. The activity is its own click listener and dispatches on the clicked view's id. In
 * onCreate the ad containers are looked up before the Remote Config fetch starts, and
 * TrashConfigListener receives this activity when the fetch completes.
 */
package com.garvelor.safefoldervaultapp.trash;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.NativeAdLayout;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.contact.TrashContactListActivity;
import com.garvelor.safefoldervaultapp.intruder.TrashIntruderActivity;
import com.garvelor.safefoldervaultapp.music.TrashMusicActivity;
import com.garvelor.safefoldervaultapp.photoMovieVault.PhotoVideoActivity;
import com.garvelor.safefoldervaultapp.secureNotes.TrashSecureNotesActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ads.AdUtils;
import app.trash.ads.TrashConfigListener;

import soup.neumorphism.NeumorphCardView;

/**
 * Screen that links to the trash of each vault category.
 */
public class TrashActivity extends AppCompatActivity implements View.OnClickListener {

    public FirebaseRemoteConfig remoteConfig;
    /**
     * Each card is registered in onCreate with this activity as its click listener, and onClick
     * tells them apart by id.
     */
    public NeumorphCardView photosCard, videosCard, contactsCard, secureNotesCard, audioCard, intruderCard;

    public CardView admobNativeCard, fbNativeContainer;
    public LinearLayout fbBannerContainer;
    public FrameLayout bannerContainer;
    public NativeAdLayout fbNativeAdLayout;
    public FrameLayout commonFrame;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Ids other than the six cards match no branch and do nothing.
        int viewId = v.getId();
        if (viewId == R.id.layout_photos) {
            Intent intent = new Intent(this, PhotoVideoActivity.class);
            // FLAG_ACTIVITY_NO_USER_ACTION suppresses the onUserLeaveHint callback this screen
            // would otherwise get before pausing; every branch sets it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            // false selects photos and the videos branch passes true; datatrash is set to true in
            // both.
            intent.putExtra("isMovieTypeMedia", false);
            intent.putExtra("datatrash", true);
            this.startActivity(intent);
        } else if (viewId == R.id.layout_videos) {
            Intent intent = new Intent(this, PhotoVideoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.putExtra("isMovieTypeMedia", true);
            intent.putExtra("datatrash", true);
            this.startActivity(intent);
        } else if (viewId == R.id.layout_audio) {
            Intent intent = new Intent(this, TrashMusicActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            this.startActivity(intent);
        } else if (viewId == R.id.layout_contacts) {
            Intent intent = new Intent(this, TrashContactListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            this.startActivity(intent);
        } else if (viewId == R.id.layout_secure_notes) {
            Intent intent = new Intent(this, TrashSecureNotesActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            this.startActivity(intent);
        } else if (viewId == R.id.rel_intruder) {
            Intent intent = new Intent(this, TrashIntruderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            this.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trash);
        AdUtils.setupToolbar(this, getString(R.string.trash));

        //initiate Ads
        remoteConfig = AdUtils.initRemoteConfig();

        // Found before the fetch below is started, so these fields are already set whenever
        // TrashConfigListener runs.
        fbNativeContainer = findViewById(R.id.card_square_fb_native);
        admobNativeCard = findViewById(R.id.card_square_admob_native);
        bannerContainer = findViewById(R.id.banner_square_admob);
        fbBannerContainer = findViewById(R.id.banner_square_fb);
        fbNativeAdLayout = findViewById(R.id.native_ad_container);
        commonFrame = findViewById(R.id.framcommon);
        // Registered with this activity, so the listener is removed when the activity stops.
        remoteConfig.fetchAndActivate().addOnCompleteListener(TrashActivity.this, new TrashConfigListener(TrashActivity.this));

        photosCard = findViewById(R.id.layout_photos);
        videosCard = findViewById(R.id.layout_videos);
        audioCard = findViewById(R.id.layout_audio);
        contactsCard = findViewById(R.id.layout_contacts);
        secureNotesCard = findViewById(R.id.layout_secure_notes);
        intruderCard = findViewById(R.id.rel_intruder);
        photosCard.setOnClickListener(this);
        videosCard.setOnClickListener(this);
        contactsCard.setOnClickListener(this);
        secureNotesCard.setOnClickListener(this);
        audioCard.setOnClickListener(this);
        intruderCard.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        // The home arrow goes through onBackPressed, and the superclass result is still returned
        // for every item.
        return super.onOptionsItemSelected(item);
    }
}
