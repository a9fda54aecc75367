/*
 * Shows a non-negative score as text: scores up to 10 are written at once, larger ones are handed
 * to a ScoreCountDownTimer started with this view, and negative or unchanged values are ignored.
 */
package com.evrotia.gamecenter.views.mygame;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScoreTextView extends TextView {
	int score = 0;
	private int displayedScore = 0;
	boolean animating = false;

	public ScoreTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// displayedScore starts at 0, so a new view shows "0".
		updateText();
	}

	public ScoreTextView(Context context) {
		super(context);
		updateText();
	}

	private void updateText() {
		this.setText(String.valueOf(displayedScore));
	}

	public final void setScore(int score) {
		// E.g. setScore(5) writes "5" at once, while setScore(50) stores 50 and starts the timer.
		if (this.score != score && score >= 0) {
			this.score = score;
			if (this.score <= 10) {
				this.setText(String.valueOf(this.score));
			} else {
				new ScoreCountDownTimer(this).start();
			}
		}
	}
}
