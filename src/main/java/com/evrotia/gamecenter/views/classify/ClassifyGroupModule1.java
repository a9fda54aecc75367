/*
 * Shows three classify items as image views inflated from classify_group1. bind stores the items
 * in a fixed three-slot array and loads each image. Each image view has its own click listener
 * object that holds this module, and openItem maps a slot index back to the stored item and opens
 * it through ImageLoader.openClassify.
 */
package com.evrotia.gamecenter.views.classify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.bean.data.ClassifyInfo;
import com.evrotia.gamecenter.views.ImageViewEx;
import com.evrotia.gamecenter.views.recommend.ImageLoader;

public class ClassifyGroupModule1 extends LinearLayout {
	ClassifyInfo[] items;

	Context context;
	ImageViewEx imageView1;
	ImageViewEx imageView2;
	ImageViewEx imageView3;

	public ClassifyGroupModule1(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The three slots match the three image views; valid indices are 0 to 2.
		items = new ClassifyInfo[3];
		this.context = context;

		initView();
	}

	public ClassifyGroupModule1(Context context) {
		super(context);
		items = new ClassifyInfo[3];
		this.context = context;

		initView();
	}

	private void initView() {
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		layoutInflater.inflate(R.layout.classify_group1, this, true);

		imageView1 = (ImageViewEx) findViewById(R.id.imageView1);
		imageView1.setOnClickListener(new ClassifyGroup1Click1(this));

		imageView2 = (ImageViewEx) findViewById(R.id.imageView2);
		imageView2.setOnClickListener(new ClassifyGroup1Click2(this));

		imageView3 = (ImageViewEx) findViewById(R.id.imageView3);
		imageView3.setOnClickListener(new ClassifyGroup1Click3(this));
	}

	/**
	 * Argument order sets both the slot and the view: info1 goes to slot 0 and imageView1, and so
	 * on. Every argument must be non-null, because its imageUrl is read directly.
	 */
	public final void bind(ClassifyInfo info1, ClassifyInfo info2,
			ClassifyInfo info3) {
		items[0] = info1;
		items[1] = info2;
		items[2] = info3;
		imageView1.setImageUrl(info1.imageUrl);
		imageView2.setImageUrl(info2.imageUrl);
		imageView3.setImageUrl(info3.imageUrl);
	}

	/**
	 * Static and package-visible so that the separate listener classes can reach the module's
	 * fields. An index outside 0..2 is ignored; for example, index 3 does nothing. Until bind has
	 * run, a slot holds null.
	 */
	static void openItem(ClassifyGroupModule1 module, int index) {
		if (index >= 0 && index <= 2) {
			ImageLoader.openClassify(module.context, module.items[index]);
		}
	}

}
