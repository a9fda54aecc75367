/*
 * Shows game guides as rows of up to four titles, one group of rows per map entry, inside the
 * collapsible frame. setRaiders rebuilds a vertical container from a map whose values are lists of
 * GuideParser, adding a thin grey divider after every row. Tapping a filled cell reaches onClick,
 * which reuses the intent from setIntent to open the guide's url and title in
 * AppDetailedWebViewActivity. setIntent must therefore be called first, or taps do nothing.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.gau.go.gostaticsdk.util.DisplayUtils;
import com.evrotia.gamecenter.model.GuideParser;
import com.evrotia.gamecenter.views.recommend.AppDetailedWebViewActivity;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 任务的view（攻略)
 */
public class AppDetailItemRaidersView extends BaseAppDetailItemView {
	private LinearLayout container = null;
	/**
	 * initViews replaces this with 0.5dp converted to pixels; it is the thickness of each row
	 * divider.
	 */
	private int dividerHeight = 2;
	private Intent intent = null;
	private Context context;

	private LayoutInflater inflater;

	public AppDetailItemRaidersView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public AppDetailItemRaidersView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public AppDetailItemRaidersView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews() {
		inflater = LayoutInflater.from(context);
		container = new LinearLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(params);
		container.setOrientation(LinearLayout.VERTICAL);
		addContentView(container);
		dividerHeight = DisplayUtils.dpToPx(0.5F);
	}

	public final void setIntent(final Intent paramIntent) {
		intent = paramIntent;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final void setRaiders(final Map paramMap) {
		// A null or empty map returns before the container is cleared, so the previous rows stay.
		// Entries with a null or empty list are skipped and add nothing.
		if (paramMap == null || paramMap.size() <= 0) {
			return;
		}
		container.removeAllViews();
		for (Map.Entry<String, List<GuideParser>> item : (Set<Map.Entry<String, List<GuideParser>>>) paramMap
				.entrySet()) {
			List<GuideParser> items = item.getValue();
			if (items == null || items.size() <= 0) {
				continue;
			}
			LinearLayout raidersContainer = null;
			TextView grid1 = null;
			TextView grid2 = null;
			TextView grid3 = null;
			TextView grid4 = null;
			View grid2Line = null;
			View grid3Line = null;

			// index is the 1-based position in the current list and picks the cell through index %
			// 4, with 0 mapped to 4. count runs from 1 to 4 and closes a row on 4. Both restart
			// for each map entry.
			int count = 1;// 计数
			int index = 1;
			for (GuideParser raider : items) {
				int postion = (index % 4 == 0) ? 4 : index % 4;
				if (raidersContainer == null) {
					raidersContainer = (LinearLayout) inflater.inflate(
							R.layout.app_detailed_item_raiders_child, null);
					grid1 = (TextView) raidersContainer
							.findViewById(R.id.grid1TV);
					grid2 = (TextView) raidersContainer
							.findViewById(R.id.grid2TV);
					grid3 = (TextView) raidersContainer
							.findViewById(R.id.grid3TV);
					grid4 = (TextView) raidersContainer
							.findViewById(R.id.grid4TV);
					grid2Line = raidersContainer
							.findViewById(R.id.grid2LineView);
					grid3Line = raidersContainer
							.findViewById(R.id.grid3LineView);
					// All four cells listen to this view but start unclickable, so empty cells in
					// a short final row ignore taps. Each filled cell is made clickable below.
					grid1.setOnClickListener(this);
					grid1.setClickable(false);
					grid2.setOnClickListener(this);
					grid2.setClickable(false);
					grid3.setOnClickListener(this);
					grid3.setClickable(false);
					grid4.setOnClickListener(this);
					grid4.setClickable(false);
				}
				switch (postion) {
				case 1:
					grid1.setText(raider.title);
					grid1.setTag(raider);
					grid1.setClickable(true);
					break;
				case 2:
					grid2.setText(raider.title);
					grid2.setTag(raider);
					grid2.setClickable(true);
					// grid2Line and grid3Line are shown only when cells two and three hold a
					// title.
					grid2Line.setVisibility(View.VISIBLE);
					break;
				case 3:
					grid3.setText(raider.title);
					grid3.setTag(raider);
					grid3.setClickable(true);
					grid3Line.setVisibility(View.VISIBLE);
					break;
				case 4:
					grid4.setText(raider.title);
					grid4.setTag(raider);
					grid4.setClickable(true);
					break;
				default:
					break;
				}
				// A row is added once it holds four titles or the list ends. For six guides, items
				// 1 to 4 fill the first row. Item 6 then has count 2 and index 6, which equals the
				// size, so a second row with two titles is added.
				if (count >= 4 || (index >= items.size())) {
					container.addView(raidersContainer);
					// addDivider
					View divider = new View(context);
					LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, dividerHeight);
					divider.setLayoutParams(params2);
					divider.setBackgroundColor(Color.parseColor("#d0d0d0"));
					container.addView(divider);

				}
				// Only a full row is dropped here, so the next item inflates a fresh one; a
				// partial row can only be the last one.
				raidersContainer = count >= 4 ? null : raidersContainer;
				count = count >= 4 ? 1 : count + 1;
				index++;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first so the refresh button and header toggle keep working. The rest
		// acts only on TextViews tagged with a GuideParser.
		super.onClick(v);
		if (!(v instanceof TextView) || intent == null || v.getTag() == null
				|| !(v.getTag() instanceof GuideParser)) {
			return;
		}
		GuideParser raider = (GuideParser) v.getTag();
		intent.setClass(context, AppDetailedWebViewActivity.class);
		intent.putExtra("intent_key_url", raider.url);
		intent.putExtra("intent_key_title",
				raider.title);
		context.startActivity(intent);
	}
}
