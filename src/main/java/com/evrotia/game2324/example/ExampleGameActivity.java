package com.evrotia.game2324.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.game2324.AccountInfo;
import com.evrotia.game2324.ConsumeRecord;
import com.evrotia.game2324.FloatLayout;
import com.evrotia.game2324.Game2324Manager;
import com.evrotia.game2324.InitCallBack;
import com.evrotia.game2324.LoginCallBack;
import com.evrotia.game2324.RechargeCallBack;

import java.util.List;

/**
 * 示例：游戏这一方如何调用 Game2324Manager —— 初始化、登录、充值、论坛。
 * 游戏 id、cpid 是 stubs/server/data/kit.properties 中的示例游戏。
 */
public class ExampleGameActivity extends Activity implements InitCallBack, LoginCallBack, RechargeCallBack
{
	public static final int GAME_ID = 1001;

	public static final int CP_ID = 2001;

	TextView tvStatus = null;

	/** 登录后显示的悬浮图标 */
	public FloatLayout floatLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		tvStatus = new TextView(this);
		layout.addView(tvStatus);
		addButton(layout, "登录", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Game2324Manager.getInstance().Login(ExampleGameActivity.this, ExampleGameActivity.this);
			}
		});
		addButton(layout, "充值6元", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Game2324Manager.getInstance().Recharge(ExampleGameActivity.this, 6f, ExampleGameActivity.this,
						"example-order-1");
			}
		});
		addButton(layout, "论坛", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Game2324Manager.getInstance().BBS(ExampleGameActivity.this);
			}
		});
		setContentView(layout);

		Game2324Manager.getInstance().Init(this, GAME_ID, CP_ID, this);
	}

	private void addButton(LinearLayout layout, String text, View.OnClickListener listener)
	{
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		layout.addView(button);
	}

	void show(final String status)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				tvStatus.setText(status);
			}
		});
	}

	@Override
	public void callback(int code)
	{
		show(code == Game2324Manager.INIT_CODE_SUCCESS ? "初始化成功" : "初始化失败：" + code);
	}

	@Override
	public void callback(int code, final String token, String sid)
	{
		show(code == Game2324Manager.LOGIN_CODE_SUCCESS ? "登录成功 sid=" + sid : "未登录");
		if (code == Game2324Manager.LOGIN_CODE_SUCCESS)
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (floatLayout == null)
					{
						floatLayout = new FloatLayout(ExampleGameActivity.this);
						floatLayout.init();
					}
					floatLayout.setmToken(token);
				}
			});
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (floatLayout != null)
		{
			floatLayout.destroy();
		}
	}

	@Override
	public void callback(String orderNum)
	{
		show(orderNum.length() > 0 ? "充值订单：" + orderNum : "充值未完成");
	}

	@Override
	public void loginCallback(int code, String token, String sid, String uid, String username, String userpwd)
	{
	}

	@Override
	public void accountlistCallback(int code, List<AccountInfo> accountList)
	{
	}

	@Override
	public void gbCountCallback(int code, int balance)
	{
	}

	@Override
	public void consumeRecordCallback(int code, int type, int pageNow, int pageCount,
			List<ConsumeRecord> recordList)
	{
	}
}
