/*
 * Shows one comment as a single line of two-colored text. The view inflates its own layout when
 * constructed, and setComment later fills its one text view with the author's name followed by the
 * comment body.
 */
package com.evrotia.gamecenter.gamecircle;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.model.circle.CommentInfo;

public class CircleComentItem extends LinearLayout {
	private TextView authorName;
	private CommentInfo comment;
	private Context context;

	public CircleComentItem(Context context) {
		super(context);
		initView(context);
	}

	public CircleComentItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.circle_comment_layout, this, true);

		authorName = (TextView) findViewById(R.id.authorName);
	}

	/**
	 * Both name and body pass through htmlEncode before Html.fromHtml, so any markup users type is
	 * displayed as plain text. For example, content "a<b" becomes "a&lt;b" and displays as "a<b".
	 * A null argument, a null author, or an empty name or body leaves the previous text in place.
	 */
	public final void setComment(CommentInfo comment) {
		if (comment != null) {
			this.comment = comment;
			if (this.comment.author != null && !TextUtils.isEmpty(this.comment.author.name)
					&& !TextUtils.isEmpty(this.comment.content)) {
				Spanned msg = Html.fromHtml("<font color='#606993'>" + TextUtils.htmlEncode(this.comment.author.name)
						+ "：</font><font color='#707070'>" + TextUtils.htmlEncode(this.comment.content) + "</font>");
				authorName.setText(msg);
			}
		}
	}
}
