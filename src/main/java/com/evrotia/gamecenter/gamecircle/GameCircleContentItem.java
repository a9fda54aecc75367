/*
 * Shows one post in a game circle feed: the author, the time, the text, an optional attached app
 * or set of pictures, the source circle, and the favorite and comment counts. initView inflates
 * the layout once and attaches click listeners, each built with this item, to the delete,
 * circle-name, favorite and comment controls. setContent rebinds all the data and can be called
 * again on the same instance. The static helpers showDeleteDialog, openCircleDetail and favor read
 * the item's context, content and position, so setContent, and for favor setPosition, must have
 * run first. setContentType has to be called before setContent for the new type to be used.
 */
package com.evrotia.gamecenter.gamecircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.activity.CircleContentCommentActivity;
import com.evrotia.gamecenter.activity.GameCircleDetailActivity;
import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.framework.util.TimeUtil;
import com.evrotia.gamecenter.model.GameContentInfo;
import com.evrotia.gamecenter.model.ListType;
import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.model.circle.CircleInfo;
import com.evrotia.gamecenter.request.CircleRequestManager;
import com.evrotia.gamecenter.views.ConfirmDialog;
import com.evrotia.gamecenter.image.ImageOptions;
import com.evrotia.gamecenter.views.recommend.ImageLoader;

/**
 * This view displays one content item of a game circle
 */
public class GameCircleContentItem extends RelativeLayout {

	Context context;

	/**
	 * This defines the list type that this content item belongs to
	 */
	private ListType contentType = ListType.TYPE_MY_ORDER;

	/**
	 * A flag that indicate whether display the circle info
	 */
	private boolean showCircleInfo = true;
	/**
	 * disableComment sets this to false, and no shown code sets it back, so openComments does
	 * nothing from then on.
	 */
	private boolean commentEnabled = true;

	/**
	 * listener for order action
	 */
	OrderActionListener listener;

	GameContentInfo content;
	/**
	 * Row index stored by setPosition and logged by favor. It stays 0 if setPosition is never
	 * called.
	 */
	int position;

	private ImageView headIcon;
	private TextView authorView;
	private TextView deliverTimeView;
	private TextView deleteTextView;
	private ImageView deleteIcon;
	private TextView contentView;
	private FrameLayout otherContentView;
	private TextView comeFromView;
	private TextView circleNameView;
	private LinearLayout favoriteLayout;
	private ImageView favoriteIcon;
	TextView favoriteCountView;
	private LinearLayout commentLayout;
	private ImageView commentIcon;
	private TextView commentCountView;

	public GameCircleContentItem(Context context) {
		super(context);
		initView(context);
	}

	public GameCircleContentItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public GameCircleContentItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public final void setListener(OrderActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Each child view is looked up once, and none of the lookups is null-checked, so the layout
	 * must contain every id used here.
	 */
	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.gamecircle_content_item, this, true);

		headIcon = (ImageView) findViewById(R.id.headicon);
		authorView = (TextView) findViewById(R.id.author);
		deliverTimeView = (TextView) findViewById(R.id.deliver_time);
		deleteTextView = (TextView) findViewById(R.id.del_textView);
		deleteTextView.setOnClickListener(new DeleteTextClickListener(this));
		deleteIcon = (ImageView) findViewById(R.id.del_icon);
		deleteIcon.setOnClickListener(new DeleteIconClickListener(this));
		contentView = (TextView) findViewById(R.id.textContent);
		otherContentView = (FrameLayout) findViewById(R.id.OtherContentView);
		comeFromView = (TextView) findViewById(R.id.comefrom);
		circleNameView = (TextView) findViewById(R.id.circle_name);
		circleNameView.setOnClickListener(new CircleNameClickListener(this));
		favoriteLayout = (LinearLayout) findViewById(R.id.favorite);
		favoriteLayout.setOnClickListener(new FavoriteClickListener(this));
		favoriteIcon = (ImageView) findViewById(R.id.favorites_icon);
		favoriteCountView = (TextView) findViewById(R.id.favorites_count);
		commentLayout = (LinearLayout) findViewById(R.id.comment);
		commentLayout.setOnClickListener(new CommentClickListener(this));
		commentIcon = (ImageView) findViewById(R.id.comment_icon);
		commentCountView = (TextView) findViewById(R.id.comments_count);

	}

	/**
	 * set position in a list
	 */
	public final void setPosition(int position) {
		this.position = position;
	}

	public final void disableComment() {
		commentEnabled = false;
	}

	/**
	 * set content info into the content item view
	 * 
	 * @param content
	 */
	public final void setContent(GameContentInfo content) {
		// A null content is ignored, and the views keep showing the previous post.
		if (content != null) {
			this.content = content;

			// In share mode the author views are hidden. Nothing in the else branch hides the
			// delete controls again.
			if (contentType == ListType.TYPE_MY_SHARE) {
				headIcon.setVisibility(View.GONE);
				authorView.setVisibility(View.GONE);
				deleteTextView.setVisibility(View.VISIBLE);
				deleteIcon.setVisibility(View.VISIBLE);
			} else {
				// With a null author, or a null avatarUrl, the affected views keep whatever
				// visibility they already had.
				if (this.content.author != null) {
					if (this.content.author.avatarUrl != null) {
						headIcon.setVisibility(View.VISIBLE);
						ImageLoader.loadImage(headIcon, this.content.author.avatarUrl,
								ImageOptions.AVATAR);
					}
					authorView.setVisibility(View.VISIBLE);
					if (this.content.author.name != null) {
						authorView.setText(this.content.author.name);
					} else {
						// A fixed placeholder name is shown when the author has no name.
						authorView.setText("佚名");
					}
				}
			}

			String timeText = TimeUtil.formatTime(content.time);
			// The formatted time gets a fixed suffix. If TimeUtil returns an empty string, a fixed
			// fallback phrase is shown instead.
			if (!TextUtils.isEmpty(timeText)) {
				deliverTimeView.setText(timeText + " 发表了");
			} else {
				deliverTimeView.setText("今日 发表了");
			}

			if (!TextUtils.isEmpty(content.text)) {
				contentView.setText(content.text);
				contentView.setVisibility(View.VISIBLE);
			} else {
				contentView.setVisibility(View.GONE);
			}

			// The old children and the old click handler are cleared first because the item can be
			// rebound. Without this, a picture post would keep the previous post's app view and
			// its app click handler.
			otherContentView.removeAllViews();
			otherContentView.setOnClickListener(null);
			otherContentView.setClickable(false);
			// An attached app takes precedence over pictures, so at most one kind of attachment is
			// shown.
			if (content.appInfo != null) {
				CircleContentAppInfoSubview appSubView = new CircleContentAppInfoSubview(context);
				appSubView.setAppInfo(content.appInfo);
				otherContentView.addView(appSubView);
				otherContentView.setVisibility(View.VISIBLE);
				final AppInfo appInfo = content.appInfo;
				otherContentView.setOnClickListener(new AppInfoClickListener(this, appInfo));
			} else if (content.pictures != null && this.content.pictures.size() > 0) {
				CircleContentPicListSubView picListSubView = new CircleContentPicListSubView(context);
				picListSubView.setPics(content.pictures);
				otherContentView.addView(picListSubView);
				otherContentView.setVisibility(View.VISIBLE);
			} else {
				otherContentView.setVisibility(View.GONE);
			}

			// With no circle or an empty circle name, the name view keeps its previous text.
			if (content.circle != null) {
				if (!TextUtils.isEmpty(content.circle.name)) {
					circleNameView.setText(content.circle.name);
				}
			}

			// Appending an empty string turns each count into a string for setText. An int passed
			// directly would be read as a resource id.
			commentCountView.setText(content.commentCount + "");
			favoriteCountView.setText(content.favoriteCount + "");
		}
	}

	/**
	 * set a flag whether show ciecle info
	 * 
	 * @param showCircleInfo
	 */
	public final void setShowCircleInfo(boolean showCircleInfo) {
		this.showCircleInfo = showCircleInfo;
		// The source label and the circle name are always shown or hidden together.
		if (this.showCircleInfo) {
			comeFromView.setVisibility(View.VISIBLE);
			circleNameView.setVisibility(View.VISIBLE);
		} else {
			comeFromView.setVisibility(View.GONE);
			circleNameView.setVisibility(View.GONE);
		}
	}

	public final void openComments() {
		if (commentEnabled) {
			// The locals copy the fields. The whole content object goes into the extras under the
			// key "contentinfo".
			Context context = GameCircleContentItem.this.context;
			GameContentInfo content = GameCircleContentItem.this.content;
			Intent intent = new Intent(context, CircleContentCommentActivity.class);
			Bundle budle = new Bundle();
			budle.putSerializable("contentinfo", content);
			intent.putExtras(budle);
			context.startActivity(intent);
		}
	}

	/**
	 * asks the user to confirm deleting the content
	 */
	static void showDeleteDialog(GameCircleContentItem item) {
		// The dialog uses the item's context, and both the confirm and cancel listeners receive
		// the item itself.
		ConfirmDialog dialog = new ConfirmDialog(item.context);
		dialog.setMessageText("确定删除吗？");
		dialog.setPositiveClickListener(new DeleteConfirmListener(item));
		dialog.setNegativeClickListener(new DeleteCancelListener(item));
		dialog.show();
	}

	/**
	 * opens the detail page of the circle the content belongs to
	 */
	static void openCircleDetail(GameCircleContentItem item) {
		Context context = item.context;
		// The item's content must already be set. Its circle is put into the bundle as is, even
		// when it is null.
		CircleInfo circle = item.content.circle;
		Intent intent = new Intent(context, GameCircleDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("circleinfo", circle);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * sends a favor request for the content and records the click
	 */
	static void favor(GameCircleContentItem item) {
		// The user id comes from the session singleton and the content id comes from the bound
		// content. The click is logged with the stored list position under "circle_favor" right
		// after the request is issued.
		String userId = UserSession.getInstance().getUserId();
		int contentId = item.content.id;
		CircleRequestManager.getInstance().favorContent(userId, contentId, new FavorCallback(item));
		GameActionHelper.recordAction(item.context, item.position, "circle_favor");
	}

	public final void setContentType(ListType contentType) {
		this.contentType = contentType;
	}

	/**
	 * This field initializer runs during construction, before the constructor body calls initView,
	 * and passes this item to ContentItemHandler.
	 */
	Handler handler = new ContentItemHandler(this);
}
