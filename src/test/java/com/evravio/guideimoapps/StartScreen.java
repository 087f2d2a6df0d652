/*
 * Starts the activity whose simple class name comes from the "screen" system property (default
 * Sc_wv_one) in this package. It then prints the activity's title, the last URL loaded by its
 * first WebView and every log line recorded so far. findWebView locates that WebView by searching
 * the window's view tree depth first.
 */
package com.evravio.guideimoapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts one screen in Robolectric, the app's host here, and prints what it shows; it asserts nothing.
 * The default test run leaves it out: mvn test -Dtest=StartScreen -Dscreen=Sc_wv_four
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
    @Test
    public void start() throws ClassNotFoundException {
        String screen = System.getProperty("screen", "Sc_wv_one");
        Activity activity = Robolectric.buildActivity(
                Class.forName(getClass().getPackage().getName() + "." + screen).asSubclass(Activity.class)).setup().get();
        System.out.println(screen + ": " + activity.getTitle());
        System.out.println("page: " + shadowOf(findWebView(activity.getWindow().getDecorView())).getLastLoadedUrl());
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            System.out.println("log: " + log.tag + ": " + log.msg);
        }
    }

    /**
     * Depth-first, pre-order search that returns the first WebView met in child order, or null if
     * the tree has none; for a view that is not a ViewGroup, the loop condition fails at once.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
