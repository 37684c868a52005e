/*
 * Opens WebviewAcitivity with URL and Title extras, then checks that the title is shown and the
 * URL loaded. It checks that the refresh spinner runs until progress reaches 100 and that a
 * followed link loads in the same WebView. It also checks that a refresh reloads the starting URL
 * and that the back icon finishes the screen.
 */
package com.cd.statussaver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vidlite.download.allinonevideodownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WebviewAcitivityTest {
    @Test
    public void showsTheTitledPageKeepsLinksInsideRefreshesAndGoesBack() throws Exception {
        String url = "https://example.com/help";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewAcitivity.class)
                .putExtra("URL", url).putExtra("Title", "Help");
        WebviewAcitivity screen = Robolectric.buildActivity(WebviewAcitivity.class, intent).setup().get();
        // Runs tasks posted during setup so the assertions see the settled screen.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Help", ((TextView) screen.findViewById(R.id.TVTitle)).getText().toString());
        WebView webView = screen.findViewById(R.id.webView1);
        ShadowWebView web = shadowOf(webView);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeRefreshLayout);
        assertEquals(url, web.getLastLoadedUrl());
        assertTrue(swipe.isRefreshing());
        // Robolectric's WebView fetches nothing and reports no progress, so the test calls the
        // chrome client itself with 100.
        web.getWebChromeClient().onProgressChanged(webView, 100);
        assertFalse(swipe.isRefreshing());

        // True means the client handled the link itself, and the last loaded URL shows it loaded
        // it into this view.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/next"));
        assertEquals("https://example.com/next", web.getLastLoadedUrl());

        // a pull on the page calls the refresh listener
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private in SwipeRefreshLayout, so reflection needs access enabled to read
        // it.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The page had moved to /next, yet a refresh loads the original intent URL rather than the
        // current page.
        assertEquals(url, web.getLastLoadedUrl());

        screen.findViewById(R.id.imBack).performClick();
        // isFinishing turns true only once finish() has been called, so the back icon must close
        // the screen.
        assertTrue(screen.isFinishing());
    }
}
