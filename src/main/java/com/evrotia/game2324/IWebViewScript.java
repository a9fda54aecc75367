package com.evrotia.game2324;

/** 网页脚本可调用的对象（WebView.addJavascriptInterface 注册的 "android"） */
public abstract class IWebViewScript
{
}
