package com.evrotia.gamecenter.views.mygame;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.component.AppContentWebView;

public class WebContentActivity extends Activity {
	private LinearLayout backLayout = null;
	private AppContentWebView webView = null;
	private TextView titleText = null;

	private int type = 0; // 0 积分规则，其他 意见反馈

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_rules);

		// A missing extra gives 0, the score rules page. Any other value opens the feedback page.
		type = getIntent().getIntExtra("type", 0);
		backLayout = (LinearLayout) findViewById(R.id.layout_back);
		backLayout.setOnClickListener(new CloseClickListener(this));
		titleText = (TextView) findViewById(R.id.title_child);
		webView = (AppContentWebView) findViewById(R.id.score_rules);
		// The title and the URL are chosen together by type.
		if (type == 0) {
			titleText.setText(R.string.score_instruction);
			webView.loadContentUrl(getString(R.string.server_url) + "gamecenter/ScoreIntro");
		} else {
			titleText.setText(R.string.slidemenu_item_feedback);
			webView.loadContentUrl(getString(R.string.server_url) + "gamecenter/FeedBack");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
