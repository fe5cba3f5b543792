/*
 * Holds one message's text, number and cat, fixed at construction, with a retry count that starts
 * at zero and only counts up.
 */
package app.sms;

public final class SmsMessage {
	
	private String text;
	
	private String number;
	
	private String cat;
	
	private int retryCount;
	
	public SmsMessage(String text, String number, String cat) {
		this.text = text;
		this.number = number;
		this.cat = cat;
	}
	
	public final String getText() {
		return text;
	}
	
	public final String getNumber() {
		return number;
	}
	
	public final String getCat() {
		return cat;
	}
	
	public final int getRetryCount() {
		return retryCount;
	}
	
	public final void incrementRetryCount() {
		retryCount++;
	}

}
