/*
 * Lists the accounts known for this device and marks the one currently signed in. onCreate reads a
 * refresh flag from the default shared preferences, resets it, and passes the value it read as the
 * load policy of the account request keyed by device id. The response path calls showAccounts to
 * rebuild the rows. Add, logout and row clicks go to listener classes that hold the activity.
 */
package com.evrotia.gamecenter.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.game2324.DisplayUtil;
import com.evrotia.gamecenter.BaseActivity;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.bean.AccountItem;
import com.evrotia.gamecenter.framework.ui.AppGameTitleChild;
import com.evrotia.gamecenter.framework.util.BasicInfoUtils;
import com.evrotia.gamecenter.request.CircleRequestManager;
import com.evrotia.gamecenter.views.mygame.WaitingDialog;
import com.evrotia.gamecenter.image.ImageOptions;
import com.evrotia.gamecenter.views.recommend.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ToggleAccountActivity extends BaseActivity {
	 LinearLayout accountListContainer = null ;
	private AppGameTitleChild titleView = null  ;
	
	LayoutInflater inflater = null ; 
	UserSession accountManager = null ; 
	/**
	 * Holds row views only, in account order, so its indexes match indexes in the account list
	 * even though dividers sit between the rows in the container.
	 */
	List accountViews = null ; 
	/**
	 * Index of the row whose name equals the session user name. If no row matches, it keeps its
	 * earlier value, which is 0 on the first load.
	 */
	int selectedIndex;
	WaitingDialog loadingDialog = null ; 
	
	SharedPreferences prefs = null ; 
	private int refreshFlag = 0;
	
	Handler handler = new ToggleAccountHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.toggle_account_layout);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		refreshFlag = prefs.getInt("sp_key_refresh_flag", 0);
		
		inflater = LayoutInflater.from(this);
		accountManager = UserSession.getInstance();
		loadingDialog = new WaitingDialog(this);
		// The flag acts once: it is reset to 0 in storage, while the local copy keeps 1 for this
		// creation's request.
		if(1 == refreshFlag){
			prefs.edit().putInt("sp_key_refresh_flag", 0).commit();
		}
		
		accountListContainer = (LinearLayout)this.findViewById(R.id.accountListContainerLL);
		titleView = (AppGameTitleChild)this.findViewById(R.id.titleView);
		titleView.setTitleText(R.string.toggle_account_title);
		
		findViewById(R.id.addAccountDrawableTextView).setOnClickListener(new AddAccountClickListener(this));
		findViewById(R.id.loginoutBTN).setOnClickListener(new LogoutClickListener(this));
		
		//刷新标志同时作为加载策略传给请求
		int loadPolicy = refreshFlag;
		CircleRequestManager.getInstance().requestAccounts(BasicInfoUtils.getDeviceId(this), loadPolicy, new AccountListResponseListener(this));
	}
	
	/**
	 * A null or empty list leaves the current rows as they are. Otherwise the container is cleared
	 * and rebuilt, with each row carrying its AccountItem as its tag. A full-width divider (-1 is
	 * MATCH_PARENT), 0.5 dp high, follows every row except the last. For 3 accounts the container
	 * holds row, divider, row, divider, row, which is 5 views, while accountViews holds 3.
	 */
	static void showAccounts(ToggleAccountActivity activity, List as) {
		if(as != null && as.size() > 0){
			activity.accountViews = new ArrayList<View>();
			activity.accountListContainer.removeAllViews();
			int dividerColor = Color.parseColor("#d0d0d0");
			int dividerHeight = DisplayUtil.dip2px(activity, 0.5F);
			int i = 0;
			for(AccountItem account : (List<AccountItem>) as){
				View itemView = activity.inflater.inflate(R.layout.toggle_account_list_item, null);
				ImageView avatarView = (ImageView) itemView.findViewById(R.id.avatarIV);
				ImageView selectedView = (ImageView) itemView.findViewById(R.id.selAccountIV);
				TextView nameTV = (TextView) itemView.findViewById(R.id.nameTV);
				itemView.setTag(account);
				nameTV.setText(account.name);
				ImageLoader.loadImage(avatarView, account.avatarUrl, ImageOptions.AccountAvatar);
				
				//标记当前登录的账号
				if(account.name.equals(activity.accountManager.getUserName())){
					selectedView.setVisibility(View.VISIBLE);
					activity.selectedIndex = i;
				}else{
					selectedView.setVisibility(View.GONE);
				}
				
				itemView.setOnClickListener(new AccountItemClickListener(activity));
				activity.accountListContainer.addView(itemView);
				activity.accountViews.add(itemView);
				
				//两个账号之间加一条分隔线
				if(i + 1 != as.size()){
					View divider = new View(activity);
					divider.setLayoutParams(new LinearLayout.LayoutParams(-1, dividerHeight));
					divider.setBackgroundColor(dividerColor);
					activity.accountListContainer.addView(divider);
				}
				i++;
			}
		}
	}
}
