/*
 * Guide page inflated from a layout that holds an image and a text view, which bindPage fills.
 */
package com.evrotia.gamecenter.views.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.gau.go.game2324.R;

public class UserGuidePageOne extends AbstractUserGuidePage {

	private ImageView	mImageView;
	private TextView		mTextView;

	public UserGuidePageOne(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// The child views exist only once inflation finishes, so calling bindPage earlier throws
		// NullPointerException.
		mImageView = (ImageView) findViewById(R.id.imageViewOne);
		mTextView = (TextView) findViewById(R.id.tv);
		super.onFinishInflate();
	}

	@Override
	public void bindPage(int imageRelId, String text) {
		mImageView.setImageResource(imageRelId);
		mTextView.setText(text);
	}
}
