/*
 * Presents a remote guide page inside a WebView and a banner ad whose lifecycle is only logged.
 * onCreate configures both views and loads the page. The inner client keeps http, https and file
 * navigation inside the WebView, except links whose final segment is blank, which go to an
 * external viewer. Page start and finish callbacks share one dialog field to show loading
 * progress, and Back rewinds WebView history before ending the activity.
 */
package com.evravio.guideimoapps;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Sc_wv_six extends AppCompatActivity {
    /**
     * Written at each page start and dismissed at each finish. It is not cleared, so it may
     * reference a closed dialog.
     */
    ProgressDialog prDialog;
    private AdView adView;
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wv_six);
        adView = findViewById(R.id.adView6);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d("Admob BANNER", "Status: Banner onAdClosed");
                super.onAdClosed();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("Admob BANNER", "Status: Banner onAdFailedToLoad " + errorCode);
                super.onAdFailedToLoad(errorCode);
            }
            @Override
            public void onAdOpened() {
                Log.d("Admob BANNER", "Status: Banner onAdOpened");
                super.onAdOpened();
            }
            @Override
            public void onAdLeftApplication() {
                Log.d("Admob BANNER", "Status: Banner onAdLeftApplication");
                super.onAdLeftApplication();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
        webView = findViewById(R.id.webView6);
        // Installing the client before loadUrl routes the very first page through its progress
        // dialog.
        webView.setWebViewClient(new myWebClientView());
        webView.setClickable(false);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Serves cached resources even if expired, using the network only when no cached copy
        // exists.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.loadUrl("http://guides.example/guideimoapps/asp_6/index.html");
    }

    /**
     * Returns true only for the Back key's ACTION_DOWN: it goes back a page if the WebView can,
     * else finishes. All else goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                        return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class myWebClientView extends WebViewClient {

        /**
         * For web and file URLs this returns true after handling them; for null or other schemes
         * it returns false.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean override = false;
            if (url != null && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:///"))) {
                // Picks the segment after the last slash, e.g. blank for a path ending in
                // /topic/blank.
                String lastSegment = url.substring(url.lastIndexOf("/") + 1);
                if (lastSegment.equals("blank")) {
                    try {
                        // Every /blank occurrence is removed, so the outside app gets the URL
                        // ending at /topic.
                        url = url.replace("/" + lastSegment, "");
                        // When no app can handle ACTION_VIEW the exception is swallowed, and the
                        // tap has no visible effect.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException anfe) {
                    }
                } else {
                    // Any other segment reloads the link here, which fires onPageStarted again.
                    webView.loadUrl(url);
                }
                override = true;
            }
            return override;
        }

        @Override
        public void onPageStarted(WebView webview, String url, Bitmap favicon) {
            // Show the progress dialog
            super.onPageStarted(webview, url, favicon);
            // Closing the previous dialog first stops dialogs piling up when a new page starts
            // mid-load.
            if (prDialog != null) {
                prDialog.dismiss();
            }
            prDialog = new ProgressDialog(Sc_wv_six.this);
            prDialog.setMessage("Loading ...");
            prDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (prDialog != null) {
                prDialog.dismiss();
            }
        }
    }
}
