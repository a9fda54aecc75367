/*
 * Shows the signed-in user's profile from a PersonalInfo passed in the launch intent, and lets the
 * user replace the avatar. The avatar path runs through takePhoto or a gallery pick, then
 * buildCropIntent into a crop screen that writes tempAvatarFile. onActivityResult then previews
 * that file and uploads it as Base64 through CircleRequestManager while the waiting dialog is
 * shown. Listener, handler and receiver classes reach back into the activity through static
 * helpers such as updatePersonalInfo and markRefreshOnResume. After the first resume, each resume
 * re-queries account info while the login state is 1, and finishes the activity otherwise.
 */
package com.evrotia.gamecenter.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.image.util.bitmap.BitmapUtils;
import com.evrotia.gamecenter.BaseActivity;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.bean.model.PersonalInfo;
import com.evrotia.gamecenter.framework.ui.AppGameTitleChild;
import com.evrotia.gamecenter.request.CircleRequestManager;
import com.evrotia.gamecenter.views.OptionsDialog;
import com.evrotia.gamecenter.views.mygame.WaitingDialog;
import com.evrotia.gamecenter.image.ImageOptions;
import com.evrotia.gamecenter.views.recommend.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PersonalInfoActivity extends BaseActivity {
	private AppGameTitleChild titleView;
	private RelativeLayout alterPwdLayout,bindTelLayout;
	ImageView avatarView;
	TextView nicknameView;
	private TextView bindTelView;
	
	UserSession accountManager ; 
	WaitingDialog loadingDialog;
	
	private PersonalInfo personalInfo;
	
	/**
	 * Fixed crop output file in the external storage root. It is deleted in onCreate and
	 * onDestroy, so if it exists when request 20911 returns, the crop wrote it during this
	 * session.
	 */
	private File tempAvatarFile = null;
	/**
	 * Set by takePhoto just before the camera is launched; request 20902 reads it back, so it must
	 * still hold that file when the result arrives.
	 */
	File cameraPhotoFile = null;
	static final String cameraDir = Environment.getExternalStorageDirectory()+"/DCIM/Camera";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without a PersonalInfo extra the activity finishes at once and none of the views, the
		// dialog or the receiver are set up; onDestroy relies on personalInfo staying null in that
		// case.
		Serializable obj = getIntent().getSerializableExtra("intent_key_personal_info_obj");
		if(obj != null && obj instanceof PersonalInfo) {
			personalInfo = (PersonalInfo) obj;
			
			setContentView(R.layout.personal_info_layout);
			
			accountManager = UserSession.getInstance();
			loadingDialog = new WaitingDialog(this);
			titleView = (AppGameTitleChild) this.findViewById(R.id.title_view);
			avatarView = (ImageView) this.findViewById(R.id.personalAvatarIV);
			nicknameView = (TextView) this.findViewById(R.id.nicknameTV);
			bindTelView = (TextView) this.findViewById(R.id.bindTelTV);
			
			titleView.init();
			titleView.setTitleText(R.string.personal_info_title);
			
			alterPwdLayout = (RelativeLayout)this.findViewById(R.id.rlAlterpwd);
			alterPwdLayout.setOnClickListener(new AlterPwdClickListener(this));
			
			bindTelLayout = (RelativeLayout)this.findViewById(R.id.rlbindTel);
			bindTelLayout.setOnClickListener(new BindTelClickListener(this));
			
			findViewById(R.id.toggleAccountContainerRL).setOnClickListener(new ToggleAccountClickListener(this));
			
			findViewById(R.id.avatarContainerRL).setOnClickListener(new AvatarClickListener(this));
			
			findViewById(R.id.nicknameContainerRL).setOnClickListener(new NicknameClickListener(this));
			
			showPersonalInfo(personalInfo);
			
			//这里先删除之前存储的临时文件
			tempAvatarFile = new File(Environment.getExternalStorageDirectory(), "temp2324PersonalAvatar.jpg");
			if(tempAvatarFile.exists()) {
				tempAvatarFile.delete();
			}
			
			IntentFilter filter = new IntentFilter();
			filter.addAction(Action_PersonalLogin_Finished);
			// Registered only on this branch; the unregister in onDestroy is guarded by the same
			// personalInfo check.
			registerReceiver(loginReceiver , filter);
		}else{
			finish();
		}
		
	}

	/**
	 * Chains three steps by request code: 20901 and 20902 both start a crop under 20911, and 20911
	 * uploads the result. Each case decides from its own inputs, the returned data or whether a
	 * file exists, rather than from resultCode.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 20901:{//从相册选择图片返回
			if(data != null && data.getData() != null){
				Uri uri = data.getData();
				// Two lookups are tried in turn to get a file path from the content Uri; the
				// failure toast appears only when both return empty.
				String imagePath = BitmapUtils.getImagePath(this, uri);
				if(TextUtils.isEmpty(imagePath)){
					 imagePath = BitmapUtils.getPath(this, uri);
				}
				if(TextUtils.isEmpty(imagePath)){
					Toast.makeText(this, "抱歉，获取图片失败", Toast.LENGTH_SHORT).show();
				}else{
					 Intent intent = buildCropIntent("com.android.camera.action.CROP", Uri.fromFile(new File(imagePath)), tempAvatarFile, true);
                     startActivityForResult(intent, 20911);
				}
	  		}
			break;
		}
		case 20902 :{//拍照返回
			if(cameraPhotoFile != null && cameraPhotoFile.exists()){
				 Intent intent = buildCropIntent("com.android.camera.action.CROP", Uri.fromFile(cameraPhotoFile), tempAvatarFile, true);
                 startActivityForResult(intent, 20911);
			}
			break;
		}
		case 20911 :{//裁剪返回
			if(tempAvatarFile != null && tempAvatarFile.exists()){
				ImageLoader.loadImage(avatarView, "file://"+tempAvatarFile.getAbsolutePath(), ImageOptions.PREVIEW);
				//开始上传
				loadingDialog.show();
				// The whole cropped file is read and encoded on the calling thread before the
				// upload request is made.
				String base6Str = encodeFileToBase64(tempAvatarFile);
				CircleRequestManager.getInstance().uploadAvatar(accountManager.getUserId(), base6Str, new AvatarUploadListener(this));
			}
			break;
		}
		default:
			break;
		}
	}

	public static Intent buildCropIntent(String imageUriTAG, Uri uri, File photoFile, boolean outputX) {
		Intent intent = new Intent(imageUriTAG);
		if (imageUriTAG.equals("com.android.camera.action.CROP")) {
			intent.setDataAndType(uri, "image/*");
		}else if(imageUriTAG.equals(Intent.ACTION_GET_CONTENT)){
			intent.setType("image/*");
		}
		if (outputX) {
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 200);
			intent.putExtra("aspectY", 200);
			intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		}
		return intent;
	}
	
	/**
	 * Reads the file in one read into a buffer sized by available(), then encodes it with
	 * Base64.DEFAULT, which breaks the output into lines.
	 */
	private static String encodeFileToBase64(File file) {
		byte[] bytes = null;
		InputStream fin = null ;
		try {
			fin = new FileInputStream(file);
			bytes = new byte[fin.available()]; 
			fin.read(bytes);
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			try {
				if(fin != null){
					fin.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
		return base64;
	}
	
	Handler handler = new PersonalInfoHandler(this);
	
	boolean refreshOnResume = false;//为true时表示需要在onResume中强制刷新用户信息
	
	/**
	 * Static entry point that lets helper classes set the flag; the next resume after the first
	 * one consumes it and clears it.
	 */
	static void markRefreshOnResume(PersonalInfoActivity activity) {
		activity.refreshOnResume = true;
	}
	
	/**
	 * cacheIfError is forwarded unchanged, and the reply goes to AccountInfoListener.
	 */
	private void queryAccountInfo(final int cacheIfError){
		CircleRequestManager.getInstance().requestAccountInfo(accountManager.getUserId(), cacheIfError, new AccountInfoListener(this));
	}

	private static final String Action_PersonalLogin_Finished = "action_2324gamecenter_personalLogin";
	private boolean firstResume = true ; 
	
	static void updatePersonalInfo(PersonalInfoActivity activity, PersonalInfo personalInfo) {
		activity.showPersonalInfo(personalInfo);
	}
	
	/**
	 * An empty avatar URL shows the bundled default image. An empty bindTel leaves the text view
	 * as it was. An empty nickname falls back to the session's user name.
	 */
	private void showPersonalInfo(PersonalInfo personalInfo) {
		String avartarUrl = personalInfo.avatarUrl;
		if(!TextUtils.isEmpty(avartarUrl)){
			ImageLoader.loadImage(avatarView, avartarUrl, ImageOptions.DefaultIconHolder);
		}else{
			//没有头像
			avatarView.setImageResource(R.drawable.persion_avatar_default);
		}
		
		String bindTel = personalInfo.bindTel;
		if(!TextUtils.isEmpty(bindTel)){
			bindTelView.setText(bindTel);
		}
		
		String nickName = personalInfo.nickname;
		if(TextUtils.isEmpty(nickName)){
			nickName = accountManager.getUserName();
		}
		nicknameView.setText(nickName);
	}
	
	@Override
	protected void onDestroy() {
		if (titleView != null) {
			titleView.release();
		}
		//只有在onCreate中注册过才需要注销
		if(loginReceiver != null && personalInfo != null) {
			unregisterReceiver(loginReceiver);
		}
		//清空缓存
		if(tempAvatarFile != null && tempAvatarFile.exists()){
			ImageLoader.loadImage(avatarView, null, ImageOptions.PREVIEW);
			tempAvatarFile.delete();
		}
		super.onDestroy();
	}
	
	/**
	 * 弹出选择头像来源的对话框：拍照或从相册选择
	 */
	static void showAvatarPickerDialog(PersonalInfoActivity activity) {
		OptionsDialog dialog = new OptionsDialog(activity);
		dialog.addOption("拍照", new TakePhotoOptionListener(activity, dialog));
		dialog.addOption("从手机相册选择", new PickPhotoOptionListener(activity, dialog));
		dialog.show();
	}
	
	/**
	 * Creates the camera directory if it is missing and names the file from the current time: the
	 * literal IMG, then _year-month-day_hourminutesecond, then .jpg. It stores the file in
	 * cameraPhotoFile and asks a camera app to write there under request 20902. If no app handles
	 * the capture intent, a toast is shown instead.
	 */
	static void takePhoto(PersonalInfoActivity activity) {
		try {
			File dir = new File(cameraDir);
			if(!dir.exists()){
				dir.mkdirs();
			}
			Date date = new Date(System.currentTimeMillis());
			String fileName = new SimpleDateFormat("'IMG'_yyyy-MM-dd_HHmmss").format(date) + ".jpg";
			activity.cameraPhotoFile = new File(dir, fileName);
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
			intent.putExtra("output", Uri.fromFile(activity.cameraPhotoFile));
			activity.startActivityForResult(intent, 20902);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "获取拍照相片失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Built when the instance is constructed, so it is non-null before onCreate registers it.
	 */
	private BroadcastReceiver loginReceiver = new PersonalLoginReceiver(this);
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The first resume comes right after onCreate, which already drew the info from the
		// intent, so no query is made then.
		if(firstResume){
			firstResume = false ;
		}else{
			// While the login state is 1, each later resume re-queries, passing 1 when
			// markRefreshOnResume was called and 0 otherwise, and then clears the flag.
			if(accountManager.getLoginState() == 1){
				if(refreshOnResume){
					queryAccountInfo(1);
				}else{
					queryAccountInfo(0);
				}
				refreshOnResume = false ;
			}else{
				//没有登录，则关闭当前页面
				finish();
			}
		}
	}
}
