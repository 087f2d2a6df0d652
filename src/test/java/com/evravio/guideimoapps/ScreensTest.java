/*
 * Runs the same seven checks against five screen activities, each given by its class, the id of
 * its WebView and the URL it must load first. The parameterized runner builds one test instance
 * per row. Before each test, startScreen starts the activity and fetches its WebView, that view's
 * shadow and the WebViewClient the activity installed. The tests then call the client's callbacks
 * and the activity's onKeyDown directly. They read the results back as the last loaded URL,
 * started intents, dialogs, logs and finishing state.
 */
package com.evravio.guideimoapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/** Each of the five screens, as Robolectric starts it: its page, its banner, its links, its loading dialog and the back key. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Base URL; the first four rows append a per-screen folder and index.html to it.
     */
    private static final String GUIDES = "http://guides.example/guideimoapps/";

    /**
     * The "{0}" name labels each run with the first column, the screen class.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        // Columns follow the constructor's order: activity class, WebView id, expected first URL;
        // the last row expects a store page, not a GUIDES page.
        return Arrays.asList(new Object[][] {
            {Sc_wv_one.class, R.id.webView, GUIDES + "asp_1/index.html"},
            {Sc_wv_four.class, R.id.webView4, GUIDES + "asp_4/index.html"},
            {Sc_wv_five.class, R.id.webView5, GUIDES + "asp_5/index.html"},
            {Sc_wv_six.class, R.id.webView6, GUIDES + "asp_6/index.html"},
            {Sc_wv_seven.class, R.id.webView7, "https://play.google.com/store/apps/details?id=com.evravio.guideimoapps"},
        });
    }

    private final Class<? extends Activity> screen;
    private final int webViewId;
    private final String page;
    /**
     * Reset for every test by startScreen.
     */
    private Activity activity;
    private WebView webView;
    private ShadowWebView shadowWebView;
    private WebViewClient client;

    public ScreensTest(Class<? extends Activity> screen, int webViewId, String page) {
        this.screen = screen;
        this.webViewId = webViewId;
        this.page = page;
    }

    @Before
    public void startScreen() {
        // setup() takes the activity through create, start and resume, so its first loadUrl has
        // already run when the tests read the shadow.
        activity = Robolectric.buildActivity(screen).setup().get();
        webView = activity.findViewById(webViewId);
        shadowWebView = shadowOf(webView);
        // Tests drive this client by hand, since Robolectric's WebView fetches nothing and never
        // fires these callbacks itself.
        client = shadowWebView.getWebViewClient();
    }

    @Test
    public void opensAndLoadsItsPageWithItsSettings() {
        assertEquals(page, shadowWebView.getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.supportZoom());
        assertTrue(settings.getBuiltInZoomControls());
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, settings.getCacheMode());
    }

    @Test
    public void bannerLogsItsFailedLoad() {
        // The AdView in this tree reports error code 2 to its listener on every load, so this
        // passes only if the activity logs exactly this text under that tag.
        assertTrue(ShadowLog.getLogsForTag("Admob BANNER").stream()
                .anyMatch(log -> log.msg.equals("Status: Banner onAdFailedToLoad 2")));
    }

    @Test
    public void webLinksLoadInTheWebViewAndOtherSchemesAreLeftToIt() {
        // Each of these schemes must be claimed (true) and loaded into the same WebView, so after
        // the loop the file URL is the last one loaded.
        for (String url : new String[] {"http://a.example/x", "https://a.example/y", "file:///android_asset/z.html"}) {
            assertTrue(url, client.shouldOverrideUrlLoading(webView, url));
            assertEquals(url, shadowWebView.getLastLoadedUrl());
        }
        // A mailto link must be declined and not loaded, leaving the file URL from the loop as the
        // last load.
        assertFalse(client.shouldOverrideUrlLoading(webView, "mailto:someone@a.example"));
        assertEquals("file:///android_asset/z.html", shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void blankLinksOpenOutside() {
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://a.example/page/blank"));
        assertEquals(page, shadowWebView.getLastLoadedUrl());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://a.example/page", intent.getDataString());
    }

    @Test
    public void blankLinkWithNoAppToTakeItKeepsTheScreen() {
        // With this set, startActivity throws when no activity resolves the intent; the client
        // must absorb that failure, still return true and leave the screen open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://a.example/page/blank"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(page, shadowWebView.getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loadingDialogShowsWhileAPageLoads() {
        // Starting a page must show a ProgressDialog reading "Loading ...", and finishing it must
        // dismiss that dialog.
        client.onPageStarted(webView, page, null);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Loading ...", shadowOf(dialog).getMessage().toString());
        client.onPageFinished(webView, page);
        assertFalse(dialog.isShowing());
        // a redirect starts the next page before the first one finishes: no dialog may stay
        client.onPageStarted(webView, page, null);
        ProgressDialog first = (ProgressDialog) ShadowDialog.getLatestDialog();
        client.onPageStarted(webView, "http://a.example/next", null);
        client.onPageFinished(webView, "http://a.example/next");
        assertFalse(first.isShowing());
        // Both the dialog from the first start and the newest dialog must be hidden after the
        // single finish.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backKeyGoesBackInHistoryElseClosesTheScreen() {
        // Robolectric's WebView loads nothing, so the pages it would have loaded are put in its history by hand
        shadowWebView.pushEntryToHistory(page);
        shadowWebView.pushEntryToHistory("http://a.example/next");
        // With two history entries, back must be consumed and step back to the first page without
        // closing the screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(page, webView.getUrl());
        assertFalse(activity.isFinishing());
        // With no earlier entry left, back is still consumed but now finishes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }
}
