/*
 * Sends a tagged message to Android's log at debug level.
 */
package util;

import android.util.Log;

public final class Logger {
	
	public static final void log(String tag, String msg) {
		Log.d(tag, msg);
	}

}
