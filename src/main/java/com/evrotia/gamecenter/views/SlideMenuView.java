/*
 * Side menu panel that shows internal and SD card storage use and forwards item taps. Each
 * constructor inflates the layout, looks up the views and fills in the storage figures once;
 * nothing in this class refreshes them later. Each menu item sends an empty message, whose
 * what-code is the tapped view's id, to the Handler given through setHandler. Taps made before
 * setHandler is called are dropped.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.util.SdCardUtils;
import com.evrotia.gamecenter.framework.util.StorageInfo;

import java.io.File;
import java.text.DecimalFormat;

public class SlideMenuView extends RelativeLayout {

	private TextView telUsedText;
	private TextView telTotalText;
	private ProgressBar telMemoryBar;
	private LinearLayout sdcardLayout;
	private TextView sdcardUsedText;
	private TextView sdcardTotalText;
	private ProgressBar sdcardMemoryBar;

	private DrawableTextView downloadItem;
	private DrawableTextView privilegeItem;
	private DrawableTextView favoritesItem;
	private DrawableTextView scoreItem;
	private DrawableTextView feedbackItem;
	private DrawableTextView aboutItem;
	private DrawableTextView settingItem;

	/**
	 * Receives menu taps. It is null until setHandler is called, and replacing it redirects later
	 * taps.
	 */
	private Handler handler = null;

	Context context;

	public SlideMenuView(Context context) {
		super(context, null);
		this.context = context;
		initViews();
		updateStorageInfo();
	}

	public SlideMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		updateStorageInfo();
	}

	public SlideMenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
		updateStorageInfo();
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.slide_menu, this, true);
		telUsedText = (TextView) findViewById(R.id.tel_used);
		telTotalText = (TextView) findViewById(R.id.tel_total);
		telMemoryBar = (ProgressBar) findViewById(R.id.tel_memory_percent);

		sdcardLayout = (LinearLayout) findViewById(R.id.ll_sdcard);
		sdcardUsedText = (TextView) findViewById(R.id.sdcard_used);
		sdcardTotalText = (TextView) findViewById(R.id.sdcard_total);
		sdcardMemoryBar = (ProgressBar) findViewById(R.id.sdcard_memory_percent);

		// The cast needs the layout to hold a DrawableTextView at this id, otherwise it throws
		// ClassCastException.
		downloadItem = (DrawableTextView) findViewById(R.id.slide_menu_item_download_mgr);
		downloadItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (handler != null) {
					// The view id is the message code, so the receiving handler has to tell the
					// items apart by their R.id values.
					handler.sendEmptyMessage(v.getId());
				}
			}
		});

		privilegeItem = (DrawableTextView) findViewById(R.id.slide_menu_item_owned_privilege);
		privilegeItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (handler != null) {
					handler.sendEmptyMessage(v.getId());
				}
			}
		});

		favoritesItem = (DrawableTextView) findViewById(R.id.slide_menu_item_favorites);
		favoritesItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (handler != null) {
					handler.sendEmptyMessage(v.getId());
				}
			}
		});

		scoreItem = (DrawableTextView) findViewById(R.id.slide_menu_item_score_instruction);
		scoreItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (handler != null) {
					handler.sendEmptyMessage(v.getId());
				}
			}
		});

		feedbackItem = (DrawableTextView) findViewById(R.id.slide_menu_item_feedback);
		feedbackItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (handler != null) {
					handler.sendEmptyMessage(v.getId());
				}
			}
		});

		aboutItem = (DrawableTextView) findViewById(R.id.slide_menu_item_about);
		aboutItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (handler != null) {
					handler.sendEmptyMessage(v.getId());
				}
			}
		});

		settingItem = (DrawableTextView) findViewById(R.id.slide_menu_item_setting);
		settingItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (handler != null) {
					handler.sendEmptyMessage(v.getId());
				}
			}
		});

	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	private void updateStorageInfo() {
		StorageInfo phoneStorageInfo;
		// Internal storage figures come from the file system that holds the data directory.
		File dir = Environment.getDataDirectory();
		StatFs stat = new StatFs(dir.getPath());
		int availableBlocks = stat.getAvailableBlocks();
		int blockCount = stat.getBlockCount();
		int blockSize = stat.getBlockSize();
		// Both values are widened to long before multiplying, so large partitions do not overflow
		// int.
		long freeBytes = (long) availableBlocks * (long) blockSize;
		phoneStorageInfo = new StorageInfo();
		long allbyte = (long) blockCount * blockSize;
		DecimalFormat df = new DecimalFormat("#0.00");
		// Sizes are divided by 1E9: e.g. 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes and
		// shows 4.10GB; with 250,000 blocks available, used is 3,072,000,000 bytes, shown as
		// 3.07GB.
		phoneStorageInfo.totalSize = df.format(allbyte / (1E9f)) + "GB";
		phoneStorageInfo.usedSize = df.format((allbyte - freeBytes) / (1E9f)) + "GB";
		// The percent comes from block counts: (1,000,000 − 250,000) × 100 / 1,000,000 = 75. The
		// division is in float, so a zero block count gives NaN, which the int cast turns into 0.
		phoneStorageInfo.usedPercent = (int) (((blockCount - availableBlocks) * 100.0f / blockCount));

		telUsedText.setText(phoneStorageInfo.usedSize);
		telTotalText.setText(phoneStorageInfo.totalSize);
		telMemoryBar.setProgress(phoneStorageInfo.usedPercent);

		// The SD card row is made visible only when the card is mounted; otherwise its visibility
		// stays as the layout set it.
		if (SdCardUtils.isSdCardMounted()) {
			sdcardLayout.setVisibility(View.VISIBLE);
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSizeSd = sf.getBlockSize();
			// blockCountSd holds the available block count; the used size below subtracts those
			// bytes from the total.
			long blockCountSd = sf.getAvailableBlocks();
			int totalBlocks = sf.getBlockCount();
			// blockSizeSd is a long, so the product is computed in long and does not overflow int.
			long allbyteSd = totalBlocks * blockSizeSd;
			StorageInfo sdcardStorageInfo = new StorageInfo();
			DecimalFormat dfSd = new DecimalFormat("#0.00");
			// SD sizes use the divisor 1.0737418E9 and internal sizes use 1E9, so the same byte
			// count prints differently: 4,096,000,000 bytes shows about 3.81GB here.
			sdcardStorageInfo.totalSize = dfSd.format(allbyteSd / (1.0737418E9f)) + "GB";
			sdcardStorageInfo.usedSize = dfSd.format((allbyteSd - blockCountSd * blockSizeSd)
					/ (1.0737418E9f))
					+ "GB";
			sdcardStorageInfo.usedPercent = (int) ((totalBlocks - blockCountSd) * (100.0f) /totalBlocks);
			sdcardUsedText.setText(sdcardStorageInfo.usedSize);
			sdcardTotalText.setText(sdcardStorageInfo.totalSize);
			sdcardMemoryBar.setProgress(sdcardStorageInfo.usedPercent);
		}
	}

}
