/*
 * Robolectric tests of the in-app browser and the social-site browser, reached as a user would.
 * The user unlocks AuthByFingerPrint with the stored password, which starts MainActivity, and then
 * clicks through to each screen. The helpers chain screens by taking each activity's next started
 * intent, checking its class and building it, idling the main looper around every step so posted
 * work has run. The tests cover address completion, history and reload, SSL prompts, the
 * no-network dialog, the chosen default link and the ad-gated social cards. tearDown resets the
 * static RewardedAd.fill that social() sets, so one test's ad fill never reaches another.
 */
package com.garvelor.safefoldervaultapp.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garvelor.safefoldervaultapp.Device;
import com.garvelor.safefoldervaultapp.MainActivity;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.settings.AuthByFingerPrint;
import com.garvelor.safefoldervaultapp.socialMedia.SBrowserActivity;
import com.garvelor.safefoldervaultapp.socialMedia.SocialMediaActivity;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import app.ads.PrefsAndAds;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    @Before
    public void setUp() {
        Device.boot();
        // commit() writes synchronously, so the password is stored before the lock screen is
        // built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_password", "1234").commit(); // the lock as SetPasswordActivity sets it
        PrefsAndAds.setPasswordSwitch(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        RewardedAd.fill = false;
    }

    /** Unlocks with the password: the MainActivity the lock screen opens. */
    private Activity unlock() {
        // The lock screen is fed "1234" to match setUp. The MainActivity intent it starts is then
        // built and returned.
        AuthByFingerPrint lock = Robolectric.buildActivity(AuthByFingerPrint.class).setup().get();
        lock.passwordInput.setText("1234");
        lock.checkButton.performClick();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(lock).getNextStartedActivity()).setup().get();
    }

    /** Clicks the view (if any) and builds the screen the activity then starts, which must be a T. */
    private static <T extends Activity> ActivityController<T> open(Activity from, int view, Class<T> type) {
        // A view id of 0 skips the click. This is for screens that were already started by a
        // dialog button or a result request.
        if (view != 0) from.findViewById(view).performClick();
        // Runs the click's posted work so the started intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        // Idles again so the new screen's first posted load has run before callers read the
        // WebView shadow.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private BrowserActivity browser() {
        return open(unlock(), R.id.layout_browser, BrowserActivity.class).get();
    }

    private static String go(BrowserActivity b, String address) {
        b.urlEditText.setText(address);
        b.urlEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        return shadowOf(b.webView).getLastLoadedUrl();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void browserOpensTheStartPageThenATypedAddress() throws Exception {
        BrowserActivity b = browser();
        assertEquals("http://www.google.co.in", shadowOf(b.webView).getLastLoadedUrl());
        assertEquals("http://www.example.com", go(b, "example.com"));
    }

    @Test
    public void addressGetsWwwAndHttpOnlyWhereMissing() throws Exception {
        BrowserActivity b = browser();
        assertEquals("http://www.a.org", go(b, "www.a.org"));
        assertEquals("https://a.org/x", go(b, "https://a.org/x"));
        assertEquals("http://a.org", go(b, "http://a.org"));
    }

    @Test
    public void backForwardAndRefresh() throws Exception {
        BrowserActivity b = browser();
        ShadowWebView web = shadowOf(b.webView);
        // The WebView shadow records no history from loads, so each loaded URL is pushed by hand
        // to give back and forward something to move through.
        web.pushEntryToHistory(go(b, "a.org")); // the page loads, as the engine records it
        web.pushEntryToHistory(go(b, "b.org"));
        b.backButton.performClick();
        assertEquals("http://www.a.org", b.webView.getUrl());
        b.nextButton.performClick();
        assertEquals("http://www.b.org", b.webView.getUrl());
        b.refreshButton.performClick();
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void sslErrorAsksToContinueOrCancel() throws Exception {
        BrowserActivity b = browser();
        final StringBuilder answers = new StringBuilder();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.append("proceed ");
            }

            @Override
            public void cancel() {
                answers.append("cancel");
            }
        };
        // The same handler answers both rounds. The positive button must call proceed and the
        // negative cancel, in that order, giving "proceed cancel".
        for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            // The error argument is null because the dialog text checked here does not depend on
            // it.
            shadowOf(b.webView).getWebViewClient().onReceivedSslError(b.webView, handler, null);
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(b.getString(R.string.notification_error_ssl_cert_invalid),
                    ((TextView) d.findViewById(android.R.id.message)).getText().toString());
            d.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("proceed cancel", answers.toString());
    }

    @Test
    public void noNetworkOffersSettingsOrExit() throws Exception {
        Activity m = unlock();
        // The network is removed before the browser opens, so the warning dialog appears as it
        // starts. txt_update opens system settings. Pressing GO again and then the latest dialog's
        // exit button finishes the activity.
        shadowOf((ConnectivityManager) m.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        BrowserActivity b = open(m, R.id.layout_browser, BrowserActivity.class).get();
        assertEquals(b.getString(R.string.internet_Warning_msg), dialogText(R.id.app));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_update).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(b).getNextStartedActivity().getAction());
        b.urlEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_exit).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void chosenDefaultLinkOpensInTheBrowser() throws Exception {
        ActivityController<BrowserActivity> c = open(unlock(), R.id.layout_browser, BrowserActivity.class);
        BrowserActivity b = c.get();
        b.defaultHomeButton.performClick();
        // peek leaves the request in the queue, so open() can still take it, while keeping its
        // intent to pass the result back.
        Intent request = shadowOf(b).peekNextStartedActivityForResult().intent;
        SetDefaultLinkActivity pick = open(b, 0, SetDefaultLinkActivity.class).get();
        // Pausing and stopping the browser, then restarting and resuming it after the result,
        // mimics the user going to the picker and coming back.
        c.pause().stop();
        pick.linkSpinner.setSelection(2);
        pick.submitButton.performClick();
        assertTrue(pick.isFinishing());
        shadowOf(b).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        c.restart().resume();
        // The third entry of link_list is the one selected at index 2, and it must be what the
        // browser loads on resume.
        String bing = b.getResources().getStringArray(R.array.link_list)[2];
        assertEquals(bing, shadowOf(b.webView).getLastLoadedUrl());
    }

    /** The social card stays behind a rewarded video: the ad fills, is watched, and opens the screen. */
    private SocialMediaActivity social() {
        // With fill set, the rewarded ad loads. The idle lets that finish before the card is
        // clicked, and pressing watchVideo is what starts SocialMediaActivity.
        RewardedAd.fill = true;
        Activity m = unlock();
        shadowOf(Looper.getMainLooper()).idle();
        m.findViewById(R.id.layout_social_media).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.watchVideo).performClick();
        // View 0 is passed because the video button has already started the screen.
        return open(m, 0, SocialMediaActivity.class).get();
    }

    @Test
    public void eachSocialCardOpensItsSiteWithItsTitle() throws Exception {
        SocialMediaActivity s = social();
        // cards, sites and titles are parallel arrays read at the same index. Each card must open
        // SBrowserActivity with its URL and its toolbar title.
        int[] cards = {R.id.txtTwitter, R.id.txtInstagram, R.id.txtFacebook, R.id.txtYoutube, R.id.txtLinkedIn,
                R.id.txtPinterest, R.id.txtTumblr, R.id.txtGmail, R.id.txtamaz, R.id.txtnet, R.id.txtprimevideo,
                R.id.txtflickr};
        String[] sites = {"http://twitter.com", "http://www.instagram.com", "http://www.facebook.com",
                "http://www.youtube.com", "http://www.linkedin.com", "http://www.pinterest.com", "https://www.tumblr.com",
                "http://www.gmail.com", "https://www.amazon.in", "http://www.netflix.com", "https://www.primevideo.com",
                "https://www.flickr.com"};
        String[] titles = {"Twitter", "Instagram", "Facebook", "YouTube", "LinkedIn", "Pinterest", "Tumblr", "Gmail",
                "Amazon", "Netflix", "PrimeVideo", "Flickr"};
        for (int i = 0; i < cards.length; i++) {
            SBrowserActivity sb = open(s, cards[i], SBrowserActivity.class).get();
            assertEquals(sites[i], shadowOf(sb.webView).getLastLoadedUrl());
            assertEquals(titles[i], ((TextView) sb.findViewById(R.id.toolbar_titles)).getText().toString());
        }
    }

    @Test
    public void socialSiteBrowserGoesAndRefreshes() throws Exception {
        SocialMediaActivity s = social();
        // A default link is stored first to show that a card loads its own site rather than the
        // default.
        PreferenceManager.getDefaultSharedPreferences(s).edit().putString("pref_default_link", "http://www.bing.com").commit();
        SBrowserActivity sb = open(s, R.id.txtYoutube, SBrowserActivity.class).get();
        assertEquals("http://www.youtube.com", shadowOf(sb.webView).getLastLoadedUrl());
        sb.urlEditText.setText("m.example.com");
        sb.urlEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://www.m.example.com", shadowOf(sb.webView).getLastLoadedUrl());
        // The toolbar is measured and laid out so that its refresh action view exists and can be
        // clicked.
        sb.toolbar.measure(0, 0);
        sb.toolbar.layout(0, 0, 1000, 100);
        sb.toolbar.findViewById(R.id.action_refresh).performClick();
        assertEquals(1, shadowOf(sb.webView).getReloadInvocations());
        // Going back from the site browser starts SocialMediaActivity again.
        sb.onBackPressed();
        assertEquals(SocialMediaActivity.class.getName(), shadowOf(sb).getNextStartedActivity().getComponent().getClassName());
    }
}
