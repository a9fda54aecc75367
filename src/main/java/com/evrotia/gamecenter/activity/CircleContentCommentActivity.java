/*
 * Shows one game-circle post with its comments below it and an input box for adding a comment.
 * onCreate places the post as the list header and requests page 1. loadComments sends the request
 * with the post id and the circle id. onCommentsLoaded fills or extends the shared comments list
 * and switches load-more on or off. submitComment checks the login state and the 140-count limit
 * before sending. The list stays hidden until a page arrives, while tipsView shows progress or a
 * retry error.
 */
package com.evrotia.gamecenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.BaseActivity;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.adapter.CommentAdapter;
import com.evrotia.gamecenter.model.GameContentInfo;
import com.evrotia.gamecenter.bean.data.CommentPage;
import com.evrotia.gamecenter.framework.controller.TabTipsView;
import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.framework.util.NetworkUtils;
import com.evrotia.gamecenter.framework.util.StringUtils;
import com.evrotia.gamecenter.gamecircle.GameCircleContentItem;
import com.evrotia.gamecenter.request.CircleRequestManager;
import com.evrotia.gamecenter.views.CustomListView;
import com.evrotia.gamecenter.views.LoginDialog;

import java.util.List;

public class CircleContentCommentActivity extends BaseActivity {

	EditText inputBox;
	private Button commitButton;
	/**
	 * Header view that shows the post itself, with its own comment control turned off.
	 */
	private GameCircleContentItem contentItem;
	GameContentInfo contentInfo;
	CustomListView listView;
	CommentAdapter adapter;
	/**
	 * List shared between onCommentsLoaded and the adapter; currentPage holds the number of the
	 * last page received.
	 */
	List comments;
	int currentPage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamecircle_content_comment_layout);
		// Must hold a post whose circle is set, because loadComments reads both contentInfo.id and
		// contentInfo.circle.id.
		contentInfo = (GameContentInfo) getIntent().getSerializableExtra("contentinfo");
		findViewById(R.id.layout_back).setOnClickListener(new CommentBackClickListener(this));
		inputBox = (EditText) findViewById(R.id.inputbox);
		inputBox.setSingleLine(false);
		inputBox.setHorizontalScrollBarEnabled(false);
		inputBox.setOnFocusChangeListener(new CommentInputFocusListener(this));
		commitButton = (Button) findViewById(R.id.commit);
		commitButton.setOnClickListener(new CommentCommitClickListener(this));
		listView = (CustomListView) findViewById(R.id.mListView);
		contentItem = new GameCircleContentItem(this);
		contentItem.disableComment();
		contentItem.setShowCircleInfo(false);
		contentItem.setPosition(123);
		contentItem.setContent(contentInfo);
		// The post scrolls together with the comments because it is the list header, which is why
		// the next line can reach its content_item view through the list.
		listView.addHeaderView(contentItem);
		listView.findViewById(R.id.content_item).setBackgroundResource(R.drawable.whrite_no_corner);
		// Stays hidden until onCommentsLoaded receives a page, so an empty list never shows under
		// the progress view.
		listView.setVisibility(View.GONE);
		tipsView = (TabTipsView) findViewById(R.id.tipsView);
		listView.setLoadMoreListener(new CommentLoadMoreListener(this));
		loadComments(1);
		
	}
	TabTipsView tipsView;
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	Handler handler = new CommentHandler(this);
	
	// 加载指定页的评论
	static void loadCommentPage(CircleContentCommentActivity activity, int pageNum) {
		activity.loadComments(pageNum);
	}
	
	private void loadComments(final int pageNum){
		assert(contentInfo != null);
		// Progress is shown first; a loaded page later hides tipsView, and with no network the
		// error view replaces the progress.
		tipsView.showProgress();
		if(!NetworkUtils.isNetworkAvailable(this)){
			Toast.makeText(this, "当前无网络或网络信号弱，请稍后重试！", Toast.LENGTH_SHORT).show();
			listView.setVisibility(View.GONE);
			tipsView.setVisibility(View.VISIBLE);
			// The retry listener lets the user request the comments again from the error view.
			tipsView.showError(null, new CommentRetryClickListener(this));
		}else{
			if(!NetworkUtils.isNetworkAvailable(this)){
				Toast.makeText(this, "当前无网络或网络信号弱，请稍后重试！", Toast.LENGTH_SHORT).show();
				tipsView.setVisibility(View.GONE);
			} else {
				String account = UserSession.getInstance().getUserId();
				CircleRequestManager.getInstance().requestComments(account, contentInfo.id, contentInfo.circle.id, pageNum, new CommentListRequestListener(this));
			}
		}
	}
	
	// 未登录时弹出登录框，否则校验并提交评论
	static void submitComment(CircleContentCommentActivity activity) {
		if (UserSession.getInstance().getLoginState() == 1) {
			String account = UserSession.getInstance().getUserId();
			String accountName = UserSession.getInstance().getUserName();
			String content = StringUtils.trimText(activity.inputBox.getText().toString());
			// The count comes from StringUtils.getCharCount on the trimmed text. The limit test
			// runs before the empty test, so input made only of spaces trims to empty and gets the
			// prompt to enter a comment.
			if (StringUtils.getCharCount(content) > 140) {
				Toast.makeText(activity, "文本内容不能超过140字符", Toast.LENGTH_SHORT).show();
			} else if (content.length() == 0) {
				Toast.makeText(activity, "请输入您的评论！", Toast.LENGTH_SHORT).show();
			} else {
				CircleRequestManager.getInstance().commitComment(account, accountName, activity.contentInfo.id, content, new CommentCommitRequestListener(activity));
				GameActionHelper.recordAction(activity, 123, "circlecomment_commit");
				// Input is cleared and the soft keyboard hidden as soon as the request is sent,
				// without waiting for its result.
				activity.inputBox.setText("");
				activity.inputBox.clearFocus();
				activity.inputBox.setSelected(false);
				((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(activity.inputBox.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} else {
			// Any login state other than 1 opens the login dialog and leaves the typed text in
			// place.
			new LoginDialog(activity, null).show();
		}
	}
	
	// 第一页替换列表数据，之后的页追加，并根据总页数开关加载更多
	static void onCommentsLoaded(CircleContentCommentActivity activity, CommentPage page) {
		// A null page changes nothing, so the previous list and tips state stay as they were.
		if (page != null) {
			int totalPage = page.totalPage;
			int pageNum = page.currentPage;
			// Page 1 replaces the list and any later page appends to it, so page 1 must have
			// arrived first or comments is still null.
			if (pageNum == 1) {
				activity.comments = page.comments;
			} else {
				activity.comments.addAll(page.comments);
			}
			activity.currentPage = pageNum;
			// The adapter is built once and afterwards only given the updated list.
			if (activity.adapter == null) {
				activity.adapter = new CommentAdapter(activity, activity.comments);
				activity.listView.bindAdapter(activity.adapter);
			} else {
				activity.adapter.setData(activity.comments);
			}
			// With totalPage 3, pages 1 and 2 keep load-more on and page 3 turns it off; the inner
			// checks avoid setting a state that is already set.
			if (pageNum >= totalPage) {
				if (activity.listView.isLoadMoreEnabled()) {
					activity.listView.setLoadMoreEnabled(false);
				}
			} else if (!activity.listView.isLoadMoreEnabled()) {
				activity.listView.setLoadMoreEnabled(true);
			}
			activity.listView.setVisibility(View.VISIBLE);
			activity.tipsView.setVisibility(View.GONE);
		}
	}
	
}
