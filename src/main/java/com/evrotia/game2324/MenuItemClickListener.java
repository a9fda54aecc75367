package com.evrotia.game2324;

import android.view.View;

/** 悬浮菜单项：账户打开登录页，论坛、礼包、客服打开论坛页（礼包与客服在论坛中） */
class MenuItemClickListener implements View.OnClickListener
{
	private final FloatLayout layout;

	MenuItemClickListener(FloatLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void onClick(View v)
	{
		layout.hideMenu();
		Game2324Manager manager = Game2324Manager.getInstance();
		if ("账户".equals(v.getTag()))
		{
			manager.Login(layout.getContext(), manager.loginCallBack);
		}
		else
		{
			manager.BBS(layout.getContext());
		}
	}
}
