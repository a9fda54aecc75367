/*
 * One row of the categories list. The constructors inflate an icon switcher and a name label.
 * bindItem shows a ModuleInfo, and a tap on the inner layout records the module id and opens that
 * module's tab through TabNavigator.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.controller.TabNavigator;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.model.ModuleInfo;

public class CategoriesListViewItem extends LinearLayout implements View.OnClickListener {

	private Context context;
	private RelativeLayout layout;
	private TextView nameView;
	private ImageSwitcher iconView;
	
	private ModuleInfo item;
	
	public CategoriesListViewItem(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public CategoriesListViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.categories_listview_item, this, true);
		layout = (RelativeLayout) findViewById(R.id.layout);
		// The listener sits on the inner layout, not on this row, so onClick compares the clicked
		// view with layout.
		layout.setOnClickListener(this);
		iconView = (ImageSwitcher) findViewById(R.id.icon);
		nameView = (TextView) findViewById(R.id.name);
	}
	
	public final void bindItem(ModuleInfo item, int pos, ImageLoader imageLoader) {
		// A null item leaves the previous binding in place, and onClick keeps using that item.
		if (item != null) {
			this.item = item;
			nameView.setText(this.item.moduleName);
			// The list position goes to the loader along with the icon URL and the fallback
			// drawable.
			RecommendUtils.loadSwitcherImage(imageLoader, pos, iconView, this.item.icon,
					R.drawable.app_default_icon);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == layout) {
			// The action is recorded before the tab opens, and both use the module id from the
			// last bind.
			GameActionHelper.recordAction(context, Integer.valueOf(item.moduleId));
			TabNavigator.loadTab(item.moduleId, item.moduleName, true, -1);
		}
	}
}
