/*
 * Builds a vertical list of text rows from options added before the dialog is shown; labels and
 * listeners sit in two lists kept in step by index.
 */
package com.evrotia.gamecenter.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of options, one tappable line each; an option's listener decides whether to close it.
 */
public final class OptionsDialog extends Dialog {
	private final List<String> labels = new ArrayList<String>();
	private final List<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();

	public OptionsDialog(Context context) {
		super(context);
	}

	public void addOption(String label, View.OnClickListener listener) {
		labels.add(label);
		listeners.add(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Options are read only here, on first creation, so addOption after the dialog is first
		// shown adds no row.
		LinearLayout column = new LinearLayout(getContext());
		column.setOrientation(LinearLayout.VERTICAL);
		// Sizes are given in dp and converted by density: at density 2, the 16 dp side padding is
		// 32 px and the 48 dp minimum height is 96 px.
		float density = getContext().getResources().getDisplayMetrics().density;
		for (int i = 0; i < labels.size(); i++) {
			TextView option = new TextView(getContext());
			option.setText(labels.get(i));
			// setTextSize with a bare number uses sp.
			option.setTextSize(16);
			option.setGravity(Gravity.CENTER_VERTICAL);
			option.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
			option.setMinHeight((int) (48 * density));
			option.setOnClickListener(listeners.get(i));
			column.addView(option, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		setContentView(column);
	}
}
