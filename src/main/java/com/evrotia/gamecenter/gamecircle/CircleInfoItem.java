/*
 * Shows a game circle's icon, name and description as one row. Every constructor inflates the row
 * layout and caches its views, and setCircle copies a CircleInfo into them, loading the icon
 * through ImageLoader with the ICON options.
 */
package com.evrotia.gamecenter.gamecircle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.model.circle.CircleInfo;
import com.evrotia.gamecenter.image.ImageOptions;
import com.evrotia.gamecenter.views.recommend.ImageLoader;

public class CircleInfoItem extends RelativeLayout {
	private Context context;
	private ImageView iconView;
	private TextView nameView;
	private TextView descView;
	private CircleInfo circle;

	public CircleInfoItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public CircleInfoItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CircleInfoItem(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.circleinfo_item, this,
				true);
		iconView = (ImageView) findViewById(R.id.circleicon);
		nameView = (TextView) findViewById(R.id.circlename);
		descView = (TextView) findViewById(R.id.circle_des);
	}
	
	/**
	 * A null circle is ignored. The icon load is requested even when iconUrl is empty. Name and
	 * description are written only when they are non-empty, so an empty field leaves the view's
	 * earlier text unchanged, which matters when a row is rebound.
	 */
	public final void setCircle(CircleInfo circle) {
		if (circle != null) {
			this.circle = circle;
			ImageLoader.loadImage(iconView, this.circle.iconUrl, ImageOptions.ICON);
			if (!TextUtils.isEmpty(this.circle.name)) {
				nameView.setText(this.circle.name);
			}
			if (!TextUtils.isEmpty(this.circle.description)) {
				descView.setText(this.circle.description);
			}
		}
	}

}
