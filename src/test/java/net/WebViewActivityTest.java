/*
 * Tests the web page screen. It reads the "url" and "title" extras, shows the title in its toolbar
 * and loads the url into its WebView. It reports loading progress in a bar, keeps followed links
 * in the same WebView and finishes on up.
 */
package net;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

import cacheclean.booster.free.mobilephone.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * A bundled asset url; ShadowWebView only records what loadUrl receives and fetches nothing.
     */
    private static final String PAGE = "file:///android_asset/privacy.html";

    @Test
    public void loadsTheUrlUnderItsTitleAndUpCloses() {
        Intent intent = new Intent().putExtra("url", PAGE).putExtra("title", "User agreement");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("User agreement", ((Toolbar) activity.findViewById(R.id.f1)).getTitle());
        WebView webView = activity.findViewById(R.id.hu);
        ShadowWebView page = shadowOf(webView);
        assertEquals(PAGE, page.getLastLoadedUrl());

        // The bar shows the progress while loading and hides at 100.
        ProgressBar progressBar = activity.findViewById(R.id.ht);
        // The test calls the screen's own chrome client directly to report 40 percent loaded; the
        // bar must then be visible and show that value.
        page.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        assertEquals(40, progressBar.getProgress());
        page.getWebChromeClient().onProgressChanged(webView, 100);
        // At 100 the bar becomes INVISIBLE rather than GONE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, progressBar.getVisibility());

        // A link opens in the same page.
        String link = "file:///android_asset/other.html";
        // Returning true says the client handled the url itself, and the next check shows it did
        // so by loading the link into the same WebView.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals(link, page.getLastLoadedUrl());

        // onOptionsItemSelected is called directly with a home item instead of going through the
        // menu.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
