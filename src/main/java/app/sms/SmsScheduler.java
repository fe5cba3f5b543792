/*
 * Queues outgoing SMS messages on a Handler bound to the given Looper and moves each through
 * message codes: sendSms posts code 0, which reposts code 3 to hand the message to the sender.
 * Code 1 either schedules a delayed resend or, at the retry limit, posts code 2, which falls to
 * the default branch and reports failure to the callback handler. The constructor registers the
 * sender's receiver for SMS_SENT, so unregister must pair with it.
 */
package app.sms;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

import util.Logger;

public final class SmsScheduler {
	
	private SmsHandler handler;
	
	private SmsSender sender;
	
	/**
	 * Held weakly so the scheduler does not keep the Context alive; handleMessage drops work and
	 * unregister does nothing once it has been cleared.
	 */
	private WeakReference<Context> contextRef;
	
	private RetryPolicy retryPolicy;
	
	private Handler callbackHandler;
	
	private final class SmsHandler extends Handler {
		
		public SmsHandler(Looper looper) {
			super(looper);
		}
	
		@Override
		public final void handleMessage(Message msg) { 
			try {
				Context context = contextRef.get();
				
				if(context == null) {
					Logger.log("SMS Scheduler", "Messaging Context does not exist, this means we are probably done with the activity.");
					return;
				}
				
				// The cast runs before the switch; for code 2 obj is null, which is harmless
				// because that path never reads it.
				SmsMessage sms = (SmsMessage) msg.obj;
				
				switch (msg.what) {
					case 0: // initial send
						Logger.log("SMS Scheduler", "Sending Initial Message");
						this.obtainMessage(3, sms).sendToTarget();
						break;
					case 1: // retry, or give up once the retry limit is reached
						Logger.log("SMS Scheduler", "Attempting Retry Message [" + sms.getRetryCount() + "]");
						// Example: with a limit of 3, a message whose count is already 3 posts
						// code 2 and gives up, while one at 2 is bumped to 3 and resent after the
						// policy delay.
						if(sms.getRetryCount() >= retryPolicy.getMaxRetries()) {
							this.obtainMessage(2).sendToTarget();
						} else {
							sms.incrementRetryCount();
							this.sendMessageDelayed(this.obtainMessage(3, sms), retryPolicy.getRetryDelay());
						}
						break;
					case 3: // actual send
						sender.send(context, sms);
						break;
					default:
						Logger.log("SMS Scheduler", "Error Sending SMS Message");
						callbackHandler.obtainMessage(303).sendToTarget();
						break;
					}
			} catch(Exception e) {
				Log.e("SMS Scheduler", "Uncaught Exception", e);
				if(callbackHandler != null) {
					callbackHandler.obtainMessage(307).sendToTarget();
				}
			}
		}	
	}
	
	public SmsScheduler(Context context, Looper looper, RetryPolicy policy, SmsSenderFactory senderFactory, Handler callbackHandler) {
		this.handler = new SmsHandler(looper);
		// The sender is built around this handler, so the handler has to be created first.
		this.sender = senderFactory.create(this.handler);
		this.contextRef = new WeakReference<Context>(context);
		this.retryPolicy = policy;
		this.callbackHandler = callbackHandler;
		context.registerReceiver(this.sender.getReceiver(), new IntentFilter("SMS_SENT"));
	}

	public final void unregister() {
		Context context = contextRef.get();
		if(context != null && this.sender != null && this.sender.getReceiver() != null) {
			context.unregisterReceiver(this.sender.getReceiver());
		}
	}
	
	public final void sendSms(String text, String number, String cat) {
		SmsMessage sms = new SmsMessage(text, number, cat);
		handler.obtainMessage(0, sms).sendToTarget();
	}

}
