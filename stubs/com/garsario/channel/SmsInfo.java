/*
 * Stand-in for the type of the billing SDK's GameCanvas.smsInfo (the SDK is not part of this
 * project and no registry serves it): the SMS to send, with only the getters the channel fragment
 * calls; the fields are set by whoever makes one.
 */
package com.garsario.channel;

final class SmsInfo {

	String content, suffixHead, suffixBody, suffixTail, address;

	/** Plain text goes out without the suffix. */
	boolean plain;

	int count;

	String getContent() {
		return content;
	}

	boolean isPlain() {
		return plain;
	}

	String getSuffixHead() {
		return suffixHead;
	}

	String getSuffixBody() {
		return suffixBody;
	}

	String getSuffixTail() {
		return suffixTail;
	}

	String getAddress() {
		return address;
	}

	int getCount() {
		return count;
	}
}
