/*
 * Raises the soft keyboard for the comment input when it gains focus; losing focus does nothing,
 * so the keyboard is never hidden here.
 */
package com.evrotia.gamecenter.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CommentInputFocusListener implements View.OnFocusChangeListener {
	final CircleContentCommentActivity activity;

	CommentInputFocusListener(CircleContentCommentActivity activity) {
		this.activity = activity;
	}

	/** The keyboard comes up with the focus of the input box. */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
