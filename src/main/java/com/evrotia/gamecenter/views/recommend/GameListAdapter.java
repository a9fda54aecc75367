/*
 * Adapter over ContentItems, drawn by reusable RecommendAppItem rows. setData fills each item's
 * download state before showing it. The two update methods patch the matching item from download
 * broadcasts and redraw only when that row is on screen. items starts empty, so the adapter works
 * before any data arrives.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.DownloadFlag;
import com.evrotia.ggheart.appgame.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a game list (ContentItem): icon, name, download button; a tap opens the game's detail.
 * Card rows stand on a card background; the rows of an editable list open nothing.
 */
public final class GameListAdapter extends BaseAdapter {
	private final Context context;
	private final boolean card;
	private boolean editable;
	/** The id of the list (module, category or ranking) its rows report when they download. */
	private int listType;
	private List items = new ArrayList();

	public GameListAdapter(Context context, boolean isCard) {
		this.context = context;
		this.card = isCard;
	}

	public final void setEditable(boolean editable) {
		this.editable = editable;
	}

	public final void setListType(int listType) {
		this.listType = listType;
	}

	/** Starts with no rows. */
	public final void init() {
		items = new ArrayList();
		notifyDataSetChanged();
	}

	/** Shows items (held by reference), each with its download state filled in. */
	public final void setData(List items) {
		// items must not be null and must hold only ContentItems. The list is kept by reference,
		// so later changes to it show on the next redraw.
		this.items = items;
		for (Object item : items) {
			RecommendUtils.fillDownloadProgress((ContentItem) item);
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RecommendAppItem itemView = convertView instanceof RecommendAppItem ? (RecommendAppItem) convertView
				: new RecommendAppItem(context);
		// Set before bind, because bind hands the source type to the download button.
		itemView.setSourceType(listType);
		// Resource 0 clears the card background on a row recycled from a card list.
		itemView.setBackgroundResource(card ? R.drawable.game_list_card_bg : 0);
		// Set on every call because rows are recycled. Editable lists drop the row's own click
		// listener.
		itemView.setOnClickListener(editable ? null : itemView);
		itemView.bind((ContentItem) items.get(position), position, ImageLoader.getInstance());
		return itemView;
	}

	/** Takes a task's state into the row of its game; redraws when that row is shown (rows count headers). */
	public final void updateDownloadTask(int first, int last, int headers, DownloadTask task) {
		for (int i = 0; i < items.size(); i++) {
			ContentItem item = (ContentItem) items.get(i);
			// Matches the numeric task id as text against the game id, and only the first match is
			// updated.
			if (item.gameInfo != null && String.valueOf(task.getTaskId()).equals(item.gameInfo.id)) {
				item.downloadFlag.status = task.getStatus();
				item.downloadFlag.progress = task.getProgress();
				// List positions count header rows. With 1 header, item 2 sits at position 3 and
				// is redrawn when first is 0 and last is 5.
				if (i + headers >= first && i + headers <= last) {
					notifyDataSetChanged();
				}
				// The state is stored even when the row is off screen, so the next getView shows
				// it.
				return;
			}
		}
	}

	/** Takes a package's install state into its row; redraws when that row is shown. */
	public final void updateGameState(int first, int last, int headers, String packageName, int status) {
		for (int i = 0; i < items.size(); i++) {
			ContentItem item = (ContentItem) items.get(i);
			if (item.gameInfo != null && packageName != null && packageName.equals(item.gameInfo.packageName)) {
				// The raw status code becomes a DownloadFlag, which bind and the button read
				// later.
				item.installFlag = DownloadFlag.fromCode(status);
				if (i + headers >= first && i + headers <= last) {
					notifyDataSetChanged();
				}
				return;
			}
		}
	}
}
