/*
 * Stand-in for com.tencent.mbox.cp.ResponseInfo of the social and sign-in client (not served by
 * any registry): the answer to a request, code 0 ok or -1 failed, and its message.
 */
package com.tencent.mbox.cp;

public class ResponseInfo {

	private int code;

	private String message;

	public ResponseInfo(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
