/*
 * A row of equal-width text tabs above a TopTabIndicatorView that follows a ViewPager. setTabs
 * inflates one item per name, tags it with its index, colours the first as selected, binds the
 * indicator to the pager, and passes page changes through a TabPageChangeForwarder that also gets
 * the caller's listener. Tab clicks report the tagged index to TopTabListener, and selectTab moves
 * the selected colour and updates selectedIndex. The message-flag methods read tabContainer's
 * children, so setTabs must run first.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;

public class TopTabView extends FrameLayout implements View.OnClickListener {

	private TopTabIndicatorView indicatorView;
	
	private LayoutInflater inflater;
	
	LinearLayout tabContainer;
	private TopTabListener tabListener;
	
	public TopTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public TopTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public TopTabView(Context context) {
		super(context);
		initViews();
	}
	
	private void initViews() {
		inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.top_tab_view, this, true);
		tabContainer = (LinearLayout)findViewById(R.id.tabContainerLL);
		indicatorView = (TopTabIndicatorView)findViewById(R.id.indicatorView);
	}
	
	public final void setTabs(String[] tabNames, ViewPager targetViewPager, TopTabListener listener,
			android.support.v4.view.ViewPager.OnPageChangeListener onPageChangeListener) {
		// A null or empty array returns before anything is stored, so neither the listener nor the
		// pager is bound.
		if (tabNames == null || tabNames.length <= 0) {
			return;
		}
		tabListener = listener;
		int index = 0;
		for (String tabName : tabNames) {
			View tabItem = inflater.inflate(R.layout.top_tab_view_item_layout, null);
			// Zero width with weight 1 splits the row equally among all tabs.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			tabItem.setLayoutParams(params);
			
			// The position is stored as the tag and read back in onClick through toString.
			tabItem.setTag(index);
			tabItem.setOnClickListener(this);
			TextView titleTV = (TextView)tabItem.findViewById(R.id.titleTV);
			titleTV.setText(tabName);
			titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			
			// The first tab starts with the selected colour, which matches selectedIndex's default
			// of 0 that selectTab later clears.
			if (index == 0) {
				titleTV.setTextColor(getResources().getColor(R.color.top_tab_text_sel_color));
			}
			else {
				titleTV.setTextColor(getResources().getColor(R.color.top_tab_text_unsel_color));
			}
			
			tabContainer.addView(tabItem);
			index ++;
		}
		indicatorView.setViewPager(targetViewPager);
		indicatorView.setPageChangeListener(new TabPageChangeForwarder(this, onPageChangeListener));
	}
	
	public final void showNewMsgFlag(int targetIndex) {
		// targetIndex must be a valid child index; otherwise getChildAt returns null and this
		// throws.
		View flagView = tabContainer.getChildAt(targetIndex).findViewById(R.id.newMsgFlagView);
		flagView.setVisibility(View.VISIBLE);
	}
	
	public final void hideNewMsgFlag(int targetIndex) {
		View flagView = tabContainer.getChildAt(targetIndex).findViewById(R.id.newMsgFlagView);
		flagView.setVisibility(View.GONE);
	}
	
	// Moves the selected title colour from the current tab to the given one
	static void selectTab(TopTabView tabView, int index) {
		((TextView)tabView.tabContainer.getChildAt(tabView.selectedIndex).findViewById(R.id.titleTV))
				.setTextColor(tabView.getResources().getColor(R.color.top_tab_text_unsel_color));
		((TextView)tabView.tabContainer.getChildAt(index).findViewById(R.id.titleTV))
				.setTextColor(tabView.getResources().getColor(R.color.top_tab_text_sel_color));
		// The index is recorded after recolouring, so the next call clears the colour of this tab.
		tabView.selectedIndex = index;
	}
	
	int selectedIndex;
	@Override
	public void onClick(View view) {
		// Only a tagged RelativeLayout counts as a tab click. Colours are not changed here; the
		// listener receives the index.
		if (view instanceof RelativeLayout
				&& view.getTag() != null) {
			int selectedIndex = Integer.valueOf(view.getTag().toString());
			if (tabListener != null) {
				tabListener.onTabSelected(selectedIndex);
			}
		}
	}
}
