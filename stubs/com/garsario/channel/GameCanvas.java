/*
 * Stand-in for the billing SDK's canvas com.garsario.channel.GameCanvas (the SDK is not part of
 * this project and no registry serves it), with only the members the channel fragment uses.
 * sendSms answers not sent unless a test sets sendOk.
 */
package com.garsario.channel;

final class GameCanvas {

	static SmsInfo smsInfo;

	/** 0 when the last sendSms was sent. */
	static int sendResult;

	static int sentCount;

	/** The screen the project is made for. */
	static int screenWidth = 400, screenHeight = 240;

	/** Set only by a test: sendSms then answers sent. */
	static boolean sendOk;

	int state;

	static void sendSms(String address, String text) {
		sendResult = sendOk ? 0 : -1;
	}
}
