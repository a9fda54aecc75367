/*
 * Supplies PrivilegeItem rows for a list of ContentItem entries kept in the adapter's own copy of
 * the list. setItems replaces that copy and notifies the list. getView binds each row with the
 * shared ImageLoader, a default banner image and the selected index. Padding is read once from the
 * mixed_listview_padding dimension.
 */
package com.evrotia.gamecenter.views.privilege;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.framework.ui.ItemView;
import com.evrotia.gamecenter.model.ContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description:玩币界面适配器
 * 
 */
public final class PrivilegeItemAdapter extends ItemView {
	private ArrayList items;
	private Context context;
	private ImageLoader loader;
	private int defaultImageRes;
	private int padding;
	private int selectedIndex;
	private boolean editable;

	public PrivilegeItemAdapter(Context paramContext) {
		this.context = paramContext;
		this.padding = ((int) this.context.getResources().getDimension(
				R.dimen.mixed_listview_padding));
		this.loader = ImageLoader.getInstance();
		this.defaultImageRes = R.drawable.default_banner;
	}

	@Override
	public final int getCount() {
		// Returns 0 until setItems has been given a non-empty list.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int paramInt) {
		// Entries must be ContentItem objects, or the cast fails.
		return (ContentItem) items.get(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup paramViewGroup) {
		PrivilegeItem localItemView = null;
		// For a null list or a position out of range, no row is built and null is returned.
		if ((items != null) && (position < items.size())) {
			// Reuses convertView only when it is a PrivilegeItem; a new row gets padding on the
			// left, top and right, and none at the bottom.
			if (convertView != null && convertView instanceof PrivilegeItem) {
				localItemView = (PrivilegeItem) convertView;
			}
			if (localItemView == null) {
				localItemView = new PrivilegeItem(this.context);
				localItemView.setPadding(this.padding, this.padding, this.padding, 0);
			}
			PrivilegeItem view = localItemView;
			view.bindItem((ContentItem) items.get(position), position, this.loader,
					this.defaultImageRes);
			// Every row gets the same selectedIndex value.
			view.setModelId(this.selectedIndex);
		}
		return localItemView;
	}

	@Override
	public final void setItems(List paramList) {
		// A null or empty list leaves the current items unchanged and sends no notification.
		if ((paramList != null) && (paramList.size() > 0)) {
			if (items == null) {
				items = new ArrayList();
			}
			items.clear();
			items.addAll(paramList);
			notifyDataSetChanged();
		}
	}

	@Override
	public final void release() {

	}

	public final void setEditable(boolean canEdit) {
		editable = canEdit;
	}

	public final void setCurrentPosition(int position) {

	}

	public final void setSelectedIndex(int index) {
		selectedIndex = index;
	}
}
