/*
 * Hosts an in-app web browser. On create it reads a saved start URL from default shared
 * preferences, puts it in the address field and loads it into a WebView. SBrowserWebViewClient
 * drives that WebView: it copies each started page's URL back into the field and shows a progress
 * dialog until the page finishes. The address field, the toolbar refresh, the back/next/refresh
 * buttons and a settings panel all act on the same webView. The panel switches the user agent, and
 * its default-home button goes to SetDefaultLinkActivity and back with request code 2001. The
 * shared dialog field holds whichever warning dialog was built last, so its click handlers and
 * onPause can dismiss it.
 */
package com.garvelor.safefoldervaultapp.socialMedia;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.facebook.ads.AudienceNetworkAds;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.browser.SetDefaultLinkActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.settings.ads.FaceDownDetector;
import app.ads.AdUtils;
import app.ads.PrefsAndAds;
import app.social.ads.SocialBannerCompleteListener;

import java.util.ArrayList;

import soup.neumorphism.NeumorphCardView;

/**
 * Its view fields are public and are filled by Utils(). onCreate must run Utils() before
 * setUpWebView, because setUpWebView dereferences them.
 */
public class SBrowserActivity extends FaceDownDetector {

    public static final int defaultState = 0;
    public EditText urlEditText;
    public WebView webView;
    /**
     * Holds the last URL requested. setUpWebView first sets it from preferences, and the address
     * field's Go action later overwrites it with the normalised typed text.
     */
    public String currentUrl;

    public Button refreshButton;

    public TextView backButton;
    public TextView nextButton;
    public TextView defaultHomeButton;
    public TextView mobileViewButton;
    public TextView desktopViewButton;
    public TextView closeButton;
    public LinearLayout settingLayout;
    public Button settingButton;
    public LinearLayout bannerContainer;
    public FrameLayout adContainer;
    /**
     * Remote config instance. Utils() hands its fetchAndActivate result to
     * SocialBannerCompleteListener, built with this activity.
     */
    public FirebaseRemoteConfig adManager;
    /**
     * Holds the most recently created warning dialog. The click handlers and onPause dismiss
     * through this field rather than through a local reference.
     */
    public AlertDialog dialog;
    public Toolbar toolbar;

    /**
     * Builds a non-cancelable dialog from layout_dialog and reuses its generic slots. The app view
     * gets the warning title and update_msz the hint, while the exit card, hidden by default, is
     * made visible and text_cancel is relabelled Close. The update card opens system settings in a
     * new task. The exit card cancels the dialog and runs onBackPressed, which leaves for
     * SocialMediaActivity.
     */
    public void showInternetWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        builder.setCancelable(false);
        View inflate = getLayoutInflater().inflate(R.layout.layout_dialog, null);
        builder.setView(inflate);
        NeumorphCardView txt_update = (NeumorphCardView) inflate.findViewById(R.id.txt_update);
        TextView text_ok = (TextView) inflate.findViewById(R.id.text_ok);
        TextView text_cancel = (TextView) inflate.findViewById(R.id.text_cancel);
        TextView app = (TextView) inflate.findViewById(R.id.app);
        TextView update_msz = (TextView) inflate.findViewById(R.id.update_msz);
        NeumorphCardView txt_exit = (NeumorphCardView) inflate.findViewById(R.id.txt_exit);

        app.setText(getResources().getString(R.string.internet_Warning_msg));
        update_msz.setText(getResources().getString(R.string.internet_enable_msg));
        txt_exit.setVisibility(View.VISIBLE);
        text_cancel.setText("Close");
        txt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("no_user_leave_hint", true);
                startActivity(intent);
            }
        });
        txt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                onBackPressed();
            }
        });
        AlertDialog alertDialog = builder.create();
        // Stored in the field before show. The listeners above read dialog only when clicked, so
        // they dismiss this instance.
        dialog = alertDialog;
        alertDialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Keeps navigation inside this WebView and ties page progress to the shared progress dialog in
     * AdUtils. A fresh instance is installed before each programmatic load.
     */
    public class SBrowserWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // Loads the link in this same WebView and returns true, so the system does not hand it
            // to another app. onPageStarted still fires for the new load.
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            super.onPageStarted(view, url, bitmap);
            // Keeps the address field in step with redirects and link clicks. onResume and
            // onActivityResult later reload from this field.
            urlEditText.setText(url);
            // Paired with dismissProgressDialog in onPageFinished, so every page start shows the
            // dialog again.
            AdUtils.showProgressDialog(SBrowserActivity.this);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError webResourceError) {
            int statusCode = webResourceError.getErrorCode();
            String description = webResourceError.getDescription().toString();
            String url = request.getUrl().toString();
            // Unpacks the request-based error into code, description and URL, and forwards them to
            // the four-argument WebViewClient overload.
            onReceivedError(view, statusCode, description, url);
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SBrowserActivity.this, R.style.CustomDialogTheme);
            builder.setCancelable(false);
            View inflate = getLayoutInflater().inflate(R.layout.layout_dialog, null);
            builder.setView(inflate);
            NeumorphCardView txt_update = (NeumorphCardView) inflate.findViewById(R.id.txt_update);
            // The slot variables here map differently than in showInternetWarning: update_msz is
            // the title view app and is hidden, create_msz carries the invalid-certificate
            // message, and the text_cancel label becomes Cancel.
            TextView update_msz = (TextView) inflate.findViewById(R.id.app);
            TextView text_ok1 = (TextView) inflate.findViewById(R.id.text_cancel);
            TextView create_msz = (TextView) inflate.findViewById(R.id.update_msz);

            NeumorphCardView txt_exit = (NeumorphCardView) inflate.findViewById(R.id.txt_exit);
            update_msz.setVisibility(View.GONE);
            create_msz.setText(getResources().getString(R.string.notification_error_ssl_cert_invalid));
            txt_exit.setVisibility(View.VISIBLE);
            text_ok1.setText("Cancel");
            txt_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    handler.proceed();
                }
            });
            txt_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    handler.cancel();
                }
            });
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            // Showing a dialog on an activity that is already finishing can fail to attach its
            // window, so the show is skipped in that state.
            if (!isFinishing())
                dialog.show();

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AdUtils.dismissProgressDialog();
            // clearCache(true) also deletes the disk-cached files after every page, so later loads
            // fetch their resources again.
            webView.clearCache(true);
        }
    }

    /**
     * Order matters here. Utils binds the views that setUpWebView needs, and the toolbar title
     * comes from the pref_toolbar preference. The offline warning does not stop setUpWebView, so
     * the first load is still attempted.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sbrowser);
        Utils();
        toolbar = AdUtils.setupToolbar(this, PreferenceManager.getDefaultSharedPreferences(this).getString("pref_toolbar", null));
        // The refresh menu view exists only after the menu is inflated and laid out. The listener
        // waits for a layout pass that finds it, then removes itself so the click handler is
        // attached only once.
        toolbar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                View refresh = toolbar.findViewById(R.id.action_refresh);
                if (refresh != null) {
                    toolbar.removeOnLayoutChangeListener(this);
                    refresh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each tap rotates the icon a further half turn from its current
                            // angle, for example from 180 to 360, and then reloads the page.
                            ObjectAnimator.ofFloat(view, "rotation", new float[]{view.getRotation() + 180.0f}).start();
                            webView.reload();
                        }
                    });
                }
            }
        });

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        if (!isNetworkAvailable()) {
            showInternetWarning();
        }
        setUpWebView();
    }

    /**
     * Keeps the keyboard hidden on entry and initialises the ad services. It starts an
     * asynchronous remote config fetch whose listener is scoped to this activity, then binds the
     * views that setUpWebView and the listeners use.
     */
    public void Utils() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
        adManager = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);
        bannerContainer = findViewById(R.id.banner_container);
        adContainer = findViewById(R.id.banner_admob);
        adManager.fetchAndActivate().addOnCompleteListener(this, new SocialBannerCompleteListener(this));
        urlEditText = (EditText) findViewById(R.id.edit_text_url);
        webView = (WebView) findViewById(R.id.WebView);
        backButton = (TextView) findViewById(R.id.button_before);
        settingLayout = (LinearLayout) findViewById(R.id.setting_layout);
        settingButton = (Button) findViewById(R.id.setting_btn);
        nextButton = (TextView) findViewById(R.id.button_next);
        refreshButton = findViewById(R.id.button_refresh);
        ImageView image = (ImageView) findViewById(R.id.button_load_images);
        TextView text1 = (TextView) findViewById(R.id.text_view_count_image);
        defaultHomeButton = (TextView) findViewById(R.id.setDefaultHomePage);
        desktopViewButton = (TextView) findViewById(R.id.goDesktopView);
        mobileViewButton = (TextView) findViewById(R.id.goMobileView);
        closeButton = (TextView) findViewById(R.id.close_btn);
    }

    /**
     * Returns true only when an active network exists and reports itself both connected and
     * available. A missing ConnectivityManager or no active network counts as offline. It checks
     * for a link, not whether a site responds.
     */
    public final boolean isNetworkAvailable() {
        boolean activeNetworkInfo;
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        if (activeNetwork == null || !activeNetwork.isConnected() || !activeNetwork.isAvailable()) {
            activeNetworkInfo = false;
        } else {
            activeNetworkInfo = true;
        }
        return activeNetworkInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A newly chosen default link takes effect here, as onResume keeps the open page.
        if (requestCode == 2001) {
            // If no default link is saved, the field keeps its current text, so the load below
            // repeats whatever page the field shows.
            if (!TextUtils.isEmpty(PrefsAndAds.getDefaultLink(this))) {
                urlEditText.setText(PrefsAndAds.getDefaultLink(this));
            }
            webView.setWebViewClient(new SBrowserWebViewClient());
            webView.loadUrl(urlEditText.getText().toString());
        }

    }

    /**
     * Sets up the page and all the controls. It loads the saved pref_url_link with JavaScript, DOM
     * storage and script-opened windows enabled, and with file access and file-URL access turned
     * off. It then wires the address field, the panel buttons and the navigation buttons to the
     * same webView.
     */
    private void setUpWebView() {
        currentUrl = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_url_link", null);
        urlEditText.setText(currentUrl);
        // Reading the text back from the field turns a null preference into an empty string,
        // because a TextView shows null as empty text.
        currentUrl = urlEditText.getText().toString();
        webView.setVisibility(View.VISIBLE);
        final WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setDomStorageEnabled(true);
        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webViewSettings.setAllowContentAccess(true);
        webViewSettings.setAllowFileAccess(false);
        webViewSettings.setAllowFileAccessFromFileURLs(false);
        webViewSettings.setAllowUniversalAccessFromFileURLs(false);
        webViewSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new SBrowserWebViewClient());
        webView.loadUrl(currentUrl);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingLayout.setVisibility(View.GONE);
            }
        });
        urlEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Only action id 2, the IME Go action, is handled. Other actions return false, so
                // the keyboard's default handling runs for them.
                if (actionId != 2) {
                    return handled;
                }
                if (isNetworkAvailable()) {
                    currentUrl = urlEditText.getText().toString();
                    webView.setWebViewClient(new SBrowserWebViewClient());
                    if (!currentUrl.startsWith("www.") && !currentUrl.startsWith("http://") && !currentUrl.startsWith("https://")) {
                        currentUrl = "www." + currentUrl;
                    }
                    if (!currentUrl.startsWith("http://") && !currentUrl.startsWith("https://")) {
                        currentUrl = "http://" + currentUrl;
                    }
                    webView.loadUrl(currentUrl);
                } else {
                    showInternetWarning();
                }
                // Returns true even when offline, so the warning dialog takes the place of the
                // default Go handling.
                return true;
            }
        });
        urlEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == 1) {
                    Layout layout = ((EditText) v).getLayout();
                    float x = event.getX() + ((float) urlEditText.getScrollX());
                    int line = layout.getLineForVertical((int) (((float) urlEditText.getScrollY()) + event.getY()));
                    layout.getOffsetForHorizontal(line, x);
                }
                return false;
            }
        });
        urlEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                urlEditText.setSelectAllOnFocus(true);
                // Tapping into the address field also closes the settings panel, so the panel does
                // not cover the page while the user types.
                settingLayout.setVisibility(View.GONE);
            }
        });

        defaultHomeButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent i = new Intent(SBrowserActivity.this, SetDefaultLinkActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // onActivityResult matches request code 2001 to load the newly chosen default
                // link.
                startActivityForResult(i, 2001);
            }
        });

        desktopViewButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sets a desktop browser user agent, then loads the saved default link, or a fixed
                // site when none is saved. The agent stays on these settings for all later loads
                // until the mobile button replaces it.
                webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/49.0.2623.110 Safari/537.36");
                webView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(PrefsAndAds.getDefaultLink(SBrowserActivity.this))) {
                    urlEditText.setText(PrefsAndAds.getDefaultLink(SBrowserActivity.this));
                } else {
                    urlEditText.setText("http://twitter.com");
                }
                webView.setWebViewClient(new SBrowserWebViewClient());
                webView.loadUrl(urlEditText.getText().toString());
                settingLayout.setVisibility(View.GONE);
            }
        });

        mobileViewButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                // Same flow as the desktop button, but sets a mobile browser user agent string.
                webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 3.0; en-us; Xoom Build/HRI39) AppleWebKit/534.13 (KHTML, like Gecko) Version/4.0 Safari/534.13");
                webView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(PrefsAndAds.getDefaultLink(SBrowserActivity.this))) {
                    urlEditText.setText(PrefsAndAds.getDefaultLink(SBrowserActivity.this));
                } else {
                    urlEditText.setText("http://twitter.com");
                }
                webView.setWebViewClient(new SBrowserWebViewClient());
                webView.loadUrl(urlEditText.getText().toString());
                settingLayout.setVisibility(View.GONE);
            }
        });

        // Return to the previous page
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no back history the tap does nothing, and the panel stays open.
                if (webView.canGoBack()) {
                    webView.goBack();
                    settingLayout.setVisibility(View.GONE);
                }
            }
        });
        // An empty listener makes the panel clickable, so it takes taps on its background and they
        // do not reach the WebView underneath.
        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingLayout.setVisibility(View.VISIBLE);
                Log.d("BROUSER++", "onClick: ===>>");
            }
        });
        // Page forward
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    webView.goForward();
                    settingLayout.setVisibility(View.GONE);
                }
            }
        });

        // refresh
        refreshButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                settingLayout.setVisibility(View.GONE);
                // Closes the panel before reloading the current page.
                webView.reload();
            }
        });
    }

    @Override
    public void onPause() {
        // Dismisses whichever dialog the field holds, so it does not stay attached to a window
        // that may be torn down.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        super.onPause();
    }

    /**
     * False until the first onResume. A recreated activity starts with false again, so its first
     * resume also skips the reload.
     */
    private boolean resumedBefore;

    @Override
    public void onResume() {
        super.onResume();
        // Skipped right after onCreate, which already requested the first page. On later returns
        // the field's URL is reloaded.
        if (!resumedBefore) {
            resumedBefore = true;
            return;
        }
        webView.setWebViewClient(new SBrowserWebViewClient());
        webView.loadUrl(urlEditText.getText().toString());

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity, and SocialMediaActivity is then started.
        // The exit card in the offline dialog comes through here too.
        super.onBackPressed();
        Intent intent = new Intent(this, SocialMediaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // If the launching intent has no such extra, or has it set to true, leaving through Home
        // finishes this activity and every activity below it in the task.
        if (getIntent().getBooleanExtra("no_user_leave_hint", true)) {
            finishAffinity();
        }
    }
}
