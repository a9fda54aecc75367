/*
 * Composes a game-circle post made of text plus pictures. Each picked image comes back in
 * onActivityResult, which adds a thumbnail, records its path in compressedPaths with an empty
 * value and starts a PicCompressTask for it. shareContent will not send while any compressedPaths
 * value is still empty. It then checks the text against the 140-count limit and the network before
 * calling commitContent with picPaths. While bigPicContainer is visible, the back key hides it
 * instead of leaving, and onDestroy deletes the files listed in picPaths.
 */
package com.evrotia.gamecenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.image.path.util.ImagePathUtil;
import com.evrotia.game2324.DisplayUtil;
import com.evrotia.gamecenter.BaseActivity;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.framework.statistics.GameActionHelper;
import com.evrotia.gamecenter.framework.util.NetworkUtils;
import com.evrotia.gamecenter.framework.util.StringUtils;
import com.evrotia.gamecenter.request.CircleRequestManager;
import com.evrotia.gamecenter.views.ZoomImageView;
import com.evrotia.gamecenter.views.mygame.WaitingDialog;
import com.evrotia.gamecenter.views.mygame.edit.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CircleContentCommitActivity extends BaseActivity {

	private Button shareButton;
	EditText contentEditor;
	LinearLayout thumbnailList;
	ImageView addPicButton;
	View bigPicContainer;
	TextView titleText;
	View delPicContainer;
	ZoomImageView bigPicView;
	/**
	 * Keyed by source path; a value stays empty until set elsewhere, and shareContent treats any
	 * empty value as a picture still compressing.
	 */
	Map compressedPaths;
	String currentPicPath = null;
	View pendingView = null;
	private LayoutInflater inflater;
	WaitingDialog progressDialog = null;
	/**
	 * Paths sent with the post and deleted from disk in onDestroy; pickPicture refuses a new pick
	 * once this holds four.
	 */
	List picPaths = new ArrayList<String>();
	
	static void disableSwipeBack(CircleContentCommitActivity activity) {
		activity.setSwipeBackEnabled(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circlecontent_commit_layout);
		inflater = LayoutInflater.from(this);
		compressedPaths = new HashMap();
		findViewById(R.id.layout_back).setOnClickListener(new CommitBackClickListener(this));
		shareButton = (Button) findViewById(R.id.circle_content_share);
		shareButton.setOnClickListener(new CommitShareClickListener(this));
		contentEditor = (EditText) findViewById(R.id.content_editor);
		thumbnailList = (LinearLayout) findViewById(R.id.thumbnail_list);
		
		addPicButton = (ImageView) findViewById(R.id.circlecontent_addimg);
		
		bigPicContainer = (View) findViewById(R.id.showBigPicContainerLL);
		delPicContainer = (View) findViewById(R.id.delPicContainerView);
		titleText = (TextView) findViewById(R.id.title_child);
		bigPicView = (ZoomImageView) findViewById(R.id.zoomImageView);
		bigPicView.setOnZoomListener(new CommitZoomListener(this));
		addPicButton.setOnClickListener(new AddPicClickListener(this));
		
		delPicContainer.setOnClickListener(new DeletePicClickListener(this));
		progressDialog = new WaitingDialog(this);
		fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
	}
	
	Animation fadeInAnimation = null;
	
	Handler handler = new CommitHandler(this);
	
	@Override
	protected void onDestroy() {
		// Each path in picPaths that still exists on disk is deleted before the activity goes
		// away.
		for (int i = 0; i < picPaths.size(); i++){
			String path = (String) picPaths.get(i);
			File f = new File(path);
			if (f.exists()){
				f.delete();
			}
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode){
		case 101:
           // Only request code 101, which pickPicture starts, is handled; a cancelled pick leaves
           // everything as it was.
           if (resultCode == Activity.RESULT_OK) {
            	Uri uri = data.getData();
            	// Two lookups turn the content URI into a file path; if both give an empty path,
            	// the user is told and nothing is added.
            	String path = ImagePathUtil.getPath((Context) this, uri);
                if (TextUtils.isEmpty(path)){
                	path = ImagePathUtil.queryPath(this, uri);
                }
                if (TextUtils.isEmpty(path)){
                	Toast.makeText(this, "抱歉，获取图片失败", Toast.LENGTH_SHORT).show();
                }else{
                	View thumbView = inflater.inflate(R.layout.share_circle_pic_item_layout, null);
                	thumbView.setClickable(false);
                	thumbView.setTag(path);
                	ImageView thumbnail = (ImageView) thumbView.findViewById(R.id.picTV);
                	// The thumbnail is decoded at 59 dp on each side, converted to pixels for this
                	// screen.
                	int thumbHeight = DisplayUtil.dip2px(this, 59);
                	Bitmap bitmap = BitmapUtil.decodeBitmap(path, thumbHeight ,thumbHeight);
                	thumbnail.setImageBitmap(bitmap);
                	thumbnailList.addView(thumbView);
                	thumbView.setOnClickListener(new ThumbnailClickListener(this, thumbView));
                	// The null placeholder makes shareContent wait until a value is stored for
                	// this path.
                	compressedPaths.put(path, null);//初始值
                	new PicCompressTask(this, path, thumbView).execute(new String[0]);
                	// Once four thumbnails are shown, the add button is hidden.
                	if (thumbnailList.getChildCount() >= 4){
                		addPicButton.setVisibility(View.GONE);
                	}
                }
            }
            break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open large picture, and only when none is shown does it leave the
		// activity.
		boolean shown = hideBigPicIfShown();
		if (!shown){
			super.onBackPressed();
		}
	}
	
	final boolean hideBigPicIfShown(){
		boolean hided = false;
		if (bigPicContainer.getVisibility() == View.VISIBLE){
			// Swipe-back is turned on again here; disableSwipeBack is what turns it off.
			setSwipeBackEnabled(true);
        	hided = true;
        	bigPicContainer.setVisibility(View.GONE);
        	titleText.setText(R.string.deliver);
			//删除图标
			delPicContainer.setVisibility(View.GONE);
		}
		return hided;
	}
	
	// 打开系统图片选择，最多4张
	static void pickPicture(CircleContentCommitActivity activity) {
		activity.contentEditor.clearFocus();
		activity.contentEditor.setSelected(false);
		// A fifth picture is refused with a tip instead of opening the picker.
		if (activity.picPaths.size() >= 4) {
			Toast.makeText(activity, R.string.add_pic_tip, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			activity.startActivityForResult(intent, 101);
		}
	}
	
	// 图片压缩完成且内容合法时提交
	static void shareContent(CircleContentCommitActivity activity) {
		String account = UserSession.getInstance().getUserId();
		String content = activity.contentEditor.getText().toString();
		String[] paths = (String[]) activity.picPaths.toArray(new String[activity.picPaths.size()]);
		Iterator iterator = activity.compressedPaths.entrySet().iterator();
		boolean compressing = false;
		// Stops at the first empty value, because one unfinished picture is enough to block
		// sending.
		while (iterator.hasNext()) {
			if (TextUtils.isEmpty((CharSequence) ((Map.Entry) iterator.next()).getValue())) {
				compressing = true;
				break;
			}
		}
		if (compressing) {
			Toast.makeText(activity, "图片还未压缩完成，请稍等...", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(content) && paths.length <= 0) {
			Toast.makeText(activity, "什么都是空的喔！", Toast.LENGTH_SHORT).show();
		} else {
			// The count limit applies to the trimmed text, and that trimmed text is what gets
			// sent.
			String text = StringUtils.trimText(content);
			if (StringUtils.getCharCount(text) > 140) {
				Toast.makeText(activity, "文本内容不能超过140字符", Toast.LENGTH_SHORT).show();
			} else {
				// The waiting dialog appears before the network check and is dismissed again when
				// there is no network.
				activity.progressDialog.show();
				if (!NetworkUtils.isNetworkAvailable(activity)) {
					Toast.makeText(activity, "当前无网络或网络信号弱，请稍后重试！", Toast.LENGTH_SHORT).show();
					activity.progressDialog.dismiss();
				} else {
					CircleRequestManager.getInstance().commitContent(account, text, paths, new ContentCommitRequestListener(activity));
					// Records the click, with the number of pictures as its value.
					GameActionHelper.recordClickWithValue(activity, 122, "click_commit", String.valueOf(paths.length));
				}
			}
		}
	}
	
}
