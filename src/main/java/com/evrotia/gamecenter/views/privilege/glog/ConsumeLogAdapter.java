/*
 * Backs the G-coin log list. setRecords copies ConsumeRecord items into the adapter, and getView
 * binds each one to a g_log_item row showing an icon, the app name, a month-day date and a charge
 * or consume line. Rows are recycled through a ConsumeItemViewHolder kept in the row's tag, and
 * icons load through the shared ImageLoader instance.
 */
package com.evrotia.gamecenter.views.privilege.glog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.game2324.ConsumeRecord;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ConsumeLogAdapter extends BaseAdapter {

	private Context context;
	/**
	 * This list stays null until the first non-empty setRecords call; getCount treats null as zero
	 * items.
	 */
	private ArrayList records;
	private ImageLoader dataCache;
	
	@Override
	public final Object getItem(int position) {
		return getRecord(position);
	}

	public ConsumeLogAdapter(final Context context) {
		this.context = context;
		this.dataCache = ImageLoader.getInstance();
	}

	@Override
	public final int getCount() {
		return this.records == null ? 0 : this.records.size();
	}

	/**
	 * The cast is unchecked, so records must hold only ConsumeRecord objects; the list is non-null
	 * whenever getCount is above zero.
	 */
	private ConsumeRecord getRecord(final int position) {
		return (ConsumeRecord) this.records.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// Every item reports id 0, so item ids cannot tell rows apart.
		return 0L;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		ConsumeItemViewHolder viewHolder;
		// Only a fresh row is inflated and searched for its views; a recycled row gets back the
		// holder that was put in its tag here.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService("layout_inflater");
			convertView = inflater.inflate(R.layout.g_log_item, (ViewGroup) null);
			viewHolder = new ConsumeItemViewHolder(this);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			viewHolder.detailView = (TextView) convertView.findViewById(R.id.tvDetail);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.tvDetailDate);
			viewHolder.iconView = (ImageSwitcher) convertView
					.findViewById(R.id.ivIcon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ConsumeItemViewHolder) convertView.getTag();
		}

		ConsumeRecord record = this.getRecord(position);
		RecommendUtils.loadSwitcherImage(this.dataCache, 0, viewHolder.iconView, record.mIconUrl, R.drawable.app_default_icon);
		viewHolder.nameView.setText(record.mAppName);
		
		viewHolder.dateView.setText(formatDate(record.mOpDate));

		// A positive change is shown as a charge. Zero or a negative change is shown as
		// consumption with the sign flipped; for example, -30 shows the consume text, then 30,
		// then the g_coin_left_after text.
		if (record.mChangeValue > 0) {
			viewHolder.detailView.setText(context.getResources().getString(R.string.charge) +
					record.mChangeValue + context.getResources().getString(R.string.g_coin_left_after));
		} else {
			viewHolder.detailView.setText(context.getResources().getString(R.string.consume) +
					record.mChangeValue * -1 + context.getResources().getString(R.string.g_coin_left_after));
		}
		
		return convertView;
	}
	
	/**
	 * Parses text in yyyy-MM-dd HH:mm:ss form and returns only the month and day in the MM月dd日
	 * pattern. Text that cannot be parsed prints the stack trace and returns an empty string, so
	 * the date cell is blank.
	 */
	private static String formatDate(final String dateText) {
		String result;
		SimpleDateFormat parser;
		
		result = "";
		parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		try {
			Date date = parser.parse(dateText);
			result = new SimpleDateFormat("MM月dd日").format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	public final void setRecords(final List list) {
		// A null or empty list is ignored and the rows already shown stay as they are.
		if (list != null && list.size() > 0) {
			if (this.records == null) {
				this.records = new ArrayList();
			}

			// The adapter keeps its own copy of the contents, so later changes to the caller's
			// list show only after another setRecords call.
			this.records.clear();
			this.records.addAll(list);
			this.notifyDataSetChanged();
		}

	}

}
