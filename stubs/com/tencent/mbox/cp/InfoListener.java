/*
 * Stand-in for com.tencent.mbox.cp.InfoListener of the social and sign-in client (not served by
 * any registry): the callback through which the client answers requests.
 */
package com.tencent.mbox.cp;

public interface InfoListener {

	void notify(int type, ResponseInfo info);
}
