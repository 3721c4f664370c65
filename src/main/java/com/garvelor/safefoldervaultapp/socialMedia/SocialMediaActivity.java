/*
 * Shows a grid of site cards. Tapping one passes that site's URL and toolbar title to PrefsAndAds
 * and then opens SBrowserActivity, whose onCreate reads its start URL and title from default
 * shared preferences. A progress dialog appears on each click and openSBrowser dismisses it just
 * before the launch. Remote config is fetched at creation, and its completion goes to
 * SocialMediaConfigCompleteListener built with this activity. Back and the toolbar home button
 * both finish with RESULT_OK and a "result" extra of "back".
 */
package com.garvelor.safefoldervaultapp.socialMedia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.facebook.ads.AudienceNetworkAds;
import com.garvelor.safefoldervaultapp.R;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.settings.ads.FaceDownDetector;
import app.ads.AdUtils;
import app.ads.PrefsAndAds;
import app.social.ads.SocialMediaConfigCompleteListener;

import soup.neumorphism.NeumorphCardView;

/**
 * The activity is the click listener for all twelve cards itself, and onClick dispatches on the
 * view id.
 */
public class SocialMediaActivity extends FaceDownDetector implements View.OnClickListener {

    public LinearLayout bannerContainer;
    public FrameLayout adContainer;
    /**
     * Set to this in onCreate. openSBrowser uses it as the intent's context.
     */
    public Context hostContext;
    public FirebaseRemoteConfig adManager;

    /**
     * Dismisses the progress dialog that onClick showed before the browser starts, so it does not
     * linger behind the new screen. setFlags replaces any earlier flags with NO_USER_ACTION alone.
     */
    public final void openSBrowser() {
        AdUtils.dismissProgressDialog();
        Intent intent = new Intent(hostContext, SBrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(intent);

    }

    public NeumorphCardView twitterCard;
    public NeumorphCardView instagramCard;
    public NeumorphCardView flickrCard;
    public NeumorphCardView facebookCard;
    public NeumorphCardView youtubeCard;
    public NeumorphCardView linkedinCard;
    public NeumorphCardView pinterestCard;
    public NeumorphCardView tumblrCard;
    public NeumorphCardView gmailCard;
    public NeumorphCardView primeVideoCard;
    public NeumorphCardView netflixCard;
    public NeumorphCardView amazonCard;

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity. A result set after finishing
        // does not reach the caller.
        Intent intent = new Intent();
        intent.putExtra("result", "back");
        setResult(RESULT_OK, intent);
        super.onBackPressed();


    }

    @Override
    public void onClick(View view) {
        // Shown before the switch. Each matched case dismisses it through openSBrowser.
        AdUtils.showProgressDialog(this);
        switch (view.getId()) {
            case R.id.txtTwitter:
                // Each case stores its link and title first and only then calls openSBrowser, so
                // both are in place before the browser starts.
                PrefsAndAds.setUrlLink(SocialMediaActivity.this, "http://twitter.com");
                PrefsAndAds.setToolbar(this, "Twitter");
                openSBrowser();
                break;
            case R.id.txtFacebook:
                PrefsAndAds.setUrlLink(SocialMediaActivity.this, "http://www.facebook.com");
                PrefsAndAds.setToolbar(this, "Facebook");

                openSBrowser();
                break;
            case R.id.txtYoutube:
                PrefsAndAds.setUrlLink(SocialMediaActivity.this, "http://www.youtube.com");
                PrefsAndAds.setToolbar(this, "YouTube");

                openSBrowser();
                break;
            case R.id.txtLinkedIn:
                PrefsAndAds.setUrlLink(SocialMediaActivity.this, "http://www.linkedin.com");
                PrefsAndAds.setToolbar(this, "LinkedIn");

                openSBrowser();
                break;
            case R.id.txtPinterest:
                PrefsAndAds.setUrlLink(SocialMediaActivity.this, "http://www.pinterest.com");
                PrefsAndAds.setToolbar(this, "Pinterest");

                openSBrowser();
                break;
            case R.id.txtTumblr:
                PrefsAndAds.setUrlLink(SocialMediaActivity.this, "https://www.tumblr.com");
                PrefsAndAds.setToolbar(this, "Tumblr");

                openSBrowser();
                break;
            case R.id.txtInstagram:
                PrefsAndAds.setUrlLink(SocialMediaActivity.this, "http://www.instagram.com");
                PrefsAndAds.setToolbar(this, "Instagram");

                openSBrowser();
                break;

            case R.id.txtamaz:
                PrefsAndAds.setUrlLink(SocialMediaActivity.this, "https://www.amazon.in");
                PrefsAndAds.setToolbar(this, "Amazon");

                openSBrowser();
                break;
            case R.id.txtflickr:
                PrefsAndAds.setUrlLink(SocialMediaActivity.this, "https://www.flickr.com");
                PrefsAndAds.setToolbar(this, "Flickr");

                openSBrowser();
                break;
            case R.id.txtnet:
                PrefsAndAds.setUrlLink(SocialMediaActivity.this, "http://www.netflix.com");
                PrefsAndAds.setToolbar(this, "Netflix");


                openSBrowser();
                break;
            case R.id.txtprimevideo:
                PrefsAndAds.setUrlLink(SocialMediaActivity.this, "https://www.primevideo.com");
                PrefsAndAds.setToolbar(this, "PrimeVideo");

                openSBrowser();
                break;
            case R.id.txtGmail:
                PrefsAndAds.setUrlLink(SocialMediaActivity.this, "http://www.gmail.com");
                PrefsAndAds.setToolbar(this, "Gmail");

                openSBrowser();
                break;
            default:
                break;
        }
    }

    /**
     * Ad setup comes first: the remote config fetch completes asynchronously into a listener tied
     * to this activity. The twelve cards are then bound and each is given this activity as its
     * click listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_social_media);
        AdUtils.setupToolbar(SocialMediaActivity.this, getResources().getString(R.string.title_social_media));
        adManager = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);
        bannerContainer = findViewById(R.id.banner_container);
        adContainer = findViewById(R.id.banner_admob);
        adManager.fetchAndActivate().addOnCompleteListener(this, new SocialMediaConfigCompleteListener(this));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        // Must be assigned before any card click, because openSBrowser builds its intent from this
        // context.
        hostContext = this;
        twitterCard = (NeumorphCardView) findViewById(R.id.txtTwitter);
        instagramCard = (NeumorphCardView) findViewById(R.id.txtInstagram);
        facebookCard = (NeumorphCardView) findViewById(R.id.txtFacebook);
        youtubeCard = (NeumorphCardView) findViewById(R.id.txtYoutube);
        linkedinCard = (NeumorphCardView) findViewById(R.id.txtLinkedIn);
        pinterestCard = (NeumorphCardView) findViewById(R.id.txtPinterest);
        tumblrCard = (NeumorphCardView) findViewById(R.id.txtTumblr);
        gmailCard = (NeumorphCardView) findViewById(R.id.txtGmail);
        amazonCard = (NeumorphCardView) findViewById(R.id.txtamaz);
        netflixCard = (NeumorphCardView) findViewById(R.id.txtnet);
        primeVideoCard = (NeumorphCardView) findViewById(R.id.txtprimevideo);
        flickrCard = (NeumorphCardView) findViewById(R.id.txtflickr);
        twitterCard.setOnClickListener(this);
        instagramCard.setOnClickListener(this);
        facebookCard.setOnClickListener(this);
        youtubeCard.setOnClickListener(this);
        linkedinCard.setOnClickListener(this);
        pinterestCard.setOnClickListener(this);
        tumblrCard.setOnClickListener(this);
        gmailCard.setOnClickListener(this);
        netflixCard.setOnClickListener(this);
        primeVideoCard.setOnClickListener(this);
        amazonCard.setOnClickListener(this);
        flickrCard.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through onBackPressed, so it returns the same back result
        // as the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}
