/*
 * Two-button confirmation built on the download delete layout; the caller sets the message and
 * listeners, then shows it, and onClick routes each button to its listener.
 */
package com.evrotia.gamecenter.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gau.go.game2324.R;

/**
 * A question with OK and cancel; either button closes the dialog after its listener ran.
 */
public final class ConfirmDialog extends Dialog implements View.OnClickListener {
	private String message;
	private View.OnClickListener positiveListener;
	private View.OnClickListener negativeListener;

	public ConfirmDialog(Context context) {
		super(context);
	}

	public void setMessageText(String message) {
		this.message = message;
	}

	public void setPositiveClickListener(View.OnClickListener listener) {
		this.positiveListener = listener;
	}

	public void setNegativeClickListener(View.OnClickListener listener) {
		this.negativeListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_delete_dialog);
		((TextView) findViewById(R.id.delete_message)).setText(message);
		findViewById(R.id.delete_ok_btn).setOnClickListener(this);
		findViewById(R.id.delete_cancel_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any view other than the OK button counts as cancel.
		View.OnClickListener listener = v.getId() == R.id.delete_ok_btn ? positiveListener : negativeListener;
		if (listener != null) {
			listener.onClick(v);
		}
		// Dismiss runs even when no listener is set, so both buttons always close the dialog.
		dismiss();
	}
}
