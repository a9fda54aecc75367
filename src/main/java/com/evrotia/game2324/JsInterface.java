package com.evrotia.game2324;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

public final class JsInterface extends IWebViewScript{

	private final GameActivity activity;
	
	public JsInterface(GameActivity activity){
		this.activity=activity;
	}

	@JavascriptInterface
	public final void ShowMsg(String msg) {
		activity.showMsgDialog(msg);
	}

	@JavascriptInterface
	public final void ShowLoading(String msg) {
		activity.showLoadingDialog(msg);
	}

	@JavascriptInterface
	public final void CloseLoading() {
		activity.closeLoadingDialog();
	}

	@JavascriptInterface
	public final void WebViewBack() {
		activity.goBack();
	}

	@JavascriptInterface
	public final void Toast(String msg) {
		android.widget.Toast.makeText(activity, msg, android.widget.Toast.LENGTH_LONG).show();
	}

	@JavascriptInterface
	public final void setBackModelClose(){
		activity.keyBackModel = 1;
	}
	
	@JavascriptInterface
	public final void FinishClient(){
		activity.finish();
	}
	
	@JavascriptInterface
	public final boolean hasAliPay() {
		return GameActivity.isMobile_spExist(activity);
	}

	@JavascriptInterface
	public final boolean installAliPay() {
		return GameActivity.installAlipay(activity);
	}
	
	@JavascriptInterface
	public final void AliPay(String aliString,String orderid){
		try {
			GameActivity.aliPay(aliString, activity, activity);
			
			if(!activity.orderid.equals(orderid)){
				activity.orderid = orderid;
				activity.gameManager.onRecharge(orderid);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "充值失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	@JavascriptInterface
	public final void SmsPay(String phone,String msg){
		activity.sendMsg(phone, msg,"");
	}
	
	@JavascriptInterface
	public final void SmsPay(String phone,String msg,String replyCode,String orderid) {
		activity.orderid = orderid;
		activity.gameManager.onRecharge(orderid);
		activity.sendMsg(phone, msg, replyCode);
	}
}
