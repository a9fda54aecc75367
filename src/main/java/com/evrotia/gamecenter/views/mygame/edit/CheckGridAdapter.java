/*
 * Binds one page's items to the shared check-item layout for a grid. The list may hold circles or
 * apps. Either way the check mark comes from the group, which is asked with this adapter's page
 * and the position within it. The check state therefore lives in the group and survives view
 * reuse.
 */
package com.evrotia.gamecenter.views.mygame.edit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.model.circle.CircleInfo;

import java.util.ArrayList;

/**
 * One page of the multi-check grid: each game's icon and title with its check mark.
 */
final class CheckGridAdapter extends BaseAdapter {
	private final MultiCheckViewGroup group;
	private final ArrayList list;
	final int page;

	CheckGridAdapter(MultiCheckViewGroup group, ArrayList list, int page) {
		this.group = group;
		this.list = list;
		this.page = page;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so an id names the same item only while the list is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are bound again in full, with every field set, so no old icon, title or
		// mark carries over.
		View view = convertView != null ? convertView
				: LayoutInflater.from(parent.getContext()).inflate(R.layout.my_game_check_item, parent, false);
		if (list.get(position) instanceof CircleInfo) {
			// A circle of the order screen: its name, the default icon.
			((ImageView) view.findViewById(R.id.check_icon)).setImageResource(R.drawable.app_default_icon);
			((TextView) view.findViewById(R.id.check_title)).setText(((CircleInfo) list.get(position)).name);
			((ImageView) view.findViewById(R.id.check_mark)).setImageResource(
					MultiCheckViewGroup.isItemChecked(group, page, position) ? R.drawable.folder_select : R.drawable.folder_unselect);
			return view;
		}
		// Anything that is not a circle must be an app info; another type fails this cast.
		AppInfo app = (AppInfo) list.get(position);
		((ImageView) view.findViewById(R.id.check_icon)).setImageDrawable(
				app.icon != null ? app.icon : parent.getResources().getDrawable(R.drawable.app_default_icon));
		((TextView) view.findViewById(R.id.check_title)).setText(app.title);
		((ImageView) view.findViewById(R.id.check_mark)).setImageResource(
				MultiCheckViewGroup.isItemChecked(group, page, position) ? R.drawable.folder_select : R.drawable.folder_unselect);
		return view;
	}
}
