/*
 * Tracks key input as bit masks, one update call per frame. getKeyMask maps a game action or key
 * code to a bit, and enqueueKey buffers masks in a small ring. update consumes one queued mask per
 * call, or currentKeys when the ring is empty, to find newly pressed keys, which isNewlyPressed
 * and isAnyKeyChanged report.
 */
package com.garsario.channel;

import javax.microedition.lcdui.Canvas;

final class KeyState {

	public static int currentKeys;

	private static int previousKeys;

	private static int changedKeys;

	private static int pendingKeys;

	private static int tapKeys;

	private static int tapFrames;
	
	/**
	 * Ring buffer where one slot always stays empty to tell full from empty, so at most 5 masks
	 * can wait.
	 */
	private static int[] keyQueue = new int[6];

	private static int queueTail, queueHead;

	public static int getKeyMask(int gameAction, int keyCode) {
		switch (gameAction) {
			case Canvas.UP:
				return 1;
			case Canvas.DOWN:
				return 2;
			case Canvas.LEFT:
				return 4;
			case Canvas.RIGHT:
				return 8;
			case Canvas.FIRE:
				return 262144;
			default:
		}
		switch (keyCode) {
			case Canvas.KEY_POUND:
				return 32768;
			case Canvas.KEY_STAR:
				return 16384;
			default:
		}
		return 0;
	}

	public static void update() {
		int actualKeys;

		if (queueTail == queueHead) {
			actualKeys = currentKeys;
		} else {
			actualKeys = keyQueue[queueHead];
			queueHead = (queueHead + 1) % keyQueue.length;
		}

		// Keeps only bits that were up on the last call and are down now; a previous mask of 1 and
		// an actual mask of 3 give 2.
		changedKeys = actualKeys & ~previousKeys;
		previousKeys = actualKeys;
		tapFrames++;

		if (changedKeys != 0) {
			// a repeated press within 4 frames counts as a tap
			if (pendingKeys != 0 && tapFrames < 4 && pendingKeys == changedKeys) {
				tapKeys = changedKeys;
				pendingKeys = 0;
			} else {
				tapFrames = 0;
				tapKeys = 0;
				pendingKeys = changedKeys;
			}
		} else if (tapKeys != 0) {
			tapKeys = 0;
		}
	}

	public static boolean isAnyKeyChanged() {
		return changedKeys != 0;
	}

	public static boolean enqueueKey(int keyMask) {
		if (((queueTail + 1) % keyQueue.length) == queueHead) {
			return false;
		} else {
			keyQueue[queueTail] = keyMask;
			queueTail = (queueTail + 1) % keyQueue.length;
			return true;
		}
	}

	public static boolean isNewlyPressed(int keyMask) {
		// A zero mask counts as pressed only when no key changed at all.
		return keyMask == 0 && changedKeys == 0 ? true : (changedKeys & keyMask) != 0;
	}

}
