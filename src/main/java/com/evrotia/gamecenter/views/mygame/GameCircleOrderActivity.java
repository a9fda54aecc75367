/*
 * Lets the user pick which circles are ordered. onCreate shows progress and requests the circle
 * list. The callback then calls onCircleListLoaded, which copies each circle's ordered flag into
 * two index-aligned lists, checkedStates and originalStates, and gives checkGroup a copy of the
 * list. When OK is tapped, the current and original flags are compared. If any differ, the ids of
 * the checked circles are sent through saveCircleOrder; otherwise saveAndFinish returns the
 * checked circles in the intent straight away. The select-all icon, the toggle and
 * onCheckStateChanged keep allSelected in step with the group.
 */
package com.evrotia.gamecenter.views.mygame;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.model.circle.CircleInfo;
import com.evrotia.gamecenter.framework.util.ClickGuard;
import com.evrotia.gamecenter.request.CircleRequestManager;
import com.evrotia.gamecenter.views.mygame.edit.MultiCheckViewGroup;
import com.evrotia.gamecenter.views.mygame.edit.OnCheckStateChangedListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameCircleOrderActivity extends Activity implements View.OnClickListener, OnCheckStateChangedListener {

	private RelativeLayout contentView;
	private LinearLayout progressView;
	MultiCheckViewGroup checkGroup;
	ImageView selectAllIcon;
	TextView selectAllText;
	private Button okButton;
	private Button cancelButton;
	private Object lock;
	/**
	 * originalStates keeps the flags as loaded, and checkedStates is the list handed to
	 * checkGroup.setData. Both share indices with items.
	 */
	ArrayList originalStates;
	ArrayList checkedStates;
	boolean allSelected = false;
	List items;

	Handler handler = new OrderHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_or_del_order_dialog);

		progressView = (LinearLayout) findViewById(R.id.appfunc_hide_app_progress);

		checkGroup = (MultiCheckViewGroup) findViewById(R.id.multi_check_viewgroup);

		selectAllIcon = (ImageView) findViewById(R.id.select_all_choice);
		selectAllIcon.setOnClickListener(new SelectAllIconClick(this));
		selectAllText = (TextView) findViewById(R.id.select_all_tv);
		selectAllText.setOnClickListener(new SelectAllTextClick(this));

		// In this class the lock is only taken in onDestroy.
		lock = new Object();

		this.contentView = (RelativeLayout) findViewById(R.id.contentview);
		okButton = (Button) findViewById(R.id.hideok);
		cancelButton = (Button) findViewById(R.id.hidecancle);

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		checkGroup.setOnCheckStateChangedListener(this);

		// start refresh
		showProgress();
		String uid = UserSession.getInstance().getUserId();
		CircleRequestManager.getInstance().requestCircles(uid, new CircleListCallback(this));
	}

	/**
	 * Collects the items whose checkedStates entry is true. For example, [true, false, true]
	 * returns items 0 and 2. The list goes into the launching intent under "ordercircle" with
	 * RESULT_OK; the ArrayList can be cast to Serializable.
	 */
	final void saveAndFinish() {
		List list = new ArrayList();
		for (int i = 0; i < checkedStates.size(); ++i) {
			if ((Boolean) checkedStates.get(i)) {
				list.add((CircleInfo) items.get(i));
			}
		}

		Intent intent = getIntent();

		intent.putExtra("ordercircle", (Serializable) list);
		this.setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Static so that callback classes can end the activity with RESULT_CANCELED.
	 */
	static void cancelAndFinish(GameCircleOrderActivity activity) {
		activity.setResult(RESULT_CANCELED, activity.getIntent());
		activity.finish();
	}

	/**
	 * A null or empty list only hides the progress view. On the success path the method returns
	 * before hideProgress, so the progress view is still visible when setData starts. add(i, ...)
	 * places each flag at index i, so with fresh lists the entries line up with circles.
	 */
	static void onCircleListLoaded(GameCircleOrderActivity activity, List circles) {
		if (circles != null && circles.size() != 0) {
			activity.items = circles;
			if (activity.checkedStates == null) {
				activity.checkedStates = new ArrayList();
			}
			if (activity.originalStates == null) {
				activity.originalStates = new ArrayList();
			}
			int size = circles.size();
			for (int i = 0; i < size; ++i) {
				CircleInfo info = (CircleInfo) circles.get(i);
				activity.checkedStates.add(i, Boolean.valueOf(info.ordered));
				activity.originalStates.add(i, Boolean.valueOf(info.ordered));
			}
			if (activity.items != null && activity.checkedStates != null) {
				// checkGroup gets its own copy of the list, not the items reference.
				ArrayList list = new ArrayList();
				list.addAll(activity.items);
				activity.checkGroup.setData(list, activity.checkedStates, new CheckDataCallback(activity));
				return;
			}
		}
		activity.hideProgress();
	}

	@Override
	protected void onDestroy() {
		// Clears the state lists and releases the check group under the lock, then hides progress
		// before the framework teardown in super.onDestroy.
		synchronized (lock) {
			if (checkedStates != null) {
				checkedStates.clear();
			}
			if (originalStates != null) {
				originalStates.clear();
			}
			if (checkGroup != null) {
				checkGroup.release();
			}

			hideProgress();

			super.onDestroy();
		}
	}

	private void showProgress() {
		// Only an INVISIBLE view is switched to VISIBLE; a GONE view is left as it is.
		if (progressView != null && progressView.getVisibility() == View.INVISIBLE) {
			progressView.setVisibility(View.VISIBLE);
		}

	}

	final void hideProgress() {
		if (progressView != null && progressView.getVisibility() == View.VISIBLE) {
			progressView.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Flips the flag, applies it to every check in the group, then redraws the icon.
	 */
	static void toggleSelectAll(GameCircleOrderActivity activity) {
		activity.allSelected = !activity.allSelected;
		activity.checkGroup.setAllChecked(activity.allSelected);
		activity.updateSelectAllIcon();
	}

	final void updateSelectAllIcon() {
		if (allSelected) {
			selectAllIcon.setImageResource(R.drawable.folder_select);
		} else {
			selectAllIcon.setImageResource(R.drawable.folder_unselect);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hideok:
			// ClickGuard blocks rapid repeat taps. Before the list has loaded, checkedStates is
			// null, so OK does nothing.
			if (ClickGuard.canClick() && checkedStates != null) {
				ClickGuard.markClicked();
				int changedCount = 0;
				for (int i = 0; i < checkedStates.size(); ++i) {
					// Both lists are filled with Boolean.valueOf, which returns the shared TRUE
					// and FALSE instances, so for those entries reference comparison matches value
					// comparison.
					if (checkedStates.get(i) != originalStates.get(i)) {
						++changedCount;
					}
				}

				if (changedCount > 0) {
					// Builds a comma-joined id list with a trailing comma. For example, checked
					// ids 5 and 9 give "5,9,".
					String orderStr = "";
					for (int i = 0; i < checkedStates.size(); ++i) {
						if ((Boolean) checkedStates.get(i)) {
							CircleInfo info = (CircleInfo) items.get(i);
							orderStr += info.id + ",";
						}
					}
					showProgress();
					String uid = UserSession.getInstance().getUserId();
					CircleRequestManager.getInstance().saveCircleOrder(uid, orderStr, new SaveOrderCallback(this));
				} else {
					// With nothing changed, no request is sent and the result is returned at once.
					saveAndFinish();
				}

			}
			break;
		case R.id.hidecancle:
			// Finishes without calling setResult, so the caller gets Android's default
			// RESULT_CANCELED.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public final void onCheckStateChanged() {
		allSelected = checkGroup.isAllChecked();
		updateSelectAllIcon();
	}
}
