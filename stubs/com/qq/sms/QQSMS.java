/*
 * Stand-in for the operator SMS fee service client com.qq.sms.QQSMS (not served by any registry).
 * It belongs to no fee channel: normal fee mode, empty channel fields, and no fee codes, so no
 * payment SMS goes out and nothing is paid.
 */
package com.qq.sms;

import javax.microedition.midlet.MIDlet;

public class QQSMS {

	public QQSMS(MIDlet midlet) {
	}

	/** 1 would be the service's own fee-code mode; this stand-in has none. */
	public int getFeeMode() {
		return 0;
	}

	public String getChannelFirst() {
		return "";
	}

	public String getChannelSecond() {
		return "";
	}

	public String getInterChannel() {
		return "";
	}

	public String getTerm() {
		return "";
	}

	public String getQQ() {
		return "";
	}

	/** {text, address suffix} of a fee SMS; the service gives none here. */
	public String[] getDoFeeCode(int index, int cpId) {
		return null;
	}

	/** {text, address suffix} of a fee SMS; the service gives none here. */
	public String[] requestSMS(int price) {
		return null;
	}
}
