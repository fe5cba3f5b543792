/*
 * Stand-in for com.tencent.mbox.cp.PlayerInfo of the social and sign-in client (not served by any
 * registry): one player of a ranking list.
 */
package com.tencent.mbox.cp;

public class PlayerInfo {

	public String nickName;

	public int score;

	/** 1 female */
	public int sex;

	public String dataValue;
}
