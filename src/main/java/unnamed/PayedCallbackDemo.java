/*
 * Prints to the console whether a finished payment succeeded, based on the flag passed in.
 */
package unnamed;

import com.dorrevik.j2me.smspack.views.PayedCallback;

public class PayedCallbackDemo implements PayedCallback{

	/**
	 * 支付结束后的回调函数
	 * 其中paid为true表示支付成功
	 * 为false表示未完成支付
	 */
	public  void callback(boolean paid) {
		if(paid){
			System.out.println("callback-----支付成功");
		}else{
			// A false flag means the payment was not completed.
			System.out.println("callback-----未完成支付");
		}
	}

}
