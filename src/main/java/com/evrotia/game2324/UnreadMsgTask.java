package com.evrotia.game2324;

import android.os.AsyncTask;
import android.view.View;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** 向服务器查询客服未读消息数：有未读时显示菜单“客服”上的红点，菜单收起时显示图标上的红点 */
class UnreadMsgTask extends AsyncTask<Void, Void, Integer>
{
	private final FloatLayout layout;

	UnreadMsgTask(FloatLayout layout)
	{
		this.layout = layout;
	}

	@Override
	protected Integer doInBackground(Void... params)
	{
		Map<String, String> msgParams = new HashMap<String, String>();
		msgParams.put("token", layout.token == null ? "" : layout.token);
		msgParams.put("gameid", String.valueOf(Game2324Manager.getInstance().getGameid()));
		msgParams.put("act", "unreadmsg");
		try
		{
			JSONObject json = new JSONObject(layout.httpHelper.Post(
					"http://gamecenter.example/User/code/AppInterface.php", msgParams));
			return json.getInt("code") == 1 ? json.getInt("count") : 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	protected void onPostExecute(Integer count)
	{
		if (layout.unreadDot != null)
		{
			layout.unreadDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		}
		layout.dot.setVisibility(count > 0 && !layout.menuShown ? View.VISIBLE : View.GONE);
	}
}
