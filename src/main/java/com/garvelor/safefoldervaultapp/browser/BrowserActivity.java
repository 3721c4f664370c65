/*
 * Hosts an in-app web browser: a WebView driven by an address field, back, forward and refresh
 * buttons, and a settings panel that switches the user agent or opens SetDefaultLinkActivity to
 * choose a home page. onCreate wires every control, fills the field from the saved default link or
 * a fixed fallback, and loads it. PageWebViewClient then keeps the field in step with each page
 * that starts, shows and hides a progress dialog, and asks the user about certificate errors. The
 * address field is the shared state: onResume, onActivityResult and the view buttons all load
 * whatever it holds. Ads are set up in onCreate, and an interstitial is offered on back.
 */
package com.garvelor.safefoldervaultapp.browser;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.res.ResourcesCompat;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.garvelor.safefoldervaultapp.R;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.ads.InterPrefs;
import app.ads.AdUtils;
import app.ads.PrefsAndAds;
import app.ads.browser.BrowserAdConfigListener;

import java.util.ArrayList;
import java.util.List;

import net.fendanex.imagepicker.ui.BaseActivity;

import soup.neumorphism.NeumorphCardView;

public class BrowserActivity extends BaseActivity {
    public static final int ACTIVITY_ID = 0;
    public EditText urlEditText;
    public WebView webView;
    /**
     * Holds the URL last typed and normalized in the address field; onPageStarted updates only the
     * field, not this value, so it can lag behind the page shown.
     */
    public String currentUrl;
    public TextView backButton;
    public TextView nextButton;
    public TextView closeButton;
    public TextView defaultHomeButton;
    public NeumorphCardView refreshButton;
    public NeumorphCardView settingLayout;
    public TextView mobileViewButton;

    public TextView desktopViewButton;
    /**
     * Replaced each time showNoInternetDialog runs; its buttons and onPause act on whichever
     * instance is current.
     */
    public AlertDialog noInternetDialog;

    public FrameLayout admobBannerContainer;
    /**
     * Read only by onBackPressed on the "fb" path; while it is null or not loaded, that path shows
     * nothing.
     */
    public InterstitialAd interstitialAd;

    public LinearLayout bannerContainer;
    public NeumorphCardView settingButton;

    public FirebaseRemoteConfig adProvider;

    /**
     * Starts false for each activity instance, so a recreated activity again skips its first
     * resume.
     */
    private boolean resumedBefore;

    /**
     * Builds a dialog from layout_dialog that outside touches and the back key cannot close, so
     * the user must pick one of its two cards. The ok card dismisses it and opens system settings.
     * The exit card cancels it and runs onBackPressed, which finishes this screen.
     */
    public void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        builder.setCancelable(false);
        View updateDialog = getLayoutInflater().inflate(R.layout.layout_dialog, (ViewGroup) null);
        builder.setView(updateDialog);
        final NeumorphCardView update_lay = (NeumorphCardView) updateDialog.findViewById(R.id.txt_update);
        TextView update_text = (TextView) updateDialog.findViewById(R.id.text_ok);
        TextView update_cancel_txt = (TextView) updateDialog.findViewById(R.id.text_cancel);
        TextView update_app_name = (TextView) updateDialog.findViewById(R.id.app);
        TextView update_txt_msg = (TextView) updateDialog.findViewById(R.id.update_msz);
        final NeumorphCardView exit_lay = (NeumorphCardView) updateDialog.findViewById(R.id.txt_exit);
        update_app_name.setText(getResources().getString(R.string.internet_Warning_msg));
        update_txt_msg.setText(getResources().getString(R.string.internet_enable_msg));
        exit_lay.setVisibility(View.VISIBLE);
        update_cancel_txt.setText("Close");

        update_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.this.noInternetDialog.dismiss();
                // System settings open in their own task without firing onUserLeaveHint here.
                Intent settingsIntent = new Intent("android.settings.SETTINGS");
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                settingsIntent.putExtra("no_user_leave_hint", true);
                BrowserActivity.this.startActivity(settingsIntent);
            }
        });
        exit_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels rather than dismisses, then leaves the browser through the same path as
                // the back key, ad included.
                BrowserActivity.this.noInternetDialog.cancel();
                BrowserActivity.this.onBackPressed();
            }
        });
        this.noInternetDialog = builder.create();
        this.noInternetDialog.setCanceledOnTouchOutside(false);
        this.noInternetDialog.show();
    }

    /**
     * Returns false when the connectivity service is missing, when there is no active network, or
     * when that network is not both connected and available; it checks once and does not watch for
     * changes.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        return activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 matches the request started from the home-page button; resultCode is not checked.
        // This is where a newly chosen default link takes effect, as onResume keeps the open page.
        if (requestCode == 2001) {
            if (!TextUtils.isEmpty(PrefsAndAds.getDefaultLink(this))) {
                this.urlEditText.setText(PrefsAndAds.getDefaultLink(this));
            }
            this.webView.setWebViewClient(new PageWebViewClient());
            this.webView.loadUrl(this.urlEditText.getText().toString());
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the activity is already finishing when the interstitial is
        // requested; the ad provider is chosen by the stored InterPrefs value.
        super.onBackPressed();
        if (InterPrefs.getInterValue(this).equals("admob")) {
            AdUtils.showAdmobInterstitial(this);
        } else if (InterPrefs.getInterValue(this).equals("fb")) {
            if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
                AdUtils.showFacebookInterstitial(this.interstitialAd);
            }
        } else {
            AdUtils.showAdmobInterstitial(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_browser);
        // The keyboard stays closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        adProvider = AdUtils.initRemoteConfig();
        AudienceNetworkAds.initialize(this);

        bannerContainer = findViewById(R.id.banner_container);
        admobBannerContainer = findViewById(R.id.banner_admob);

        // Remote config is fetched and activated asynchronously; the listener is scoped to this
        // activity, so the Tasks API drops it if the activity stops before the fetch completes.
        adProvider.fetchAndActivate().addOnCompleteListener(this, new BrowserAdConfigListener(this));

        urlEditText = findViewById(R.id.edit_text_url);
        webView = findViewById(R.id.WebView);
        backButton = findViewById(R.id.button_before);
        settingLayout = findViewById(R.id.setting_layout);
        settingButton = findViewById(R.id.setting_btn);
        nextButton = findViewById(R.id.button_next);
        refreshButton = findViewById(R.id.button_refresh);
        ImageView loadImagesButton = findViewById(R.id.button_load_images);
        TextView textViewImageCount = findViewById(R.id.text_view_count_image);
        defaultHomeButton = findViewById(R.id.setDefaultHomePage);
        desktopViewButton = findViewById(R.id.goDesktopView);
        mobileViewButton = findViewById(R.id.goMobileView);
        closeButton = findViewById(R.id.close_btn);
        AdUtils.setupToolbar(this, getResources().getString(R.string.title_browser));

        getWindow().addFlags(Integer.MIN_VALUE);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));
        // Only warns; the page load below still runs with no network.
        if (!isNetworkAvailable()) {
            showNoInternetDialog();
        }
        // Start URL is the saved default link if it is non-empty, else the fixed fallback;
        // currentUrl copies it, so field and value start equal.
        if (!TextUtils.isEmpty(PrefsAndAds.getDefaultLink(this))) {
            this.urlEditText.setText(PrefsAndAds.getDefaultLink(this));
        } else {
            this.urlEditText.setText("http://www.google.co.in");
        }
        this.currentUrl = this.urlEditText.getText().toString();
        this.webView.setVisibility(View.VISIBLE);
        // JavaScript, DOM storage and script-opened windows are on, while file access and
        // cross-origin access from file URLs are off. A wide viewport with overview mode zooms
        // pages out to fit the screen width.
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        this.webView.setWebViewClient(new PageWebViewClient());
        this.webView.loadUrl(this.currentUrl);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.this.settingLayout.setVisibility(View.GONE);
            }
        });
        this.urlEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only actionId 2 triggers a load and consumes the event; any other action returns
                // false, so the editor handles it normally. With no network, the dialog appears
                // and nothing loads.
                if (actionId == 2) {
                    if (BrowserActivity.this.isNetworkAvailable()) {
                        BrowserActivity.this.currentUrl = BrowserActivity.this.urlEditText.getText().toString();
                        BrowserActivity.this.webView.setWebViewClient(new PageWebViewClient());
                        if (!BrowserActivity.this.currentUrl.startsWith("www.") && !BrowserActivity.this.currentUrl.startsWith("http://") && !BrowserActivity.this.currentUrl.startsWith("https://")) {
                            BrowserActivity.this.currentUrl = "www." + BrowserActivity.this.currentUrl;
                        }
                        if (!BrowserActivity.this.currentUrl.startsWith("http://") && !BrowserActivity.this.currentUrl.startsWith("https://")) {
                            BrowserActivity.this.currentUrl = "http://" + BrowserActivity.this.currentUrl;
                        }
                        BrowserActivity.this.webView.loadUrl(BrowserActivity.this.currentUrl);
                    } else {
                        BrowserActivity.this.showNoInternetDialog();
                    }
                    return true;
                }
                return false;
            }
        });
        this.urlEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returns false in every case, so the EditText still receives the touch and keeps
                // its normal cursor handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    Layout layout = ((EditText) view).getLayout();
                    float f = motionEvent.getX() + BrowserActivity.this.urlEditText.getScrollX();
                    int line = layout.getLineForVertical((int) (motionEvent.getY() + BrowserActivity.this.urlEditText.getScrollY()));
                    layout.getOffsetForHorizontal(line, f);
                }
                return false;
            }
        });
        this.urlEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select-all is enabled on click, so it applies the next time the field gains
                // focus; the click also hides the settings panel.
                BrowserActivity.this.urlEditText.setSelectAllOnFocus(true);
                BrowserActivity.this.settingLayout.setVisibility(View.GONE);
            }
        });
        this.defaultHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened for a result with request code 2001, the value onActivityResult matches.
                Intent intent = new Intent(BrowserActivity.this, SetDefaultLinkActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                BrowserActivity.this.startActivityForResult(intent, 2001);
            }
        });
        this.desktopViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes the user agent and then loads the default link or the fallback, not the
                // current page, so the new agent applies from a fresh start page.
                BrowserActivity.this.webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/49.0.2623.110 Safari/537.36");
                BrowserActivity.this.webView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(PrefsAndAds.getDefaultLink(BrowserActivity.this))) {
                    BrowserActivity.this.urlEditText.setText(PrefsAndAds.getDefaultLink(BrowserActivity.this));
                } else {
                    BrowserActivity.this.urlEditText.setText("http://www.google.co.in");
                }
                BrowserActivity.this.webView.setWebViewClient(new PageWebViewClient());
                BrowserActivity.this.webView.loadUrl(BrowserActivity.this.urlEditText.getText().toString());
                BrowserActivity.this.settingLayout.setVisibility(View.GONE);
            }
        });
        this.mobileViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the desktop button, with a mobile tablet user agent string.
                BrowserActivity.this.webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 3.0; en-us; Xoom Build/HRI39) AppleWebKit/534.13 (KHTML, like Gecko) Version/4.0 Safari/534.13");
                BrowserActivity.this.webView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(PrefsAndAds.getDefaultLink(BrowserActivity.this))) {
                    BrowserActivity.this.urlEditText.setText(PrefsAndAds.getDefaultLink(BrowserActivity.this));
                } else {
                    BrowserActivity.this.urlEditText.setText("http://www.google.co.in");
                }
                BrowserActivity.this.webView.setWebViewClient(new PageWebViewClient());
                BrowserActivity.this.webView.loadUrl(BrowserActivity.this.urlEditText.getText().toString());
                BrowserActivity.this.settingLayout.setVisibility(View.GONE);
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and forward do nothing, and leave the panel open, when history has no entry
                // in that direction.
                if (BrowserActivity.this.webView.canGoBack()) {
                    BrowserActivity.this.webView.goBack();
                    BrowserActivity.this.settingLayout.setVisibility(View.GONE);
                }
            }
        });
        // The empty listener makes the panel clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        this.settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("BROUSER++", "onClick: ===>>2");
                BrowserActivity.this.settingLayout.setVisibility(View.VISIBLE);
            }
        });
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrowserActivity.this.webView.canGoForward()) {
                    BrowserActivity.this.webView.goForward();
                    BrowserActivity.this.settingLayout.setVisibility(View.GONE);
                }
            }
        });
        this.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.this.settingLayout.setVisibility(View.GONE);
                // Rotates the button 180 degrees from its current angle on each tap (0 to 180,
                // then 360), independent of how long the reload takes.
                ObjectAnimator.ofFloat(v, "rotation", v.getRotation() + 180.0f).start();
                BrowserActivity.this.webView.reload();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key; the item is still passed to super
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Dismissed so no dialog window outlives the pause; nothing reshows it on return, since
        // onResume does not check the network.
        if (this.noInternetDialog != null) {
            this.noInternetDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped right after onCreate, which already requested the first page. On later returns
        // the field's URL, which onPageStarted keeps current, is reloaded.
        if (!this.resumedBefore) {
            this.resumedBefore = true;
            return;
        }
        this.webView.setWebViewClient(new PageWebViewClient());
        this.webView.loadUrl(this.urlEditText.getText().toString());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A new instance is set before each load in this class; it keeps no state of its own and only
     * touches the activity's field and dialogs.
     */
    public class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Every navigation, of any scheme, loads in this same WebView; returning true stops
            // the WebView's own handling, so no other app is asked to open links.
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Forwards to the older four-argument overload with the code, description and failing
            // URL, so both forms reach the same handling.
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Writing the URL here keeps the address field in step with redirects and followed
            // links, which is what onResume reloads.
            BrowserActivity.this.urlEditText.setText(url);

            // Each start shows a progress dialog that onPageFinished dismisses; the two calls pair
            // through AdUtils.
            AdUtils.showProgressDialog(BrowserActivity.this);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AdUtils.dismissProgressDialog();
            // Clears the cache, disk files included, after every page, so later loads fetch
            // everything again.
            BrowserActivity.this.webView.clearCache(true);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Asks the user what to do: Continue proceeds past the invalid certificate, while
            // Cancel or dismissing the dialog cancels the load. The dialog is not shown if the
            // activity is finishing.
            AlertDialog.Builder builder = new AlertDialog.Builder(BrowserActivity.this);
            builder.setMessage(R.string.notification_error_ssl_cert_invalid);
            builder.setPositiveButton(R.string.continue_msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.proceed();
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    handler.cancel();
                }
            });
            Dialog dialog = builder.create();
            if (!BrowserActivity.this.isFinishing()) {
                dialog.show();
            }
        }
    }
}
