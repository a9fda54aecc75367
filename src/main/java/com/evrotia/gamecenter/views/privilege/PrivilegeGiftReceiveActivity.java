/*
 * Shows one gift passed in the intent and lets a logged-in user claim it, while also offering the
 * download of the game the gift belongs to. refreshDetail builds one of two screens. If the
 * session does not yet own an item with this gift's id, it shows the expiry, the share left in
 * stock and a claim button with its cost. If the session owns one, it shows the trimmed serial
 * with a copy button and a download, install or launch button. A claim click shows a waiting
 * dialog and sends a request whose id is kept for cancelling. The result and failure callbacks
 * only post numbered messages to handler. Download progress for the gift's app reaches downButton
 * in onResume through a DownloadManager lookup and through onDownloadTask.
 */
package com.evrotia.gamecenter.views.privilege;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.callbacks.GameAppTracker;
import com.evrotia.gamecenter.download.DownloadManager;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.framework.ui.AppGameTitleChild;
import com.evrotia.gamecenter.framework.util.ClickGuard;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.DownloadFlag;
import com.evrotia.gamecenter.model.GameInfo;
import com.evrotia.gamecenter.model.GameItem;
import com.evrotia.gamecenter.views.DownBtnView;
import com.evrotia.gamecenter.views.LoginDialog;
import com.evrotia.gamecenter.views.PageJumper;
import com.evrotia.gamecenter.views.mygame.WaitingDialog;
import com.evrotia.gamecenter.views.recommend.BaseDownLoadActivity;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PrivilegeGiftReceiveActivity extends BaseDownLoadActivity implements View.OnClickListener, PrivilegeResultListener {
	
	/**
	 * Set to the activity itself in onCreate; used for the login dialog and the installed-package
	 * check.
	 */
	public Context hostContext;
	private AppGameTitleChild titleView;
	
	ContentItem giftDetail;

	private DownBtnView downButton;
	private ImageLoader imageLoader;
	private int defaultBannerRes;
	
	
	/**
	 * Read from the "model_id" extra, -1 when absent, and only passed on to downButton.bindData.
	 */
	public int modelId;
	
	private TextView titleOneView;
	private TextView titleTwoView;
	private TextView contentOneView;
	private TextView contentTwoView;
	private TextView detailView;
	private Button getButton;
	private TextView orderNumView;
	private Button copyButton;
	
	private ImageSwitcher bannerSwitcher;
	
	private LinearLayout timeAndLeftLayout;
	private RelativeLayout orderNumLayout;
	private RelativeLayout successBannerLayout;
	
	/**
	 * Id returned by the claim request; each result or failure callback clears it, so
	 * cancelPendingRequest only targets a request still outstanding.
	 */
	String pendingRequestId;
	WaitingDialog progressDialog;
	/**
	 * Written by formatExpireDate; refreshDetail reads it right after calling that method, so it
	 * reflects the current end time.
	 */
	private boolean expired = false;

	private GameInfo appInfo;
	private String giftId;
	

	private Handler handler = new GiftReceiveHandler(this);

	/**
	 * Takes the activity as an argument; does nothing before the first claim click, because the
	 * dialog is only created there.
	 */
	static void dismissProgressDialog(PrivilegeGiftReceiveActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	// Opens the page for earning the points still missing for this gift
	static void openGetMoreScore(PrivilegeGiftReceiveActivity activity) {
		// Example: cost 500 and score 320 give 180 as needScore; a score of 600 gives -100,
		// clamped to 0. The page is started with request code 99.
		int missing = activity.giftDetail.gameItem.consumeIntegral - GameAppTracker.getInstance().getScore();
		int needScore = missing <= 0 ? 0 : missing;
		Intent intent = new Intent();
		intent.putExtra("needScore", needScore);
		intent.setClass(activity, GetMoreScoreActivity.class);
		activity.startActivityForResult(intent, 99);
	}

	/**
	 * Returns its argument unchanged, typed as this activity.
	 */
	static PrivilegeGiftReceiveActivity getActivity(PrivilegeGiftReceiveActivity activity) {
		return activity;
	}

	/**
	 * Cancels by the stored id and then clears it; the id is already null once a callback has
	 * arrived.
	 */
	static void cancelPendingRequest(PrivilegeGiftReceiveActivity activity) {
		GameRequestManager.getInstance().cancelRequest(activity.pendingRequestId);
		activity.pendingRequestId = null;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        hostContext = this;
        modelId = getIntent().getIntExtra("model_id", -1);
		// Accepts only a ContentItem extra whose gameItem carries appInfo; otherwise it finishes
		// before setContentView, so no view field is bound and refreshDetail never runs.
		Serializable extra = getIntent().getSerializableExtra("open_detailed_info");
		if (extra != null && extra instanceof ContentItem){
			giftDetail = (ContentItem) extra;
    		appInfo = giftDetail.gameItem.appInfo;
    		if (appInfo == null) {
    			finish();
    			return;
    		}
    		// Copies appInfo onto giftDetail.gameInfo, the object later handed to
    		// downButton.bindData.
    		giftDetail.gameInfo = appInfo;
        } else {
        	finish();
			return;
        }
		setContentView(R.layout.privilege_receive);
		imageLoader = ImageLoader.getInstance();
		defaultBannerRes = R.drawable.default_banner;
		
		
		this.titleView = (AppGameTitleChild) findViewById(R.id.title_view);
		this.timeAndLeftLayout = (LinearLayout) findViewById(R.id.llTimeAndLeftNum);
		this.orderNumLayout = (RelativeLayout) findViewById(R.id.rlOrderNum);
		this.successBannerLayout = (RelativeLayout) findViewById(R.id.rlSuccessBanner);
		this.getButton = (Button) findViewById(R.id.buttonGet);
		this.getButton.setOnClickListener(this);
		this.downButton = (DownBtnView) findViewById(R.id.btn_down_layout);
		downButton.enlargeText();
		this.titleOneView = (TextView) findViewById(R.id.textViewTitleOne);
		this.titleTwoView = (TextView) findViewById(R.id.textViewTitleTwo);
		this.contentOneView = (TextView) findViewById(R.id.textViewContentOne);
		this.contentTwoView = (TextView) findViewById(R.id.textViewContentTwo);
		this.detailView = (TextView) findViewById(R.id.textViewDetail);
		
		this.copyButton = (Button) findViewById(R.id.buttonCopy);
		
		this.orderNumView = (TextView) findViewById(R.id.textViewOrderNum);
		this.bannerSwitcher = (ImageSwitcher) findViewById(R.id.imageViewBanner);
		
		// Needs every view looked up above, so it must stay last.
		refreshDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only result code 10051 from a started page is passed on as this activity's own result;
    	// other codes are dropped.
    	if (resultCode == 10051) {
    		setResult(10051);
    	}
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	PageJumper.jumpToPendingPage(this);
    	
		// 显示下载按钮的状态
    	downButton.updateButton();
		
		try {
			// 显示对应下载任务的进度
			if (appInfo == null) {
				return;
			}
			// appInfo.id must be numeric text; a parse failure lands in the catch and leaves the
			// button as updateButton set it.
			long id = Long.parseLong(appInfo.id);
			// 查询对应的下载任务,若没有,则视为未处于下载队列
			DownloadTask task = DownloadManager.getTask(id);

			if (task != null) {
				int status = task.getStatus();
				int process = task.getProgress();
				downButton.updateState(status, process);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * Picks the screen by whether the session already owns an item with this gift's id: owned
	 * shows the serial and download controls, unowned shows expiry, stock share and the claim
	 * button.
	 */
	final void refreshDetail() {		
		titleView.setTitleText(giftDetail.gameItem.name);
		
		GameItem gameItem = giftDetail.gameItem;
		giftId = gameItem.id;

		ContentItem userChanceItem = UserSession.getInstance().getOwnedItem(gameItem.id);
		GameItem userItem = null;
		if (userChanceItem != null) {
			userItem =userChanceItem.gameItem; 
		}
		if (userItem != null) {
			timeAndLeftLayout.setVisibility(View.GONE);
			bannerSwitcher.setVisibility(View.GONE);
			orderNumLayout.setVisibility(View.VISIBLE);
			successBannerLayout.setVisibility(View.VISIBLE);
			
			detailView.setText(Html.fromHtml(gameItem.detail));
			
			// Trimmed once, so the text shown and the text given to the copy listener match.
			String ordernum = userItem.serialNum.trim();
			orderNumView.setText(ordernum);
			copyButton.setOnClickListener(new CopyTextClickListener(this, ordernum));
		} else {
			titleOneView.setText(getResources().getString(R.string.privilege_receive_title_time_end));
			titleTwoView.setText(getResources().getString(R.string.privilege_receive_title_gift_left));
			// Must run before the expired check below, because formatExpireDate sets expired as a
			// side effect.
			String endTime = formatExpireDate(gameItem.endTime);
			contentOneView.setText(endTime);
			// Example: 3 left of 400 gives 0.75, cast to 0, then raised to 1, so an item in stock
			// never reads 0%. A totalNum of 0 makes the float division infinite or NaN, which
			// casts to Integer.MAX_VALUE or to 0.
			int percent = (int) (gameItem.remainingNum * 100.0f / gameItem.totalNum);
			percent = percent > 0 ? percent : 1;
			contentTwoView.setText(percent + "%");
		
			detailView.setText(Html.fromHtml(gameItem.detail));
			
			if (expired) {
				getButton.setEnabled(false);
				getButton.setText(getResources().getString(R.string.privilege_expired));
			} else {
				getButton.setEnabled(true);
				if (gameItem.consumeIntegral > 0) {
					getButton.setText(getResources().getString(R.string.privilege_receive_cost, gameItem.consumeIntegral));
				} else {
					getButton.setText(getResources().getString(R.string.privilege_receive_no_cost));
				}
			}
			RecommendUtils.loadSwitcherImage(imageLoader, 0, bannerSwitcher, gameItem.bannerPic, defaultBannerRes);
		}
		
		// Bound in both branches. Only an owned gift swaps the claim button for the download
		// button and labels it launch, install or download from the app's current state.
		downButton.bindData(modelId, false, giftDetail, false, 0);
		if (userItem != null) {
			getButton.setVisibility(View.GONE);
			downButton.setVisibility(View.VISIBLE);
			if (RecommendUtils.isPackageInstalled(hostContext, appInfo.packageName)) { // 安装状态
				downButton.setStateText(R.string.launch_app, true);
			} else if (RecommendUtils.isApkDownloaded(appInfo)) { // 已下载
					downButton.setStateText(R.string.btn_install, true);
			} else {
				downButton.setStateText(R.string.btn_down, true);
			}
		}
	}
	
    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone. A future end time is shown with only
     * year, month and day. A past time or a parse failure both yield the expired text. Only a past
     * time sets expired to true; a parse failure leaves the flag as it was.
     */
    private String formatExpireDate(String date) {
    	SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	String res = "";
    	try {
			Date endTime = sdfFrom.parse(date);
			long endTimeStamp = endTime.getTime();
			long currentTimeStamp = System.currentTimeMillis();
			if (endTimeStamp < currentTimeStamp) {
				expired = true;
				res = getResources().getString(R.string.privilege_expired);
			} else {
				expired = false;
				SimpleDateFormat sdfTo = new SimpleDateFormat("yyyy-MM-dd");
				res = sdfTo.format(endTime);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			res = getResources().getString(R.string.privilege_expired);
		}
    	return res;
    }
    
	@Override
	public final void onFailure() {
		pendingRequestId = null;
		Message msg = new Message();
		msg.what = 2;
		handler.sendMessage(msg);
	}

	@Override
	public final void onResult(int errorCode, String serialNum, int leftNum) {
		pendingRequestId = null;
		if (errorCode == 0) {
			Message msg = new Message();
			msg.what = 3;
			msg.obj = serialNum;
			msg.arg1 = leftNum;
			handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = errorCode;
			handler.sendMessage(msg);
		}
	}
	
	@Override
	public final void onDownloadTask(DownloadTask task) {
		try {
			if (task == null || appInfo == null) {
				return;
			}
			long taskId = task.getTaskId();
			if (appInfo.id.equals(taskId + "")) {
				int status = task.getStatus();
				int process = task.getProgress();
				downButton.updateState(status, process);
			}
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public final void onAppStateChanged(String key, DownloadFlag recommendDetail) {
		giftDetail.installFlag = recommendDetail;
			downButton.updateButton();
	
	}

	@Override
	public void onClick(View v) {	
		if (v == getButton) {			
			if (ClickGuard.canClick()) {
				ClickGuard.markClicked();
				if (UserSession.getInstance().getLoginType() != 1) {
					new LoginDialog(hostContext).show();
				} else {
					if (progressDialog == null) {
						progressDialog = new WaitingDialog(this);
				    	progressDialog.setCancelable(false);
				    	progressDialog.setOnDismissListener(new GiftDismissListener(this));
					}
					progressDialog.show();
					pendingRequestId = GameRequestManager.getInstance().requestFavoriteRemove(UserSession.getInstance().getUserId(), giftId, this);
				}
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		if (this.titleView != null) {
            this.titleView.release();
        }
		super.onDestroy();
	}
}
