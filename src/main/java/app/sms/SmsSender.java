/*
 * Contract for sending one SmsMessage with a Context, and for exposing a BroadcastReceiver.
 */
package app.sms;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * Made by the caller's SmsSenderFactory with the scheduler's handler; it asks for a retry by posting
 * what = 1 with the SmsMessage to that handler.
 */
public interface SmsSender {
	
	void send(Context context, SmsMessage sms);
	
	BroadcastReceiver getReceiver();

}
