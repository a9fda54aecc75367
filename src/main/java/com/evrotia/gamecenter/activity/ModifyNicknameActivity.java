/*
 * Shows a screen for changing the nickname: a titled back button and an edit field filled from the
 * intent_key_ninkname extra. The confirm button's ModifyNicknameClickListener is given this
 * activity. postNicknameResult hands a NicknameResultRunnable to runOnUiThread, so that work runs
 * on the UI thread whichever thread calls it.
 */
package com.evrotia.gamecenter.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.BaseActivity;
import com.evrotia.gamecenter.framework.ui.AppGameTitleChild;
import com.evrotia.gamecenter.views.mygame.WaitingDialog;

public class ModifyNicknameActivity extends BaseActivity {

	EditText nickNameEdit;
	WaitingDialog nicknameEditor;
	String nickname;
	private AppGameTitleChild titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_nickname_layout);
		nickname = getIntent().getStringExtra("intent_key_ninkname");
		// The WaitingDialog is created up front and kept in nicknameEditor for later use.
		nicknameEditor = new WaitingDialog(this);
		titleView = (AppGameTitleChild) findViewById(R.id.titleView);
		nickNameEdit = (EditText) findViewById(R.id.nickNameET);
		titleView.setTitleText("修改名字");
		titleView.showBackButton();
		findViewById(R.id.modifyNicknameBTN).setOnClickListener(
				new ModifyNicknameClickListener(this));
		// The field starts with the current nickname; a missing extra gives null, which TextView
		// shows as empty text.
		nickNameEdit.setText(nickname);
	}

	static void postNicknameResult(ModifyNicknameActivity activity) {
		activity.runOnUiThread(new NicknameResultRunnable(activity));
	}
}
