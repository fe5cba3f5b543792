/*
 * Stand-in for the billing SDK's com.garsario.channel.LTSMS (the SDK is not part of this project
 * and no registry serves it): the index of the current fee point and the "sent|received" SMS
 * counts kept under each index.
 */
package com.garsario.channel;

import java.util.Hashtable;

final class LTSMS {

	static int currentIndex;

	static Hashtable smsCounts;
}
