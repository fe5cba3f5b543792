/*
 * Stand-in for com.tencent.mbox.cp.OppUserInfo of the social and sign-in client (not served by any
 * registry): the opponent's data; the game reads none of its members.
 */
package com.tencent.mbox.cp;

public class OppUserInfo {
}
