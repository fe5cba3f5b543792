/*
 * Stand-in for com.tencent.mbox.cp.UserInfo of the social and sign-in client (not served by any
 * registry): the signed-in user; the game reads none of its members.
 */
package com.tencent.mbox.cp;

public class UserInfo {
}
