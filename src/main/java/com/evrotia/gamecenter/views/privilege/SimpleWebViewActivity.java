/*
 * Shows a web page under a title bar that reads the app name. The address comes from the "url"
 * extra, with a fixed default page when that extra is empty. The shared layout's button row is
 * hidden, and Back steps through the page history before leaving the screen.
 */
package com.evrotia.gamecenter.views.privilege;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.component.AppContentWebView;
import com.evrotia.gamecenter.framework.ui.AppGameTitleChild;

public class SimpleWebViewActivity extends Activity {
	public Context context;
	private AppGameTitleChild titleView;
	private LinearLayout buttonLayout;
	private AppContentWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_webview);
		this.context = this;
		titleView = (AppGameTitleChild) findViewById(R.id.title_view);
		buttonLayout = (LinearLayout) findViewById(R.id.llButton);
		webView = (AppContentWebView) findViewById(R.id.webView);
		webView.initSettings();
		// 显示标题
		titleView.setTitleText(R.string.app_name);
		buttonLayout.setVisibility(View.GONE);

		Intent intent = getIntent();
		if (intent != null) {
			String url = intent.getStringExtra("url");
			// A null url and an empty url both load the default page; with no intent, nothing is
			// loaded.
			if (!TextUtils.isEmpty(url)) {
				webView.loadPage(url);
			} else {
				webView.loadPage("http://www.gamesite.example");
			}
		}
	}
	
    @Override
    protected void onResume() {
    	super.onResume();
    }

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.navigateBack();
		} else {
			super.onBackPressed();
		}
	}
	
    @Override
    protected void onDestroy() {
    	titleView.release();
    	super.onDestroy();
    }
}
