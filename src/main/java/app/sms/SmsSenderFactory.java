/*
 * Builds an SmsSender bound to the handler it posts retries to.
 */
package app.sms;

import android.os.Handler;

public interface SmsSenderFactory {
	
	SmsSender create(Handler handler);

}
