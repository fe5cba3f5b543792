package com.dorrevik.j2me.smspack.views;

/**
 * 支付结束后的回调，SMSPayCanvas在回到游戏界面时调用
 */
public interface PayedCallback {

	/**
	 * paid为true表示支付成功，为false表示未完成支付
	 */
	public void callback(boolean paid);
}
