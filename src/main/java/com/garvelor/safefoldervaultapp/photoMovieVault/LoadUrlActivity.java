/*
 * Runs an in-app WebView browser that records the URLs of the resources each page loads and can
 * pass them to LoadImagesFromUrlActivity for download. CacheWebViewClient clears imageUrls when
 * each page starts and appends to it from onLoadResource, keeping a count badge up to date. Script
 * requests are answered with a bundled "cache.js" asset. Addresses typed by the user go through
 * withScheme before loading. When there is no network, a non-cancelable dialog offers the system
 * settings or a local offline page. The client is installed afresh in onCreate, on each typed
 * address and in onResume.
 */
package com.garvelor.safefoldervaultapp.photoMovieVault;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Layout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.garvelor.safefoldervaultapp.R;

import app.ads.AdUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import net.fendanex.imagepicker.ui.BaseActivity;

public class LoadUrlActivity extends BaseActivity {

    public static final int startPosition = 0;

    public EditText urlEditText;
    public WebView webView;
    public Button backButton;
    public Button forwardButton;
    public Button refreshButton;
    public ImageView loadImagesButton;
    public String currentUrl;
    public TextView imageCountView;
    public AlertDialog networkDialog;
    public AlertDialog sslDialog;
    /**
     * Stays null until the first onPageStarted. Launching the download screen before then passes a
     * null extra, which that screen treats as no images.
     */
    public ArrayList<String> imageUrls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_url);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Initialize the EditText and buttons
        urlEditText = findViewById(R.id.edit_text_url);
        webView = findViewById(R.id.WebView);
        backButton = findViewById(R.id.button_before);
        forwardButton = findViewById(R.id.button_next);
        refreshButton = findViewById(R.id.button_refresh);
        loadImagesButton = findViewById(R.id.button_load_images);
        imageCountView = findViewById(R.id.text_view_count_image);


        AdUtils.setupToolbar(this, getResources().getString(R.string.title_browser));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.app_background, null));

        // Checking availability of network connection.
        if (!isNetworkAvailable()) {
            showInternetWarning();
        }
        // The text box, not currentUrl, is the source that onResume reloads from. onPageStarted
        // keeps it in step with the page.
        urlEditText.setText("http://google.com");

        currentUrl = urlEditText.getText().toString();
        webView.setVisibility(View.VISIBLE);
        WebSettings settings = webView.getSettings();
        // JavaScript, file and content access are on, but file URLs may not read other files or
        // other origins.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // Must be set before loadUrl so the first page's resources are collected and its scripts
        // intercepted.
        webView.setWebViewClient(new CacheWebViewClient());

        webView.loadUrl(currentUrl);
        webView.clearCache(true);
        urlEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Only the Go action loads a page. Other editor actions return false and fall
                // through to default handling.
                if (keyCode == EditorInfo.IME_ACTION_GO) {
                    if (isNetworkAvailable()) {
                        currentUrl = withScheme(urlEditText.getText().toString());
                        webView.setWebViewClient(new CacheWebViewClient());
                        webView.loadUrl(currentUrl);
                    } else {
                        showInternetWarning();
                    }
                    handled = true;
                }
                return handled;
            }

        });
        urlEditText.setOnTouchListener(new View.OnTouchListener() {
                                           @Override
                                           public boolean onTouch(View view, MotionEvent motionEvent) {
                                               if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                                   Layout layout = ((EditText) view).getLayout();
                                                   float x = motionEvent.getX();
                                                   x += urlEditText.getScrollX();

                                                   int line = layout.getLineForVertical((int) (motionEvent.getY() + urlEditText.getScrollY()));
                                                   layout.getOffsetForHorizontal(line, x);
                                               }
                                             // Returning false lets the EditText go on handling
                                             // the touch itself.
                                             return false;
                                           }
                                       });
        urlEditText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This takes effect only on later focus changes, not on the current click.
                urlEditText.setSelectAllOnFocus(true);
            }
        });

        // Set a listener for the back button
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        forwardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webView.reload();
            }
        });
        loadImagesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(LoadUrlActivity.this, LoadImagesFromUrlActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // ArrayList is Serializable, which is why the other screen reads it with
                // getSerializableExtra. The list is the one gathered for the current page.
                intent.putExtra("LoadImages", imageUrls);
                startActivity(intent);
            }
        });
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        // Needs an active network that is both connected and available. A missing
        // ConnectivityManager counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }

    /**
     * Each call builds and shows a new dialog and stores it in networkDialog, replacing any
     * earlier reference.
     */
    public void showInternetWarning() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        final View runningApps = getLayoutInflater().inflate(R.layout.alert_dialog_main, null);
        b.setView(runningApps);
        TextView alertTitle = runningApps.findViewById(R.id.text_title);
        TextView alertOk = runningApps.findViewById(R.id.text_ok);
        TextView alertCancel = runningApps.findViewById(R.id.text_close);
        TextView alertBody = runningApps.findViewById(R.id.text_data);
        alertTitle.setText(getResources().getString(R.string.internet_Warning_msg));
        alertBody.setText(getResources().getString(R.string.internet_enable_msg));
        alertOk.setText(getResources().getString(R.string.enable_internet));
        alertOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("no_user_leave_hint", true);
                startActivity(intent);
            }
        });
        alertCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An offline page is loaded from the app's assets, so the WebView shows something
                // without a connection.
                webView.loadUrl("file:///android_asset/internet.html");
                networkDialog.cancel();
            }
        });

        networkDialog = b.create();
        // Not cancelable, so the dialog closes only through its close button or onPause. The
        // settings button leaves it open, and the pause that follows dismisses it.
        networkDialog.setCancelable(false);
        networkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        networkDialog.getWindow().setGravity(Gravity.CENTER);
        networkDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first. The activity only handles back once there is no
        // earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Dismisses whichever dialogs have been created, since the window behind them is going to
        // the background.
        if (networkDialog != null) {
            networkDialog.dismiss();
        }
        if (sslDialog != null) {
            sslDialog.dismiss();
        }
        super.onPause();
    }

    public class CacheWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            // A "test.js" found after position 0 is renamed only in the URL that this method then
            // uses.
            if (url.indexOf("test.js") > 0) {
                url = url.replace("test.js", "cache.js");
                super.onLoadResource(view, url);
            } else {
                super.onLoadResource(view, url);
            }
            // Anything that is not ".js", ".css" or a URL ending ".com/" counts as an image
            // candidate, so other resource types are counted too. Duplicates are added again.
            if (!(url.endsWith(".com/") || url.endsWith(".js") || url.endsWith(".css"))) {
                if (imageUrls != null) {
                    imageUrls.add(url);
                    // The badge shows the exact count up to 99. For example, the 100th URL shows
                    // "99+".
                    if (imageUrls.size() <= 99) {
                        imageCountView.setText(String.valueOf(imageUrls.size()));
                    } else {
                        imageCountView.setText("99+");
                    }
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            AdUtils.dismissProgressDialog();
            // The cache is cleared after each finished page, which fits the no-cache mode set in
            // onResume.
            webView.clearCache(true);
            super.onPageFinished(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Writing the started URL back keeps the text box, which onResume reloads from, in
            // step with redirects and link clicks.
            urlEditText.setText(url);
            AdUtils.showProgressDialog(LoadUrlActivity.this);
            // A fresh list per page means the count and the extra sent to the download screen
            // cover only the current page.
            imageUrls = new ArrayList<>();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Turns the request-based error into the four-argument form, so both paths end in the
            // same handling.
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {

            // Loading pauses on this certificate until the user chooses to continue or cancel.
            AlertDialog.Builder builder = new AlertDialog.Builder(LoadUrlActivity.this);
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

            // Closing the dialog with back is treated the same as choosing cancel.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    handler.cancel();
                }
            });

            sslDialog = builder.create();
            sslDialog.show();
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Any URL with ".js" anywhere in it, including query strings, is served the bundled
            // asset as JavaScript. If the asset cannot be opened, the network request goes ahead
            // as usual.
            if (url.indexOf(".js") >= 0) {
                try {
                    FileInputStream inputStream = getAssets().openFd("cache.js").createInputStream();
                    return new WebResourceResponse("text/javascript", "UTF-8", inputStream);
                } catch (FileNotFoundException e) {
                    return super.shouldInterceptRequest(view, url);
                } catch (IOException e) {
                    return super.shouldInterceptRequest(view, url);
                }
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.setWebViewClient(new CacheWebViewClient());
        // The settings on the WebView persist across client swaps. This reapplies them on every
        // resume.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // onResume also runs right after onCreate, so on first start the default address is
        // requested again here. After a pause, the last started page is reloaded.
        webView.loadUrl(withScheme(urlEditText.getText().toString()));
    }

    /** Prefixes "www." and "http://" to an address typed without a scheme. */
    private static String withScheme(String url) {
        if (!(url.startsWith("www.") ||
                url.startsWith("http://") ||
                url.startsWith("https://"))) {
            url = "www." + url;
        }
        if (!(url.startsWith("http://") ||
                url.startsWith("https://"))) {
            url = "http://" + url;
        }
        return url;
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }
}
