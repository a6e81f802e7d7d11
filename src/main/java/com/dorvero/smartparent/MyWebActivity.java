/*
 * A web screen under the shared bar that loads the "url" extra.
 */
package com.dorvero.smartparent;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page "url" inside the app.
 */
public class MyWebActivity extends BarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = (WebView) findViewById(R.id.webView);
        // With a client set, links open inside this WebView instead of being handed to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected int layout() {
        return R.layout.web;
    }
}
