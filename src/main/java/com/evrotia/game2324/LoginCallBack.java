package com.evrotia.game2324;

import java.util.List;

/** 登录、注册、账号列表、游戏币余额、游戏币记录的回调，结果码见 Game2324Manager.RET_CODE_* */
public interface LoginCallBack
{
	/** 网页登录、快速登录：LOGIN_CODE_SUCCESS / LOGIN_CODE_FAIL */
	void callback(int code, String token, String sid);

	void loginCallback(int code, String token, String sid, String uid, String username,
			String userpwd);

	void accountlistCallback(int code, List<AccountInfo> accountList);

	void gbCountCallback(int code, int balance);

	void consumeRecordCallback(int code, int type, int pageNow, int pageCount,
			List<ConsumeRecord> recordList);
}
