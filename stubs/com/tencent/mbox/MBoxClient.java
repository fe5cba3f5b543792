/*
 * Stand-in for the social and sign-in client com.tencent.mbox.MBoxClient (not served by any
 * registry). It never reaches the service: each request answers the listener at once through
 * notify(type, info) with code -1, and there is no user, opponent, time or player to give.
 */
package com.tencent.mbox;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import com.tencent.mbox.cp.InfoListener;
import com.tencent.mbox.cp.OppUserInfo;
import com.tencent.mbox.cp.PlayerInfo;
import com.tencent.mbox.cp.ResponseInfo;
import com.tencent.mbox.cp.UserInfo;

public class MBoxClient {

	private InfoListener listener;

	public MBoxClient(MIDlet midlet, Display display, Displayable next, InfoListener listener, int width,
			int height, int leftKey, int rightKey, int gameId, int cpId, String extra) {
		this.listener = listener;
	}

	private void fail(int type) {
		listener.notify(type, new ResponseInfo(-1, "service out of reach"));
	}

	/** The service's page: none opens; it answers as type 12, the page's reply. */
	public void startMBox(int type, int pos) {
		fail(12);
	}

	public void requestPlayerInfo(byte type, int offset, int length) {
		fail(9);
	}

	/** 1001 user, 1002 opponent, 1003 server time: answered as types 7, 8 and 6. */
	public void requestData(int type) {
		fail(type == 1001 ? 7 : type == 1002 ? 8 : 6);
	}

	public void uploadUserData(int uin, String uid, int score, int useTime, String date, String extra,
			String oppId) {
		fail(3);
	}

	public String getServerTime() {
		return null;
	}

	public UserInfo getUserInfo() {
		return null;
	}

	public OppUserInfo getOppUserInfo() {
		return null;
	}

	public PlayerInfo[] getPlayersInfo() {
		return new PlayerInfo[0];
	}
}
