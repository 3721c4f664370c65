/*
 * Opens one of a fixed set of websites in an in-app WebView and sets the toolbar title to match.
 * Boolean intent extras pick the site. onCreate colours the status bar, configures the WebView,
 * then tests each extra key in turn. Back and the toolbar home button both finish this screen and
 * start SocialMediaActivity.
 */
package com.garvelor.safefoldervaultapp.socialMedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvelor.safefoldervaultapp.R;

import androidx.core.content.res.ResourcesCompat;

import app.settings.ads.FaceDownDetector;
import app.ads.AdUtils;

public class CommonSocialActivity extends FaceDownDetector {

    public WebView webView;

    @Override
    public void onBackPressed() {
        // super finishes this activity, so the back key never steps through the WebView's page
        // history; it always leaves for SocialMediaActivity.
        super.onBackPressed();

        Intent intent = new Intent(CommonSocialActivity.this, SocialMediaActivity.class);
        // FLAG_ACTIVITY_NO_USER_ACTION stops onUserLeaveHint from being called on the activity
        // that this launch pauses.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_social);
        // The window must draw system bar backgrounds for setStatusBarColor to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int color= ResourcesCompat.getColor(getResources(), R.color.app_background, null);
        getWindow().setStatusBarColor(color);

        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // Script, DOM storage and script-opened windows are enabled, while file access and
        // universal access from file URLs are turned off.
        settings.setJavaScriptEnabled(true);
        // A wide viewport plus overview mode zooms a desktop-width page out to fit the screen
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());


        // Each extra is checked on its own, with false as the default. With none set, nothing
        // loads and no toolbar is set up. If several are true, every matching block runs, so the
        // last one decides the title and page; Flickr after Twitter leaves Flickr showing.
        if (getIntent().getBooleanExtra("Twitter", false)) {
            AdUtils.setupToolbar(this,getResources().getString(R.string.title_twitter));
            webView.loadUrl("https://twitter.com");

        }

        if (getIntent().getBooleanExtra("Instagram", false)) {
            AdUtils.setupToolbar(this,getResources().getString(R.string.title_instagram));

            webView.loadUrl("https://www.instagram.com");
        }

        if (getIntent().getBooleanExtra("Facebook", false)) {
            AdUtils.setupToolbar(this,getResources().getString(R.string.title_facebook));

            webView.loadUrl("https://www.facebook.com");
        }

        if (getIntent().getBooleanExtra("YouTube", false)) {
            AdUtils.setupToolbar(this,getResources().getString(R.string.title_youtube));

            webView.loadUrl("https://www.youtube.com");
        }


        if (getIntent().getBooleanExtra("LinkedIn", false)) {
            AdUtils.setupToolbar(this,getResources().getString(R.string.title_linked_in));

            webView.loadUrl("https://www.linkedin.com");
        }

        if (getIntent().getBooleanExtra("Pinterest", false)) {
            AdUtils.setupToolbar(this,getResources().getString(R.string.title_pinterest));

            webView.loadUrl("https://www.pinterest.com");
        }


        if (getIntent().getBooleanExtra("Tumblr", false)) {
            AdUtils.setupToolbar(this,getResources().getString(R.string.title_tumblr));
            webView.loadUrl("https://www.tumblr.com");
        }


        if (getIntent().getBooleanExtra("Gmail", false)) {
            AdUtils.setupToolbar(this,getResources().getString(R.string.title_gmail));
            webView.loadUrl("https://www.gmail.com");
        }

        if (getIntent().getBooleanExtra("Netflix", false)) {
            AdUtils.setupToolbar(this,getResources().getString(R.string.netflix));
            webView.loadUrl("https://www.netflix.com");
        }

        if (getIntent().getBooleanExtra("Amazon", false)) {
            AdUtils.setupToolbar(this,getResources().getString(R.string.amazon));
            // Amazon loads the amazon.in domain, unlike the .com hosts used for the other sites.
            webView.loadUrl("https://www.amazon.in");
        }

        if (getIntent().getBooleanExtra("PrimeVideo", false)) {
            AdUtils.setupToolbar(this,getResources().getString(R.string.primevideo));
            webView.loadUrl("https://www.primevideo.com");
        }

        if (getIntent().getBooleanExtra("Flickr", false)) {
            AdUtils.setupToolbar(this,getResources().getString(R.string.flickr));
            webView.loadUrl("https://www.flickr.com");
        }



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Home goes through onBackPressed, so it also returns to SocialMediaActivity; super
            // still runs afterwards and its result is returned.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onPause() {
        // Only delegates to super; the WebView itself is not paused here.
        super.onPause();
    }

}
