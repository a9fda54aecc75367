/*
 * Shows one URL from the intent_key_url extra in a WebView that fills the base frame. The title
 * comes from intent_key_title. Back first walks the page's own history, and the WebView is
 * destroyed together with the screen.
 */
package com.evrotia.gamecenter.views.recommend;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows one web page about a game (intent_key_url, titled intent_key_title): an article, an
 * evaluation or a strategy page, with the game's favourite and detail bar.
 */
public class AppDetailedWebViewActivity extends BaseAppDetailedActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("intent_key_title");
        // A missing title shows as an empty title rather than null.
        setBackTitle(title == null ? "" : title);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentLayout(webView);
        webView.loadUrl(getIntent().getStringExtra("intent_key_url"));
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only once the WebView has no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before the activity tears down.
        webView.destroy();
        super.onDestroy();
    }
}
