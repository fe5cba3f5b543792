/*
 * Supplies a retry limit and a delay between retries for messages.
 */
package app.sms;

public interface RetryPolicy {
	
	int getMaxRetries();
	
	long getRetryDelay();

}
