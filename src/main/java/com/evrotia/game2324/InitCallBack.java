package com.evrotia.game2324;

/** 初始化回调，结果码见 Game2324Manager.INIT_CODE_* */
public interface InitCallBack
{
	void callback(int code);
}
