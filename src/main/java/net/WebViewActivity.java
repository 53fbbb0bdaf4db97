/*
 * Shows one web page, named by the intent's "url" extra, inside a WebView, with a toolbar titled
 * by the "title" extra and a progress bar that tracks loading. onCreate reads both extras, sets up
 * the toolbar, binds and configures the views, and then attaches the clients and loads the URL;
 * the WebView must be bound before setupWebView runs. Tapped links are loaded in the same WebView,
 * and the toolbar's up button acts like back.
 */
package net;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cacheclean.booster.free.mobilephone.R;

import net.lorrivel.BaseActivity;

public class WebViewActivity extends BaseActivity {

    private String url;
    private String pageTitle;

    private WebView webView;
    private Toolbar toolbar;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aj);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        pageTitle = intent.getStringExtra("title");
        setupToolbar();
        bindViews();
        setupWebView();
    }

    private void setupWebView() {
        webView.setWebChromeClient(new WebChromeClient(){
                                       @Override
                                       public void onProgressChanged(WebView view, int newProgress) {
                                           // The bar is hidden once loading reports 100 and shown
                                           // again with the new value for any lower report, so
                                           // each new navigation brings it back.
                                           if (newProgress == 100) {
                                               progressBar.setVisibility(View.INVISIBLE);
                                           } else {
                                               progressBar.setVisibility(View.VISIBLE);
                                               progressBar.setProgress(newProgress);
                                           }
                                           super.onProgressChanged(view, newProgress);
                                       }

                                   }

        );
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // keep every link inside this WebView
                view.loadUrl(url);
                // Returning true tells the WebView the host handled the navigation; the loadUrl
                // call above is what opens the page.
                return true;
            }
        });
        webView.loadUrl(url);
    }

    private void bindViews() {
        webView = findViewById(R.id.hu);
        progressBar = findViewById(R.id.ht);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.f1);
        // Without a non-empty title the toolbar keeps the title it already has.
        if (!TextUtils.isEmpty(pageTitle)) {
            toolbar.setTitle(pageTitle);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        // Reports every item as handled, including ones other than home.
        return true;
    }
}
