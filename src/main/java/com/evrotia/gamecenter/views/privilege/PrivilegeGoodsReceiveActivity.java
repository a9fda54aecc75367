/*
 * Shows one exchangeable item passed in the intent and runs its redeem flow. Type 1 uses card
 * texts and type 2 uses goods texts. refreshDetail picks the screen. For an item the session does
 * not own, it shows the time left, the stock share and a redeem button handled by
 * GoodsReceiveClickListener. For an owned item, the screen depends on its status; status 1 shows a
 * contact form and rebinds the button to GoodsSubmitClickListener. Result, failure and retry
 * callbacks only post numbered messages to handler. Package-private fields and the static
 * accessors expose the dialog, form fields and listener roles to other classes in this package.
 */
package com.evrotia.gamecenter.views.privilege;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.callbacks.GameAppTracker;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.framework.ui.AppGameTitleChild;
import com.evrotia.gamecenter.framework.util.ClickGuard;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.ExchangeItemInfo;
import com.evrotia.gamecenter.views.PageJumper;
import com.evrotia.gamecenter.views.mygame.WaitingDialog;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PrivilegeGoodsReceiveActivity extends Activity implements View.OnClickListener, PrivilegeResultListener, PrivilegeRetryListener {
	
	private AppGameTitleChild titleView;
	
	/**
	 * Set only from the intent extra in onCreate; its exchangeItem drives every screen
	 * refreshDetail builds and the points gap in openGetMoreScore.
	 */
	ContentItem goodsDetail;

	private ImageLoader imageLoader;
	private int defaultBannerRes;

	private TextView titleOneView;
	private TextView titleTwoView;
	private TextView contentOneView;
	private TextView contentTwoView;
	private TextView detailView;
	private Button getButton;
	
	private ImageSwitcher bannerSwitcher;
	
	private LinearLayout timeAndLeftLayout;
	RelativeLayout successBannerLayout;
	LinearLayout userInfoLayout;
	private ImageView successBannerImage;
	private TextView bannerTitleView;
	ImageView processImage;
	private TextView processTitleView;
	private TextView processSubTitleView;
	private Button backButton;
	LinearLayout processInfoLayout;
	
	/**
	 * Package-private, so classes in this package can read the form; the address row is shown only
	 * for type 2.
	 */
	EditText phoneEdit;
	EditText nameEdit;
	EditText addressEdit;
	private LinearLayout addressLayout;	
	
	/**
	 * Never assigned in this class; dismissProgressDialog checks it for null before dismissing.
	 */
	WaitingDialog progressDialog;
	
	private LinearLayout goodsDetailLayout;
	
	String goodsId;

	private Handler handler = new GoodsReceiveHandler(this);

	static void dismissProgressDialog(PrivilegeGoodsReceiveActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	// Opens the page for earning the points still missing for this item
	static void openGetMoreScore(PrivilegeGoodsReceiveActivity activity) {
		// Same clamp as on the gift page, using exchangeItem's cost: cost 200 and score 50 give
		// 150, and a score above the cost gives 0. Request code 99.
		int missing = activity.goodsDetail.exchangeItem.consumeIntegral - GameAppTracker.getInstance().getScore();
		int needScore = missing <= 0 ? 0 : missing;
		Intent intent = new Intent();
		intent.putExtra("needScore", needScore);
		intent.setClass(activity, GetMoreScoreActivity.class);
		activity.startActivityForResult(intent, 99);
	}

	/**
	 * This and the next two accessors return the activity under narrower types, as a Context, a
	 * result listener or a retry listener.
	 */
	static Context getContext(PrivilegeGoodsReceiveActivity activity) {
		return activity;
	}

	static PrivilegeResultListener getResultListener(PrivilegeGoodsReceiveActivity activity) {
		return activity;
	}

	static PrivilegeRetryListener getRetryListener(PrivilegeGoodsReceiveActivity activity) {
		return activity;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        
		// Only a ContentItem extra is accepted. The layout is set inside that branch, so a missing
		// extra finishes the activity without binding any view.
		Serializable extra = getIntent().getSerializableExtra("open_detailed_info");
		if (extra != null && extra instanceof ContentItem){
			setContentView(R.layout.privilege_goods_receive);
			goodsDetail = (ContentItem) extra;
		} else {
        	finish();
			return;
        }
		
		imageLoader = ImageLoader.getInstance();
		defaultBannerRes = R.drawable.default_banner;
		
		this.titleView = (AppGameTitleChild) findViewById(R.id.title_view);
		this.timeAndLeftLayout = (LinearLayout) findViewById(R.id.llTimeAndLeftNum);
		this.successBannerLayout = (RelativeLayout) findViewById(R.id.rlSuccessBanner);
		this.userInfoLayout = (LinearLayout) findViewById(R.id.llUserInfo);
		this.addressLayout = (LinearLayout) findViewById(R.id.llAddr);
		this.bannerSwitcher = (ImageSwitcher) findViewById(R.id.imageViewBanner);
		this.goodsDetailLayout = (LinearLayout) findViewById(R.id.llGoodsDetail);
		this.processInfoLayout = (LinearLayout) findViewById(R.id.llProcessInfo);
		this.getButton = (Button) findViewById(R.id.buttonGet);
		
		this.titleOneView = (TextView) findViewById(R.id.textViewTitleOne);
		this.titleTwoView = (TextView) findViewById(R.id.textViewTitleTwo);
		this.contentOneView = (TextView) findViewById(R.id.textViewContentOne);
		this.contentTwoView = (TextView) findViewById(R.id.textViewContentTwo);
		this.detailView = (TextView) findViewById(R.id.textViewDetail);
		this.backButton = (Button) findViewById(R.id.btnBack);
		
		this.processImage = (ImageView) findViewById(R.id.ivProcessInfo);
		this.processTitleView = (TextView) findViewById(R.id.tvProcessTitle);
		this.processSubTitleView = (TextView) findViewById(R.id.tvProcessSubTitle);
		
		this.successBannerImage = (ImageView) findViewById(R.id.ivSuccessBanner);
		this.bannerTitleView = (TextView) findViewById(R.id.tvBannerTitle);
		
		this.phoneEdit = (EditText) findViewById(R.id.etPhone);
		this.nameEdit = (EditText) findViewById(R.id.etName);
		this.addressEdit = (EditText) findViewById(R.id.etAddr);
		
		// Serves the redeem click. refreshDetail replaces it for owned items in status 1, so it
		// must be set before refreshDetail runs.
		this.getButton.setOnClickListener(new GoodsReceiveClickListener(this));
		// Back goes through onClick, the only view this activity listens to directly.
		this.backButton.setOnClickListener(this);
		
		refreshDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if (resultCode == 10051) {
    		setResult(10051);
    	}
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	PageJumper.jumpToPendingPage(this);
    }

	@Override
	public void onClick(View v) {	
		// Matched by id; ClickGuard throttles repeated taps before finish.
		if (v.getId() == R.id.btnBack) {			
			if (ClickGuard.canClick()) {
				ClickGuard.markClicked();
				finish();
			}
		} 
	}
	
	/**
	 * An item the session does not own shows time left and stock. An owned one shows the screen
	 * for status 1, 2 or 3, and any other status leaves the layout unchanged.
	 */
	public final void refreshDetail() {		
		titleView.setTitleText(goodsDetail.exchangeItem.name);
		
		ExchangeItemInfo exchangeItem = goodsDetail.exchangeItem;
		goodsId = exchangeItem.id;

		ContentItem userChanceItem = UserSession.getInstance().getOwnedItem(exchangeItem.id);
		ExchangeItemInfo userExchangeInfo = null;
		if (userChanceItem != null) {
			userExchangeInfo = userChanceItem.exchangeItem; 
		}
		if (userExchangeInfo == null) {			
			titleOneView.setText(getResources().getString(R.string.privilege_receive_title_time_left));
			
			// Returns the expired text both for a past end time and for an unparsable date; the
			// equality check below relies on this to disable the button.
			String endTime = formatRemainingTime(exchangeItem.endTime);
			contentOneView.setText(endTime);
			
			// Same rounding as on the gift page: 1 of 300 left is 0.33, truncated to 0 and shown
			// as 1%.
			int percent = (int) (exchangeItem.remainingNum * 100.0f / exchangeItem.totalNum);	
			percent = percent > 0 ? percent : 1;
			contentTwoView.setText(percent + "%");
		
			// Types other than 1 and 2 keep the label from the layout.
			if (exchangeItem.type == 1) {
				titleTwoView.setText(getResources().getString(R.string.privilege_receive_title_card_left));
			} else if (exchangeItem.type == 2) {
				titleTwoView.setText(getResources().getString(R.string.privilege_receive_title_goods_left));
			}
			detailView.setText(Html.fromHtml(exchangeItem.detail));
			
			// Expiry is detected by comparing text, not by a flag, so it depends on
			// formatRemainingTime returning exactly this string.
			if (endTime.equals(getResources().getString(R.string.privilege_expired))) {
				getButton.setText(getResources().getString(R.string.privilege_expired));
				getButton.setEnabled(false);
			} else {
				getButton.setEnabled(true);
				if (exchangeItem.consumeIntegral > 0) {
					getButton.setText(getResources().getString(R.string.privilege_receive_cost, exchangeItem.consumeIntegral));
				} else {
					getButton.setText(getResources().getString(R.string.privilege_receive_no_cost));
				}
			}
			RecommendUtils.loadSwitcherImage(imageLoader, 0, bannerSwitcher, exchangeItem.bannerPic, defaultBannerRes);
		} else {
			// The form replaces the stock, detail and banner views, and type 2 adds the address
			// row. The button becomes submit, bound to this item's type and serial.
			if (userExchangeInfo.status == 1) {
				successBannerLayout.setVisibility(View.VISIBLE);
				userInfoLayout.setVisibility(View.VISIBLE);
				
				timeAndLeftLayout.setVisibility(View.GONE);
				goodsDetailLayout.setVisibility(View.GONE);
				bannerSwitcher.setVisibility(View.GONE);
				
				if (userExchangeInfo.type == 1) {
					successBannerLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_green));
					bannerTitleView.setText(getResources().getString(R.string.privilege_success_banner_card_title, userExchangeInfo.name));
				} else if (userExchangeInfo.type == 2) {			
					successBannerImage.setImageDrawable(getResources().getDrawable(R.drawable.privilege_success_goods));
					successBannerLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_purple));
					bannerTitleView.setText(getResources().getString(R.string.privilege_success_banner_goods_title, userExchangeInfo.name));
					addressLayout.setVisibility(View.VISIBLE);
				}
				getButton.setText(getResources().getString(R.string.privilege_use_submit));				
				String serialNum = userExchangeInfo.serialNum;
				int type = userExchangeInfo.type;
				getButton.setOnClickListener(new GoodsSubmitClickListener(this, type, serialNum));
			} else if (userExchangeInfo.status == 2) {
				successBannerLayout.setVisibility(View.GONE);
				userInfoLayout.setVisibility(View.GONE);
				processInfoLayout.setVisibility(View.VISIBLE);
				
				processImage.setImageDrawable(getResources().getDrawable(R.drawable.privilege_processing));
			} else if (userExchangeInfo.status == 3) {
				successBannerLayout.setVisibility(View.GONE);
				userInfoLayout.setVisibility(View.GONE);
				processInfoLayout.setVisibility(View.VISIBLE);
				
				processImage.setImageDrawable(getResources().getDrawable(R.drawable.privilege_process_finish));
				processSubTitleView.setVisibility(View.GONE);
				processTitleView.setText(getResources().getString(R.string.privilege_process_finish));
				
			}
			
		}		
	}
	
    /**
     * Splits the gap to the end time into whole days, hours and minutes, dropping seconds.
     * Example: 90,061,000 ms is 1 day (86,400,000) plus 3,661,000, which is 1 hour plus 61,000,
     * which is 1 minute. A zero or negative gap and a parse failure both give the expired text.
     */
    private String formatRemainingTime(String date) {
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	String res = "";
    	try {
			Date endTime = sdf.parse(date);
			long endTimeStamp = endTime.getTime();
			long currentTimeStamp = System.currentTimeMillis();
			long remainingTime = endTimeStamp - currentTimeStamp;
			if (remainingTime > 0) {
				long day  = remainingTime / 1000 / 60 / 60 / 24;
				long hour  = (remainingTime - day * 24 * 60 * 60 * 1000) / 1000 / 60 / 60;
				long minute  = (remainingTime - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / 1000 / 60;
				res = day + getResources().getString(R.string.day) + hour + getResources().getString(R.string.hour) + minute 
						+ getResources().getString(R.string.minute);
			} else {
				res = getResources().getString(R.string.privilege_expired);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			res = getResources().getString(R.string.privilege_expired);
		}
    
    	return res;
    }
    
	@Override
	public final void onFailure() {
		Message msg = new Message();
		msg.what = 2;
		handler.sendMessage(msg);
	}

	@Override
	public final void onResult(int errorCode, String serialNum, int isSubmitting) {
		if (errorCode == 3) {
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = errorCode;
			handler.sendMessage(msg);
		} else if (errorCode == 4){
			Message msg = new Message();
			msg.what = 5;
			msg.arg1 = errorCode;
			handler.sendMessage(msg);
		} else if (errorCode == 0) {
			Message msg = new Message();
			msg.what = 3;
			msg.obj = serialNum;
			msg.arg2 = isSubmitting;
			handler.sendMessage(msg);
		} 
	}
	
	@Override
	public final void onRetry() {
		Message msg = new Message();
		msg.what = 4;
		handler.sendMessage(msg);
	}
	
	@Override
	protected void onDestroy() {
        // The null check covers an activity that finished in onCreate before views were bound.
        if (this.titleView != null) {
            this.titleView.release();
        }
		super.onDestroy();
	}
}
