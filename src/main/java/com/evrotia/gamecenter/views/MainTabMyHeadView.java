/*
 * Builds the header of a personal tab and fills it from data that callers and singletons supply.
 * Every constructor stores the context first and then runs initViews. initViews inflates the
 * layout, binds the name, avatar, banner, four tab counters, pay button, login mark, upgrade strip
 * and score strip, and gives each click or touch listener this header. refreshUpgrades reads
 * UpgradeManager and shows up to two app icons with a count. updateScores totals the positive
 * scores and shows icons for the two most recently updated items. resetToUnlogin and
 * hideUnloginMark switch between the logged-out and logged-in looks, and the static helpers act on
 * a header passed to them.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.bean.UpgradeTask;
import com.evrotia.gamecenter.bean.info.PersonalInfo;
import com.evrotia.gamecenter.data.model.AppInfo;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.upgrade.UpgradeManager;
import com.evrotia.gamecenter.framework.util.DrawableLoader;
import com.evrotia.gamecenter.framework.util.ScreenUtils;
import com.evrotia.gamecenter.image.ImageOptions;
import com.evrotia.gamecenter.views.recommend.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainTabMyHeadView extends FrameLayout {

	private TextView tab1NumText, tab2NumText, tab3NumText, tab4NumText;
	private TextView nameText;
	private ImageView avatarIV;
	
	Button payButton;
	
	public MainTabMyHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be stored before initViews runs, because the layout is inflated through
		// LayoutInflater.from(context), which reads this field.
		this.context = context;
		initViews();
	}

	public MainTabMyHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public MainTabMyHeadView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	public final void setName(String name) {
		// A null or empty name is ignored, so the name already shown stays.
		if (!TextUtils.isEmpty(name)) {
			nameText.setText(name);
		}
	}
	
	/**
	 * Returns whatever is on screen: the session name set in initViews, a name given later, or the
	 * logged-out text.
	 */
	public final String getName() {
		return nameText.getText().toString();
	}
	
	public final void setAvatar(String avatarUrl) {
		ImageLoader.display(avatarIV, avatarUrl, ImageOptions.DefaultIconHolder);
	}
	
	private ImageView bannerIV;
	public final void setBanner(String bannerUrl) {
		ImageLoader.display(bannerIV, bannerUrl, ImageOptions.banner);
	}
	
	/**
	 * An empty count is skipped and the old number stays; resetToUnlogin passes "0" to clear a
	 * counter.
	 */
	public final void setTab1Num(String numStr) {
		if (!TextUtils.isEmpty(numStr)) {
			tab1NumText.setText(numStr);
		}
	}

	public final void setTab2Num(String numStr) {
		if (!TextUtils.isEmpty(numStr)) {
			tab2NumText.setText(numStr);
		}
	}
	
	public final void setTab3Num(String numStr) {
		if (!TextUtils.isEmpty(numStr)) {
			tab3NumText.setText(numStr);
		}
	}
	
	public final void setTab4Num(String numStr) {
		if (!TextUtils.isEmpty(numStr)) {
			tab4NumText.setText(numStr);
		}
	}
	
	PersonalInfo headListener;
	public final void setHeadListener(PersonalInfo listener) {
		headListener = listener;
	}
	
	public final void showPayButton() {
		// The fade runs only when the button is GONE, so repeated calls while it is visible do not
		// restart it, and an INVISIBLE button is left as it is.
		if (payButton.getVisibility() == View.GONE) {
			Animation anim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
			anim.setAnimationListener(new FadeInListener(this));
			payButton.startAnimation(anim);
			// Visibility is switched right after the animation starts, so the button is drawn
			// while it fades in.
			payButton.setVisibility(View.VISIBLE);
		}
	}
	
	Context context;
	
	View unloginMarkContainer, avatarMarkView;
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.main_tab_my_head_view, this, true);
		
		// Both fades are shortened to 100 ms and kept in fields.
		fadeInAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
		fadeInAnimation.setDuration(100);
		
		fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
		fadeOutAnimation.setDuration(100);
		
		//bindings
		avatarIV = (ImageView)findViewById(R.id.myAvatarIV);
		bannerIV = (ImageView)findViewById(R.id.bannerIV);
		nameText = (TextView)findViewById(R.id.myNameIV);
		payButton = (Button)findViewById(R.id.payBTN);
		unloginMarkContainer = findViewById(R.id.unloginMarkContainerFL);
		avatarMarkView = findViewById(R.id.myAvatarMarkView);

		tab1NumText = (TextView)findViewById(R.id.headBottomTab1NumTV);
		tab2NumText = (TextView)findViewById(R.id.headBottomTab2NumTV);
		tab3NumText = (TextView)findViewById(R.id.headBottomTab3NumTV);
		tab4NumText = (TextView)findViewById(R.id.headBottomTab4NumTV);
		
		// The name starts as the current session's user name; setName can replace it only with
		// non-empty text.
		nameText.setText(UserSession.getInstance().getUserName());
		
		// Each listener receives this header rather than a closure, so it can reach the header's
		// views and helpers.
		findViewById(R.id.headBottomTab1Container).setOnClickListener(new HeadTab1ClickListener(this));
		findViewById(R.id.headBottomTab2Container).setOnClickListener(new HeadTab2ClickListener(this));
		findViewById(R.id.headBottomTab3Container).setOnClickListener(new HeadTab3ClickListener(this));
		findViewById(R.id.headBottomTab4Container).setOnClickListener(new HeadTab4ClickListener(this));
		payButton.setOnClickListener(new PayClickListener(this));
		avatarIV.setOnClickListener(new AvatarClickListener(this));
		avatarIV.setOnTouchListener(new AvatarTouchListener(this));
		findViewById(R.id.loginBTN).setOnClickListener(new LoginClickListener(this));
		
		//########## 升级部分 ################
		upgradeLayout = (RelativeLayout)findViewById(R.id.rlUpgrade);
		upgradeAllButton = (Button)findViewById(R.id.buttonUpgradeAll);
		upgradeIcon1 = (ImageView)findViewById(R.id.imageViewUpdateIconOne);
		upgradeIcon2 = (ImageView)findViewById(R.id.imageViewUpdateIconTwo);
		upgradeInfoText = (TextView)findViewById(R.id.textViewUpgradeInfo);
		
		upgradeLayout.setOnClickListener(new UpgradeClickListener(this));
		upgradeAllButton.setOnClickListener(new UpgradeAllClickListener(this));
		
		//############# 积分部分 ##########################
		scoreLayout = (RelativeLayout)findViewById(R.id.rlAvailableScore);
		scoreIcon1 = (ImageView)findViewById(R.id.imageViewAvailableScoreIconOne);
		scoreIcon2 = (ImageView)findViewById(R.id.imageViewAvailableScoreIconTwo);
		scoreText = (TextView)findViewById(R.id.textViewAvailableScore);
		findViewById(R.id.buttonReceiveAllScore).setOnClickListener(new ReceiveAllScoreListener(this));
	}
	
	//------------------------------ 升级部分 ---------------------
	RelativeLayout upgradeLayout;
	Button upgradeAllButton;
	private ImageView upgradeIcon1, upgradeIcon2;
	private TextView upgradeInfoText;
	
	private List upgradeList;
	/**
	 * Holds the two list positions whose icons are shown when there are three or more upgrades, so
	 * repeated refreshes keep the same pair while it still fits the list.
	 */
	private int[] upgradeIndexes;
	
	public final void refreshUpgrades() {
		// The strip stays hidden until the manager reports that it is ready, and the list is not
		// read before then.
		if (!UpgradeManager.getInstance().isUpgradeReady()) {
			upgradeLayout.setVisibility(View.GONE);
			return;
		}
		upgradeList = UpgradeManager.getInstance().getUpgradeApps();
		if (upgradeList == null || upgradeList.size() == 0) {
			upgradeLayout.setVisibility(View.GONE);
		}
		else {
			int upgradeNum = upgradeList.size();
			// With one upgrade, only the first icon shows, and the text is the app's name followed
			// by the single-upgrade string.
			if (upgradeNum == 1) {
				upgradeLayout.setVisibility(View.VISIBLE);
				upgradeIcon2.setVisibility(View.GONE);
				upgradeIcon1.setImageDrawable(DrawableLoader.load(getContext(),
						((AppInfo)upgradeList.get(0)).iconUrl));
				upgradeInfoText.setText(((com.evrotia.gamecenter.data.model.AppInfo)upgradeList.get(0)).name +
						getContext().getResources().getString(R.string.my_game_upgrade_info_one));	
			}
			else if (upgradeNum == 2) {
				upgradeLayout.setVisibility(View.VISIBLE);
				upgradeIcon2.setVisibility(View.VISIBLE);
				upgradeIcon1.setImageDrawable(DrawableLoader.load(getContext(),
						((AppInfo)upgradeList.get(0)).iconUrl));
				upgradeIcon2.setImageDrawable(DrawableLoader.load(getContext(),
						((AppInfo)upgradeList.get(1)).iconUrl));
				// The text starts with the count, so two upgrades show "2" followed by the shared
				// string.
				upgradeInfoText.setText(upgradeNum + getContext()
						.getResources().getString(R.string.my_game_upgrade_info_two));
			}
			else {
				// A new random pair is drawn only when none is saved or a saved index no longer
				// fits, for example saved {4, 1} after the list shrinks to 3 items.
				if (upgradeIndexes == null || upgradeIndexes[0] >= upgradeNum || upgradeIndexes[1] >= upgradeNum) {
					upgradeIndexes = new int[2];
					Random r = new Random();
					upgradeIndexes[0] = r.nextInt(upgradeNum);
					upgradeIndexes[1] = r.nextInt(upgradeNum);
					// The second index is redrawn up to 20 times until it differs from the first;
					// with n ≥ 3 each draw collides with chance 1/n.
					int tryTime = 20;
					while (upgradeIndexes[1] == upgradeIndexes[0] && tryTime > 0) {
						upgradeIndexes[1] = r.nextInt(upgradeNum);
						tryTime --;
					}
					
					// Once the retries are used up, the fixed pair 0 and 1 is taken, which is
					// distinct and in range because there are at least three items.
					if (tryTime <= 0) {
						upgradeIndexes[0] = 0;
						upgradeIndexes[1] = 1;
					}
				}
				
				if (upgradeIndexes[0] >= upgradeNum ||
						upgradeIndexes[1] >= upgradeNum) {
					upgradeIndexes[0] = 0;
					upgradeIndexes[1] = 1;
				}
				
				upgradeLayout.setVisibility(View.VISIBLE);
				upgradeIcon2.setVisibility(View.VISIBLE);
				upgradeIcon1.setImageDrawable(DrawableLoader.load(getContext(),
						((AppInfo)upgradeList.get(upgradeIndexes[0])).iconUrl));
				upgradeIcon2.setImageDrawable(DrawableLoader.load(getContext(),
						((AppInfo)upgradeList.get(upgradeIndexes[1])).iconUrl));
				// The count is the full list size, not the two icons shown, so 5 upgrades show "5"
				// followed by the same string as the two-item case.
				upgradeInfoText.setText(upgradeNum + getContext()
						.getResources().getString(R.string.my_game_upgrade_info_two));
			}
		}
	}

//------------------------------ 升级部分 ---------------------
	
	//------------------------------ 积分部分 ---------------------
	RelativeLayout scoreLayout;
	private ImageView scoreIcon1, scoreIcon2;
	private TextView scoreText;
	
	Animation fadeInAnimation = null, fadeOutAnimation = null;
	/**
	 * Sum of the positive scores from the last non-empty updateScores call; it is reset at the
	 * start of each such call.
	 */
	int totalScore = 0;
	
	public final void updateScores(List scoreDownItems) {
		// A null or empty list returns early, so the previous total, icons and visibility stay as
		// they were.
		if (scoreDownItems == null || scoreDownItems.size() <= 0) {
			return;
		}
		
		totalScore = 0;
		AppInfo latest = null, earlier = null;
		for (int i=0, size=scoreDownItems.size(); i<size; i++) {
			AppInfo item = (AppInfo)scoreDownItems.get(i);
			// Items with a zero or negative score are left out of both the total and the choice of
			// icons.
			if (item.score <= 0) {
				continue;
			}
			totalScore += ((AppInfo)scoreDownItems.get(i)).score;
			// Keeps the two latest items by updateTime. For example, times 10:00, 12:00 and 11:00
			// first give latest=10:00, then latest=12:00 with earlier=10:00, and then
			// earlier=11:00. An item whose time is missing or cannot be parsed never wins a
			// comparison, so it only fills an empty slot.
			if (latest == null) {
				latest = item;
			}
			else if (earlier == null) {
				if (isLaterThan(item, latest)) {
					earlier = latest;
					latest = item;
				}
				else {
					earlier = item;
				}
			}
			else if (isLaterThan(item, latest)) {
				earlier = latest;
				latest = item;
			}
			else if (isLaterThan(item, earlier)) {
				earlier = item;
			}
		}
		
		// A positive total means at least one item set latest, so the first icon always gets an
		// image in this branch.
		if (totalScore > 0) {
			scoreLayout.setVisibility(View.VISIBLE);
			scoreText.setText(String.valueOf(totalScore));
			if (latest != null) {
				scoreIcon1.setImageDrawable(DrawableLoader.load(getContext(), latest.iconUrl));
			}
			if (earlier != null) {
				scoreIcon2.setImageDrawable(DrawableLoader.load(getContext(), earlier.iconUrl));
				scoreIcon2.setVisibility(View.VISIBLE);
			}
			else {
				scoreIcon2.setVisibility(View.GONE);
			}
		}
		else {
			scoreLayout.setVisibility(View.GONE);
		}
		
		// This check runs last, so on screens narrower than 720 by ScreenUtils' measure it hides
		// the second icon even when an earlier item was found.
		if (ScreenUtils.getScreenWidth(getContext()) < 720) {
			scoreIcon2.setVisibility(View.GONE);
		}
	}
	
	// Slides the given view out to the right
	static void slideOut(MainTabMyHeadView headView, View target) {
		Animation anim = AnimationUtils.loadAnimation(headView.getContext(), android.R.anim.slide_out_right);
		// The listener is given both the header and the target view, so it can act on them when
		// the slide ends.
		anim.setAnimationListener(new SlideOutListener(headView, target));
		target.startAnimation(anim);
	}
	
	/**
	 * Returns true only when both times are non-empty, both parse as yyyy-MM-dd HH:mm:ss, and
	 * item1 is strictly later. Equal times, empty times and parse failures all give false.
	 */
	private static boolean isLaterThan(AppInfo item1, AppInfo item2) {
		boolean result = false;
		if (TextUtils.isEmpty(item1.updateTime)
				|| TextUtils.isEmpty(item2.updateTime)) {
			return result;
		}
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			result = sf.parse(item1.updateTime).after(sf.parse(item2.updateTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	// Starts upgrading every app that has an upgrade available
	static void upgradeAll(MainTabMyHeadView headView) {
		// The list is fetched fresh from the manager, not taken from the upgradeList field that
		// refreshUpgrades filled.
		List apps = UpgradeManager.getInstance().getUpgradeApps();
		if (apps == null || apps.size() <= 0) {
			return;
		}
		ArrayList tasks = new ArrayList();
		for (int i=0, size=apps.size(); i<size; i++) {
			UpgradeTask task = ImageLoader.createUpgradeTask((AppInfo)apps.get(i));
			// Apps for which no task is created are skipped; startUpgrade is still called when no
			// tasks remain.
			if (task != null) {
				tasks.add(task);
			}
		}
		ImageLoader.startUpgrade(headView.getContext(), tasks);
	}
	
		public final void resetToUnlogin() {
			// Restores the logged-out look: the default banner, no avatar, the logged-out name,
			// and every counter set to "0".
			bannerIV.setImageResource(R.drawable.personal_center_head_bg_default);
			avatarIV.setImageDrawable(null);
			setName(getResources().getString(R.string.main_tab_my_head_unlogin));
			setTab2Num("0");
			setTab4Num("0");
			setTab3Num("0");
			setTab1Num("0");
			// The pay button is set to GONE so that a later showPayButton fades it in again.
			payButton.setVisibility(View.GONE);
			unloginMarkContainer.setVisibility(View.VISIBLE);
		}
		
		public final void hideUnloginMark() {
			if (unloginMarkContainer.getVisibility() == View.VISIBLE) {
				// Slides the mark upward by the parent's full height over 500 ms with
				// acceleration. The mark's visibility is not changed here;
				// UnloginMarkSlideListener receives the header.
				final TranslateAnimation anim = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0,
		                Animation.RELATIVE_TO_PARENT, 0,
		                Animation.RELATIVE_TO_PARENT, 0,
		                Animation.RELATIVE_TO_PARENT, -1);
				anim.setDuration(500);
				anim.setInterpolator(new AccelerateInterpolator());
				
				anim.setAnimationListener(new UnloginMarkSlideListener(this));
				unloginMarkContainer.startAnimation(anim);
			}
		}
}
