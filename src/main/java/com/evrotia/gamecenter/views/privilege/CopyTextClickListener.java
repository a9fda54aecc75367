/*
 * Copies a fixed text to the clipboard when clicked and shows a short toast that confirms the
 * copy.
 */
package com.evrotia.gamecenter.views.privilege;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.gau.go.game2324.R;

final class CopyTextClickListener implements View.OnClickListener {

	final PrivilegeGiftReceiveActivity activity;
	final String text;

	CopyTextClickListener(PrivilegeGiftReceiveActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void onClick(View v) {
		ClipboardManager clip = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Uses the legacy android.text.ClipboardManager, which holds plain text; each click
		// replaces the clipboard contents with the same text.
		clip.setText(text);
		Toast.makeText(PrivilegeGiftReceiveActivity.getActivity(activity),
				R.string.paste_num_success, Toast.LENGTH_SHORT).show();
	}
}
