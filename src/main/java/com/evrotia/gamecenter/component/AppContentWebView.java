/*
 * Wraps WebView for the content pages. initSettings should run before the first loadPage, since it
 * turns on JavaScript and DOM storage and installs a plain WebViewClient. loadPage and
 * navigateBack simply forward to loadUrl and goBack.
 */
package com.evrotia.gamecenter.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view of the content pages (activities, help, score rules): links open inside it and Back
 * steps through its history. modelId is the entry (module) the page was opened from.
 */
public class AppContentWebView extends WebView {
    private int modelId = -1;

    public AppContentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initSettings() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // With a default WebViewClient set, clicked links load in this view instead of being
        // handed to another app.
        setWebViewClient(new WebViewClient());
    }

    public void loadPage(String url) {
        loadUrl(url);
    }

    public void navigateBack() {
        goBack();
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
